/*
 * Declares the single method a cart entry must implement to be keyed by its sequence.
 */
package app.cart

/**
 * A server cart entry, known by its cart sequence (CartActivity groups entries by it).
 */
interface Cancellation {
    fun getCartSequence(): String
}
