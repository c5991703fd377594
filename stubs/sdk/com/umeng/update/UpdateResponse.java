// Stand-in for the Umeng update check result: the fields the app reads, and the download path.
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public String target_size;
    public String updateLog;
    public String path;
}
