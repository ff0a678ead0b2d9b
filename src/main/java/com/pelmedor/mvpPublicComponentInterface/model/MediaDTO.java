/*
 * Carries a media item's title and audio address. Only the title has a setter, so the audio
 * address stays null unless the field is filled reflectively.
 */
package com.pelmedor.mvpPublicComponentInterface.model;

/**
 * A piece of media (an audio story) as the players pass it around.
 */
public class MediaDTO {
    private String title;
    /** Where the audio is played from. */
    private String audioUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
