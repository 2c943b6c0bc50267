package com.ixnorex.georep.DataObject;

/**
 * One extra currency of the client, as AdditionalCurrencyDBModel stores it. currency holds
 * "CODE,symbol" and rate_of_exchange is numeric text; tax_percentage may be null or empty.
 */
public class AdditionalCurrency {

    int additional_currencyid;
    String currency;
    String rate_of_exchange;
    String tax_percentage;

    public int getAdditional_currencyid() {
        return additional_currencyid;
    }

    public void setAdditional_currencyid(int additional_currencyid) {
        this.additional_currencyid = additional_currencyid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRate_of_exchange() {
        return rate_of_exchange;
    }

    public void setRate_of_exchange(String rate_of_exchange) {
        this.rate_of_exchange = rate_of_exchange;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }
}
