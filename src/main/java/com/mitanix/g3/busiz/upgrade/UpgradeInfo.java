package com.mitanix.g3.busiz.upgrade;

/**
 * A published app version, read by Gson from the JSON at Config.UPGRADE_URL (same field names) or
 * filled from a LeanCloud object. type "force" makes the update mandatory; "normal" leaves it to the
 * user.
 */
public class UpgradeInfo {
    private String title;
    private String description;
    private String downloadurl;
    private int version;
    private String versionname;
    private String type;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDownloadurl() { return downloadurl; }
    public void setDownloadurl(String downloadurl) { this.downloadurl = downloadurl; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public String getVersionname() { return versionname; }
    public void setVersionname(String versionname) { this.versionname = versionname; }
    public String getType() { return type; }
}
