/*
 * Unwraps a ResponseYY envelope: returns data when code is "0", and otherwise throws
 * ResponseException.
 */
package com.mitanix.g3.framework.rx.sample;

import com.mitanix.g3.framework.rx.ResponseException;

import rx.functions.Func1;

public class RespParseYY<B> implements Func1<ResponseYY<B>, B> {
    @Override
    public B call(ResponseYY<B> t) {
        if (null == t) {
            throw new ResponseException("9999", "unknown error");
        }
        else {
            // A null code also throws. E.g. code "107" throws with the server's message, which
            // NetSubscriber treats as a token error.
            if (!"0".equals(t.code)) {
                throw new ResponseException(t.code, t.message);
            }
            else {
                return t.data;
            }
        }
    }

}
