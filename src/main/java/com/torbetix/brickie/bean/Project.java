/*
 * Holds the server's answer for a list of projects: a status code, a message and a list of project
 * entries. Each entry carries an id, a name, an address, start and end dates as strings, and a
 * letter used for sorting. Every class has a no-argument constructor and a getter and setter for
 * each field, so a JSON mapper can fill it by property.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 项目
 */

public class Project {
    /**
     * If nothing sets this field, the int keeps its default 0, which reads as success.
     */
    private int status; //状态, 0成功
    private String message; //消息
    /**
     * Stays null when the answer carries no result list.
     */
    private List<ResultBean> result;

    public Project() {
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
     * 项目
     */
    public static class ResultBean {
        private String id;
        private String name;
        private String address;
        /**
         * Dates are kept as strings and are never parsed here.
         */
        private String startDate;
        private String endDate;
        /**
         * Not one of the other project fields: it is filled in on the device before sorting.
         */
        private String letter; //首字母, 本地排序用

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
