// Stand-in for the Pangle (bytedance) ad SDK loader. No ad service is reached: a splash reports no ad,
// a reward video loads and is cached at once, an express ad loads with an empty view. Callbacks go
// through the main looper, as the SDK calls back.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    static final int ERROR_NO_AD = 20001;

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // Always fails with no ad, ignoring the slot and the timeout; the SDK requests a splash
        // ad.
        post(() -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        // Loads at once, without any request; the SDK can also fail through onError.
        final TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
        post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
            ads.add(new TTNativeExpressAd(mContext, adSlot));
        }
        post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
