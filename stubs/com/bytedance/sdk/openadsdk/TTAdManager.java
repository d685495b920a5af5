// Stand-in for the Pangle (bytedance) ad SDK: hands out the loaders of TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdConfig mConfig;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
