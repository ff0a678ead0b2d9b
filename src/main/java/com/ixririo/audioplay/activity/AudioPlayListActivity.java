/*
 * Shows the play list screen: onCreate sets up a top bar titled with the play list string and
 * hides the bar's right side. It then places one AudioPlayListFragment in the
 * audioplaylist_content container, re-attaching the copy the fragment manager already holds under
 * the "AudioPlayListFragment" tag instead of adding another. The bar's left area is the only
 * active control and goes back. Other screens, such as the audio player's top bar, open this one
 * through startActivity.
 */
package com.ixririo.audioplay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixririo.audioplay.fragment.AudioPlayListFragment;
import com.ixririo.publiccomponent.activity.MVPBaseFragmentActivity;
import com.pelmedor.commonlib.mvpaudioplay.R;

public class AudioPlayListActivity extends MVPBaseFragmentActivity implements View.OnClickListener {

    private Fragment mContent;
    private Context mContext;
    private TextView tv_title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audioplaylistlayout);
        findViewById(R.id.topnav_left_area).setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the right area's space in the layout while hiding it.
        findViewById(R.id.topnav_right_area).setVisibility(View.INVISIBLE);
        findViewById(R.id.topnav_right_separator).setVisibility(View.INVISIBLE);
        tv_title = ((TextView) findViewById(R.id.topnav_center_area_txt));
        tv_title.setText(getResources().getString(R.string.player_play_list));
        mContext = this;
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (mContent != null){
            mFragmentTransaction.detach(mContent);
        }

        // Looking up the tag first keeps a restored fragment from being duplicated after the
        // activity is recreated.
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag("AudioPlayListFragment");
        if (mFragment == null) {
            mFragment = Fragment
                    .instantiate(
                            mContext,
                            AudioPlayListFragment.class
                                    .getName());
            mFragmentTransaction.add(R.id.audioplaylist_content,
                    mFragment, "AudioPlayListFragment");

        } else {
            mFragmentTransaction.attach(mFragment);
        }
        mContent = mFragment;
        mFragmentTransaction.commitAllowingStateLoss();
        // Running pending transactions here attaches the fragment before onCreate returns, rather
        // than at a later pass of the main loop.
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
        }
    }
    public static void startActivity(Context context) {
        // No flags are set, so each call stacks a new instance of the list screen.
        Intent intent = new Intent(context, AudioPlayListActivity.class);
        context.startActivity(intent);
    }
}
