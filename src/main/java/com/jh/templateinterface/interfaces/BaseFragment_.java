package com.jh.templateinterface.interfaces;

import androidx.fragment.app.Fragment;

/**
 * A tab fragment of the main screen's template.
 */
public abstract class BaseFragment_ extends Fragment {
}
