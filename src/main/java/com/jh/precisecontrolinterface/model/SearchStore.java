/*
 * Row of a store search. The three text fields have getters only and come from the search answer.
 * isChecked is the one field the UI changes; it starts false in each new object.
 */
package com.jh.precisecontrolinterface.model;

/**
 * A store found by a store search, and whether the user has ticked it.
 */
public class SearchStore {
    private String StoreName;
    private String StoreAddress;
    private String StoreTypeSecond;
    private boolean isChecked;

    public String getStoreName() {
        return StoreName;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    /** The store's kind (its second-level type). */
    public String getStoreTypeSecond() {
        return StoreTypeSecond;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
