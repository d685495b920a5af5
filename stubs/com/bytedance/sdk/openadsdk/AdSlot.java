// Stand-in for the Pangle (bytedance) ad SDK: an ad request, kept as given.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    boolean supportDeepLink;
    int adCount = 1;
    int imgAcceptedWidth;
    int imgAcceptedHeight;
    float expressViewWidth;
    float expressViewHeight;
    String rewardName;
    int rewardAmount;
    String userID;
    int orientation = TTAdConstant.VERTICAL;
    String mediaExtra;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            mSlot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.adCount = count;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.imgAcceptedWidth = width;
            mSlot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            mSlot.expressViewWidth = widthDp;
            mSlot.expressViewHeight = heightDp;
            return this;
        }

        public Builder setRewardName(String name) {
            mSlot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            mSlot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            mSlot.userID = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mSlot.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            mSlot.mediaExtra = extra;
            return this;
        }

        /**
         * This returns the builder's single slot, where the SDK makes a new one. Setters called
         * after build() therefore still change slots already handed out.
         */
        public AdSlot build() {
            return mSlot;
        }
    }
}
