// Stand-in for the Tencent QQ connect SDK (not on Maven Central): IUiListener.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
