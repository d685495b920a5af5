// Stand-in for the Pangle (bytedance) reward video: shown, it plays through at once, makes the ad
// network's reward call to the URL in system property standin.ad.rewardUrl (if set) with the slot's
// user id and media extra, then reports show, complete, reward verified and close through the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TTRewardVideoAd {

    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        String rewardUrl = System.getProperty("standin.ad.rewardUrl");
        if (rewardUrl == null) {
            playThrough();
            return;
        }
        new Thread(() -> {
            callReward(rewardUrl);
            playThrough();
        }).start();
    }

    private void callReward(String rewardUrl) {
        Uri uri = Uri.parse(rewardUrl).buildUpon()
                .appendQueryParameter("userId", mSlot.userID == null ? "" : mSlot.userID)
                .appendQueryParameter("extra", mSlot.mediaExtra == null ? "" : mSlot.mediaExtra)
                .build();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) {
                    // the reply is not read by the app
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // an unreachable reward server leaves the reward uncredited, as the real network would
        }
    }

    private void playThrough() {
        TTAdNative.post(() -> {
            RewardAdInteractionListener l = mListener;
            if (l == null) {
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName == null ? "" : mSlot.rewardName, 0, "");
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                    int errorCode, String errorMsg) {
            onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }

        void onSkippedVideo();
    }
}
