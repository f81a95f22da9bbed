package com.braderio.download;

/**
 * Progress of a download of fileName into folder.
 */
public abstract class FileDownloader {

    public FileDownloader(String folder, String fileName) {
    }

    protected abstract void progress(long completeByte, long totalByte);
}
