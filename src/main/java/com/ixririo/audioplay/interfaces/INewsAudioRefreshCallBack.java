/*
 * StoryPlayerFragment calls this on its host activity with a non-null item, once per change of
 * item.
 */
package com.ixririo.audioplay.interfaces;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Told when the player moves to another piece of media.
 */
public interface INewsAudioRefreshCallBack {
    void newsVideoRefreshCallBack(MediaDTO currentDTO);
}
