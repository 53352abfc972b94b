/*
 * Stand-in for AdCube's error codes (not served).
 */
package com.yuyue.android.adcube.ads;

public enum AdCubeErrorCode {
    NO_FILL
}
