/*
 * Run on the UI thread on each non-idle tick that finds a countdown ring. It hides the progress
 * bar and shows the remaining seconds and the elapsed fraction on the ring.
 */
package com.jalnotra.utils;

import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTModel;

class ProgressUpdateTask
implements Runnable {
    final PlaybackProgressTimer timer;
    final CountdownRingView countdownView;

    ProgressUpdateTask(PlaybackProgressTimer playbackProgressTimer, CountdownRingView countdownRingView) {
        this.timer = playbackProgressTimer;
        this.countdownView = countdownRingView;
    }

    @Override
    public void run() {
        VASTModel vastModel = (VASTModel)this.timer.player.vastModels.get(this.timer.player.modelIndex);
        int duration = ((VASTCreative)vastModel.getCreativeList().get(this.timer.player.creativeIndex)).getDuration().intValue() * 1000;
        this.timer.player.videoLayout.setProgressBarVisiblity(VideoAdLayout.HIDE_PROGRESSBAR);
        // Logs position in seconds only while the skip text view exists but is hidden.
        if (VastVideoPlayer.findChildView(this.timer.player, VideoAdLayout.SKIP_TEXT_ID) != null && !VastVideoPlayer.findChildView(this.timer.player, VideoAdLayout.SKIP_TEXT_ID).isShown()) {
            // The position is logged in seconds as a float, so 4250 becomes "4.25".
            this.timer.player.logProgress("" + this.timer.player.playbackPosition / 1000.0f);
        }
        // Integer division truncates: a duration of 15000 and a position of 4250 show "10". The
        // ring below gets 4250/15000*360, which is 102 degrees.
        this.countdownView.updateContent("" + (duration - this.timer.player.playbackPosition) / 1000);
        // Ring progress in degrees
        this.countdownView.updateProgress((int)((float)this.timer.player.playbackPosition / duration * 360.0f));
    }
}
