/*
 * Holds the fields of a token reply: error and error_description, refresh, session and access
 * tokens, scope, and expires_in.
 */
package com.drabetor.english.meta.req;

public class BaiduTokenReq {

    /**
     * error : invalid_client
     * error_description : unknown client id
     * refresh_token : <refresh_token>
     * expires_in : 2592000
     * session_key : <session_key>
     * access_token : <access_token>
     * scope : public
     */

    public String error;
    public String error_description;
    public String refresh_token;
    /**
     * Kept as a long rather than an int.
     */
    public long expires_in;
    public String session_key;
    public String access_token;
    public String scope;

    @Override
    public String toString() {
        // Prints every field, including the full token strings, and quotes the string values.
        return "BaiduTokenReq{" +
                "error='" + error + '\'' +
                ", error_description='" + error_description + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", expires_in=" + expires_in +
                ", session_key='" + session_key + '\'' +
                ", access_token='" + access_token + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
