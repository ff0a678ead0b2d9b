/*
 * Hosts the audio player screen: onCreate inflates a layout with a top bar, reads launch extras,
 * and puts a single StoryPlayerFragment into the audioplay_content container. If the fragment
 * manager already holds one under the "StoryPlayerFragment" tag, that copy is reused. The bar's
 * left area goes back and its right area opens the play list screen, and setPageTitle changes the
 * bar's centre text. Other code opens the screen through startActivity.
 */
package com.ixririo.audioplay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixririo.audioplay.fragment.StoryPlayerFragment;
import com.ixririo.publiccomponent.activity.MVPBaseFragmentActivity;
import com.pelmedor.commonlib.mvpaudioplay.R;

public class AudioPlayActivity extends MVPBaseFragmentActivity implements View.OnClickListener {

    public static final String COMEFROMNOTIFY = "comeFromNotify";
    private StoryPlayerFragment mContent;
    private Context mContext;
    private int isFromNotify = 0;
    private boolean isSimaple = false;
    private TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audioplaylayout);
        findViewById(R.id.topnav_left_area).setOnClickListener(this);
        findViewById(R.id.topnav_right_area).setOnClickListener(this);
        findViewById(R.id.topnav_right_area_txt).setVisibility(View.GONE);

        tv_title = ((TextView) findViewById(R.id.topnav_center_area_txt));
        ((ImageView) findViewById(R.id.topnav_right_area_txtimag)).setImageResource(R.drawable.icon_playlist_control);
        findViewById(R.id.topnav_right_separator).setVisibility(View.INVISIBLE);

        // Extras are read only when an intent is present; otherwise the two fields keep their
        // defaults of 0 and false.
        if (getIntent() != null) {
            isFromNotify = getIntent().getIntExtra(COMEFROMNOTIFY, 0);
            isSimaple = getIntent().getBooleanExtra("isSimaple", false);
        }
        mContext = this;

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (mContent != null) {
            mFragmentTransaction.detach(mContent);
        }

        // After a recreation the manager already holds the fragment under this tag, so it is
        // re-attached instead of a second copy being added to the container.
        StoryPlayerFragment mFragment = (StoryPlayerFragment) getSupportFragmentManager()
                .findFragmentByTag("StoryPlayerFragment");

        if (mFragment == null) {
            mFragment = (StoryPlayerFragment) Fragment
                    .instantiate(
                            mContext,
                            StoryPlayerFragment.class
                                    .getName());
            mFragmentTransaction.add(R.id.audioplay_content,
                    mFragment, "StoryPlayerFragment");

        } else {
            mFragmentTransaction.attach(mFragment);
        }
        mContent = mFragment;
        // commitAllowingStateLoss lets the commit go through even after state was saved, and
        // executePendingTransactions runs it at once, so the fragment is in place when onCreate
        // returns.
        mFragmentTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topnav_left_area) {
            onBackPressed();
        } else if (v.getId() == R.id.topnav_right_area) {
            // The play list opens unless the launching intent carries "comFrom" equal to 2; a
            // missing extra reads as 0 and so opens it.
            if (getIntent() == null
                    || getIntent().getIntExtra( "comFrom", 0) != 2) {
                AudioPlayListActivity.startActivity(mContext);
            }
        }
    }

    /**
     * tv_title is set in onCreate, so this must not be called before then.
     */
    public void setPageTitle(String title) {
        tv_title.setText(title);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities
        // above it are closed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
