package com.jh.oapack.bean;

/**
 * Answer of the GPT right check: Status "1" the user may use GPT, "0" not.
 */
public class JudGptBean {
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
