/*
 * Adds an up arrow to the toolbar screen that finishes the activity, so the user returns to the
 * screen below it.
 */
package com.fenraro.fenraro.ui.base.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

/**
 * Toolbar screen whose up arrow closes it.
 */
public class BaseBackActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar exists here because BaseToolbarActivity's onCreate has set the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
