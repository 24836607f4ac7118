/*
 * Shows an interstitial ad, if one is loaded, before opening Sopa, and opens Sopa directly
 * otherwise. An ad error or the ad closing both call irSopa, which starts Sopa and finishes this
 * activity so Back skips it. The activity sets no layout of its own.
 */
package com.peldevo.wordsearchsolver;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.event.Yodo1MasAdEvent;

public class AccesoAnuncio extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Yodo1Mas.getInstance().isInterstitialAdLoaded()) {
            // Registered before the ad is shown, since the ad reports its outcome only through
            // this listener.
            Yodo1Mas.getInstance().setInterstitialListener(new Yodo1Mas.InterstitialListener() {
                @Override
                public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
                    irSopa();
                }
                @Override
                public void onAdOpened(Yodo1MasAdEvent event) {
                }
                @Override
                public void onAdClosed(Yodo1MasAdEvent event) {
                    irSopa();
                }
            });
            Yodo1Mas.getInstance().showInterstitialAd(AccesoAnuncio.this);
        }
        else{
            irSopa();
        }
    }
    public void irSopa(){
        Intent i = new Intent(this, Sopa.class);
        startActivity(i);
        finish();
    }
}
