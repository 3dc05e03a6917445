/*
 * Hands every caller the same Otto Bus, created once when the class loads.
 */
package it.zenvolio.handroix.providers;

import com.squareup.otto.Bus;

public class HdxBusProvider {
    private static final Bus SINGLETON = new Bus();

    public static Bus getBus() {
        return SINGLETON;
    }
}
