/*
 * Holds a single MediaPlayer for the item at index and tells every registered Runnable after each
 * change through changed(). load clears and notifies, then the fetched list passes through show to
 * play(0). play releases the old player and prepares a new one asynchronously, and onPrepared
 * starts the sound. Screens add a listener when they show and remove it when they hide.
 */
package com.ixririo.audioplay;

import android.media.MediaPlayer;
import android.net.Uri;

import com.jh.common.app.application.AddressConfig;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The one player that the player screens and the play list share: a column's items, fetched from
 * the audio service (appId.xml "AudioAddress"), and the current one, played with MediaPlayer.
 * Listeners run on the main thread whenever the items, the current item or playing change.
 */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    /**
     * changed() iterates over a copy, so a listener may add or remove listeners while it runs.
     */
    private final List<Runnable> listeners = new ArrayList<Runnable>();
    private List<MediaDTO> items = Collections.emptyList();
    /**
     * -1 means no current item; getCurrent then returns null and previous() does nothing.
     */
    private int index = -1;
    private MediaPlayer player;
    /**
     * True only between onPrepared and the next release(); playOrPause relies on it.
     */
    private boolean prepared;

    public static AudioPlayer getInstance() {
        return instance;
    }

    /** Drops what plays, then fetches the column's items and plays the first; an unknown column has none. */
    public void load(String columnId) {
        // Releases the old player and notifies at once, so screens go blank before the fetch
        // answers.
        show(Collections.<MediaDTO>emptyList());
        // Uri.encode escapes the id, so a value such as "a b" is sent as a%20b and cannot break
        // the query.
        String url = AddressConfig.getInstance().getAddress("AudioAddress") + "audio/GetColumnAudios?columnId=" + Uri.encode(columnId);
        HttpRequestUtils.getHttpData(url, new ICallBack<MediaDTO[]>() {
            @Override
            public void success(MediaDTO[] result) {
                show(Arrays.asList(result));
            }

            // A failed fetch leaves the empty list that load set first.
            @Override
            public void fail(String error, boolean isNetError) {
            }
        }, MediaDTO[].class);
    }

    private void show(List<MediaDTO> list) {
        release();
        items = list;
        index = -1;
        if (list.isEmpty()) {
            changed();
        } else {
            play(0);
        }
    }

    public List<MediaDTO> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    /** The item playing or about to, or null when there are none. */
    public MediaDTO getCurrent() {
        return index < 0 ? null : items.get(index);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the item at position from its start, once it is prepared. */
    public void play(int position) {
        // position must lie within items, or items.get throws; releasing first keeps at most one
        // MediaPlayer alive.
        release();
        index = position;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                changed();
            }
        });
        try {
            player.setDataSource(items.get(position).getAudioUrl());
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Notifies before preparing ends, so screens show the new item at once, and again as
        // playing from onPrepared.
        changed();
    }

    /** Pauses what plays, or plays on what is paused; nothing before the item is prepared. */
    public void playOrPause() {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        changed();
    }

    public void next() {
        // No wrap-around: with 3 items at index 2, 3 < 3 fails and nothing plays; from -1 it plays
        // the first.
        if (index + 1 < items.size()) {
            play(index + 1);
        }
    }

    public void previous() {
        if (index > 0) {
            play(index - 1);
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void release() {
        // Cleared even when no player exists, so a fresh play starts unprepared.
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void changed() {
        for (Runnable listener : new ArrayList<Runnable>(listeners)) {
            listener.run();
        }
    }
}
