/*
 * Singleton implementation of IStartAudioPlay that hands out a StoryPlayerFragment and launches
 * one of two audio play activities, chosen by the app's video display type.
 */
package com.ixririo.audioplay.interfaces;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jh.common.app.application.AppSystem;
import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.audioplay.activity.NewAudioPlayActivity;
import com.ixririo.audioplay.fragment.StoryPlayerFragment;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;

public class StartAudioPlay implements IStartAudioPlay {


    private static StartAudioPlay inst;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static StartAudioPlay getInstance(){
        if(inst == null){
            inst = new StartAudioPlay();
        }
        return inst;

    }


    @Override
    public Fragment getAudioPlayFragment(FragmentActivity fragmentActivity) {
        // Fragment.instantiate builds the fragment from its class name without an arguments
        // bundle.
        return StoryPlayerFragment.instantiate(fragmentActivity,StoryPlayerFragment.class.getName());
    }

    @Override
    public void startAudioPlayActivity(Context context, String columnId) {


        // A display type of 0 opens NewAudioPlayActivity with the column id; any other value opens
        // AudioPlayActivity, which receives no columnId.
        if (AppSystem.getInstance().getVideoDisplayType()==0) {
            NewAudioPlayActivity.startActivity(context, columnId);
        }else {
            AudioPlayActivity.startActivity(context);
        }
    }
}
