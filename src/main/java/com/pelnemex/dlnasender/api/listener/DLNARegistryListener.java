/*
 * Turns Cling's registry events into device-list callbacks for subclasses. On every local or
 * remote device add or remove, it rebuilds DeviceInfo entries from all devices in the registry,
 * keeps those whose own type name is MediaRenderer, and hands that list to onRenderDeviceChanged.
 * After that it calls onDeviceAdded or onDeviceRemoved for the single device. All three hooks do
 * nothing by default. Discovery start or failure, update and shutdown events are ignored.
 */
package com.pelnemex.dlnasender.api.listener;

import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public abstract class DLNARegistryListener implements RegistryListener {
    /**
     * UDA device type searched for in each device and its embedded devices by build.
     */
    public static final DeviceType DMR_DEVICE_TYPE = new UDADeviceType("MediaRenderer");

    /**
     * Only a null result from findDevices drops a device here; the type-name check in
     * onDeviceChanged(List) does the actual filtering by the device's own type.
     */
    private List<DeviceInfo> build(Collection<Device> devices) {
        //筛选支持DMR的设备
        List<DeviceInfo> devs = new ArrayList<>();
        for (Device device : devices) {
            Device[] dr = device.findDevices(DMR_DEVICE_TYPE);
            if (dr == null) {
                continue;
            }

            // Wraps the top-level device, not the matching entries found in dr, and names it
            // through getDeviceName.
            devs.add(new DeviceInfo(device, getDeviceName(device)));
        }
        return devs;
    }

    /**
     * Prefers the friendly name from the device details, falling back to the display string when
     * details or the name are missing.
     */
    public static String getDeviceName(Device device) {
        if (device.getDetails() != null && device.getDetails().getFriendlyName() != null) {
            return device.getDetails().getFriendlyName();
        } else {
            return device.getDisplayString();
        }
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remoteDevice) {

    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice remoteDevice, Exception e) {

    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remoteDevice) {
        // Rebuilds from the whole registry each time, so the hook receives the full current set
        // rather than a delta; the list change is reported before the per-device hook.
        onDeviceChanged(build(registry.getDevices()));
        onDeviceAdded(registry,remoteDevice);
    }


    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice remoteDevice) {

    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remoteDevice) {
        onDeviceChanged(build(registry.getDevices()));
        onDeviceRemoved(registry,remoteDevice);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice localDevice) {
        onDeviceChanged(build(registry.getDevices()));
        onDeviceAdded(registry,localDevice);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
        onDeviceChanged(build(registry.getDevices()));
        onDeviceRemoved(registry,localDevice);
    }

    @Override
    public void beforeShutdown(Registry registry) {

    }

    @Override
    public void afterShutdown() {

    }

    /**
     * Overload for a raw device collection; it runs build and then the same type filtering as the
     * registry events.
     */
    public void onDeviceChanged(Collection<Device> devicesList) {
        onDeviceChanged(build(devicesList));
    }

    public void onDeviceChanged(List<DeviceInfo> devices) {
        try {
            List<DeviceInfo> newDevices = new ArrayList<>();
            for (DeviceInfo device : devices) {
                // Null entries, or entries without a device or type, are logged and skipped rather
                // than failing the whole list.
                if (device == null || device.getDevice() == null || device.getDevice().getType() == null) {
                    WXCastLog.e("device", "type is null !!! " + device);
                } else {
                    // Compares only the type name, case-insensitively, ignoring namespace and
                    // version; a device of type urn:schemas-upnp-org:device:MediaRenderer:1
                    // passes.
                    if ("MediaRenderer".equalsIgnoreCase(device.getDevice().getType().getType())) {
                        newDevices.add(device);
                    } else {
                        WXCastLog.e("device", "type:" + device.getDevice().getType().getType());
                    }
                }
            }
            onRenderDeviceChanged(newDevices);
        } catch (Exception e) {
            WXCastLog.e(e,"onDeviceChanged error");
        }
    }

    /**
     * Receives the filtered renderer list, which may be empty.
     */
    public void onRenderDeviceChanged(List<DeviceInfo> devicesList) {

    }

    public void onDeviceAdded(Registry registry,Device device){

    }
    public void onDeviceRemoved(Registry registry,Device device){

    }

}
