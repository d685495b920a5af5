// Stand-in for the Pangle (bytedance) ad SDK: the init settings, kept as given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String appId;
    boolean useTextureView;
    boolean allowShowNotify;
    boolean debug;
    int[] directDownloadNetworkType;
    boolean supportMultiProcess;

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            mConfig.useTextureView = use;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            mConfig.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            mConfig.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            mConfig.supportMultiProcess = support;
            return this;
        }

        /**
         * This returns the one config the builder holds, where the SDK builds a new one, so later
         * setter calls still change it.
         */
        public TTAdConfig build() {
            return mConfig;
        }
    }
}
