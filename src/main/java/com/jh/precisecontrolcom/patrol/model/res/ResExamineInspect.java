/*
 * Getter-only answer model, so its values come only from deserialisation: a success flag, a
 * message and the content string.
 */
package com.jh.precisecontrolcom.patrol.model.res;

/**
 * Answer with the detail of an inspection option task; content is the detail as JSON.
 */
public class ResExamineInspect {
    private boolean IsSuccess;
    private String Message;
    private String Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getContent() {
        return Content;
    }
}
