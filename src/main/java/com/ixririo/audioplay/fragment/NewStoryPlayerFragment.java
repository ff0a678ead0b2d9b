/*
 * Builds on StoryPlayerFragment with its own layout, which must carry the same player view ids,
 * and starts a load of the column id given by the host's intent. It also routes the two title-bar
 * taps to the host activity.
 */
package com.ixririo.audioplay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixririo.audioplay.AudioPlayer;
import com.pelmedor.audioplayinterface.constants.AudioFrom;
import com.pelmedor.commonlib.mvpaudioplay.R;

/**
 * The audio player shown in NewAudioPlayActivity: the player under a title bar whose back and
 * play-list buttons the host handles; it plays the column that the host was opened with.
 */
public class NewStoryPlayerFragment extends StoryPlayerFragment {
    public NewStoryPlayerFragment() {
        super(R.layout.audio_new_story_player);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String columnId = requireActivity().getIntent().getStringExtra(AudioFrom.AUDIOFROM);
        // Only on first creation: after recreation the shared player keeps playing, and a null or
        // empty id loads nothing.
        if (savedInstanceState == null && !TextUtils.isEmpty(columnId)) {
            AudioPlayer.getInstance().load(columnId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must implement View.OnClickListener, or this cast throws ClassCastException.
        View.OnClickListener host = (View.OnClickListener) requireActivity();
        view.findViewById(R.id.topnav_left_area).setOnClickListener(host);
        view.findViewById(R.id.topnav_right_area).setOnClickListener(host);
    }
}
