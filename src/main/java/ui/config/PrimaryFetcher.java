package ui.config;

import android.content.Context;

import com.sdk.auth.common.Log2;

/**
 * Fetcher of quick-login type 1. Takes its secret before its app id and traces the carrier calls
 * when debug is on.
 */
public class PrimaryFetcher extends TokenFetcher {

    private final boolean debug;

    public PrimaryFetcher(Context context, String secret, String appId, boolean debug) {
        super(context, appId, secret);
        this.debug = debug;
    }

    @Override
    protected void log(String msg) {
        if (debug) {
            Log2.log(msg);
        }
    }
}
