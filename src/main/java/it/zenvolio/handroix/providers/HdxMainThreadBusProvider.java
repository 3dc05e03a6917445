/*
 * Hands every caller the same MainThreadBus, created once when the class loads.
 */
package it.zenvolio.handroix.providers;

import it.zenvolio.handroix.otto.MainThreadBus;

public class HdxMainThreadBusProvider {
    private static final MainThreadBus SINGLETON = new MainThreadBus();

    public static MainThreadBus getBus() {
        return SINGLETON;
    }
}
