/*
 * Checks how MResource maps resource names to ids under Robolectric. A string packaged in the app
 * resolves to the same id as the app's R class. A typed string lookup gives the SDK's R id. A
 * layout lookup with an unknown name returns 0 instead of falling back.
 */
package com.garvefen.sdk.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MResourceTest {

    @Test
    public void packagedResourceHasTheIdRJavaGives() {
        Context context = RuntimeEnvironment.getApplication();
        int id = MResource.getStringId(context, "app_name");
        assertEquals(com.bc.game.R.string.app_name, id);
        assertEquals("BC Game", context.getString(id));
    }

    @Test
    public void typedLookupFallsBackToTheSdkRButLayoutLookupDoesNot() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.garvefen.sdk.R.string.umcsdk_clause, MResource.getStringId(context, "umcsdk_clause"));
        assertEquals(0, MResource.getLayoutId(context, "no_such_layout"));
    }
}
