/*
 * Lets other objects follow this activity's lifecycle: each forwarded callback first runs the
 * AppCompatActivity code, then calls the same method on every proxy in the order they were added.
 * Proxies added after a callback has passed miss it, so one added after onCreate never sees
 * onCreate. The list is shared by all callbacks and nothing here removes from it, so a proxy stays
 * registered for the activity's whole life.
 */
package it.zenvolio.handroix.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import it.zenvolio.handroix.interfaces.HdxActivityProxyInterface;

/**
 * Activity that forwards its lifecycle callbacks to the registered proxies (e.g. the network
 * helper, which starts and stops its SpiceManagers in onStart and onStop).
 */
public class HdxBaseActivity extends AppCompatActivity {

    /**
     * An ArrayList: the same proxy added twice gets every callback twice, and adding a proxy from
     * inside a callback changes the list mid-loop, which makes the for-each iterator throw
     * ConcurrentModificationException.
     */
    private final List<HdxActivityProxyInterface> mProxies = new ArrayList<>();

    public void addProxy(HdxActivityProxyInterface proxy) {
        mProxies.add(proxy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every proxy sees the item; it counts as handled if any proxy or the activity handled it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        for (HdxActivityProxyInterface proxy : mProxies) {
            // The proxy call comes first so it runs even after an earlier proxy returned true;
            // with handled first, || would skip the remaining proxies.
            handled = proxy.onOptionsItemSelected(item) || handled;
        }
        // The activity's own handling runs only when no proxy handled the item. Example: proxies
        // answering false then true give handled true and skip super.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (HdxActivityProxyInterface proxy : mProxies) {
            proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
