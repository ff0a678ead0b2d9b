/*
 * Runs on a timer thread as a TimerTask and, on each tick, advances a playback position shared
 * with VastVideoPlayer and acts on it. It sends VAST quartile tracking events and posts show or
 * hide messages for per-creative icons and an icon banner to the player's handler. In idle mode it
 * only counts time spent paused or without an ad URL, and gives up after about ten seconds.
 * Otherwise it posts ProgressHideTask, ProgressResetTask and ProgressUpdateTask to the activity's
 * UI thread, and it can request an HTML load once. Those runnables read and reset the same player
 * fields this tick writes, so the tick and the UI thread share state.
 */
package com.jalnotra.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTIcon;
import com.jalnotra.video.vast.model.VASTModel;

import java.util.ArrayList;
import java.util.TimerTask;

class PlaybackProgressTimer
extends TimerTask {
    /**
     * Player whose fields (position, quartile step, idle counter, flags) this task reads and
     * changes on every tick.
     */
    final VastVideoPlayer player;
    final boolean isIdleMode;
    /**
     * When set, non-idle ticks return before the HTML request, the countdown update and the
     * position increment, so the position does not advance.
     */
    final boolean skipAdSetup;

    PlaybackProgressTimer(VastVideoPlayer vastVideoPlayer, boolean idleMode, boolean skipSetup) {
        this.player = vastVideoPlayer;
        this.isIdleMode = idleMode;
        this.skipAdSetup = skipSetup;
    }

    @Override
    public void run() {
        int percent;
        Message message;
        // Once finished is set, for example by the idle timeout below, every later tick returns
        // here and does nothing.
        if (this.player.finished) return;
        // Duration comes in whole seconds and is turned into milliseconds, so a 15-second creative
        // gives 15000.
        int durationMs = ((VASTCreative)((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getCreativeList().get(this.player.creativeIndex)).getDuration().intValue() * 1000;
        CountdownRingView countdownRingView = (CountdownRingView)VastVideoPlayer.findChildView(this.player, VideoAdLayout.COUNTDOWN_VIEW_ID);
        // A null close image later makes this tick post ProgressHideTask.
        ImageView imageView = (ImageView)VastVideoPlayer.findChildView(this.player, VideoAdLayout.CLOSE_VIEW_ID);
        // Zero position or zero duration skips the check, which also keeps the division safe.
        // Example: duration 20000 and position 5250 give 26 percent, which is at least 1*25, so
        // firstQuartile fires and the step becomes 2. Only one step advances per tick, so a jump
        // past several quartiles fires them on successive ticks.
        if (!this.player.paused && this.player.playbackPosition != 0 && durationMs != 0 && (percent = this.player.playbackPosition * 100 / durationMs) >= this.player.quartileStep * 25) {
            if (this.player.quartileStep == 0) {
                AdViewUtils.logInfo("Video at start: (" + percent + "%)");
                VastVideoPlayer.trackEvent(this.player, TRACKING_EVENTS_TYPE.start);
            } else if (this.player.quartileStep == 1) {
                AdViewUtils.logInfo("Video at first quartile: (" + percent + "%)");
                VastVideoPlayer.trackEvent(this.player, TRACKING_EVENTS_TYPE.firstQuartile);
            } else if (this.player.quartileStep == 2) {
                AdViewUtils.logInfo("Video at midpoint: (" + percent + "%)");
                VastVideoPlayer.trackEvent(this.player, TRACKING_EVENTS_TYPE.midpoint);
            } else if (this.player.quartileStep == 3) {
                AdViewUtils.logInfo("Video at third quartile: (" + percent + "%)");
                VastVideoPlayer.trackEvent(this.player, TRACKING_EVENTS_TYPE.thirdQuartile);
            }
            // From step 4 on no branch matches, so reaching each further 25 percent threshold only
            // raises the counter.
            ++this.player.quartileStep;
        }
        ArrayList<VASTIcon> vastIcons = ((VASTCreative)((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getCreativeList().get(this.player.creativeIndex)).getVastIcons();
        if (vastIcons != null && vastIcons.size() > 0) {
            // Icon views use ids starting at 610001
            int iconIndex = 0;
            while (iconIndex < vastIcons.size()) {
                VASTIcon icon = vastIcons.get(iconIndex);
                // Icons without a duration are skipped; offset and duration are whole seconds
                // parsed with Integer.valueOf.
                if (!TextUtils.isEmpty(icon.getDuration())) {
                    // Example: offset 3 and duration 5 give a window of 3000 to 8000 ms. Past 8000
                    // with the view shown, message 10 asks for GONE, with the view id in arg2 and
                    // the visibility in arg1.
                    if (!TextUtils.isEmpty(icon.getOffset()) && this.player.playbackPosition > (Integer.valueOf(icon.getDuration()) + Integer.valueOf(icon.getOffset())) * 1000 && VastVideoPlayer.findChildView(this.player, VideoAdLayout.ICONS_ID_HEADER + iconIndex) != null && VastVideoPlayer.findChildView(this.player, iconIndex + VideoAdLayout.ICONS_ID_HEADER).isShown()) {
                        message = new Message();
                        message.what = 10;
                        message.arg2 = iconIndex + VideoAdLayout.ICONS_ID_HEADER;
                        message.arg1 = View.GONE;
                        this.player.handler.sendMessage(message);
                    }
                    // Both window bounds are exclusive, and the view must exist and not be shown,
                    // so repeat requests stop once the handler has made it visible.
                    if (!TextUtils.isEmpty(icon.getOffset()) && this.player.playbackPosition > Integer.valueOf(icon.getOffset()) * 1000 && this.player.playbackPosition < (Integer.valueOf(icon.getDuration()) + Integer.valueOf(icon.getOffset())) * 1000 && VastVideoPlayer.findChildView(this.player, iconIndex + VideoAdLayout.ICONS_ID_HEADER) != null && !VastVideoPlayer.findChildView(this.player, iconIndex + VideoAdLayout.ICONS_ID_HEADER).isShown()) {
                        message = new Message();
                        message.what = 10;
                        message.arg2 = iconIndex + VideoAdLayout.ICONS_ID_HEADER;
                        message.arg1 = View.VISIBLE;
                        this.player.handler.sendMessage(message);
                    }
                }
                ++iconIndex;
            }
        }
        // Failures while reading the extension times are printed and swallowed, so the rest of the
        // tick still runs.
        try {
            if (this.player.vastModels.get(this.player.modelIndex) != null && ((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getExtensionBean() != null) {
                int iconStartMs = ((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getExtensionBean().getIconStartTime().intValue() * 1000;
                // The end time is added to the start as a length: start 2 and end 4 give a window
                // of 2000 to 6000 ms.
                int iconEndMs = (((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getExtensionBean().getIconStartTime().intValue() + ((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getExtensionBean().getIconEndTime().intValue()) * 1000;
                if (this.player.playbackPosition > iconStartMs && this.player.playbackPosition < iconEndMs && VastVideoPlayer.findChildView(this.player, VideoAdLayout.ICONBANNER_VIEW_ID) != null && VastVideoPlayer.findChildView(this.player, VideoAdLayout.ICONBANNER_VIEW_ID).getVisibility() != View.VISIBLE) {
                    this.player.handler.sendEmptyMessage(15);
                }
                // After the window, message 14 is sent until the banner is GONE, just as message
                // 15 above is sent until it is VISIBLE.
                if (this.player.playbackPosition > iconEndMs && VastVideoPlayer.findChildView(this.player, VideoAdLayout.ICONBANNER_VIEW_ID) != null && VastVideoPlayer.findChildView(this.player, VideoAdLayout.ICONBANNER_VIEW_ID).getVisibility() != View.GONE) {
                    this.player.handler.sendEmptyMessage(14);
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // In idle mode 250 is added per paused or URL-less tick, and any tick with progress and a
        // URL resets the count. The 10000 ms limit therefore needs 41 such ticks in a row (10250).
        if (this.isIdleMode) {
            if (this.player.paused || TextUtils.isEmpty(this.player.adUrl)) {
                // Give up after 10 seconds without progress
                this.player.idleMs += 250;
                if (this.player.idleMs > 10000) {
                    this.player.idleMs = 0;
                    this.player.finished = true;
                    // The position is reset and the tick returns before the increment at the end,
                    // so a finished player stays at 0.
                    this.player.playbackPosition = 0;
                    this.player.handler.sendEmptyMessage(3);
                    return;
                }
            } else {
                this.player.idleMs = 0;
            }
        } else {
            if (imageView == null) {
                ((Activity)this.player.context).runOnUiThread(new ProgressHideTask(this));
            }
            // The reset runs later on the UI thread, so this tick's increment may land first and
            // then be overwritten by it.
            if (this.player.playbackPosition > durationMs) {
                ((Activity)this.player.context).runOnUiThread(new ProgressResetTask(this));
            }
            if (this.skipAdSetup) {
                return;
            }
            // matches() needs the whole type to fit, so "text/html" and "text/HTML" both qualify.
            // The htmlLoaded flag and the missing countdown view limit this to a single request.
            if (((VASTCreative)((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getCreativeList().get(this.player.creativeIndex)).getPickedVideoType().matches("text/.*(?i)(html)") && !this.player.htmlLoaded && VastVideoPlayer.findChildView(this.player, VideoAdLayout.COUNTDOWN_VIEW_ID) == null) {
                int videoWidth = ((VASTCreative)((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getCreativeList().get(this.player.creativeIndex)).getPickedVideoWidth();
                int videoHeight = ((VASTCreative)((VASTModel)this.player.vastModels.get(this.player.modelIndex)).getCreativeList().get(this.player.creativeIndex)).getPickedVideoHeight();
                // The display size falls back to the defaults only when the picked width or height
                // is zero.
                if (videoWidth == 0 || videoHeight == 0) {
                    this.player.displayWidth = this.player.defaultWidth;
                    this.player.displayHeight = this.player.defaultHeight;
                }
                // The flag is set before the message is sent, so the next tick cannot send message
                // 9 again.
                this.player.htmlLoaded = true;
                message = new Message();
                message.what = 9;
                message.obj = "w=-1&h=-1";
                this.player.handler.sendMessage(message);
            }
            if (countdownRingView != null) {
                ((Activity)this.player.context).runOnUiThread(new ProgressUpdateTask(this, countdownRingView));
            }
        }
        // The position is counted by ticks, 250 per tick, instead of being read from a media
        // player.
        this.player.playbackPosition += 250;
    }

}
