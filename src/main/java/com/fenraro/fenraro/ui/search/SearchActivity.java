/*
 * Opens a SearchFragment in handbook mode, optionally with a contact's details. The full starting
 * intent stores the template id, logo, names, company, email and phone as extras. onCreate copies
 * them into the fragment's arguments under the same keys, but only when the template id extra
 * exists. The fragment always receives FROM_HANDBOOK_KEY set to true.
 */
package com.fenraro.fenraro.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

/**
 * Activité de recherche Handbook
 */
public class SearchActivity extends BaseBackActivity {

    // region Constantes

    public static final String ARG_TEMPLATE_ID = "template_id";
    public static final String ARG_LOGO = "logo";
    public static final String ARG_FIRST_NAME = "first_name";
    public static final String ARG_LAST_NAME = "last_name";
    public static final String ARG_COMPANY = "company";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_PHONE = "phone";

    // endregion Constantes

    // region Constructeurs


    public static Intent getStartingIntent(Context context, String templateId,
                                           String logo,
                                           String firstName, String lastName, String company,
                                           String email, String phone) {

        // Every extra is put even when its value is null, so an intent from this method always
        // contains the template id key and onCreate copies the whole set; a null templateId still
        // passes the containsKey check.
        Intent starter = new Intent(context, SearchActivity.class);

        starter.putExtra(ARG_TEMPLATE_ID, templateId);
        starter.putExtra(ARG_LOGO, logo);
        starter.putExtra(ARG_FIRST_NAME, firstName);
        starter.putExtra(ARG_LAST_NAME, lastName);
        starter.putExtra(ARG_COMPANY, company);
        starter.putExtra(ARG_EMAIL, email);
        starter.putExtra(ARG_PHONE, phone);

        return starter;
    }

    /**
     * This intent has no extras, so onCreate passes only the handbook flag.
     */
    public static Intent getStartingIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }


    // endregion Constructeurs

    //region Implémentation abstraite de BaseActivity


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarTitle(getString(R.string.search));

        Fragment searchFragment = SearchFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean(SearchFragment.FROM_HANDBOOK_KEY, true);
        // getExtras returns null when no extras were put, so that case is checked before
        // containsKey.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(ARG_TEMPLATE_ID)) {
            // Missing extras read as null from getString, and null is stored in the arguments as
            // it is.
            args.putString(ARG_TEMPLATE_ID, getIntent().getExtras().getString(ARG_TEMPLATE_ID));
            args.putString(ARG_LOGO, getIntent().getExtras().getString(ARG_LOGO));
            args.putString(ARG_FIRST_NAME, getIntent().getExtras().getString(ARG_FIRST_NAME));
            args.putString(ARG_LAST_NAME, getIntent().getExtras().getString(ARG_LAST_NAME));
            args.putString(ARG_COMPANY, getIntent().getExtras().getString(ARG_COMPANY));
            args.putString(ARG_EMAIL, getIntent().getExtras().getString(ARG_EMAIL));
            args.putString(ARG_PHONE, getIntent().getExtras().getString(ARG_PHONE));
        }
        searchFragment.setArguments(args);

        replaceFragment(
                savedInstanceState,
                searchFragment);
    }

    //endregion Implémentation abstraite de BaseActivity

}
