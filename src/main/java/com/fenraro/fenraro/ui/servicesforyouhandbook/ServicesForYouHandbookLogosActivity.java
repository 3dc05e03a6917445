/*
 * Hosts the logo-choice screen. Its launch intent carries a template id, and on first creation
 * only, onCreate passes that id to a new ServicesForYouHandbookLogosFragment in the content frame.
 * When a later screen returns RESULT_OK, this activity sets the same result with its data and
 * finishes, which carries the result one screen further back.
 */
package com.fenraro.fenraro.ui.servicesforyouhandbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ServicesForYouHandbookLogosActivity extends BaseBackActivity {

    public static final String ARG_TEMPLATE_ID = "template_id";

    public static Intent getCallingIntent(Context context, String templateId) {
        Intent intent = new Intent(context, ServicesForYouHandbookLogosActivity.class);
        intent.putExtra(ARG_TEMPLATE_ID, templateId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String templateId = getIntent().getStringExtra(ARG_TEMPLATE_ID);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ServicesForYouHandbookLogosFragment.newInstance(templateId)).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code keeps this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK ,data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
