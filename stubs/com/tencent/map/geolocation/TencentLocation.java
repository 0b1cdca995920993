/*
 * Stand-in for the Tencent location SDK (a device service that no registry serves): only the members
 * that the app calls. The position comes from a setting, the system property campus.location
 * ("latitude,longitude"); without it a request fails with error 404.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getSpeed();

    float getAccuracy();

    String getCity();

    String getCityCode();

    String getNation();

    String getProvince();

    String getDistrict();

    String getTown();

    String getVillage();

    String getStreet();

    int isMockGps();

    String getProvider();

    int getGPSRssi();

    long getTime();
}
