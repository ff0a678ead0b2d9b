/*
 * Parsed answer of GetCode, with getters only; GetCodeManager treats a non-empty Code as success
 * and shows Message otherwise, without reading IsSuccess.
 */
package com.jh.getcode;

/**
 * The answer of the C+ platform's GetCode: a one-time code for the signed-in user, or why not.
 */
public class GetCodeResponseDTO {
    private boolean IsSuccess;
    private String Message;
    private String Code;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getCode() {
        return Code;
    }
}
