/*
 * Reports a named method's result object, or its int error code and message.
 */
package com.pelnemex.dlnasender.api.listener;

public interface WXDLNAMethodCallback {
    public void onSuccess(String method, Object result);
    public void onFailure(String method, int errorCode, String msg);
}
