package com.fenraro.fenraro.ui.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

/**
 * Activité d'enregistrement de l'utilisateur
 */
public class RegistrationActivity extends BaseBackActivity {

    // region Constructeurs

    public static Intent getStartingIntent(Context context) {
        // Builds a bare intent with no extras; the fragment needs nothing from the caller and
        // loads its own data.
        return new Intent(context, RegistrationActivity.class);
    }

    // endregion Constructeurs

    //region Implémentation abstraite de BaseActivity


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarTitle(getString(R.string.register));

        // The saved state is passed through so the fragment is not added a second time on
        // recreation.
        replaceFragment(
                savedInstanceState,
                RegistrationFragment.newInstance());
    }

    //endregion Implémentation abstraite de BaseActivity

}
