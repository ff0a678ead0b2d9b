package com.jh.common.collect;

import com.jh.fragment.JHFragmentActivity;

/**
 * Base of the screens with fragments whose use is collected.
 */
public class BaseCollectFragmentActivity extends JHFragmentActivity {
}
