/*
 * Base RxJava subscriber that turns any stream error into a code and message pair for subclasses.
 * A ResponseException keeps its own code. Connection, unknown-host and timeout errors become
 * "404", and anything else becomes "9999" with the throwable's message.
 */
package com.mitanix.g3.framework.rx;

import com.mitanix.g3.framework.net.RespCodeProcessor;
import com.mitanix.g3.framework.util.log.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * 网络请求订阅器，处理通用错误和Token错误
 */

public abstract class NetSubscriber<T> extends Subscriber<T> {
    /**
     * Final, so subclasses react through onError(String, String) instead.
     */
    @Override
    public final void onError(Throwable t) {
        t.printStackTrace();
        if (t instanceof ResponseException) {
            ResponseException e = (ResponseException)t;
            String retCode = e.retCode;
            String retMsg = e.getMessage();
            // Both branches end in onError: for "107", ifTokenValid is false, then
            // processTokenError posts NetReqEvent and returns false, so onError still runs.
            if (ifTokenValid(retCode, retMsg)) {
                onError(retCode, retMsg);
            }else if (!RespCodeProcessor.processTokenError(retCode,retMsg)) {
                onError(retCode, retMsg);
            }
        }
        else if (t instanceof ConnectException || t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            //未联网
            onError("404", "网络连接异常");
        }
        else {
            onError("9999", t.getMessage());
        }
    }

    /**
     * If an override returns false for a code other than "107", processTokenError returns true and
     * onError is skipped for that error.
     */
    protected boolean ifTokenValid(String retCode, String retMsg) {
        return RespCodeProcessor.ifTokenValid(retCode, retMsg);
    }

    protected void onError(String retCode, String retMsg) {
    }

    @Override
    public void onStart() {
        LogUtil.d(this,"onStart");
    }

    @Override
    public void onCompleted() {
        LogUtil.d(this,"onCompleted");
    }
}
