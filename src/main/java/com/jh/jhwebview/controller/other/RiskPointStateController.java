/*
 * Reacts to a web-page call by posting a new LabelCommitEventNew on the shared event bus for its
 * subscribers. It ignores both parameters, and the back and destroy hooks do nothing.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.LabelCommitEventNew;

public class RiskPointStateController implements IBusinessDeal {

    @Override
    public void onStart(Activity activity, String extraParameter, String data) {
        EventControler.getDefault().post(new LabelCommitEventNew());
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
