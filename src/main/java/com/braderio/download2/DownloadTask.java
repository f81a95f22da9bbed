/*
 * Downloads one History's URL into its file on a worker thread, resuming from the byte count saved
 * in the record. run first asks the server for the total size, then requests the remaining range
 * and writes each 4 KB chunk at its offset. After each chunk it posts a progress message, checks
 * the database for a pause and saves the progress. A finished download is marked finished, and any
 * exception marks it paused.
 */
package com.braderio.download2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braderio.AppContext;
import com.braderio.db.History;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {

    private History history;


    /**
     * Running byte total for this run, seeded from history.fileDownSize so progress counts bytes
     * already on disk.
     */
    private int downloaded = 0;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * task, not to this worker thread.
     */
    private Handler handler = new DownloadHandler(this);
    DownloadListener2 listener;

    public DownloadTask(History history, DownloadListener2 listener) {
        this.history = history;
        this.listener = listener;
    }

    /**
     * 获取文件的总大小
     */
    private void fetchFileSize() {
        // history.fileSize is set only when the server answers 200 with a positive Content-Length;
        // otherwise the old value stays, and errors are printed and swallowed, so run goes on
        // either way.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(history.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            int fileSize = -1;
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fileSize = conn.getContentLength();
            }

            if (fileSize <= 0) {
                return;
            }

            // Also makes sure the download folder exists before run opens the file.
            File downDir = new File(DownloadManager.downloadDir);
            if (!downDir.exists()) {
                downDir.mkdirs();
            }

            history.fileSize = fileSize;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null)
                    conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        fetchFileSize();

        HttpURLConnection conn = null;
        RandomAccessFile raFile = null;
        try {
            URL url = new URL(history.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3 * 1000);

            long start = history.fileDownSize;
            // Range is sent only when the size is known; for example, 4096 saved bytes and a size
            // of 10000 give "bytes=4096-10000".
            if (history.fileSize > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-" + history.fileSize);
            }

            File downFile = new File(history.filePath);
            downFile.getParentFile().mkdirs();
            // Mode "rwd" writes each chunk's content to storage synchronously, keeping the file in
            // step with the saved byte count.
            raFile = new RandomAccessFile(downFile, "rwd");
            // Writing continues at the saved offset, and the earlier bytes are kept.
            raFile.seek(start);

            downloaded += history.fileDownSize;

            // Any other status code skips the loop and leaves the record's status as it was.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                    || conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The whole body came (no Range sent, or it was ignored): it replaces the
                    // bytes kept from earlier runs.
                    raFile.setLength(0);
                    downloaded = 0;
                }

                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[1024 * 4];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    raFile.write(buffer, 0, len);
                    downloaded += len;
                    // Kept in the shared History so a later run can resume from here.
                    history.fileDownSize = downloaded;

                    Message msg = new Message();
                    msg.what = DownloadManager.DOWNLOAD_PROGRESS;
                    msg.obj = history.uuid;
                    msg.arg1 = downloaded;
                    // The total size is narrowed to int and is 0 when the size was never learned.
                    msg.arg2 = (int) history.fileSize;
                    handler.sendMessage(msg);

                    // pause() only writes the status to the database, so this poll after every
                    // chunk is how the thread notices it; returning leaves the record paused and
                    // the file partly written.
                    if (AppContext.getInstance().getDaoSession().isPaused(history)) {
                        Log.d("downTask", "暂停");
                        return;
                    }
                    AppContext.getInstance().getDaoSession().update(history);
                    AppContext.getInstance().broadcastProgress(history.id);
                }

                // finished
                history.status = History.STATUS_FINISHED;
                // When no size was learned, the bytes received become the size; for example, 0
                // becomes 52000 after 52000 bytes.
                if (history.fileSize == 0) {// fix  history.fileSize
                    history.fileSize = history.fileDownSize;
                }

                AppContext.getInstance().getDaoSession().update(history);
                AppContext.getInstance().sendProgressNow(history.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download is paused, so the list shows it and it can be resumed.
            DownloadManager.getInstance().pause(history);
            AppContext.getInstance().sendProgressNow(history.id);
        } finally {
            // Runs on every path, including the pause return, so the connection and the file are
            // released each time.
            if (conn != null) {
                conn.disconnect();
            }
            if (raFile != null) {
                try {
                    raFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
