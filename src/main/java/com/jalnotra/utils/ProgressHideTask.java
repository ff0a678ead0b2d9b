/*
 * Run on the UI thread when a tick finds no close image. Only when the timer's skipAdSetup is set
 * does it hide the progress bar, track complete and mark the video ended with true.
 */
package com.jalnotra.utils;

import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;

class ProgressHideTask
implements Runnable {
    final PlaybackProgressTimer timer;

    ProgressHideTask(PlaybackProgressTimer playbackProgressTimer) {
        this.timer = playbackProgressTimer;
    }

    @Override
    public void run() {
        if (this.timer.skipAdSetup) {
            this.timer.player.videoLayout.setProgressBarVisiblity(VideoAdLayout.HIDE_PROGRESSBAR);
            VastVideoPlayer.trackEvent(this.timer.player, TRACKING_EVENTS_TYPE.complete);
            VastVideoPlayer.setVideoEnded(this.timer.player, true);
        }
    }
}
