package com.jh.menu;

/**
 * A menu item (a tab of the main screen) as the format config gives it in JSON.
 */
public class JHMenuItem {
    private String Name;
    private String Business;
    private String URL;
    private String LocalUrl;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getLocalUrl() {
        return LocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        LocalUrl = localUrl;
    }
}
