/*
 * Exposes a subscription row read-only through getters, with status and price type as plain
 * numbers whose meanings the comments below give.
 */
package app.entity;

/**
 * A subscription row of the server cart list, known by its cart sequence.
 */
public interface Subscription {

    String getId();

    double getAmount();

    /**
     * 0 while the subscription can still be ordered or removed.
     */
    int getStatus();

    /**
     * 0 when the subscription costs nothing.
     */
    int getPriceType();

    double getPrice();

    int getDrawCount();
}
