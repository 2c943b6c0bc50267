package com.ixnorex.georep.DataObject.task;

/**
 * One price format row of a task, or a competitor row of a format. format_price_id is unique per
 * row; editedPrice and promoActive hold what the user entered in the pricing adapters.
 */
public class TaskFormatPriceModel {

    String format_price_id;
    String format_types;
    String competitor;
    String price;
    String editedPrice;
    boolean promoActive;

    public String getFormat_price_id() {
        return format_price_id;
    }

    public void setFormat_price_id(String format_price_id) {
        this.format_price_id = format_price_id;
    }

    public String getFormat_types() {
        return format_types;
    }

    public void setFormat_types(String format_types) {
        this.format_types = format_types;
    }

    public String getCompetitor() {
        return competitor;
    }

    public void setCompetitor(String competitor) {
        this.competitor = competitor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEditedPrice() {
        return editedPrice;
    }

    public void setEditedPrice(String editedPrice) {
        this.editedPrice = editedPrice;
    }

    public boolean isPromoActive() {
        return promoActive;
    }

    public void setPromoActive(boolean promoActive) {
        this.promoActive = promoActive;
    }
}
