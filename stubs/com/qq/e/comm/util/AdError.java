// Stand-in for the Tencent GDT ad SDK's error.
package com.qq.e.comm.util;

public class AdError {

    private final String mErrorMsg;

    public AdError(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
