/*
 * Holds the footmark component's name as one shared constant.
 */
package com.jh.footmarkinterface.constants;

/**
 * Names of the footmark (location track) component.
 */
public class FootMarkConstants {
    public static final String FOOTMARK_COMPONENT_NAME = "FootMark";
}
