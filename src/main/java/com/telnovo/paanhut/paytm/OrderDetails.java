/*
 * A Firebase record for one product line of an order, tied to its order by orderId. Every value is
 * a string, and @Keep keeps the members through shrinking so that Firebase's reflective mapping
 * still finds them.
 */
package com.telnovo.paanhut.paytm;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One ORDER_DETAILS line: a product of the order orderId (the ORDER key). Quantity and price are
 * kept as text; the bill screens parse productQty as int and productPrice as float.
 */
@IgnoreExtraProperties
@Keep
public class OrderDetails {
    /**
     * The key of the ORDER record this line belongs to. Many lines share one orderId.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String productCompany;
    private String unitValue;
    /**
     * Count as text, for example "2". It must be a whole number for the int parse.
     */
    private String productQty;
    /**
     * Price as text, for example "45.50".
     */
    private String productPrice;

    public OrderDetails() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCompany() {
        return productCompany;
    }

    public void setProductCompany(String productCompany) {
        this.productCompany = productCompany;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
}
