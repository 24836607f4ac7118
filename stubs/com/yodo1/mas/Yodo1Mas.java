/* Stand-in for the Yodo1 MAS ad SDK, which no registry here serves: init succeeds at once and
 * every kind of ad then counts as loaded; showing an ad tells its listener that it opened and
 * then closed, a rewarded one earning its reward first. It draws and fetches nothing. */
package com.yodo1.mas;

import android.app.Activity;

import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.event.Yodo1MasAdEvent;

public class Yodo1Mas {
    private static final Yodo1Mas instancia = new Yodo1Mas();
    private boolean iniciado;
    private BannerListener bannerListener;
    private InterstitialListener interstitialListener;
    private RewardListener rewardListener;

    public static Yodo1Mas getInstance(){
        return instancia;
    }
    public void init(Activity activity, String appKey, InitListener listener){
        iniciado=true;
        listener.onMasInitSuccessful();
    }
    public void setBannerListener(BannerListener listener){
        bannerListener=listener;
    }
    public void setInterstitialListener(InterstitialListener listener){
        interstitialListener=listener;
    }
    public void setRewardListener(RewardListener listener){
        rewardListener=listener;
    }
    public boolean isBannerAdLoaded(){
        return iniciado;
    }
    public boolean isInterstitialAdLoaded(){
        return iniciado;
    }
    public boolean isRewardedAdLoaded(){
        return iniciado;
    }
    public void showBannerAd(Activity activity, int align){
        bannerListener.onAdOpened(new Yodo1MasAdEvent());
    }
    public void dismissBannerAd(){
        bannerListener.onAdClosed(new Yodo1MasAdEvent());
    }
    /**
     * Both callbacks run before this call returns and the activity is ignored, whereas the real
     * SDK shows its own ad screen and reports closing only when the user leaves it.
     */
    public void showInterstitialAd(Activity activity){
        interstitialListener.onAdOpened(new Yodo1MasAdEvent());
        interstitialListener.onAdClosed(new Yodo1MasAdEvent());
    }
    public void showRewardedAd(Activity activity){
        rewardListener.onAdOpened(new Yodo1MasAdEvent());
        rewardListener.onAdvertRewardEarned(new Yodo1MasAdEvent());
        rewardListener.onAdClosed(new Yodo1MasAdEvent());
    }

    public interface InitListener {
        void onMasInitSuccessful();
        void onMasInitFailed(Yodo1MasError error);
    }
    public interface BannerListener {
        void onAdOpened(Yodo1MasAdEvent event);
        void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
        void onAdClosed(Yodo1MasAdEvent event);
    }
    public interface InterstitialListener {
        void onAdOpened(Yodo1MasAdEvent event);
        void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
        void onAdClosed(Yodo1MasAdEvent event);
    }
    public interface RewardListener {
        void onAdOpened(Yodo1MasAdEvent event);
        void onAdvertRewardEarned(Yodo1MasAdEvent event);
        void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
        void onAdClosed(Yodo1MasAdEvent event);
    }
}
