/*
 * Hosts the services-for-you screen, a back-navigable activity titled with the services_for_you
 * string whose content frame holds a ServicesForYouFormatFragment.
 */
package com.fenraro.fenraro.ui.servicesforyouformat;

import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ServicesForYouFormatActivity extends BaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarTitle(getString(R.string.services_for_you));
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ServicesForYouFormatFragment.newInstance())
                    .commit();
        }
    }

}
