// Stand-in for the Pangle (bytedance) reward video: shown, it plays through at once, makes the ad
// network's reward call to the URL in system property standin.ad.rewardUrl (if set) with the slot's
// user id and media extra, then reports show, complete, the reward (verified only when that call was
// answered with status 0; always without a URL) and close through the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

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
        // The activity is unused: no video plays, unlike the SDK, which shows the ad full screen.
        String rewardUrl = System.getProperty("standin.ad.rewardUrl");
        if (rewardUrl == null) {
            playThrough(true);
            return;
        }
        new Thread(() -> playThrough(callReward(rewardUrl))).start();
    }

    private boolean callReward(String rewardUrl) {
        Uri uri = Uri.parse(rewardUrl).buildUpon()
                .appendQueryParameter("userId", mSlot.userID == null ? "" : mSlot.userID)
                .appendQueryParameter("extra", mSlot.mediaExtra == null ? "" : mSlot.mediaExtra)
                .build();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optInt("status", -1) == 0;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            // an unreachable reward server or an error reply leaves the reward uncredited and unverified
            return false;
        }
    }

    private void playThrough(boolean verified) {
        TTAdNative.post(() -> {
            RewardAdInteractionListener l = mListener;
            if (l == null) {
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            // The error code is always 0 and the message empty; skip, bar click and video error
            // are never reported.
            l.onRewardVerify(verified, mSlot.rewardAmount, mSlot.rewardName == null ? "" : mSlot.rewardName, 0, "");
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
