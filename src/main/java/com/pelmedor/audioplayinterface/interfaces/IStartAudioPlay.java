package com.pelmedor.audioplayinterface.interfaces;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The audio component's entry, found through ImplerControl as
 * ("AudioPlayComponent", "IStartAudioPlay").
 */
public interface IStartAudioPlay {
    /** A new audio player fragment for the given screen. */
    Fragment getAudioPlayFragment(FragmentActivity fragmentActivity);

    /** Opens the audio player for the column. */
    void startAudioPlayActivity(Context context, String columnId);
}
