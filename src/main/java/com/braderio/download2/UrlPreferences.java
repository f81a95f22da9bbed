/*
 * Keeps one URL in the private "bbs" preferences file under the key "url".
 */
package com.braderio.download2;

import android.content.Context;
import android.content.SharedPreferences;

import com.braderio.bean.Constants;

public class UrlPreferences {

    public static String getUrl(Context ctx) {
        // Falls back to Constants.HOME_PAGE when no URL has been saved.
        SharedPreferences pref = ctx.getSharedPreferences("bbs", Context.MODE_PRIVATE);
        return pref.getString("url", Constants.HOME_PAGE);
    }

    public static void setUrl(Context ctx, String url) {
        // commit writes to disk synchronously on the calling thread.
        ctx.getSharedPreferences("bbs", Context.MODE_PRIVATE).edit().putString("url", url).commit();
    }
}
