// Stand-in setting for the Baidu SDKs: the device position and address, from system properties happylife.lat/lng/province/city/district/street.
package com.baidu.location;

/**
 * There is no location hardware or geocoding service behind the stand-ins, so every fix and every
 * reverse geocode answers this setting. Defaults: 福建省 福州市 仓山区 上三路, lat 26.0405, lng 119.3105.
 * Override with -Dhappylife.lat=… -Dhappylife.lng=… -Dhappylife.province=… -Dhappylife.city=…
 * -Dhappylife.district=… -Dhappylife.street=… (names as in assets/area.json, e.g. "福州市").
 */
public final class LocalFix {
    private LocalFix() {
    }

    public static double lat() {
        return number("happylife.lat", 26.0405);
    }

    public static double lng() {
        return number("happylife.lng", 119.3105);
    }

    public static String province() {
        return System.getProperty("happylife.province", "福建省");
    }

    public static String city() {
        return System.getProperty("happylife.city", "福州市");
    }

    public static String district() {
        return System.getProperty("happylife.district", "仓山区");
    }

    public static String street() {
        return System.getProperty("happylife.street", "上三路");
    }

    /** A fresh fix at the configured point, with its address filled. */
    public static BDLocation fix() {
        BDLocation l = new BDLocation();
        l.latitude = lat();
        l.longitude = lng();
        l.radius = 30f;
        l.province = province();
        l.city = city();
        l.district = district();
        l.street = street();
        l.streetNumber = "";
        return l;
    }

    private static double number(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
