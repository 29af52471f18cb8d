package com.ixvadex.lldj.data.database

import l0.q_2
import lotto.dao.BouquetDao
import lotto.dao.LotoGridDao
import lotto.dao.YawmiyehGridDao

/**
 * Declares three DAO accessors; a concrete subclass supplies their implementations.
 */
abstract class OrderDatabase : q_2() {

    abstract fun voucherDao(): LotoGridDao

    abstract fun userDao(): YawmiyehGridDao

    abstract fun historyDao(): BouquetDao

}
