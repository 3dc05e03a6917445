/*
 * Lets other objects follow this fragment's lifecycle: eight callbacks, from onAttach through
 * onDestroy plus onLowMemory, each run the Fragment code first and then the same method on every
 * proxy in order of addition. Creation and view callbacks are not forwarded, and a proxy must be
 * added before onAttach to see it.
 */
package it.zenvolio.handroix.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import it.zenvolio.handroix.interfaces.HdxFragmentProxyInterface;

/**
 * Fragment that forwards its lifecycle callbacks to the registered proxies.
 */
public class HdxBaseFragment extends Fragment {

    /**
     * Duplicates get each callback twice, and adding a proxy from inside a callback makes the
     * for-each loop throw ConcurrentModificationException.
     */
    private final List<HdxFragmentProxyInterface> mProxies = new ArrayList<>();

    public void addProxy(HdxFragmentProxyInterface proxy) {
        mProxies.add(proxy);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onAttach(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onDetach();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onLowMemory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (HdxFragmentProxyInterface proxy : mProxies) {
            proxy.onStop();
        }
    }
}
