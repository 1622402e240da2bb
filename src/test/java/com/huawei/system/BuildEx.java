package com.huawei.system;

/** Test stand-in for Huawei's build class: the brand a test sets (null, as on other devices, by default). */
public final class BuildEx {
    public static String brand;

    public static String getOsBrand() {
        return brand;
    }
}
