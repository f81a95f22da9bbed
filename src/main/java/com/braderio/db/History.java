/*
 * A plain mutable record that HistoryManager reads and writes; id is the row's _id, and status
 * holds one of the three codes below.
 */
package com.braderio.db;

/**
 * One download: a row of the history table.
 */
public class History {
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_PAUSED = 2;

    public long id;
    public String uuid;
    public String url;
    public String fileName;
    public String filePath;
    public long fileSize;
    public long fileDownSize;
    public int status;
}
