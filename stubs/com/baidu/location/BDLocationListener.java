// Stand-in for the Baidu location SDK's BDLocationListener (receives fixes).
package com.baidu.location;

public interface BDLocationListener {
    /** location is null when no position is known. */
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
