/*
 * A private constructor stops instances, and clearAndDes has an empty body, so calling it changes
 * nothing.
 */
package com.jh.placerTemplate.placer;

/**
 * Widgets placed by the template component's screens. That component is not part of this app and
 * places none, so there is nothing to release.
 */
public class WidgetControler {

    private WidgetControler() {
    }

    /** Releases every placed widget. */
    public static void clearAndDes() {
    }
}
