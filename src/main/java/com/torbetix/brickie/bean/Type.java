/*
 * Holds a dictionary-type answer: a status, a message and a list of entries. Each entry carries
 * only a name.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 字典分类
 */

public class Type {
    private int status; //状态, 0成功
    private String message; //消息
    /**
     * Stays null when the answer carries no result list.
     */
    private List<ResultBean> result;

    public Type() {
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
     * 分类
     */
    public static class ResultBean {
        /**
         * The name is the only field of an entry, so it serves both as the label and as the value.
         */
        private String name;

        public ResultBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
