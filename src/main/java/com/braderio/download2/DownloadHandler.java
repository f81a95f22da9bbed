/*
 * Delivers download progress to the task's listener on the thread whose looper the handler was
 * bound to when the task was built.
 */
package com.braderio.download2;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final DownloadTask task;

    DownloadHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only DOWNLOAD_PROGRESS is handled; arg1 carries bytes so far and arg2 the total size.
        switch (msg.what) {
            case DownloadManager.DOWNLOAD_PROGRESS:// 下载进度
                if (task.listener != null) {
                    task.listener.onProgress(msg.arg1, msg.arg2);
                }
                break;
        }
    }
}
