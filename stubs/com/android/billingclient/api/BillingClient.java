/* Stand-in for Google Play Billing, which no registry here serves. It connects at once and
 * answers each sku asked with its details, but it never sells: every billing flow ends unpaid
 * (USER_CANCELED, no purchases). Acknowledging a purchase answers OK. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private PurchasesUpdatedListener listener;
    private boolean listo;

    public static Builder newBuilder(Context context){
        return new Builder();
    }
    public void startConnection(BillingClientStateListener stateListener){
        listo=true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }
    public boolean isReady(){
        return listo;
    }
    /**
     * Answers before returning, with one empty SkuDetails per sku and the type ignored; Play
     * Billing answers later, with details fetched from the store.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener){
        List<SkuDetails> detalles=new ArrayList<>();
        for(int i=0;i<params.skusList.size();i++){
            detalles.add(new SkuDetails());
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK),detalles);
    }
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params){
        BillingResult resultado=new BillingResult(BillingResponseCode.USER_CANCELED);
        listener.onPurchasesUpdated(resultado,null);
        return resultado;
    }
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener){
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    public interface SkuType {
        String INAPP="inapp";
    }
    public interface BillingResponseCode {
        int OK=0;
        int USER_CANCELED=1;
    }

    public static class Builder {
        private final BillingClient client=new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener){
            client.listener=listener;
            return this;
        }
        public Builder enablePendingPurchases(){
            return this;
        }
        /**
         * Returns the client even when no listener was set, whereas Play Billing's build throws
         * without one.
         */
        public BillingClient build(){
            return client;
        }
    }
}
