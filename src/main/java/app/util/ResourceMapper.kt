package app.util

import com.ixvadex.lldj.R

/**
 * Maps the yawmiyeh level into string resource.
 *
 * @return the string resource id for the yawmiyeh level [String].
 */
val String.levelRes: Int?
    get() = when (getOrNull(1)) {
        '3' -> R.string.yawmiyeh_level_gold
        '4' -> R.string.yawmiyeh_level_golden
        '5' -> R.string.yawmiyeh_level_crown
        else -> null
    }

/**
 * Calculates the cart item status.
 *
 * @return the string resource id for the status [String].
 */
val String.statusRes: Int
    get() = when (getOrNull(2)) {
        '7' -> R.string.cart_item_first_prize_pending
        else -> R.string.cart_item_eliminated
    }
