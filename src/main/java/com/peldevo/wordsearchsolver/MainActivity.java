/*
 * Runs the home screen of a word-search app: it labels buttons by the stored language, opens the
 * solver or photo screens, and offers two ways to turn ads off. A rewarded video, polled for and
 * shown through Yodo1Mas, clears the AnunciosTemporales preference, while a billing purchase of
 * noads_pack clears Anuncios. irSopa sends the user through AccesoAnuncio only while both flags
 * are true. Billing is asynchronous: a successful connection leads to a product query, the query
 * binds the purchase button, and completed purchases come back through onPurchasesUpdated.
 */
package com.peldevo.wordsearchsolver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.event.Yodo1MasAdEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the billing client's purchase listener, so onPurchasesUpdated receives the results
 * of purchase flows launched from this activity.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    BillingClient billingClient;
    /**
     * Product ids sent in the details query; asignarProductosABotones pairs the i-th returned
     * details with botonesCompra index i.
     */
    List<String> skuList = new ArrayList<>();
    /**
     * Order in botones matters: asignarTexto labels by index, and index 2 is the remove-ads button
     * that verSiHaCargadoVideo reveals and the reward hides; button3 sits in both lists.
     */
    ArrayList<Button> botonesCompra = new ArrayList<>(), botones = new ArrayList<>();
    Button botonCrear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both lists are filled before setUpBillingClient, because the connection callback later
        // queries skuList and binds botonesCompra asynchronously.
        skuList.add("noads_pack");
        botonesCompra.add(findViewById(R.id.button3));
        setUpBillingClient();
        botones.add(findViewById(R.id.button));
        botones.add(findViewById(R.id.button2));
        botones.add(findViewById(R.id.botonQuitar));
        botones.add(findViewById(R.id.button3));
        botones.add(findViewById(R.id.button6));
        botonCrear=findViewById(R.id.botonGenerar);
        // The temporary ad flag goes back to true each time this screen is created, so a
        // rewarded-ad exemption lasts only until the home screen is next created.
        setAnunciosTemporales(true);
        inicializarAnuncios();
        verSiHaCargadoBanner();
        verSiHaCargadoVideo();
        asignarTexto();
    }
    /**
     * Polls once a second for 25 seconds (delays 1000 to 25000 ms); every tick on which a banner
     * is loaded calls showBannerAd again, so a banner loaded by second 3 is shown on ticks 3
     * through 25.
     */
    public void verSiHaCargadoBanner(){
        for(int i=0;i<25;i++){
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (Yodo1Mas.getInstance().isBannerAdLoaded()) {
                        Yodo1Mas.getInstance().showBannerAd(MainActivity.this, 34);
                    }
                }
            };
            handler.postDelayed(runnable,(i+1)*1000);
        }
    }
    /**
     * Polls for 20 seconds; each tick that finds a rewarded ad loaded sets the remove-ads button
     * (botones index 2) visible.
     */
    public void verSiHaCargadoVideo(){
        for(int i=0;i<20;i++) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (Yodo1Mas.getInstance().isRewardedAdLoaded()) {
                        botones.get(2).setVisibility(View.VISIBLE);
                    }
                }
            };
            handler.postDelayed(runnable, (i + 1) * 1000);
        }
    }
    /**
     * Click handler for the remove-ads button; the reward itself is handled by the listener set in
     * inicializarAnuncios.
     */
    public void quitarAnuncios(View v){
        Yodo1Mas.getInstance().showRewardedAd(MainActivity.this);
    }

    /**
     * Starts the ad SDK and registers the banner and reward listeners; of all these callbacks only
     * the reward-earned one acts.
     */
    public void inicializarAnuncios(){
        Yodo1Mas.getInstance().init(MainActivity.this, "YOUR_YODO1_APP_KEY", new Yodo1Mas.InitListener() {
            @Override
            public void onMasInitSuccessful() {
            }
            @Override
            public void onMasInitFailed(Yodo1MasError error) {
            }
        });
        Yodo1Mas.getInstance().setBannerListener(new Yodo1Mas.BannerListener() {
            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
            }
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
            }
            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
            }
        });
        Yodo1Mas.getInstance().setRewardListener(new Yodo1Mas.RewardListener() {
            @Override
            public void onAdvertRewardEarned(Yodo1MasAdEvent event) {
                // Clearing AnunciosTemporales makes irSopa open Sopa directly until onCreate sets
                // it back to true.
                setAnunciosTemporales(false);
                botones.get(2).setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
            }

            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
            }

            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
            }
        });
    }
    /**
     * Any stored language other than exactly "Español" gets the English labels; each label goes to
     * the button at that botones index.
     */
    public void asignarTexto(){
        if(getIdioma().equals("Español")){
            botones.get(0).setText("Resolver manualmente");
            botones.get(1).setText("Resolver con foto");
            botones.get(2).setText("Eliminar anuncios pinchando aquí");
            botones.get(3).setText("Versión sin anuncios");
            botones.get(4).setText("Lenguaje");
            botonCrear.setText("ELIMINAR ANUNCIOS DESCARGANDO UNA APP");
        }
        else{
            botones.get(0).setText("Solve manually");
            botones.get(1).setText("Solve with photo");
            botones.get(2).setText("Remove ads clicking here");
            botones.get(3).setText("No Ads Version");
            botones.get(4).setText("Language");
            botonCrear.setText("REMOVE ADS BY DOWNLOADING AN APP");
        }
    }
    /**
     * Opens a store page with ACTION_VIEW; when no installed app can handle it,
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    public void generar(View v){
        Uri link = Uri.parse("https://play.google.com/store/apps/details?id=com.pelican.dailymyths");
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No se ha podido encontrar la app", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Does nothing if the client is not connected; only an OK response passes the product details
     * on to bind the purchase button.
     */
    public void asignarTiendaABoton() {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams
                    .newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        asignarProductosABotones(list);
                    }
                }
            });

        }
    }

    /**
     * Builds the client with this activity as purchase listener and pending purchases enabled,
     * then connects; the product query starts only once setup reports OK.
     */
    private void setUpBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    asignarTiendaABoton();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Disconnection only shows a toast; no other state is changed.
                Toast.makeText(MainActivity.this,"DESCONECTADO DEL BILLING",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // An OK result with a null list is skipped; each purchase is routed by its SKU.
        // Cancellation is matched but does nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
            for(Purchase purchase:list){
                procesarPago(purchase.getSku(),purchase);
            }
        }
        else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
        }
    }

    /**
     * The loop runs for i = 0 only, so only the first purchase button is bound, to the first
     * returned product; finalI captures the index, and list.get(finalI) is read when the button is
     * clicked.
     */
    private void asignarProductosABotones(List<SkuDetails> list) {
        for (int i = 0; i < 1; i++) {
            final int finalI = i;
            botonesCompra.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(finalI)).build();
                    billingClient.launchBillingFlow(MainActivity.this,flowParams);
                }
            });
        }
    }

    /**
     * Pending and other non-purchased states return early, so ads are switched off only for
     * completed purchases; an unknown SKU falls through the switch with no effect.
     */
    public void procesarPago(String SKU,Purchase purchase){
        if(purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED){
            return;
        }
        switch(SKU){
            case "noads_pack":
                // Ads are switched off before acknowledging, and a purchase already acknowledged
                // is not acknowledged again when it is delivered a second time.
                sinAnuncios();
                if(!purchase.isAcknowledged()){
                    AcknowledgePurchaseParams ackParams=AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(ackParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        }
                    });
                }
                break;
        }
    }
    public void sinAnuncios(){
        setAnuncios(false);
    }
    public void setAnuncios(boolean a){
        // commit writes synchronously, so the value is stored before the method returns.
        SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putBoolean("Anuncios",a);
        editor.commit();
    }
    public boolean getAnuncios(){
        // Defaults to true, so ads stay on until a purchase stores false.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("Anuncios",true);
    }
    public void setAnunciosTemporales(boolean a){
        SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putBoolean("AnunciosTemporales",a);
        editor.commit();
    }
    public boolean getAnunciosTemporales(){
        // Defaults to true; cleared by the rewarded ad and reset to true in onCreate.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("AnunciosTemporales",true);
    }
    public void irSopa(View view){
        Intent i;
        // Sopa opens directly when either flag is false; with both true the user goes through
        // AccesoAnuncio.
        if(getAnuncios()&&getAnunciosTemporales()){
            i = new Intent(this, AccesoAnuncio.class);
        }
        else{
            i = new Intent(this, Sopa.class);
        }
        startActivity(i);
    }
    public void irFoto(View view){
        Intent i = new Intent(this, Foto.class);
        startActivity(i);
    }
    public void irLenguaje(View view){
        Intent i = new Intent(this, Idioma.class);
        startActivity(i);
        // finish closes the home screen after Idioma is launched, so it is not left beneath it.
        finish();
    }
    public String getIdioma(){
        // Defaults to "Español" when no language has been stored; callers compare against that
        // exact string.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Idioma","Español");
    }

}
