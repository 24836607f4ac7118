/* Stand-in for Google Play Billing, which no registry here serves (see BillingClient). */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode){
        this.responseCode=responseCode;
    }
    public int getResponseCode(){
        return responseCode;
    }
}
