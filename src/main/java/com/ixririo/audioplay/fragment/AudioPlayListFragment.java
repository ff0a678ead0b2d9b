package com.ixririo.audioplay.fragment;

import androidx.fragment.app.Fragment;

import com.pelmedor.commonlib.mvpaudioplay.R;

/**
 * The play list shown in AudioPlayListActivity.
 */
public class AudioPlayListFragment extends Fragment {
    public AudioPlayListFragment() {
        super(R.layout.audio_play_list);
    }
}
