/*
 * A plain holder for one queued recorded sale: the ids, location and product id are ints, and
 * every other value is text that the caller must already have formatted.
 */
package com.ixnorex.georep.DataObject;

/**
 * One recorded sale queued offline, as RecordSaleSyncSubmissionTable stores it and OfflineItemsSync
 * posts it.
 */
public class RecordAletSyncmodel {

    /**
     * The int fields default to 0 when their setters are never called.
     */
    int clientID;
    int userID;
    String product;
    String detail;
    /**
     * qty, unitVal and totalVal are all text, and nothing here checks that totalVal matches qty
     * times unitVal.
     */
    String qty;
    String unitVal;
    String totalVal;
    String invocie;
    /**
     * pic is a String, so any picture has to be encoded as text by the caller before it is set.
     */
    String pic;
    /**
     * date is stored as given, with no format enforced.
     */
    String date;
    String comment;
    int locID;
    /**
     * product_id sits beside the product text and is set independently of it.
     */
    int product_id;

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnitVal() {
        return unitVal;
    }

    public void setUnitVal(String unitVal) {
        this.unitVal = unitVal;
    }

    public String getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(String totalVal) {
        this.totalVal = totalVal;
    }

    public String getInvocie() {
        return invocie;
    }

    public void setInvocie(String invocie) {
        this.invocie = invocie;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLocID() {
        return locID;
    }

    public void setLocID(int locID) {
        this.locID = locID;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
