/*
 * Read-only holder of an access token and its type; either one may be null when absent.
 */
package com.pelmedor.jc6native.domain;

/**
 * The answer of oauth/token.
 */
public class CPlusLoginTokenDto {
    private String access_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }
}
