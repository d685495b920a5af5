// Stand-in for the Tencent GDT splash ad: no ad service here, so a fetch reports no ad through the
// main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener mListener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        // Never loads an ad: every call only posts onNoAD to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError("no ad")));
    }
}
