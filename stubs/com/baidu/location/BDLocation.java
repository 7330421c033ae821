// Stand-in for the Baidu location SDK's BDLocation: one fix with its address, plain fields only (Gson-friendly).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
