package com.jh.common.collect;

import com.jh.fragment.BaseActivity;

/**
 * Base of the screens whose use is collected.
 */
public class BaseCollectActivity extends BaseActivity {
}
