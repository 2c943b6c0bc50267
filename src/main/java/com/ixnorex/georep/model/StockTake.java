/*
 * A mutable value object shared by two paths that each fill only the fields they need;
 * StockSubmitOfflineDb's reader sets id, stockData, location_id, user_id and client_id, and leaves
 * product_id, suggested_stock, stock_on_hand and product_type_id at 0, 0.0 and null.
 */
package com.ixnorex.georep.model;

/**
 * One stock row: a downloaded stock line (StockModelSync) or a stock take queued offline
 * (StockSubmitOfflineDb, whose stockData holds the JSON that OfflineItemsSync posts).
 */
public class StockTake {

    /**
     * For a queued stock take this is the table's autoincrement row id, the value
     * deleteStockTakeById needs to remove that row.
     */
    int id;
    int user_id;
    int product_id;
    int location_id;
    /**
     * Stock quantities are doubles, so fractional amounts such as 2.5 are kept as given.
     */
    double suggested_stock;
    double stock_on_hand;
    /**
     * Unlike the other ids this one is a String, and it stays null unless a caller sets it.
     */
    String product_type_id;
    int client_id;
    String stockData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public double getSuggested_stock() {
        return suggested_stock;
    }

    public void setSuggested_stock(double suggested_stock) {
        this.suggested_stock = suggested_stock;
    }

    public double getStock_on_hand() {
        return stock_on_hand;
    }

    public void setStock_on_hand(double stock_on_hand) {
        this.stock_on_hand = stock_on_hand;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getStockData() {
        return stockData;
    }

    public void setStockData(String stockData) {
        this.stockData = stockData;
    }
}
