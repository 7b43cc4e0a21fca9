/*
 * Holds a payment response whose result is an untyped object holding the payment charge, so
 * callers must convert or serialize it before use.
 */
package com.torbetix.brickie.bean;

/**
 * 支付
 */

public class Pay {
    private int status; //状态, 0成功
    private String message; //消息
    private Object result; //支付凭据 charge

    public Pay() {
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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
