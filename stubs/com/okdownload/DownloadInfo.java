/*
 * Replacement for the download library's record type (the library is not available): one download
 * as the download replacement in com.apollo.downloadlibrary reports it.
 */
package com.okdownload;

/** One download: its raw status, id, error message and local file. */
public class DownloadInfo {
    /** Raw status, as Android's download provider spells it (190 pending .. 200 success, 4xx/5xx failed). */
    public int a;
    /** Download id. */
    public long c;
    /** Error message of a failed download, else null. */
    public String d;
    /** Local file path. */
    public String e;
}
