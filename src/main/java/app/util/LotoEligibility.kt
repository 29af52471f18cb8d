@file:JvmName("LotoEligibility")

package app.util

import app.model.CartItem
import cart.Cart
import cart.CartGroup

/**
 * Is the Loto order is eligible for simple one ticket.
 */
fun List<CartItem>.isEligibleSingleTicket(lotoOrder: Cart, now: Long): Boolean =
    size == 1 && single().run {
        // Every condition must hold. A null gridBalls passes; only a value starting with "B"
        // fails.
        cartType == 0
            && gridBalls?.startsWithB() != true
            && getBallNumbers().size == 6
            && lotoOrder.isBeforeDeadline(now)
            && withZeed == 0
            && drawCount == 1
    }

/**
 * Is the Loto order is eligible for simple one ticket.
 */
fun List<CartGroup>.isEligibleNestedTicket(lotoOrder: Cart, now: Long): Boolean =
    size == 1
        && single().run {
            // Requires exactly one group of type 0 holding exactly one grid; any extra group or
            // grid makes it ineligible.
            cartType == 0
                && items.size == 1
                && items.single()
                    .run {
                        // Same grid rules as the single-ticket check, including a null gridBalls
                        // passing.
                        gridBalls?.startsWithB() != true
                            && drawCount == 1
                            && getBallNumbers().size == 6
                            && withZeed == 0
                    }
        }
        && lotoOrder.isBeforeDeadline(now)

/**
 * Is the balance [now] below the price of one grid and the transaction fee.
 */
fun Cart.isBeforeDeadline(now: Long): Boolean = now < unitPrice + transactionFees

/**
 * Does [this] starts with letter B.
 */
internal fun String.startsWithB(): Boolean = startsWith("B")

/**
 * Whether the order is eligible to be a simple order (one grid of six balls and no groups).
 */
internal fun Cart.isEligibleSimpleOrder(now: Long): Boolean =
    lottoGrids.size == 1 &&
        cartItems.isEmpty() &&
        lottoGrids[0].numbers.split(" ").size == 6 &&
        isBeforeDeadline(now) &&
        isZeedSelected.not() &&
        drawCount == 1
