/*
 * Divides a pound amount by the fixed rate, so 3000 LBP converts to 2.0 USD.
 */
package app.util;

/**
 * Converts Lebanese pounds to US dollars at the rate the app prices prizes with (1500 LBP to the
 * dollar, as TicketAdapter multiplies by).
 */
public class CurrencyConverter {

    private static final float LBP_PER_USD = 1500f;

    public static float convert(float lbp) {
        return lbp / LBP_PER_USD;
    }
}
