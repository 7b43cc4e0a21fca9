// Plain stand-in for EZOpenSDK's EZPlayer: there is no camera or video stream here, so it plays
// nothing and draws nothing on the surface; it only keeps whether it is playing or released.
package com.videogo.openapi;

import android.view.SurfaceHolder;

public class EZPlayer {
    private final String deviceSerial;
    private boolean playing;
    private boolean released;

    EZPlayer(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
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

    void release() {
        playing = false;
        released = true;
    }
}
