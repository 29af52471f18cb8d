/*
 * An immutable pair of a submitted value and its display label.
 */
package items;

/**
 * A spinner choice: the value sent and the label shown.
 */
public class PriceOption {

    private final String value;
    private final String label;

    public PriceOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    /**
     * Adapters that list plain objects display toString, so the spinner shows the label while
     * getValue supplies what is sent.
     */
    @Override
    public String toString() {
        return label;
    }
}
