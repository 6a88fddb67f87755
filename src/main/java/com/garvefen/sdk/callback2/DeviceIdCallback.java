/*
 * Single-method callback that is handed a device id string.
 */
package com.garvefen.sdk.callback2;

public  interface DeviceIdCallback {

    public void onDeviceId(String device_id);
}
