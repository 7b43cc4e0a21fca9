package com.torbetix.brickie.bean;

/**
 * 账单
 */

public class Bill {
    private String title;
    private int type;
    private int price;
    private String time;

    public Bill() {
    }

    public Bill(String title, int type, int price, String time) {
        this.title = title;
        this.type = type;
        this.price = price;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
