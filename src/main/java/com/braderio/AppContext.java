/*
 * Application object that sets up logging, the history database and the social SDK at startup, and
 * throttles download-progress broadcasts. Other code reaches it through getInstance. getDaoSession
 * and getUserDbHelper create their objects lazily and share one database helper.
 */
package com.braderio;

import android.content.Intent;

import com.braderio.bean.Constants;
import com.braderio.db.HistoryDbHelper;
import com.braderio.db.HistoryManager;
import com.cyrimex.api.SocialSdk;

import io.ganguo.library.BaseApp;
import io.ganguo.utils.util.log.Logger;

public class AppContext extends BaseApp {
    private HistoryManager daoSession;
    private HistoryDbHelper userDbHelper;

    /**
     * Casts the instance returned by BaseApp's me(), so this only works when this class is the
     * running application.
     */
    public static AppContext getInstance() {
        return (AppContext) me();
    }

    // 最后一次发送进度的时间
    long lastProgressTime;

    /**
     * 立刻发一条进度广播
     */
    public void sendProgressNow(long id) {
        // Moving the last-send time back 6000 ms makes the 60 ms gap check in broadcastProgress
        // pass, so this broadcast goes out at once.
        lastProgressTime = System.currentTimeMillis() - 6000;
        broadcastProgress(id);
    }

    public HistoryManager getDaoSession() {
        if (daoSession == null) {
            // Built on the writable database of the helper named "user", and creates that helper
            // first if needed.
            daoSession = new HistoryManager(this, getUserDbHelper().getWritableDatabase());
        }
        return daoSession;
    }

    /**
     * 发送下载进度广播
     */
    public void broadcastProgress(long id) {
        // Drops any call made within 60 ms of the last broadcast sent. For example, if the last
        // send was at t=1000, a call at t=1040 is dropped and a call at t=1060 goes out. Dropped
        // updates are not resent later.
        if (System.currentTimeMillis() - lastProgressTime >= 60) {
            lastProgressTime = System.currentTimeMillis();
            Intent intent = new Intent();
            intent.setAction("com.braderio.progress");
            intent.putExtra("id", id);
            sendBroadcast(intent);
        }
    }

    public HistoryDbHelper getUserDbHelper() {
        if (userDbHelper == null) {
            userDbHelper = new HistoryDbHelper(this, "user");
        }
        return userDbHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(this);
        AppEnvironment.logEnvironment(this);
        // Runs after logging is set up, so the history database is opened at startup rather than
        // on first use.
        getDaoSession();
        SocialSdk.init(this, Constants.WECHAT_APPID, Constants.Wechat_AppSecret, Constants.QQ_APPID);
    }
}
