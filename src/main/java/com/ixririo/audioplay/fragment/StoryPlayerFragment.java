package com.ixririo.audioplay.fragment;

import androidx.fragment.app.Fragment;

import com.pelmedor.commonlib.mvpaudioplay.R;

/**
 * The audio player shown in AudioPlayActivity (and handed out by StartAudioPlay).
 */
public class StoryPlayerFragment extends Fragment {
    public StoryPlayerFragment() {
        super(R.layout.audio_story_player);
    }
}
