/*
 * Receives connect and disconnect outcomes from DLNASender, called synchronously from its connect
 * and disconnect with the device concerned.
 */
package com.pelnemex.dlnasender.api.listener;

import com.pelnemex.dlnasender.api.bean.DeviceInfo;

/**
 * errorCode is one of the Constant.WXDLNAErrorCode connect (20xx) or disconnect (21xx) codes.
 */
public interface DLNADeviceConnectListener {
    void onConnect(DeviceInfo deviceInfo, int errorCode);

    void onDisconnect(DeviceInfo deviceInfo, int errorCode);
}
