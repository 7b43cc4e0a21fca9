package com.torbetix.brickie.bean;

/**
 * 账单
 */

public class Bill {
    private String title;
    private int type;
    private int price;
    private String time;

    public Bill(String title, int type, int price, String time) {
        this.title = title;
        this.type = type;
        this.price = price;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
