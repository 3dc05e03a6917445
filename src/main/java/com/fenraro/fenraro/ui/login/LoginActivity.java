/*
 * Launches the login screen: getCallingIntent builds the explicit intent, and onCreate passes a
 * new LoginFragment, with the saved state, to the base activity's replaceFragment.
 */
package com.fenraro.fenraro.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenraro.fenraro.ui.base.activities.BaseActivity;

/**
 * Hosts the login screen, without a toolbar.
 */
public class LoginActivity extends BaseActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(savedInstanceState, LoginFragment.newInstance());
    }
}
