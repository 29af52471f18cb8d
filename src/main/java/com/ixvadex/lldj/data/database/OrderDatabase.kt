/*
 * Room database base class that hands out the three DAOs for loto grids, yawmiyeh grids and
 * bouquets.
 */
package com.ixvadex.lldj.data.database

import androidx.room.RoomDatabase
import lotto.dao.BouquetDao
import lotto.dao.LotoGridDao
import lotto.dao.YawmiyehGridDao

abstract class OrderDatabase : RoomDatabase() {

    abstract fun lotoGridDao(): LotoGridDao

    abstract fun yawmiyehGridDao(): YawmiyehGridDao

    abstract fun bouquetDao(): BouquetDao

}
