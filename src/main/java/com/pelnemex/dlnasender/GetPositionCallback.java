/*
 * Handles the reply to a position query. The cling PositionInfo in the first extra slot is wrapped
 * in the api bean PositionInfo, its relative time is logged, and the bean goes to notifyListeners
 * under "GetPosition". Unlike UpdatePositionCallback, it does not store the position on the
 * player. A null extra array or a failed call goes to notifyError instead.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

public final class GetPositionCallback implements DLNAControlCallback {

    private static final String TAG = "s";
    public final ControlNotifier player;

    public GetPositionCallback(ControlNotifier p) {
        player = p;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation actionInvocation) {

    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... extra) {
        // A missing payload is reported as COMMAND_ERROR_HTTP_ERROR instead of being dereferenced,
        // so listeners see an error for this key.
        if (extra == null) {
            player.notifyError("GetPosition", Constant.WXDLNAErrorCode.COMMAND_ERROR_HTTP_ERROR, "obj is null!!!");
            return;
        }
        PositionInfo bean = (PositionInfo) extra[0];

        // The fully qualified name is needed because the import already binds PositionInfo to the
        // cling model class.
        com.pelnemex.dlnasender.api.bean.PositionInfo positionInfo = new com.pelnemex.dlnasender.api.bean.PositionInfo(bean);

        WXCastLog.d(TAG, "getPositionInfo onReceived:" + positionInfo.getRelTime());
        player.notifyListeners("GetPosition", positionInfo);
    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String errorMessage) {
        player.notifyError("GetPosition", errorCode, errorMessage);
    }
}
