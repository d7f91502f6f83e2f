/*
 * Stand-in for Huawei Mobile Services' OnMapReadyCallback (HMS map kit; not served by any registry
 * here).
 */
package com.huawei.hms.maps;

public interface OnMapReadyCallback {

    void onMapReady(HuaweiMap map);
}
