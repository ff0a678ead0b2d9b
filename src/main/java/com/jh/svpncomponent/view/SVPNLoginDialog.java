/*
 * A dialog that can be created only through dialogShow, since its constructor is private. It
 * inflates its layout and prefills four fields from SharePreferenceVPN. Either button closes it,
 * and only the login button then looks up the SVPNComponent implementation and passes it the typed
 * values.
 */
package com.jh.svpncomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.svpncomponentinterface.utils.SharePreferenceVPN;
import com.pelmedor.commonlib.qrcodecomponent.R;

/**
 * VPN 登录框：地址、端口、账号、密码，登录交给 SVPNInterface.SVPNGotoLogin。
 * The fields start with the values of the last successful VPN login (the address of
 * vpnconfigure.xml when none is saved).
 */
public class SVPNLoginDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final EditText host;
    private final EditText port;
    private final EditText account;
    private final EditText password;

    private SVPNLoginDialog(Context context) {
        super(context);
        this.context = context;
        // Must come before the findViewById calls, which find nothing until the layout is set.
        setContentView(R.layout.vpnqr_svpn_login_dialog);
        setTitle(R.string.vpnqr_svpn_title);
        host = (EditText) findViewById(R.id.svpn_host);
        port = (EditText) findViewById(R.id.svpn_port);
        account = (EditText) findViewById(R.id.svpn_account);
        password = (EditText) findViewById(R.id.svpn_password);
        SharePreferenceVPN sp = SharePreferenceVPN.getInstance(context);
        String savedHost = sp.getHost();
        // An empty or null saved host falls back to the sangVpnAddress entry of vpnconfigure.xml
        // in assets. Port, account and password have no fallback.
        host.setText(TextUtils.isEmpty(savedHost)
                ? AppSystem.getInstance().readXMLFromAssets("vpnconfigure.xml", "sangVpnAddress") : savedHost);
        port.setText(sp.getPort());
        account.setText(sp.getAccount());
        password.setText(sp.getPsd());
        findViewById(R.id.svpn_login).setOnClickListener(this);
        findViewById(R.id.svpn_cancel).setOnClickListener(this);
    }

    public static void dialogShow(Context context) {
        new SVPNLoginDialog(context).show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed before any login starts, so the dialog is gone whichever button was pressed.
        dismiss();
        if (v.getId() == R.id.svpn_login) {
            // The implementation is looked up on each press rather than held by the dialog.
            SVPNInterface svpn = (SVPNInterface) ImplerControl.getInstance().getImpl("SVPNComponent", "SVPNInterface", null);
            // Account, host and port are trimmed, but the password is passed exactly as typed,
            // spaces included. The argument order is account, password, host, port, which differs
            // from the field order.
            svpn.SVPNGotoLogin(account.getText().toString().trim(), password.getText().toString(),
                    host.getText().toString().trim(), port.getText().toString().trim(), context);
        }
    }
}
