/*
 * Like the type 2 fetcher, forwards app id then secret unchanged, adding nothing.
 */
package ui.config;

import android.content.Context;

/**
 * Fetcher of quick-login type 3.
 */
public class TertiaryFetcher extends TokenFetcher {

    public TertiaryFetcher(Context context, String appId, String secret) {
        super(context, appId, secret);
    }
}
