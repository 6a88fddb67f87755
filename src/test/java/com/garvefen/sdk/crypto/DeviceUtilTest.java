/*
 * Checks how DeviceUtil picks the device id: requestDeviceId delivers to its callback through the
 * main looper, a saved device id in PreferenceStore wins, and a saved OAID is returned when no
 * device id is saved.
 */
package com.garvefen.sdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.garvefen.sdk.SdkTestBase;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class DeviceUtilTest extends SdkTestBase {

    @Test
    public void requestDeviceIdReachesItsCallbackPreferringTheSavedId() {
        activity = start(Game.class, null);
        PreferenceStore store = PreferenceStore.getCurrentInstance();
        // Clearing both stored values makes the first request produce an id on its own; any
        // non-empty value passes.
        store.saveDeviceId("");
        store.saveOaid("");

        AtomicReference<String> id = new AtomicReference<>();
        DeviceUtil.requestDeviceId(activity, id::set);
        // Idling the main looper lets the posted callback run before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TextUtils.isEmpty(id.get()));

        // an OAID stored earlier stands in for a missing device id; a saved device id wins
        store.saveOaid("oaid-1");
        assertEquals("oaid-1", DeviceUtil.getDeviceId(activity));
        store.saveDeviceId("device-1");
        DeviceUtil.requestDeviceId(activity, id::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("device-1", id.get());
    }
}
