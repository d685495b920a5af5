// Stand-in for the Pangle (bytedance) ad SDK constants that the app names.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
