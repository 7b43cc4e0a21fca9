// Plain stand-in for EZOpenSDK (萤石 camera cloud). There is no cloud here: it answers from the serial
// and code it is given.
// - probeDeviceInfo: a serial of 9 digits/uppercase letters is found; any other (or none) throws
//   BaseException("设备不存在", 120002).
// - addDevice: the serial must be found as above, and a verify code, when given, must be 6 letters, else
//   BaseException("设备验证码错误", 120010); then it answers true.
// - createPlayer/releasePlayer: an EZPlayer that plays nothing (one camera is like another).
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

public class EZOpenSDK {
    public static final int ERROR_DEVICE_NOT_EXIST = 120002;
    public static final int ERROR_VERIFY_CODE = 120010;

    private static EZOpenSDK instance;

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    private EZOpenSDK() {
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        if (deviceSerial == null || !deviceSerial.matches("[0-9A-Z]{9}")) {
            throw new BaseException("设备不存在", ERROR_DEVICE_NOT_EXIST);
        }
        return new EZProbeDeviceInfo();
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        probeDeviceInfo(deviceSerial);
        if (verifyCode != null && !verifyCode.isEmpty() && !verifyCode.matches("[A-Za-z]{6}")) {
            throw new BaseException("设备验证码错误", ERROR_VERIFY_CODE);
        }
        return true;
    }

    /**
     * cameraNo is ignored in this stub; the real EZOpenSDK opens that camera channel of the
     * device.
     */
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial);
    }

    public void releasePlayer(EZPlayer player) {
        if (player != null) {
            player.release();
        }
    }
}
