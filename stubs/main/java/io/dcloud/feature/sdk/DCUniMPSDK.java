package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IUniMP;

/**
 * Plain stand-in for the DCloud uni-MP SDK, a mini program engine that is not rebuilt here: opening
 * answers a handle that records whether it was closed.
 */
public final class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public IUniMP openUniMP(Context context, String appid) {
        return new UniMP();
    }

    public static final class UniMP implements IUniMP {
        public boolean closed;

        @Override
        public boolean closeUniMP() {
            closed = true;
            return true;
        }
    }
}
