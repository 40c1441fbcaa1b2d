/*
 * Holds one mutable string value, set by the constructor and read or replaced through its getter
 * and setter.
 */
package com.ralratra.ReadCloud.HomePackage;

public class CalendBean {
    private String calende;

    public CalendBean(String calende) {
        this.calende = calende;
    }

    public String getCalende() {
        return calende;
    }

    public void setCalende(String calende) {
        this.calende = calende;
    }
}
