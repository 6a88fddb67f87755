/*
 * Forwards token and mobile-number requests to a fetcher picked by an integer type. Any exception
 * is reported through the request's own callback instead of being thrown. Settings are gathered in
 * the nested Builder and copied into final fields by the constructor. The fetcher is built on the
 * first request and then reused.
 */
package quicklogin;

import android.content.Context;

import com.sdk.auth.common.Log2;
import com.sdk.auth.quicklogin.callback.MobileNumberCallback;
import com.sdk.auth.quicklogin.callback.TokenCallback;
import ui.config.PrimaryFetcher;
import ui.config.SecondaryFetcher;
import ui.config.TertiaryFetcher;
import ui.config.TokenFetcher;

final class TokenClient {
  private final Context context;
  private final boolean debug;
  private final String appKey;
  private final String appId;
  private final String secret;
  private final int type;
  /**
   * Stays null until the first request; after that it holds the fetcher that every later request
   * reuses.
   */
  private TokenFetcher fetcher;

  public TokenClient(Context context, Builder builder) {
    this.context = context;
    this.debug = builder.debug;
    this.appKey = builder.appKey;
    this.appId = builder.appId;
    this.secret = builder.secret;
    this.type = builder.type;
  }

  // Lazily creates the fetcher for the configured type; stays null for unknown types.
  private TokenFetcher getFetcher() {
    if (fetcher != null) {
      return fetcher;
    }
    // Type 2 maps to SecondaryFetcher and 1 to PrimaryFetcher, which is the only one given the
    // debug flag and takes secret before appId. Type 3 maps to TertiaryFetcher.
    if (this.type == 2) {
      fetcher = new SecondaryFetcher(context, appId, secret);
    } else if (this.type == 1) {
      fetcher = new PrimaryFetcher(context, secret, appId, debug);
    } else if(this.type==3) {
            fetcher = new TertiaryFetcher(context, appId, secret);
    }


    // Any other type, including the Builder default of 0, leaves this null. Each request's call on
    // it then throws NullPointerException and ends in the error callback. A null result is not
    // cached, so the check repeats on every request.
    return fetcher;
  }

  public void requestOnePassToken(TokenCallback tokenCallback) {
    try {
      Log2.log("onePass [timeStart]"+System.currentTimeMillis());
      getFetcher().requestOnePassToken(this.appKey,tokenCallback);
    } catch (Exception e) {
      e.printStackTrace();
      tokenCallback.onGetTokenError(appKey, e.toString());
    }
  }

  public void requestMobileNumber(String token,
                                  MobileNumberCallback mobileNumberCallback) {
    try {
      getFetcher().requestMobileNumber(token, mobileNumberCallback);
    } catch (Exception e) {
      e.printStackTrace();
      // Unlike the token requests, this passes the token back with the error instead of the app
      // key.
      mobileNumberCallback.onGetMobileNumberError(token, e.toString());
    }
  }

  public void requestToken(String tokenTag, TokenCallback callback) {
    try {
      getFetcher().requestToken(context, tokenTag, this.appKey, callback);
    } catch (Exception e) {
      e.printStackTrace();
      callback.onGetTokenError(this.appKey, e.toString());
    }
  }


  static class Builder {
    private String appKey;
    private String appId;
    private int type;
    private String secret;
    private boolean debug;

    public Builder setType(int type) {
      this.type = type;
      return this;
    }

    public Builder setSecret(String secret) {
      this.secret = secret;
      return this;
    }

    public Builder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    /**
     * The constructor copies the fields, so setter calls made after build do not change a client
     * that was already built.
     */
    public TokenClient build(Context context) {
      return new TokenClient(context, this);
    }

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }


  }
}
