/*
 * Creates download records, stores them through the app's DAO session and runs each one on its own
 * DownloadTask thread. enqueue inserts a new History and starts it. pause only writes the paused
 * status, which the running task sees when it next polls the database. resume writes the
 * downloading status and starts a fresh task that continues from the saved byte count. The History
 * passed in is shared with the task, which updates it as bytes arrive.
 */
package com.braderio.download2;

import android.os.Environment;

import com.braderio.AppContext;
import com.braderio.db.History;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DownloadManager {

    private static DownloadManager instance;

    public static final int DOWNLOAD_PROGRESS = 0x123;
    /**
     * Files land in /down/ under external storage, and DownloadTask creates the folder from this
     * same path.
     */
    public static String downloadDir = Environment.getExternalStorageDirectory() + "/down/";
    /**
     * Passed to every task; while it is null, progress messages reach no listener.
     */
    private DownloadListener2 listener;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 子线程下载
     */
    public void startTask(History history) {
        new DownloadTask(history, listener).start();
    }

    public void enqueue(String url, String name) {
        History history = new History();
        history.uuid = UUID.randomUUID().toString();
        history.fileName = name;
        history.filePath = downloadDir + history.fileName;
        File file = new File(downloadDir + name);
        if (file.exists()) {
            // If a file with that name exists, a prefix formatted from the current date and time
            // is added so the new download does not overwrite it.
            history.fileName = new SimpleDateFormat("Mdms_").format(new Date()) + name;
            history.filePath = downloadDir + history.fileName;
        }
        history.url = url;
        // The record is inserted before the thread starts, so the task's isPaused and update calls
        // find it.
        AppContext.getInstance().getDaoSession().insert(history);

        startTask(history);
    }

    /**
     * The running task stops at its next isPaused check.
     */
    public void pause(History history) {
        history.status = History.STATUS_PAUSED;
        AppContext.getInstance().getDaoSession().updateStatus(history);
    }

    public void resume(History history) {
        history.status = History.STATUS_DOWNLOADING;
        AppContext.getInstance().getDaoSession().updateStatus(history);
        startTask(history);
    }
}
