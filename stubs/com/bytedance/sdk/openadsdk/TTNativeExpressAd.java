// Stand-in for the Pangle (bytedance) express ad: its view is empty, and render() reports success.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    private final AdSlot mSlot;
    private final View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mSlot = slot;
        mView = new FrameLayout(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
        TTAdNative.post(() -> {
            if (mListener != null) {
                // Always reports success with the empty frame, where the SDK renders the ad or
                // calls onRenderFail.
                mListener.onRenderSuccess(mView, mSlot.expressViewWidth, mSlot.expressViewHeight);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
