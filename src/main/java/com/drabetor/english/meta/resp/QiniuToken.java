/*
 * A response holding an upload token and its expires value, printed by toString for debugging.
 */
package com.drabetor.english.meta.resp;

public class QiniuToken {
    public int expires;
    public String upToken;

    @Override
    public String toString() {
        return "QiniuToken[" +
                "expires = " + expires +
                ", upToken = " + upToken +
                ']';
    }
}
