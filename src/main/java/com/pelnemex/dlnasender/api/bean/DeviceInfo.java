/*
 * Pairs a discovered UPnP device with its display name and a playback state code that starts at
 * -1; only the state changes after construction.
 */
package com.pelnemex.dlnasender.api.bean;

import org.fourthline.cling.model.meta.Device;

/**
 * A discovered device and its name. State: -1 unknown, 1 playing, 2 paused, 3 stopped, 5 failed.
 */
public class DeviceInfo {
    private final Device device;
    private final String name;
    private int state = -1;

    public DeviceInfo(Device device, String name) {
        this.device = device;
        this.name = name;
    }

    public Device getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Leaves out the device, giving short lines for logs such as CastExample's renderer list.
        return "DeviceInfo{name='" + name + "', state=" + state + '}';
    }
}
