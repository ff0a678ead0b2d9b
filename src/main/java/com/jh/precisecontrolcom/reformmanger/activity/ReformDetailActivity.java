/*
 * Shows one reform task built only from intent extras: store name, business name, check time, and
 * a state text chosen from taskType. The short startActivity forwards with isFromAIForB false. The
 * long one packs every value as an extra and starts this screen for a result, using the caller's
 * code as the request code so the caller can tell its lists apart when the result comes back.
 */
package com.jh.precisecontrolcom.reformmanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.fragment.JHBaseSkinFragmentActivity;

/**
 * One reform task: the store checked, the business, the check time and the task's state. Opened
 * for a result under the list's code (1011 to be reformed, 1012 reformed).
 */
public class ReformDetailActivity extends JHBaseSkinFragmentActivity {

    public static void startActivity(Activity context, String name, String time, String checkId, String recCheckId,
                                     String rectificationId, String detailId, String modleName, String modleCode,
                                     int taskType, int code, int tag) {
        // With isFromAIForB false, the store name stays visible.
        startActivity(context, name, time, checkId, recCheckId, rectificationId, detailId, modleName, modleCode,
                taskType, code, tag, false);
    }

    /** isFromAIForB: the task belongs to the one store the page is about, so its name is left out. */
    public static void startActivity(Activity context, String name, String time, String checkId, String recCheckId,
                                     String rectificationId, String detailId, String modleName, String modleCode,
                                     int taskType, int code, int tag, boolean isFromAIForB) {
        Intent intent = new Intent(context, ReformDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("checkId", checkId);
        intent.putExtra("recCheckId", recCheckId);
        intent.putExtra("rectificationId", rectificationId);
        intent.putExtra("detailId", detailId);
        intent.putExtra("modleName", modleName);
        intent.putExtra("modleCode", modleCode);
        intent.putExtra("taskType", taskType);
        intent.putExtra("tag", tag);
        intent.putExtra("isFromAIForB", isFromAIForB);
        // code is used only as the request code and is never put into the intent; the caller gets
        // it back with the result.
        context.startActivityForResult(intent, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reform_detail);
        // Every value comes from the intent. A missing string extra gives null, which shows as
        // empty text, and taskType defaults to 1, the to-be-reformed state.
        Intent intent = getIntent();
        TextView store = findViewById(R.id.tv_detail_store);
        store.setText(intent.getStringExtra("name"));
        // GONE rather than INVISIBLE, so the hidden store row takes no space.
        store.setVisibility(intent.getBooleanExtra("isFromAIForB", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_detail_business)).setText(intent.getStringExtra("modleName"));
        ((TextView) findViewById(R.id.tv_detail_time)).setText(intent.getStringExtra("time"));
        ((TextView) findViewById(R.id.tv_detail_state)).setText(intent.getIntExtra("taskType", 1) == 1
                ? R.string.reform_state_checking : R.string.reform_state_checked);
    }
}
