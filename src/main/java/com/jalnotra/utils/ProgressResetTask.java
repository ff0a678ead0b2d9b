/*
 * Run on the UI thread once the counted position passes the creative duration. It zeroes the
 * position and idle counter, tracks complete and marks the video ended with false.
 */
package com.jalnotra.utils;

import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

class ProgressResetTask
implements Runnable {
    final PlaybackProgressTimer timer;

    ProgressResetTask(PlaybackProgressTimer playbackProgressTimer) {
        this.timer = playbackProgressTimer;
    }

    @Override
    public void run() {
        this.timer.player.playbackPosition = 0;
        this.timer.player.idleMs = 0;
        VastVideoPlayer.trackEvent(this.timer.player, TRACKING_EVENTS_TYPE.complete);
        VastVideoPlayer.setVideoEnded(this.timer.player, false);
    }
}
