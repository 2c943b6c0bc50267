package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the App Indexing API, which no registry here serves: a GoogleApiClient can add
 * {@link #API}, and {@link #AppIndexApi} takes the view actions that screens end. Nothing is sent
 * anywhere; its client never connects.
 */
public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    // A client that is never connected: every call answers false, 0 or nothing.
                    return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                            new Class<?>[]{Api.Client.class}, (proxy, method, args) ->
                                    method.getReturnType() == boolean.class ? Boolean.FALSE
                                            : method.getReturnType() == int.class ? (Object) 0 : null);
                }
            }, new Api.ClientKey<Api.Client>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    /** Ends the view action of a screen; with no indexing service there is nothing to tell. */
    public static final class AppIndexApi {
        public void end(GoogleApiClient client, Action action) {
        }
    }
}
