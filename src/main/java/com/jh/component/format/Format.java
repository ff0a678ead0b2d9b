/*
 * Immutable pairing of a layout name with the class name of its main activity, built by
 * FormatConfigLoader from each line of its properties file.
 */
package com.jh.component.format;

/**
 * One layout of the app: the layoutType name and the main activity it opens.
 */
public class Format {
    private final String name;
    private final String activity;

    public Format(String name, String activity) {
        this.name = name;
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    /** Fully qualified class name of the main activity. */
    public String getActivity() {
        return activity;
    }
}
