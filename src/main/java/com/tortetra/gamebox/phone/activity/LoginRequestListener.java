/*
 * Handles the result of an open-API request made for LoginActivity. A completed response is
 * printed, and when its "ret" equals 100030 and reauthorization is allowed, a reauthorization
 * starts through activity.tencent with the stored scope and a LoginAuthListener, so a successful
 * reauth continues into the login-success path. Every failure callback only writes a log line
 * under the "LoginActivity" tag.
 */
package com.tortetra.gamebox.phone.activity;

import android.util.Log;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestListener implements IRequestListener {
    final LoginActivity activity;
    private String scope;
    /**
     * Only the constructor assigns this field, and it sets true, so the 100030 check alone decides
     * reauthorization.
     */
    private Boolean authAllowed;

    public LoginRequestListener(LoginActivity activity, String scope) {
        this.activity = activity;
        this.scope = scope;
        authAllowed = true;
    }

    @Override
    public final void onComplete(JSONObject json) {
        System.out.println("IRequestListener.onComplete: " + json.toString());
        try {
            // getInt throws JSONException when "ret" is missing or not numeric; the catch prints
            // the trace and skips reauthorization.
            if (json.getInt("ret") == 100030 && authAllowed) {
                System.out.println("need Auth -- ");
                // A fresh LoginAuthListener per call receives the reauth outcome and stores the
                // new access token on the same activity.
                activity.tencent.reAuth(activity, scope, new LoginAuthListener(activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.getInt("ret");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onUnknowException(Exception e, Object o) {
        // Logs only when both the exception and the request state object are non-null; otherwise
        // the call does nothing.
        if (!(e == null || o == null)) {
            Log.i("LoginActivity", "onUnknowException:" + e.getMessage() + o.toString());
        }
    }

    @Override
    public final void onMalformedURLException(MalformedURLException malformedURLException, Object o) {
        // Each remaining failure callback logs the exception message followed by the state
        // object's text; none retries or tells the user.
        Log.i("LoginActivity", "onMalformedURLException:" + malformedURLException.getMessage() + o.toString());
    }

    @Override
    public final void onIOException(IOException ioException, Object o) {
        Log.i("LoginActivity", "onIOException:" + ioException.getMessage() + o.toString());
    }

    @Override
    public final void onHttpStatusException(HttpStatusException httpStatusException, Object o) {
        Log.i("LoginActivity", "onHttpStatusException:" + httpStatusException.getMessage() + o.toString());
    }

    @Override
    public final void onSocketTimeoutException(SocketTimeoutException socketTimeoutException, Object o) {
        Log.i("LoginActivity", "onSocketTimeoutException:" + socketTimeoutException.getMessage() + o.toString());
    }

    @Override
    public final void onConnectTimeoutException(ConnectTimeoutException connectTimeoutException, Object o) {
        Log.i("LoginActivity", "onConnectTimeoutException:" + connectTimeoutException.getMessage() + o.toString());
    }

    @Override
    public final void onNetworkUnavailableException(NetworkUnavailableException networkUnavailableException, Object o) {
        Log.i("LoginActivity", "onNetworkUnavailableException:" + networkUnavailableException.getMessage() + o.toString());
    }

    @Override
    public final void onJSONException(JSONException jsonException, Object o) {
        Log.i("LoginActivity", "onJSONException:" + jsonException.getMessage() + o.toString());
    }
}
