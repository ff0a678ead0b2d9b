/*
 * Immutable event; its single flag is fixed at construction and only read afterwards.
 */
package com.jh.precisecontrolcom.reformmanger.net;

/**
 * Event asking the reformed list to load again.
 */
public class EventRefreshDateDto {
    private final boolean loadDate;

    public EventRefreshDateDto(boolean loadDate) {
        this.loadDate = loadDate;
    }

    public boolean isLoadDate() {
        return loadDate;
    }
}
