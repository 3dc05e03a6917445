/*
 * Screen hosting profile editing: sets the toolbar title and opens step 1, which loads the data
 * and later hands off to step 2.
 */
package com.fenraro.fenraro.ui.profileedit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ProfileEditActivity extends BaseBackActivity {

    /**
     * Step 2 sets RESULT_OK before finishing, so callers may start this for a result.
     */
    public static Intent getStartingIntent(Context context) {
        return new Intent(context, ProfileEditActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarTitle(getString(R.string.update_profile));
        replaceFragment(savedInstanceState, ProfileEditStep1Fragment.newInstance());
    }
}
