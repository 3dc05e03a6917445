/*
 * Shows the home screen by calling setLogoByRoleId(true), then handing a new HomeFragment and the
 * saved state to the base activity's replaceFragment.
 */
package com.fenraro.fenraro.ui.home;

import android.os.Bundle;

import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class HomeActivity extends BaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLogoByRoleId(true);

        HomeFragment fragment = HomeFragment.newInstance();
        replaceFragment(savedInstanceState, fragment);
    }
}
