/*
 * Declares the activity callbacks a proxy object receives: creation and post-creation with the
 * saved state, start, resume, pause, stop, configuration changes, activity and permission results,
 * and options-menu selections, the last returning a boolean. HdxActivityNetworkHelper implements
 * it.
 */
package it.zenvolio.handroix.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

public interface HdxActivityProxyInterface {
    public void onCreate(final Bundle savedInstanceState);

    public void onPostCreate(final Bundle savedInstanceState);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onConfigurationChanged(final Configuration newConfig);

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    public boolean onOptionsItemSelected(MenuItem item);

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults);
}
