/* Stand-in for Google Play Billing, which no registry here serves (see BillingClient). */
package com.android.billingclient.api;

public class Purchase {
    private final String sku,purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Takes its fields directly, whereas Play Billing builds a Purchase from purchase JSON and a
     * signature.
     */
    public Purchase(String sku,int purchaseState,String purchaseToken,boolean acknowledged){
        this.sku=sku;
        this.purchaseState=purchaseState;
        this.purchaseToken=purchaseToken;
        this.acknowledged=acknowledged;
    }
    public String getSku(){
        return sku;
    }
    public int getPurchaseState(){
        return purchaseState;
    }
    public boolean isAcknowledged(){
        return acknowledged;
    }
    public String getPurchaseToken(){
        return purchaseToken;
    }

    public interface PurchaseState {
        int PURCHASED=1;
    }
}
