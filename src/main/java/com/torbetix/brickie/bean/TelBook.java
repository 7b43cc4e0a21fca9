/*
 * Holds one contact, a name and a phone number, as a plain property bean.
 */
package com.torbetix.brickie.bean;

/**
 * 通讯录
 */

public class TelBook {
    private String name;
    private String mobile;

    public TelBook() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
