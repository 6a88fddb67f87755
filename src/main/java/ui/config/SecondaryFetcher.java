/*
 * Passes app id then secret straight to TokenFetcher and keeps its silent log.
 */
package ui.config;

import android.content.Context;

/**
 * Fetcher of quick-login type 2.
 */
public class SecondaryFetcher extends TokenFetcher {

    public SecondaryFetcher(Context context, String appId, String secret) {
        super(context, appId, secret);
    }
}
