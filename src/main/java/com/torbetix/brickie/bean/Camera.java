/*
 * Holds the camera list response: status, message and a list of cameras. Each camera entry is
 * Serializable, so a whole entry can go into an Intent or Bundle. A camera is named by its device
 * serial together with its channel number.
 */
package com.torbetix.brickie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 摄像头
 */

public class Camera {
    private int status; //状态, 0成功
    private String message; //消息
    private List<ResultBean> result;

    public Camera() {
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
     * 摄像头
     */
    public static class ResultBean implements Serializable {
        private String title;
        private String deviceSerial; //设备序列号
        /**
         * Paired with deviceSerial to name one channel of that device; stays 0 when the response
         * omits it.
         */
        private int cameraNumber; //通道号

        public ResultBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public int getCameraNumber() {
            return cameraNumber;
        }

        public void setCameraNumber(int cameraNumber) {
            this.cameraNumber = cameraNumber;
        }
    }
}
