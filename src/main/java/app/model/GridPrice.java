package app.model;

public class GridPrice {
    @L4.c_2("gridPrice") private String gridPrice;
    @L4.c_2("orderTransactionFee")  private int orderTransactionFee;

    /**
     * The int widens to float, exact only up to 16,777,216; 16,777,217 becomes 16,777,216.
     */
    public float getOrderTransactionFee() {
        return orderTransactionFee;
    }

    public String getGridPrice() {
        return gridPrice;
    }
}
