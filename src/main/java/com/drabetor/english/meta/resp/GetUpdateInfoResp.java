/*
 * Plain holder for app update details: name, version, URL, description and an upgrade type code.
 */
package com.drabetor.english.meta.resp;

public class GetUpdateInfoResp {
    public String appName;
    public String appVersion;
    public String appUrl;
    public String upgradeDes;
    public int upgradeType;
}
