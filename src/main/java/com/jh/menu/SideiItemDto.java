package com.jh.menu;

/**
 * An item of the side menu.
 */
public class SideiItemDto {
}
