/*
 * Reads the telephony device ID through the application context, returning an empty string when
 * there is no context or the ID is null or empty.
 */
package com.tortetra.gamebox.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tortetra.gamebox.AppState;

public final class PhoneUtil {
    public static String getDeviceId() {
        if (AppState.appContext == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }
}
