/*
 * Backs the screen for a downloaded file, exposing its name, extension and formatted size to the
 * layout and handling close and share actions. The file is found by name inside the download
 * folder, and the share action passes the stored MIME type along with it.
 */
package com.braderio.viewmodel;

import android.view.View;

import com.braderio.R;
import com.braderio.databinding.ActivityCompleteBinding;
import com.braderio.download2.DownloadManager;
import com.braderio.download2.FileShareHelper;

import io.ganguo.library.viewmodel.BaseViewModel;
import io.ganguo.library.viewmodel.view.ActivityInterface;
import io.ganguo.utils.util.Files;

import java.io.File;

/**
 * 下载与下载完成后共用的界面
 *
 */

public class CompleteViewModel extends BaseViewModel<ActivityInterface<ActivityCompleteBinding>> {

    /**
     * 下载完成的文件的唯一标识：文件名
     */
    private String fileName;

    /**
     * Passed on unchanged to the share helper.
     */
    private String mimeType;

    private File getFile() {
        // The file is looked up by name alone in the download folder, so the name identifies the
        // download.
        return new File(DownloadManager.downloadDir, fileName);
    }

    /**
     * Takes everything after the last dot, e.g. "report.pdf" gives "pdf"; a name without a dot
     * gives lastIndexOf -1, so the whole name is returned.
     */
    public String getFileExt() {
        int index = fileName.lastIndexOf('.');
        return fileName.substring(index + 1, fileName.length());
    }

    public CompleteViewModel(String fileName, String mimeType) {
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Reads the size from disk on each call, so it reflects the file as it is at binding time.
     */
    public String getFileSize() {
        return Files.formatFileSize(Files.getFileSize(getFile()));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_complete;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public void onClose() {
        getView().getActivity().finish();
    }

    /**
     * Shares the file under the MIME type given at construction.
     */
    public void onMore() {
        FileShareHelper.share(getFile(), mimeType);
    }
}
