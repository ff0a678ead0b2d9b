/*
 * Plain public fields that the caller sets directly. UserIds holds the ids of the users to look
 * up.
 */
package com.jh.organizationinterface.data;

import java.util.List;

/**
 * Request body of GetOuterUserByUserIds.
 */
public class RequestDTO {
    public String AppId;
    public String LoginAppId;
    public String UserId;
    public String OuterOrgId;
    public String InvokeId;
    public String CallerBiz;
    public List<String> UserIds;
}
