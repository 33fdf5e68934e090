// Stand-in for LeanCloud 4.x's AVException (cloud service, not available here): the error its
// callbacks get: CONNECTION_FAILED, or OBJECT_NOT_FOUND for an unknown object.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;
    public final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    static AVException notAvailable() {
        return new AVException(CONNECTION_FAILED, "LeanCloud service is not available here");
    }
}
