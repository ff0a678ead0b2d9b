package com.pelmedor.mvpPublicComponentInterface.model;

/**
 * A piece of media (an audio story) as the players pass it around.
 */
public class MediaDTO {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
