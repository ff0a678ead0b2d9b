/*
 * Stand-in for the JiGuang verification SDK's (JVerification) VerifyListener: the answer to a
 * one-key login request. See JVerificationInterface.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    /** code 6000: content is the login token; other codes: content says why. */
    void onResult(int code, String content, String operator);
}
