/*
 * Mutable holder of list filters. ReformManagerPersenter copies level into every request built
 * with it, and copies parentCode only while the presenter's isNeedParentCode flag is true. Passing
 * no instance leaves both request fields unset.
 */
package com.jh.precisecontrolcom.reformmanger.net;

/**
 * The filters of the reform lists, also posted as an event to reload the list of its page type
 * (1 to be reformed, 2 reformed).
 */
public class ReformMangerScreenDto {
    /** Set when the filters come from the filter form. */
    public boolean isFormChoose;
    private int pageType;
    private boolean aboutUser;
    private String level;
    private String parentCode;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean isAboutUser() {
        return aboutUser;
    }

    public void setAboutUser(boolean aboutUser) {
        this.aboutUser = aboutUser;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
