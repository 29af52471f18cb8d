package app.util

import app.model.CartItem
import app.order.Cart
import app.order.CartGroup

/**
 * Is the Loto order is eligible for simple one ticket.
 */
fun List<CartItem>.isEligibleSingleTicket(lotoOrder: Cart, now: Long): Boolean =
    size == 1 && single().run {
        // Every condition must hold. A null gridBalls passes; only a value starting with "B"
        // fails.
        cartType == 0
            && gridBalls?.startsWithB() != true
            && ballNumbers.size == 6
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
            type == 0
                && orderGrids.size == 1
                && orderGrids.single()
                    .run {
                        // Same grid rules as the single-ticket check, including a null gridBalls
                        // passing.
                        ballNumbers.size == 6
                            && drawCount == 1
                            && gridBalls?.startsWithB() != true
                            && withZeed == 0
                    }
        }
        && lotoOrder.isBeforeDeadline(now)

/**
 * Is the order is being before its deadline at the time [now].
 */
fun Cart.isBeforeDeadline(now: Long): Boolean = now < createdAt + deadlineOffset

/**
 * Does [this] starts with letter B.
 */
internal fun String.startsWithB(): Boolean = startsWith("B")

/**
 * Whether the order is eligible to be a simple order (one grid of six balls and no groups).
 */
internal fun Cart.isEligibleSimpleOrder(now: Long): Boolean =
    grids.size == 1 &&
        groups.isEmpty() &&
        grids[0].balls.size == 6 &&
        isBeforeDeadline(now) &&
        isCancelled.not() &&
        drawType == 1
