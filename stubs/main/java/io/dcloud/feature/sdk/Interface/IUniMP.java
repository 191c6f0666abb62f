package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for the uni-MP SDK's handle on a running mini program.
 */
public interface IUniMP {

    boolean closeUniMP();
}
