/*
 * Public mutable fields, filled in one place by ReformManagerPersenter.request for list, count and
 * export alike.
 */
package com.jh.precisecontrolcom.reformmanger.net;

/**
 * Body of the reform list, count and export requests. TaskType 1 asks for tasks to be reformed,
 * 2 for reformed ones; empty strings filter nothing.
 */
public class ReqReformList {
    public String AppId;
    public int PageIndex;
    /**
     * The presenter never overwrites this, so every list request asks for pages of 10.
     */
    public int PageSize = 10;
    public String BusinessType;
    public int TaskType;
    public String StoreId;
    public String Level;
    public String ParentCode;
    public String DemoId;
}
