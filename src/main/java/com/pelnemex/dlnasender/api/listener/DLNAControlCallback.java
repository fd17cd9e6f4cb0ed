/*
 * Reports a control action's outcome as success, received values passed as varargs, or failure
 * with an int code and message; invocation may be null.
 */
package com.pelnemex.dlnasender.api.listener;

import androidx.annotation.Nullable;

import org.fourthline.cling.model.action.ActionInvocation;

public interface DLNAControlCallback {
    void onSuccess(@Nullable ActionInvocation invocation);

    void onReceived(@Nullable ActionInvocation invocation, @Nullable Object ...args);
    void onFailure(@Nullable ActionInvocation invocation,int errorCode,@Nullable String msg);
}
