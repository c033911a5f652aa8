// Stand-in for the Tencent QQ connect SDK (obfuscated, not on Maven Central): IRequestListener.
package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface b {
	/** onComplete */
	void a(JSONObject response);

	void a(Exception e, Object state);

	void a(MalformedURLException e, Object state);

	void a(IOException e, Object state);

	void a(com.tencent.open.c e, Object state);

	void a(SocketTimeoutException e, Object state);

	void a(ConnectTimeoutException e, Object state);

	void a(com.tencent.open.f e, Object state);

	void a(JSONException e, Object state);
}
