/*
 * Gson model that holds the MyAppList array of organisations.
 */
package com.jh.organizationinterface.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The data of a GetMyAppList answer: the user's organisations.
 */
public class OrganizationResponseData {
    /**
     * Starts as an empty list, so a model whose JSON lacks this key, or one built in code, has an
     * empty list rather than null.
     */
    @SerializedName("MyAppList")
    private ArrayList<OrganizationData> myAppList = new ArrayList<>();

    public ArrayList<OrganizationData> getMyAppList() {
        return myAppList;
    }

    public void setMyAppList(ArrayList<OrganizationData> myAppList) {
        this.myAppList = myAppList;
    }
}
