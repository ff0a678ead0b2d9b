/*
 * Gives every screen short toasts, one loading dialog made on demand, a way to hand a task to the
 * shared ConcurrenceExcutor, and a destroyed flag. The flag and the dialog meet in onDestroy,
 * where the flag turns true and any showing dialog is dismissed. Late task callbacks can then
 * check isDestory before they touch the screen.
 */
package com.jh.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.dialog.ProgressDialog;

/**
 * Base of the app's screens: toasts, a loading dialog, background tasks and whether the screen
 * is destroyed yet.
 */
public class BaseActivity extends AppCompatActivity {
    /** Subclasses set false before onCreate to hide the action bar. */
    protected boolean mIsShowActionBar = true;
    private boolean destroyed;
    /**
     * Made on the first showLoading and reused for the rest of the screen's life.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsShowActionBar) { // before any content, so subclasses may still request window features
            supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
    }

    /** Where a subclass sets up its views. */
    public void init() {
    }

    public void showToast(String message) {
        BaseToastV.getInstance(this).showToastShort(message);
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(int messageId) {
        showLoading(getString(messageId));
    }

    /** Shows the loading dialog with the message until hideLoading. */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        // Set even when the dialog is already showing, so a second call only changes the text.
        loadingDialog.setMessage(message);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Runs the task: doTask off the main thread, then success or fail on it. */
    public void excuteTask(BaseTask task) {
        ConcurrenceExcutor.getInstance().addTask(task);
    }

    /**
     * True only once onDestroy has started; task callbacks can check it before touching views.
     */
    public boolean isDestory() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        hideLoading();
        super.onDestroy();
    }
}
