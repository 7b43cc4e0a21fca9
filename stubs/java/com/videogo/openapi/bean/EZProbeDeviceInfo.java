// Plain stand-in for EZOpenSDK's EZProbeDeviceInfo: what a probe learns of a device, here only the
// serial it was asked about.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private final String subSerial;

    public EZProbeDeviceInfo(String subSerial) {
        this.subSerial = subSerial;
    }

    public String getSubSerial() {
        return subSerial;
    }
}
