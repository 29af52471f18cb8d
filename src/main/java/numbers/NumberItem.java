/*
 * A picker cell: number is fixed at construction, and selected starts false and is the only state
 * setSelected changes.
 */
package numbers;

/**
 * A number of the picker grid and whether it is picked.
 */
public class NumberItem {

    private final int number;
    private boolean selected;

    public NumberItem(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
