/*
 * Event carrying a response code and message, posted on EventBus for token errors.
 */
package com.mitanix.g3.framework.net;

public class NetReqEvent {
    public String retCode;
    public String retMsg; 

    public NetReqEvent(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }
}
