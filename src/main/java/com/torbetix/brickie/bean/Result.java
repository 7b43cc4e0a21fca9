/*
 * Holds a general answer whose result is untyped. It is used where the payload shape varies or is
 * not needed.
 */
package com.torbetix.brickie.bean;

/**
 * 通用结果
 */

public class Result {
    private int status; //状态, 0成功
    private String message; //消息
    /**
     * Callers must check the runtime type before casting. The value may also be null.
     */
    private Object result; //结果, JSONObject或JSONArray

    public Result() {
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
