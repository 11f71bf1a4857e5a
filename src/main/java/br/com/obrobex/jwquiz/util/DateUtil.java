/*
 * Returns the current local time as year/month/day hour:minute:second on a 24-hour clock. If
 * formatting throws a RuntimeException, the message is logged and null is returned.
 */
package br.com.obrobex.jwquiz.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private static final String TAG = DateUtil.class.getName();

    public static String getCurrentTimestamp() {
        String currentTimestamp = null;
        try {
            // Locale.ENGLISH keeps the digits ASCII whatever the device language.
            currentTimestamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        } catch (RuntimeException e) {
            Log.d(TAG, e.getMessage());
        }
        return currentTimestamp;
    }
}
