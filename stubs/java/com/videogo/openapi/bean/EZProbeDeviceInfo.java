// Plain stand-in for EZOpenSDK's EZProbeDeviceInfo: what a probe learns of a device; here only that
// it was found.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
}
