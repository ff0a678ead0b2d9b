/*
 * Contract of the footmark component: callers only start its service.
 */
package com.jh.footmarkinterface.interfaces;

/**
 * Footmark (location track) component.
 */
public interface IFootMark {
    void startService();
}
