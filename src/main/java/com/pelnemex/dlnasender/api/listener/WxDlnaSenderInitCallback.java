/*
 * Reports sender initialization as success with no data, or as failure with a code and message.
 */
package com.pelnemex.dlnasender.api.listener;

public interface WxDlnaSenderInitCallback {
    public void onSuccess();
    public void onFail(int errorCode, String msg);

}
