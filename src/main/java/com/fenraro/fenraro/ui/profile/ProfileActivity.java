/*
 * Profile screen host: titles the toolbar and places a ProfileFragment in its content area through
 * replaceFragment, which is also given the saved state.
 */
package com.fenraro.fenraro.ui.profile;

import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ProfileActivity extends BaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarTitle(getString(R.string.profile));

        replaceFragment(savedInstanceState, ProfileFragment.newInstance());
    }
}
