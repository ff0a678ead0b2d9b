/*
 * Builds an AlertDialog that shows the address with two buttons. The positive button sends the
 * address as plain text through a chooser; the negative button opens it with ACTION_VIEW. The
 * dialog lives in a static field shared by all instances, so isShow reports on the most recently
 * built dialog, whichever instance asks. Both are standard AlertDialog buttons, so pressing either
 * one also dismisses the dialog.
 */
package com.jh.precisecontrolcom.selfexamination.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a file made on the server: open it, or share its address with another app.
 */
public class ShareDialogUtils {
    private static AlertDialog dialog;

    /** True while such a dialog is open. */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void checkViewShare(final String url, final Context context, final String title) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(url)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // ACTION_SEND with text/plain shares the address itself, not the file. The
                        // title serves as both the subject and the chooser caption.
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, title);
                        send.putExtra(Intent.EXTRA_TEXT, url);
                        context.startActivity(Intent.createChooser(send, title));
                    }
                })
                .setNegativeButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Hands the raw address to whichever app handles it; Uri.parse performs no
                        // validation of the text.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .create();
        dialog.show();
    }
}
