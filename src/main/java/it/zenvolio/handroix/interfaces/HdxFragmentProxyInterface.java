/*
 * Declares the fragment callbacks a proxy receives: attach with a Context, detach, destroy, low
 * memory, start, pause, resume and stop.
 */
package it.zenvolio.handroix.interfaces;

import android.content.Context;

public interface HdxFragmentProxyInterface {
    public void onAttach(final Context context);

    public void onDetach();

    public void onDestroy();

    public void onLowMemory();

    public void onStart();

    public void onPause();

    public void onResume();

    public void onStop();
}
