/*
 * Each constant carries its code, and toString returns it so a picker's adapter shows it.
 */
package currency

/**
 * The currencies funds are added in; the picker shows the code.
 */
enum class Currency(val code: String) {
    USD("USD"),
    LBP("LBP");

    override fun toString(): String = code
}
