/*
 * Callback that receives bytes received so far and the total size.
 */
package com.braderio.download2;

public interface DownloadListener2 {
    void onProgress(int progress, int max);
}
