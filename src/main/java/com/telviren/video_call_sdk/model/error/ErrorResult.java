package com.telviren.video_call_sdk.model.error;

import java.io.Serializable;

/**
 * An error code and its message, passed to the previous screen under the ERROR_EXTRA extra.
 */
public class ErrorResult implements Serializable {
    /**
     * Not read from JSON; built in code and passed whole as a Serializable extra.
     */
    private String errorCode;
    private String message;

    public ErrorResult(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
