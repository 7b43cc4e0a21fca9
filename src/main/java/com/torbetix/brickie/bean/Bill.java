/*
 * Holds a bill's title, price and time as plain strings, with no parsing or formatting of price or
 * time.
 */
package com.torbetix.brickie.bean;

/**
 * 账单
 */

public class Bill {
    private String title;
    private String price;
    private String time;

    public Bill() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
