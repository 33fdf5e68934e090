/*
 * Plain mutable holder with no checks: every field stays null or 0 until its setter runs, and each
 * getter returns whatever was set last.
 */
package com.mitanix.g3.busiz.download;

/** One DownloadManager request, made by DownLoadHelper.Builder. */
public class FileInfo {
    private String url;
    /**
     * A bit set of DownloadManager.Request network flags; OpenUpgradeDialog passes NETWORK_WIFI |
     * NETWORK_MOBILE, so either network may carry the download.
     */
    private int allowedNetworkTypes;
    private String title;
    private String description;
    private int notificationVisibility;
    /**
     * OpenUpgradeDialog fills this with FileUtil.DOWN_PATH, which ends in a slash, and filename
     * with upgrade_<version>.apk.
     */
    private String fileDir;
    private String filename;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getAllowedNetworkTypes() { return allowedNetworkTypes; }
    public void setAllowedNetworkTypes(int allowedNetworkTypes) { this.allowedNetworkTypes = allowedNetworkTypes; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getNotificationVisibility() { return notificationVisibility; }
    public void setNotificationVisibility(int notificationVisibility) { this.notificationVisibility = notificationVisibility; }
    public String getFileDir() { return fileDir; }
    public void setFileDir(String fileDir) { this.fileDir = fileDir; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
}
