// Stand-in for the Umeng update result codes: the answer of an update check, and the end of a
// download.
package com.umeng.update;

public class UpdateStatus {

    public static final int Yes = 0;
    public static final int No = 1;

    public static final int DownloadSucceeded = 0;
    public static final int DownloadFailed = 1;
}
