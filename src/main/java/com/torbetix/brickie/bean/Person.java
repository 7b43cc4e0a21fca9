/*
 * Holds a contact's name, phone number and a first letter used for sorting or grouping, all plain
 * strings with no checks.
 */
package com.torbetix.brickie.bean;

/**
 * 联系人
 */

public class Person {
    private String name;
    private String mobile;
    private String letter; //首字母

    public Person() {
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
