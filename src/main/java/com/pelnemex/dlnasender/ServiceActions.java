/*
 * Holds fixed lists of UPnP action names for the AVTransport, RenderingControl and
 * ConnectionManager services. The lists are filled once, in the static initializer, when the class
 * is first initialized.
 */
package com.pelnemex.dlnasender;

import java.util.ArrayList;

/**
 * 支持的服务
 */
public final class ServiceActions {

    /**
     * final fixes only the reference. The ArrayList contents can still be changed by any caller,
     * and every reader of the static list sees the change.
     */
    public static final ArrayList<String> avTransportActions = new ArrayList<>();
    public static final ArrayList<String> renderingControlActions = new ArrayList<>();
    public static final ArrayList<String> connectionManagerActions = new ArrayList<>();

    static {
        //AVTransport服务
        avTransportActions.add("Pause");
        // Names are compared as plain Strings, so they must match the service's action names
        // exactly, including case. The AVTransport list ends up with 17 entries in insertion
        // order.
        avTransportActions.add("SetRecordQualityMode");
        avTransportActions.add("Stop");
        avTransportActions.add("GetPositionInfo");
        avTransportActions.add("SetPlayMode");
        avTransportActions.add("SetNextAVTransportURI");
        avTransportActions.add("Play");
        avTransportActions.add("GetDeviceCapabilities");
        avTransportActions.add("GetMediaInfo");
        avTransportActions.add("Next");
        avTransportActions.add("Previous");
        avTransportActions.add("GetTransportInfo");
        avTransportActions.add("Record");
        avTransportActions.add("SetAVTransportURI");
        avTransportActions.add("GetTransportSettings");
        avTransportActions.add("Seek");
        avTransportActions.add("GetCurrentTransportActions");
        //RenderingControl服务
        renderingControlActions.add("SetLoudness");
        // The RenderingControl list ends up with 11 entries in insertion order.
        renderingControlActions.add("GetVolumeDBRange");
        renderingControlActions.add("GetVolume");
        renderingControlActions.add("GetMute");
        renderingControlActions.add("SelectPreset");
        renderingControlActions.add("SetVolume");
        renderingControlActions.add("ListPresets");
        renderingControlActions.add("GetLoudness");
        renderingControlActions.add("SetMute");
        renderingControlActions.add("GetVolumeDB");
        renderingControlActions.add("SetVolumeDB");
        //ConnectionManager服务
        connectionManagerActions.add("GetCurrentConnectionIDs");
        // The ConnectionManager list holds just these 3 entries.
        connectionManagerActions.add("GetProtocolInfo");
        connectionManagerActions.add("GetCurrentConnectionInfo");
    }

}
