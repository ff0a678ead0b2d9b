/*
 * Rebuilds the whole list from the shared player's items each time the player notifies, and checks
 * the row at the player's index. Listening is tied to onStart and onStop, and each start rebuilds
 * once to catch changes made while hidden. Taps go straight to play, whose notification then
 * redraws the list.
 */
package com.ixririo.audioplay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixririo.audioplay.AudioPlayer;
import com.pelmedor.commonlib.mvpaudioplay.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * The play list shown in AudioPlayListActivity: the shared AudioPlayer's items, the current one
 * checked; a tap plays that item.
 */
public class AudioPlayListFragment extends Fragment {
    private final AudioPlayer player = AudioPlayer.getInstance();
    private final Runnable onChange = new Runnable() {
        @Override
        public void run() {
            showItems();
        }
    };
    private ArrayAdapter<String> adapter;

    public AudioPlayListFragment() {
        super(R.layout.audio_play_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The single-choice layout draws the check that setItemChecked sets.
        adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_single_choice);
        ListView list = view.findViewById(R.id.audio_play_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Row positions equal item indices because showItems adds titles in item order.
                player.play(position);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        player.addListener(onChange);
        showItems();
    }

    @Override
    public void onStop() {
        player.removeListener(onChange);
        super.onStop();
    }

    private void showItems() {
        adapter.clear();
        for (MediaDTO item : player.getItems()) {
            adapter.add(item.getTitle());
        }
        ListView list = getView().findViewById(R.id.audio_play_list);
        // Cleared first so an empty player, with index -1, leaves no stale check.
        list.clearChoices();
        if (player.getIndex() >= 0) {
            list.setItemChecked(player.getIndex(), true);
        }
    }
}
