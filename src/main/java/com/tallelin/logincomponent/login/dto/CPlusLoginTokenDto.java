/*
 * OAuth token holder whose snake_case field names follow the standard token-response keys.
 * token_type says how access_token is presented, for example "Bearer". refresh_token is what gets
 * a new access_token later.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * OAuth token response of oauth/token.
 */
public class CPlusLoginTokenDto {
    private String access_token;
    private String token_type;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String value) {
        this.access_token = value;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String value) {
        this.token_type = value;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String value) {
        this.refresh_token = value;
    }
}
