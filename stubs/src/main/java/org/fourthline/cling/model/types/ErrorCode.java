/* Stand-in for Cling 2.x's ErrorCode (stubs/: not the real library). */
package org.fourthline.cling.model.types;

/**
 * Only three codes exist here; Cling's enum has more, such as those from 600 up.
 */
public enum ErrorCode {
    INVALID_ACTION(401, "Invalid Action"),
    INVALID_ARGS(402, "Invalid Args"),
    ACTION_FAILED(501, "Action Failed");

    private final int code;
    private final String description;

    ErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
