/*
 * Shows the given message in its own layout; both buttons close the dialog first and then call the
 * matching method of the interface set, if any.
 */
package com.jh.amapcomponent.risk_point.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.amapcomponent.R;

/**
 * A question with 取消 and 确定; either closes the dialog and is passed on.
 */
public class RiskPointContinueEnsureDialog extends Dialog {
    /**
     * Optional; while null the buttons only dismiss.
     */
    private FinishPatrolInterface finishPatrolInterface;

    public interface FinishPatrolInterface {
        void clickEnsure();

        void clickCancel();
    }

    public RiskPointContinueEnsureDialog(Context context, String message) {
        super(context);
        // Must come before the findViewById calls, which look in this content.
        setContentView(R.layout.dialog_risk_point_continue_ensure);
        ((TextView) findViewById(R.id.tv_risk_dialog_message)).setText(message);
        findViewById(R.id.tv_risk_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the callback sees the dialog already
                // closed.
                dismiss();
                if (finishPatrolInterface != null) {
                    finishPatrolInterface.clickCancel();
                }
            }
        });
        findViewById(R.id.tv_risk_dialog_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (finishPatrolInterface != null) {
                    finishPatrolInterface.clickEnsure();
                }
            }
        });
    }

    /**
     * Read at click time, so setting it after construction and before a tap is enough.
     */
    public void setFinishPatrolInterface(FinishPatrolInterface finishPatrolInterface) {
        this.finishPatrolInterface = finishPatrolInterface;
    }
}
