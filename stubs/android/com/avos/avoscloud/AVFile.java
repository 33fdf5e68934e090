// Stand-in for LeanCloud 4.x's AVFile (cloud file storage, not available here): made from an
// existing local file; uploading calls back at once with a "not available" AVException, so a
// file never gets a URL.
package com.avos.avoscloud;

import java.io.File;
import java.io.FileNotFoundException;

public class AVFile {
    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalFilePath) throws FileNotFoundException {
        if (!new File(absoluteLocalFilePath).isFile()) throw new FileNotFoundException(absoluteLocalFilePath);
        return new AVFile();
    }

    public String getUrl() {
        return null;
    }

    public void saveInBackground(SaveCallback callback) {
        callback.done(AVException.notAvailable());
    }
}
