package com.pelmedor.audioplayinterface.constants;

/**
 * Extras naming where an audio player was opened from.
 */
public class AudioFrom {
    /** Intent extra: where the player was opened from (the column id). */
    public static final String AUDIOFROM = "audioFrom";
}
