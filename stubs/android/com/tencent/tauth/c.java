// Stand-in for the Tencent QQ connect SDK (obfuscated, not on Maven Central): IUiListener.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
	/** onComplete */
	void a(JSONObject response);

	/** onError */
	void a(e error);

	/** onCancel */
	void a();
}
