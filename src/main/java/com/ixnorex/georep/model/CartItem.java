/*
 * Plain holder with no logic: every field is set and read through matching accessors, and the
 * fields are package-private, so classes in the same package can also read or write them directly
 * without the setters.
 */
package com.ixnorex.georep.model;

/**
 * One cart line (CartModel) or one line of an offline order (OrderItemsModel, with order_id and the
 * signature fields). quantity is a Double because the cart screen calls intValue() on it. image is
 * "new_product_empty" for a product added on the device. discount_for_each_product is a percentage
 * of the line price.
 */
public class CartItem {

    int order_id;
    int product_id;
    int user_id;
    double price;
    /**
     * Being boxed, quantity stays null until setQuantity is called, so calling intValue() on it
     * before then throws a NullPointerException.
     */
    Double quantity;
    String name;
    String image;
    double discount_for_each_product;
    int taxable;
    String productSubDetails;
    String signature_name;
    String saleOrderNumber;
    /**
     * The signature and sale order fields are only set for offline order lines; on a cart line
     * they stay null, and order_id stays 0.
     */
    String signature_image;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getDiscount_for_each_product() {
        return discount_for_each_product;
    }

    public void setDiscount_for_each_product(double discount_for_each_product) {
        this.discount_for_each_product = discount_for_each_product;
    }

    public int getTaxable() {
        return taxable;
    }

    public void setTaxable(int taxable) {
        this.taxable = taxable;
    }

    public String getProductSubDetails() {
        return productSubDetails;
    }

    public void setProductSubDetails(String productSubDetails) {
        this.productSubDetails = productSubDetails;
    }

    public String getSignature_name() {
        return signature_name;
    }

    public void setSignature_name(String signature_name) {
        this.signature_name = signature_name;
    }

    public String getSaleOrderNumber() {
        return saleOrderNumber;
    }

    public void setSaleOrderNumber(String saleOrderNumber) {
        this.saleOrderNumber = saleOrderNumber;
    }

    public String getSignature_image() {
        return signature_image;
    }

    public void setSignature_image(String signature_image) {
        this.signature_image = signature_image;
    }
}
