/*
 * Plain holder for one catalogue row, with one field per product_table column.
 * ProductModel.insert_product copies each getter into its column, and getAllProducts fills a new
 * instance through the setters. The fields are package-private, so classes in this package can
 * also read or set them without the accessors.
 */
package com.ixnorex.georep.model;

/**
 * One product of the catalogue, as ProductModel stores it.
 */
public class Product {

    /**
     * product_table has no key, so nothing stops two stored products from sharing this id.
     */
    int product_id;
    String product_type;
    int product_type_id;
    String name;
    /**
     * Price and quantity are doubles and are stored in real columns, so a value like 2.5 keeps its
     * fraction.
     */
    double price;
    String product_image;
    /**
     * The capital R appears only in the Java name; ProductModel stores this field in the column
     * product_rating.
     */
    String product_Rating;
    String product_sku_code;
    String product_details;
    /**
     * Stored as plain Text beside price; nothing here converts between currencies.
     */
    String currency_type;
    int taxable;
    String brand;
    /**
     * sohValue and sohWarningLimit are strings stored as Text, so SQLite compares them as text,
     * where "10" sorts before "9".
     */
    String sohValue;
    String sohWarningLimit;
    double quantity;
    String assort_listing;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public int getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(int product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_Rating() {
        return product_Rating;
    }

    public void setProduct_Rating(String product_Rating) {
        this.product_Rating = product_Rating;
    }

    public String getProduct_sku_code() {
        return product_sku_code;
    }

    public void setProduct_sku_code(String product_sku_code) {
        this.product_sku_code = product_sku_code;
    }

    public String getProduct_details() {
        return product_details;
    }

    public void setProduct_details(String product_details) {
        this.product_details = product_details;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public int getTaxable() {
        return taxable;
    }

    public void setTaxable(int taxable) {
        this.taxable = taxable;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSohValue() {
        return sohValue;
    }

    public void setSohValue(String sohValue) {
        this.sohValue = sohValue;
    }

    public String getSohWarningLimit() {
        return sohWarningLimit;
    }

    public void setSohWarningLimit(String sohWarningLimit) {
        this.sohWarningLimit = sohWarningLimit;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getAssort_listing() {
        return assort_listing;
    }

    public void setAssort_listing(String assort_listing) {
        this.assort_listing = assort_listing;
    }
}
