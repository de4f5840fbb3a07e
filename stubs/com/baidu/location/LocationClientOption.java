// Stand-in for the Baidu location SDK's LocationClientOption (request settings).
package com.baidu.location;

public class LocationClientOption {
    /** Coordinate system name; the stand-in returns Android's coordinates unchanged whatever it is. */
    public void setCoorType(String coorType) {
    }
}
