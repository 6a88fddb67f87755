// Stand-in for the carrier auth SDK's page-event listener (com.cmic.sso.sdk.view.d), which is not
// available here. Its two methods are the ones QuickLoginConfig overrides.
package com.cmic.sso.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface d {

    void a(Context context, JSONObject jsonObject);

    void b(Context context, JSONObject jsonObject);
}
