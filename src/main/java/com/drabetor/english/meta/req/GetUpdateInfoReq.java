/*
 * Holds a version string plus integer os and type codes.
 */
package com.drabetor.english.meta.req;

public class GetUpdateInfoReq {

    /**
     * version : 0
     * os : 0
     * type : 0
     */

    public String version;
    public int os;
    public int type;
}
