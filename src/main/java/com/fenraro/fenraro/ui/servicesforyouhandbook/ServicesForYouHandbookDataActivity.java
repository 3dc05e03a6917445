/*
 * Hosts the handbook data-entry screen: it builds its launch intent with a template id and a logo,
 * and puts a ServicesForYouHandbookDataFragment made from those two values into the content frame.
 * A RESULT_OK that comes back to it is set as its own result, and the screen then closes.
 */
package com.fenraro.fenraro.ui.servicesforyouhandbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ServicesForYouHandbookDataActivity extends BaseBackActivity {

    public static final String ARG_TEMPLATE_ID = "template_id";

    public static final String ARG_LOGO = "logo";

    public static Intent getCallingIntent(Context context, String templateId, String logo) {
        Intent intent = new Intent(context, ServicesForYouHandbookDataActivity.class);
        intent.putExtra(ARG_TEMPLATE_ID, templateId);
        intent.putExtra(ARG_LOGO, logo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String templateId = getIntent().getStringExtra(ARG_TEMPLATE_ID);
        String logo = getIntent().getStringExtra(ARG_LOGO);

        // Add the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ServicesForYouHandbookDataFragment.newInstance(templateId, logo)).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK ,data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
