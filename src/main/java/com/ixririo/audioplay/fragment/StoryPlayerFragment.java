/*
 * Buttons only forward to the shared player; all drawing happens in showCurrent, run on each
 * player change while started and once on each start. showCurrent sets the title and the play
 * button's label, passes the title to an AudioPlayActivity host, and reports a new item to the
 * host. Subclasses pass their own layout through the protected constructor.
 */
package com.ixririo.audioplay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixririo.audioplay.AudioPlayer;
import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.audioplay.interfaces.INewsAudioRefreshCallBack;
import com.pelmedor.commonlib.mvpaudioplay.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * The audio player shown in AudioPlayActivity (and handed out by StartAudioPlay): the title of
 * what the shared AudioPlayer plays, with previous, play/pause and next. The host is told of each
 * new item when it is an INewsAudioRefreshCallBack.
 */
public class StoryPlayerFragment extends Fragment {
    private final AudioPlayer player = AudioPlayer.getInstance();
    private final Runnable onChange = new Runnable() {
        @Override
        public void run() {
            showCurrent();
        }
    };
    /**
     * The item last seen by showCurrent; the host is told only when the current item differs from
     * it by reference.
     */
    private MediaDTO shown;

    public StoryPlayerFragment() {
        this(R.layout.audio_story_player);
    }

    /**
     * The layout must contain the title, previous, play and next ids that this class looks up.
     */
    protected StoryPlayerFragment(int layout) {
        super(layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.audio_player_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.previous();
            }
        });
        view.findViewById(R.id.audio_player_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.playOrPause();
            }
        });
        view.findViewById(R.id.audio_player_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.next();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        player.addListener(onChange);
        showCurrent();
    }

    @Override
    public void onStop() {
        player.removeListener(onChange);
        super.onStop();
    }

    private void showCurrent() {
        MediaDTO current = player.getCurrent();
        // With no current item the title is empty rather than null.
        String title = current == null ? "" : current.getTitle();
        ((TextView) getView().findViewById(R.id.audio_player_title)).setText(title);
        ((TextView) getView().findViewById(R.id.audio_player_play)).setText(player.isPlaying() ? R.string.audio_pause : R.string.audio_play);
        if (getActivity() instanceof AudioPlayActivity) {
            ((AudioPlayActivity) getActivity()).setPageTitle(title);
        }
        // Play and pause notify too but keep the same item, so the host is not told again;
        // replaying the same position also returns the same object from items.
        if (current != null && current != shown && getActivity() instanceof INewsAudioRefreshCallBack) {
            ((INewsAudioRefreshCallBack) getActivity()).newsVideoRefreshCallBack(current);
        }
        // Set even to null, so after a reload the first new item is reported.
        shown = current;
    }
}
