// Stand-in for LeanCloud 4.x's AVInstallation (cloud push registration, not available here): the
// one local installation object of this device.
package com.avos.avoscloud;

public class AVInstallation extends AVObject {
    private static final AVInstallation CURRENT = new AVInstallation();

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<AVInstallation>("_Installation");
    }
}
