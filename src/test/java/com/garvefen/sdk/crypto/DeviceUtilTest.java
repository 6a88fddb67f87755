package com.garvefen.sdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void requestDeviceIdReachesItsCallbackPreferringTheSavedId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore store = PreferenceStore.getCurrentInstance();
        store.saveDeviceId("");
        store.saveOaid("");

        AtomicReference<String> id = new AtomicReference<>();
        DeviceUtil.requestDeviceId(activity, id::set);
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
