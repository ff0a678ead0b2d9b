/*
 * Keeps the client's server configuration in private SharedPreferences and decides whether the
 * login screen must ask for it. For a public client (client type 0), the login domain counts as
 * configured only when both the domain and the appId are stored; until then, init and dialogPrompt
 * open ClientConfigurationDialog. An independent client (type 1) hides the configuration view
 * instead. The save methods write the verification result, the owner organisation, and the RSA key
 * with the original password into three separate preference files. Reads return an empty string,
 * or false, when nothing is stored.
 */
package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.app.application.AppSystem;
import com.tallelin.logincomponent.verification.dto.GetOrgIdRep;
import com.tallelin.logincomponent.verification.dto.ServiceVerificationRep;
import com.tallelin.logincomponent.verification.dto.ServiceVerificationReq;
import com.tallelin.logincomponent.view.ClientConfigurationDialog;
import com.pelmedor.commonlib.cpluslogincomponent.R;

public class PublicClientConfiguration {

    /**
     * Keys inside the ClientConfiguration preference file.
     */
    private static String CACHE_LOGINADDRES = "loginAddres";
    private static String CACHE_APPID = "appId";
    private static String CACHE_ENCRYPTIONPASSWORD = "encryptionpassword";
    private static String CACHE_ACCOUNT = "account";
    private static String CACHE_PASSWORD = "password";
    /**
     * Name of the preference file that saveClientOrgInfo writes, holding the CACHE_ORGID and
     * CACHE_ORGTYPE entries.
     */
    private static final String CLIENT_APPOWNERTYPE = "ClientAppOwnerType";
    private static String CACHE_WECHATPORT = "jc_weChatPort";
    private static String CACHE_FILESERVER = "jc_fileServer";
    private static String CACHE_CCPSERVER = "jc_ccpServer";
    /**
     * Both keys below live in the preference file named by SERVER_RSA_PUBLICKEY.
     */
    private static final String ORIGINAL_PSD = "original_psd";
    private static final String RSA_PUBLICKEY = "rsa_publickey";
    private static final String SERVER_RSA_PUBLICKEY = "server_rsa_publickey";
    private static String CACHE_JINHETONGDEPLOYTYPE = "jc_jinhetongDeployType";
    private static String CACHE_WECHATHOST = "jc_weChatHost";
    private static String CACHE_ORGID = "clientOwnerId";
    private static String CACHE_ORGTYPE = "clientOwnerType";
    private static final String CLIENT_CONFIGURATION = "ClientConfiguration";
    private static String CLIENT_TYPE = "clientType";
    private static String XML_NAME = "appId.xml";
    /**
     * Values of AppSystem's client type that select the public and the independent branches.
     */
    private static String PUBLIC_CLIENT = "0";
    private static String INDEPENDENT_CLIENT = "1";

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private PublicClientConfiguration() {
    }

    public static void configuration(Activity activity) {
        init(activity);
    }

    /**
     * Any other client type does nothing. For an independent client, the activity's layout must
     * contain R.id.configuration.
     */
    private static void init(Activity activity) {
        String clientType = AppSystem.getInstance().getClientType();
        if (PUBLIC_CLIENT.equals(clientType)) {
            if ("".equals(getCacheLoginDomain())) {
                ClientConfigurationDialog.dialog(activity);
            }
        }else if (INDEPENDENT_CLIENT.equals(clientType)){
            View configuration = activity.findViewById(R.id.configuration);
            configuration.setVisibility(View.GONE);
        }
    }

    /**
     * Same branches as init, but it returns true only when the dialog was shown.
     */
    public static boolean dialogPrompt(Activity activity) {
        String clientType = AppSystem.getInstance().getClientType();
        if (PUBLIC_CLIENT.equals(clientType)) {
            if ("".equals(getCacheLoginDomain())) {
                ClientConfigurationDialog.dialog(activity);
                return true;
            }
        }else if (INDEPENDENT_CLIENT.equals(clientType)){
            View configuration = activity.findViewById(R.id.configuration);
            configuration.setVisibility(View.GONE);
        }
        return false;
    }

    private static String getCacheLoginDomain() {
        String domain = "";
        String appid = "";
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_CONFIGURATION, Context.MODE_PRIVATE);
        if (clientConfiguration != null) {
            domain = clientConfiguration.getString(CACHE_LOGINADDRES, "");
            appid = clientConfiguration.getString(CACHE_APPID, "");
        }
        // A domain without an appId counts as not configured; for example, a stored domain with an
        // empty appid returns an empty string.
        if ("".equals(domain) || "".equals(appid)) {
            domain = "";
        }
        return domain;
    }

    /**
     * Returns the account saved by saveClientConfiguration, or an empty string.
     */
    public static String getCacheLoginAccount() {
        String account = "";
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_CONFIGURATION, Context.MODE_PRIVATE);
        if (clientConfiguration != null) {
            account = clientConfiguration.getString(CACHE_ACCOUNT, "");
        }
        if ("".equals(account)) {
            account = "";
        }
        return account;
    }
    /**
     * Returns the password taken from the verification request at save time, or an empty string.
     */
    public static String getCacheLoginPw() {
        String password = "";
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_CONFIGURATION, Context.MODE_PRIVATE);
        if (clientConfiguration != null) {
            password = clientConfiguration.getString(CACHE_PASSWORD, "");
        }
        if ("".equals(password)) {
            password = "";
        }
        return password;
    }


    /**
     * Returns the encryptionpassword argument of the last saveClientConfiguration call, or an
     * empty string.
     */
    public static String getEncryptionPasswordCache() {
        String encryptionpassword = "";
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_CONFIGURATION, Context.MODE_PRIVATE);
        if (clientConfiguration != null) {
            encryptionpassword = clientConfiguration.getString(CACHE_ENCRYPTIONPASSWORD, "");
        }
        if ("".equals(encryptionpassword)) {
            encryptionpassword = "";
        }
        return encryptionpassword;
    }

    /**
     * Non-empty only for a public client with both domain and appId stored; every other client
     * type always gets an empty string, which PublicClientCacheImpl treats as no replacement.
     */
    public static String getDomainCache() {
        String domain = "";
        String clientType = AppSystem.getInstance().getClientType();
        String domainLogin = getCacheLoginDomain();
        if (PUBLIC_CLIENT.equals(clientType)) {
            if ("".equals(domainLogin)) {
                domain = "";
            } else {
                domain = domainLogin;
            }
        } else {
            domain = "";
        }
        return domain;
    }


    /**
     * Reads the second character of the stored deploy type: 01 gives true, 00 or 10 give false,
     * and an unset value gives false. Assumes the stored value has at least two characters.
     */
    public static boolean getFileServerForJcCache() {
        boolean isHttpType = false;
        String jinhetongDeployType = "";
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_CONFIGURATION, Context.MODE_PRIVATE);
        if (clientConfiguration != null) {
            jinhetongDeployType = clientConfiguration.getString(CACHE_JINHETONGDEPLOYTYPE, "");
        }
        if(!TextUtils.isEmpty(jinhetongDeployType)){
            isHttpType = String.valueOf(jinhetongDeployType.charAt(1)).equals("1")?true:false;
        }
        return isHttpType;
    }

    /**
     * Does nothing when the response is null; otherwise the request must be non-null too. Domain,
     * account and password come from the request; appId, server addresses and deploy type come
     * from the response.
     */
    public static void saveClientConfiguration(ServiceVerificationReq serviceVerificationReq, ServiceVerificationRep serviceVerificationRep,String encryptionpassword) {
        if (serviceVerificationRep != null) {
            SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_CONFIGURATION, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = clientConfiguration.edit();

            String loginAddres = serviceVerificationReq.getDomain();
            String appId = serviceVerificationRep.getAppid();
            String account = serviceVerificationReq.getAccount();
            String password = serviceVerificationReq.getPassword();
            String ccpServer = serviceVerificationRep.getCcpServer();
            String fileServer = serviceVerificationRep.getFileServer();
            String jinhetongDeployType = serviceVerificationRep.getJinhetongDeployType();
            String weChatHost = serviceVerificationRep.getWeChatHost();
            String weChatPort = serviceVerificationRep.getWeChatPort();
            edit.putString(CACHE_LOGINADDRES, loginAddres);
            edit.putString(CACHE_APPID, appId);
            edit.putString(CACHE_ACCOUNT, account);
            edit.putString(CACHE_PASSWORD, password);
            edit.putString(CACHE_WECHATPORT, weChatPort);
            edit.putString(CACHE_FILESERVER, fileServer);
            edit.putString(CACHE_CCPSERVER, ccpServer);
            edit.putString(CACHE_JINHETONGDEPLOYTYPE, jinhetongDeployType);
            edit.putString(CACHE_WECHATHOST, weChatHost);
            edit.putString(CACHE_ENCRYPTIONPASSWORD, encryptionpassword);
            // commit writes synchronously, so getCacheLoginDomain sees the new values as soon as
            // this returns.
            edit.commit();

        }
    }
    /**
     * Writes into the ClientAppOwnerType file, not ClientConfiguration; a null response keeps the
     * old values.
     */
    public static void saveClientOrgInfo(GetOrgIdRep getOrgIdRep) {
        if (getOrgIdRep != null) {
            SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(CLIENT_APPOWNERTYPE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = clientConfiguration.edit();

            String orgId = getOrgIdRep.getOwnerId();
            int orgType = getOrgIdRep.getOwnerType();

            edit.putString(CACHE_ORGID, orgId);
            edit.putInt(CACHE_ORGTYPE, orgType);
            edit.commit();
        }
    }

    /**
     * Overwrites any previous key; getServerPublicKey returns an empty string until this has run.
     */
    public static void saveServerPublicKey(String publicKey) {
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(SERVER_RSA_PUBLICKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = clientConfiguration.edit();
        edit.putString(RSA_PUBLICKEY, publicKey);
        edit.commit();
    }

    public static String getServerPublicKey() {
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(SERVER_RSA_PUBLICKEY, Context.MODE_PRIVATE);
        return clientConfiguration.getString(RSA_PUBLICKEY, "");
    }


    /**
     * Stored in the same file as the server public key, under its own key.
     */
    public static void saveOriginalPsd(String psd) {
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(SERVER_RSA_PUBLICKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = clientConfiguration.edit();
        edit.putString(ORIGINAL_PSD, psd);
        edit.commit();
    }

    public static String getOriginalPsd() {
        SharedPreferences clientConfiguration = AppSystem.getInstance().getContext().getSharedPreferences(SERVER_RSA_PUBLICKEY, Context.MODE_PRIVATE);
        return clientConfiguration.getString(ORIGINAL_PSD, "");
    }
}
