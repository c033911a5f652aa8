/*
 * Network failure exception whose code is either an HTTP status or a small internal code below
 * 100. Its getMessage turns that code into a localized string from the app resources, unless a
 * custom message was supplied.
 */
package com.tortetra.gamebox.exception;

import android.text.TextUtils;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;

/**
 * @describle 网络异常
 */
public final class HttpException extends BaseException {

	private int errorCode = -1;
	private String customMessage;
	/**
	 * Raw text of the underlying cause; HttpHelper checks it when deciding whether to stop
	 * retrying.
	 */
	public String detail = "";

	public HttpException(int code) {
		super();
		errorCode = code;
	}

	/**
	 * Code 10 is the timeout code, so an empty message here yields the timeout text.
	 */
	public HttpException(String message, String detail) {
		errorCode = 10;
		customMessage = message;
		this.detail = detail;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		String errorMessage = "";
		// A custom message wins unless it is empty or the word "null" in any letter case.
		if (!TextUtils.isEmpty(customMessage) && !"null".equals(customMessage.toLowerCase())) {
			errorMessage = customMessage;
		} else {
			switch (errorCode) {
			case 403:
				errorMessage = AppState.appContext.getString(R.string.http_error_403);
				break;
			case 404:
			// Code 15 is raised for an unknown host, so it shares the 404 text.
			case 15:
				errorMessage = AppState.appContext.getString(R.string.http_error_404);
				break;
			case 500:
				errorMessage = AppState.appContext.getString(R.string.http_error_500);
				break;
			case 503:
				errorMessage = AppState.appContext.getString(R.string.http_error_503);
				break;
			case 10:
				errorMessage = AppState.appContext.getString(R.string.http_error_conn_timeout);
				break;
			case 11:
				errorMessage = AppState.appContext.getString(R.string.http_error_unknow);
				break;
			case 12:
				errorMessage = AppState.appContext.getString(R.string.http_error_conn_fail);
				break;
			case 13:
				errorMessage = AppState.appContext.getString(R.string.http_error_conn_out_of_conn_count);
				break;
			case 14:
				errorMessage = AppState.appContext.getString(R.string.http_error_conn_cancel);
				break;
			case 16:
				errorMessage = AppState.appContext.getString(R.string.http_error_malformed_url);
				break;
			case 17:
				errorMessage = AppState.appContext.getString(R.string.http_no_available_network);
				break;
			// Any other code, for example 502 or 204, gets the generic error text.
			default:
				errorMessage = AppState.appContext.getString(R.string.http_error);
				break;
			}
		}
		return errorMessage;
	}
}
