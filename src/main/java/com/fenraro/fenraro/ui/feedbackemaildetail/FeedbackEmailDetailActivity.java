/*
 * Hosts the feedback detail screen: getCallingIntent packs an email id and an address into intent
 * extras, and onCreate reads them back under the same keys to build the fragment, after titling
 * the toolbar with the contacts string.
 */
package com.fenraro.fenraro.ui.feedbackemaildetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class FeedbackEmailDetailActivity extends BaseBackActivity {

    public static final String ARGS_EMAIL_ID = "email_id";
    public static final String ARGS_EMAIL = "email";

    public static Intent getCallingIntent(Context context, String emailId, String email) {
        Intent intent = new Intent(context, FeedbackEmailDetailActivity.class);
        intent.putExtra(ARGS_EMAIL_ID, emailId);
        intent.putExtra(ARGS_EMAIL, email);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarTitle(getString(R.string.contacts));
        // An extra missing from the intent comes through as null and is passed on into the
        // fragment arguments.
        replaceFragment(savedInstanceState, FeedbackEmailDetailFragment.newInstance(getIntent().getStringExtra(ARGS_EMAIL_ID), getIntent().getStringExtra(ARGS_EMAIL)));
    }

}
