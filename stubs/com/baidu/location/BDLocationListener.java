/*
 * Stand-in for Baidu's location listener (not served).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
