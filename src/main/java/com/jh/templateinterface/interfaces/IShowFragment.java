/*
 * Overloads that give a component's tab fragment. One builds a plain Fragment from an item's JSON
 * string; the others build a BaseFragment_ under a given parent, from a side item or a JSON
 * string.
 */
package com.jh.templateinterface.interfaces;

import androidx.fragment.app.Fragment;

import com.jh.menu.SideiItemDto;

/**
 * A component's tab: the fragment for a menu item (a JHMenuItem in JSON, or a side menu item).
 */
public interface IShowFragment {
    Fragment getFragment(String item);

    BaseFragment_ getFragment(SideiItemDto dto, BaseFragment_ parentFragment);

    BaseFragment_ getFragment(String itemString, BaseFragment_ parentFragment);
}
