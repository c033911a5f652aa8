// Stand-in for the Tencent QQ connect SDK (obfuscated, not on Maven Central): UiError.
package com.tencent.tauth;

public class e {
	/** errorCode */
	public int a;
	/** errorMessage */
	public String b;
	/** errorDetail */
	public String c;

	public e(int code, String message, String detail) {
		a = code;
		b = message;
		c = detail;
	}
}
