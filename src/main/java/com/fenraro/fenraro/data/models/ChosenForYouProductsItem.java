package com.fenraro.fenraro.data.models;

/**
 * One row of a mixed list. The constructor sets only its type, one of the TYPE_ constants;
 * product, wishlist and index stay null or 0 until assigned.
 */
public class ChosenForYouProductsItem {

    public static final int TYPE_SELECTOR = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_EMPTY = 3;

    public Product product;
    public Wishlist wishlist;
    public int type;
    public int index;

    public ChosenForYouProductsItem(int type) {
        this.type = type;
    }
}
