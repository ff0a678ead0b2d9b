package com.ixririo.audioplay.fragment;

import androidx.fragment.app.Fragment;

import com.pelmedor.commonlib.mvpaudioplay.R;

/**
 * The audio player shown in NewAudioPlayActivity.
 */
public class NewStoryPlayerFragment extends Fragment {
    public NewStoryPlayerFragment() {
        super(R.layout.audio_new_story_player);
    }
}
