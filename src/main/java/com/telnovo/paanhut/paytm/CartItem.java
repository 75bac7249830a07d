/*
 * Wraps one Product so a cart can be passed around as a list of items.
 */
package com.telnovo.paanhut.paytm;

import com.telnovo.paanhut.online.Product;

public class CartItem {
    public Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
