/*
 * Shows the walkthrough: on creation it passes a new WalkthroughFragment, with the saved state, to
 * the base activity's replaceFragment.
 */
package com.fenraro.fenraro.ui.walkthrough;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenraro.fenraro.ui.base.activities.BaseActivity;

/**
 * Hosts the walkthrough slides, without a toolbar.
 */
public class WalkthroughActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(savedInstanceState, WalkthroughFragment.newInstance());
    }
}
