/* Stand-in for Cling 2.x's ActionException (stubs/: not the real library). */
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.types.ErrorCode;

public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Keeps the message as given; Cling's version prefixes it with the error code's description.
     */
    public ActionException(ErrorCode errorCode, String message) {
        this(errorCode.getCode(), message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
