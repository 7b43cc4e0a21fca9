// Plain stand-in for EZOpenSDK's EZPlayer: there is no camera or video stream here, so it plays
// nothing; it only keeps the state (serial, camera number, surface, playing, released).
package com.videogo.openapi;

import android.view.SurfaceHolder;

public class EZPlayer {
    private final String deviceSerial;
    private final int cameraNo;
    private SurfaceHolder surfaceHolder;
    private boolean playing;
    private boolean released;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public SurfaceHolder getSurfaceHold() {
        return surfaceHolder;
    }

    /** Starts "playing" when the player has a serial and was not released; false otherwise. */
    public boolean startRealPlay() {
        playing = !released && deviceSerial != null && deviceSerial.length() != 0;
        return playing;
    }

    public boolean stopRealPlay() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    void release() {
        playing = false;
        released = true;
        surfaceHolder = null;
    }

    public boolean isReleased() {
        return released;
    }
}
