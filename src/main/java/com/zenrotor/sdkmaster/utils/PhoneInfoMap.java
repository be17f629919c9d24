/*
 * Builds the device map on the first getPhoneInfo call and returns that same map on every later
 * call. The method is synchronized, so two threads cannot both build it. Values are read from
 * DeviceInfo once and never refreshed, so things that change later, such as the IP or network
 * type, stay as first read.
 */
package com.zenrotor.sdkmaster.utils;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import sdk.core.DeviceInfo;

/**
 * The device's facts, gathered once (on the main thread, from initSdk) and sent with every
 * request to the game server.
 */
public class PhoneInfoMap {

    private static final PhoneInfoMap INSTANCE = new PhoneInfoMap();

    private Map<String, Object> phoneInfo;

    public static PhoneInfoMap getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, Object> getPhoneInfo() {
        if (phoneInfo == null) {
            // The map is filled locally and assigned only at the end, so phoneInfo is never seen
            // half-filled.
            Map<String, Object> map = new HashMap<>();
            map.put("device_id", DeviceInfo.getUniqueId());
            map.put("imei", DeviceInfo.getDeviceId());
            map.put("imsi", DeviceInfo.getSubscriberId());
            map.put("android_id", DeviceInfo.getAndroidId());
            map.put("oaid", DeviceInfo.getOaid());
            // mac and user_agent need a Context, taken from Utils.getApp(), so that app context
            // must be set before the first call.
            map.put("mac", DeviceInfo.getMacAddress(Utils.getApp()));
            map.put("ip", DeviceInfo.getIpAddress());
            map.put("net", DeviceInfo.getNetworkType());
            map.put("platform", DeviceInfo.getPlatform());
            map.put("os_version", DeviceInfo.getOsVersion());
            map.put("model", DeviceInfo.getModel());
            map.put("manufacturer", DeviceInfo.getManufacturer());
            map.put("screen", DeviceInfo.getScreenResolution());
            map.put("brightness", DeviceInfo.getScreenBrightness());
            map.put("storage", DeviceInfo.getStorageInfo());
            map.put("uptime", DeviceInfo.getUptimeSeconds());
            map.put("rooted", DeviceInfo.isRooted());
            map.put("has_sim", DeviceInfo.hasSim());
            map.put("app_version", DeviceInfo.getAppVersion());
            map.put("user_agent", DeviceInfo.getUserAgent(Utils.getApp()));
            phoneInfo = map;
        }
        // Returns the cached map itself, so a caller that changes it changes what every later call
        // sees.
        return phoneInfo;
    }
}
