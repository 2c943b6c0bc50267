/*
 * Carries the values of one order between callers and the OrdersModel table, as mutable fields
 * with matching getters and setters and no logic. Amounts use the boxed Double type, so
 * total_amount and discount can be null, while discount_amount and tax_amoount start at 0.0. The
 * grand total and tax percentage are kept as Strings instead.
 */
package com.ixnorex.georep.model;

public class Order {
    int order_id,location_id,product_id;
    /**
     * Boxed and without initializers, so both stay null until set; unboxing either into a
     * primitive double while null throws NullPointerException.
     */
    Double total_amount, discount;
    /**
     * Starting at 0.0 means an order saved without these still stores a number, which getAllOrders
     * in OrdersModel parses back with Double.parseDouble.
     */
    Double  discount_amount = 0.0, tax_amoount = 0.0;

    public String getDelivery_period() {
        return delivery_period;
    }

    public void setDelivery_period(String delivery_period) {
        this.delivery_period = delivery_period;
    }

    /**
     * payment_terms_order and price_list_order default to empty strings, and the other Strings
     * here start as null; date_and_time is free text that this class never checks against a date
     * format.
     */
    String date_and_time, location_name, comment,cart_location_type,payment_terms_order="",price_list_order="",delivery_instructions, delivery_period;

    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    public Double getTax_amoount() {
        return tax_amoount;
    }

    public void setTax_amoount(Double tax_amoount) {
        this.tax_amoount = tax_amoount;
    }

    public Double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getPayment_terms_order() {
        return payment_terms_order;
    }

    public void setPayment_terms_order(String payment_terms_order) {
        this.payment_terms_order = payment_terms_order;
    }

    public String getPrice_list_order() {
        return price_list_order;
    }

    public void setPrice_list_order(String price_list_order) {
        this.price_list_order = price_list_order;
    }

    public String getCart_location_type() {
        return cart_location_type;
    }

    public void setCart_location_type(String cart_location_type) {
        this.cart_location_type = cart_location_type;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public Double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    /**
     * Kept as Strings, so a value such as grandTotal is stored and returned exactly as the caller
     * formatted it, with no rounding or numeric check.
     */
    String order_email,order_option,currency_symbol,grandTotal,taxPercentage;

    public String getOrder_email() {
        return order_email;
    }

    public void setOrder_email(String order_email) {
        this.order_email = order_email;
    }

    public String getOrder_option() {
        return order_option;
    }

    public void setOrder_option(String order_option) {
        this.order_option = order_option;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

}
