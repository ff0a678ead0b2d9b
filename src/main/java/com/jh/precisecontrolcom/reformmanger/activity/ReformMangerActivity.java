/*
 * Hosts a single ReformManagerFragment in the fl_reform container and passes it the launch options
 * from the intent. startActivity puts the hide flag and business type into the intent. On a fresh
 * start, onCreate copies those values and an optional demoId into the fragment's arguments. On
 * recreation it only looks up the restored fragment, so the container never gets a second copy.
 */
package com.jh.precisecontrolcom.reformmanger.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.fragment.JHBaseSkinFragmentActivity;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformManagerFragment;

public class ReformMangerActivity extends JHBaseSkinFragmentActivity {
    private ReformManagerFragment mFragment;

    /**
     * The business type travels under the key "bussinessType", and onCreate reads that same key.
     * This helper never sets demoId, so a caller that needs demoId must build its own intent.
     */
    public static void startActivity(Context context, boolean isHideBusiness, String businessType) {
        Intent intent = new Intent(context, ReformMangerActivity.class);
        intent.putExtra("isHideBusiness", isHideBusiness);
        intent.putExtra("bussinessType", businessType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reform_manger);
        if (savedInstanceState != null) {
            // The restored fragment is already in the container, with its arguments.
            mFragment = (ReformManagerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_reform);
            return;
        }
        String demoId = getIntent().getStringExtra("demoId");
        boolean isHideBusiness = getIntent().getBooleanExtra("isHideBusiness", false);
        String businessType = getIntent().getStringExtra("bussinessType");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHideBusiness", isHideBusiness);
        bundle.putString("bussinessType", businessType);
        // The key is added only for a non-empty demoId, so the fragment sees no demoId key when
        // the extra is missing or empty.
        if (!TextUtils.isEmpty(demoId)) {
            bundle.putString("demoId", demoId);
        }
        mFragment = new ReformManagerFragment();
        mFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_reform, mFragment);
        transaction.commit();
        transaction.show(mFragment);
    }
}
