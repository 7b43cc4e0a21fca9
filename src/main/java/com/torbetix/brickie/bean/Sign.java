/*
 * Holds the answer to a sign-in status query: a status, a message and one flag saying whether
 * today's sign-in is done.
 */
package com.torbetix.brickie.bean;

/**
 * 签到
 */

public class Sign {
    private int status; //状态, 0成功
    private String message; //消息
    private ResultBean result;

    public Sign() {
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 签到状态
     */
    public static class ResultBean {
        /**
         * A boolean field that was never set reads as false, so an answer without it looks like
         * "not yet signed in".
         */
        private boolean signed; //今日已签到

        public ResultBean() {
        }

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }
    }
}
