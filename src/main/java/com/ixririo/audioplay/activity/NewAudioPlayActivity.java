/*
 * Hosts the newer audio player screen, which stacks two fragments. A NewStoryPlayerFragment goes
 * in audioplay_content and is found again by its "StoryPlayerFragment" tag after recreation; an
 * AudioContentFragment goes in fl_container_interaction and is found by its container id. onCreate
 * reads where playback was launched from and hands that source to the content fragment. As the
 * INewsAudioRefreshCallBack, the activity forwards each new MediaDTO to that fragment's
 * updateView, and onAttachFragment passes itself to any AudioContentFragment as it attaches. The
 * hardware volume keys are handled here to move the music stream one step, and startActivity with
 * a source string is the entry point.
 */
package com.ixririo.audioplay.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixririo.audioplay.fragment.AudioContentFragment;
import com.ixririo.audioplay.fragment.NewStoryPlayerFragment;
import com.ixririo.audioplay.interfaces.INewsAudioRefreshCallBack;
import com.ixririo.publiccomponent.activity.MVPBaseFragmentActivity;
import com.pelmedor.audioplayinterface.constants.AudioFrom;
import com.pelmedor.commonlib.mvpaudioplay.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

public class NewAudioPlayActivity extends MVPBaseFragmentActivity implements View.OnClickListener, INewsAudioRefreshCallBack {

    public static final String COMEFROMNOTIFY = "comeFromNotify";
    private NewStoryPlayerFragment mContent;
    private Context mContext;
    private int isFromNotify = 0;
    private String fromWhere;
    private AudioContentFragment audioFragment;
    private AudioContentFragment mInteractionFragment;
    private AudioManager mAudioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audioplaylayout);
        if (getIntent() != null) {
            isFromNotify = getIntent().getIntExtra(COMEFROMNOTIFY, 0);
            // fromWhere is the AudioFrom.AUDIOFROM extra that startActivity always puts; a launch
            // through the one-argument overload gives "".
            fromWhere = getIntent().getExtras().getString(AudioFrom.AUDIOFROM);
        }
        mContext = this;

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (mContent != null) {
            mFragmentTransaction.detach(mContent);
        }

        NewStoryPlayerFragment mFragment = (NewStoryPlayerFragment) getSupportFragmentManager()
                .findFragmentByTag("StoryPlayerFragment");

        if (mFragment == null) {
            mFragment = (NewStoryPlayerFragment) Fragment
                    .instantiate(
                            mContext,
                            NewStoryPlayerFragment.class
                                    .getName());
            mFragmentTransaction.add(R.id.audioplay_content,
                    mFragment, "StoryPlayerFragment");

        } else {
            mFragmentTransaction.attach(mFragment);
        }
        mContent = mFragment;
        // A recreated activity keeps the restored content fragment.
        audioFragment = (AudioContentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container_interaction);
        // The content fragment is added in the same transaction as the player fragment, so both
        // appear on the single commit below.
        if (audioFragment == null) {
            audioFragment = new AudioContentFragment();
            mFragmentTransaction.add(R.id.fl_container_interaction, audioFragment).show(audioFragment);
        }
        // This runs for a new and a restored fragment alike, so either one gets the source of the
        // current launch.
        audioFragment.setFromWhere(fromWhere);
        mFragmentTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        getSupportFragmentManager().beginTransaction();
        // mAudioManager is read by onKeyDown, so it is set here in onCreate, before key events
        // arrive.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, audioFragment.isShowComment decides whether the
        // activity also calls finish; audioFragment is non-null once onCreate has run.
        if (!audioFragment.isShowComment()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topnav_left_area) {
            onBackPressed();
        } else if (v.getId() == R.id.topnav_right_area) {
            if (getIntent() == null
                    || getIntent().getIntExtra("comFrom", 0) != 2) {
                AudioPlayListActivity.startActivity(mContext);
            }
        }
    }

    /**
     * Accepts a title with the same signature as AudioPlayActivity's setPageTitle but leaves this
     * screen unchanged.
     */
    public void setPageTitle(String title) {

    }

    public static void startActivity(Context context) {
        startActivity(context, "");
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in the task instead of
     * stacking another, and the source string travels as the AudioFrom.AUDIOFROM extra that
     * onCreate reads.
     */
    public static void startActivity(Context context,String fromWhere) {
        Intent intent = new Intent(context, NewAudioPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AudioFrom.AUDIOFROM, fromWhere);
        context.startActivity(intent);
    }

    @Override
    public void newsVideoRefreshCallBack(MediaDTO currentDTO) {
        audioFragment.updateView(currentDTO);
    }

    /**
     * Called for every fragment attached to this activity's manager, including a restored
     * AudioContentFragment, so setDialog(this) runs both on first creation and after recreation.
     * mInteractionFragment is a reference kept apart from audioFragment, which is set in onCreate.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment != null && fragment instanceof AudioContentFragment) {
            mInteractionFragment = (AudioContentFragment) fragment;
            mInteractionFragment.setDialog(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press moves STREAM_MUSIC one index from its current value: at volume 7, volume up
        // asks for 8 and volume down for 6. FLAG_SHOW_UI shows the system volume panel, and
        // returning true keeps the default key handling from also acting on the press.
        int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currVolume+1,AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currVolume-1,AudioManager.FLAG_SHOW_UI);
                return true;
            // All other keys, back included, go to the default handling.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
