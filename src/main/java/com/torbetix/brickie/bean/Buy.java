/*
 * Holds the package list response: a status, a message and a list of packages, each with an id, a
 * name and a price. BuyAdapter shows the name and price of each entry.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 套餐
 */

public class Buy {
    /**
     * 0 means success; message carries the server's text for other statuses.
     */
    private int status; //状态, 0成功
    private String message; //消息
    private List<ResultBean> result;

    public Buy() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 套餐
     */
    public static class ResultBean {
        private String id;
        private String name; //套餐名
        /**
         * Kept as the string received, so no numeric rounding applies; BuyAdapter prints it
         * unchanged.
         */
        private String price; //价格

        public ResultBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
