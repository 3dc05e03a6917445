/*
 * Unchanged subclass of RoboSpice's UncachedSpiceService that the network helpers bind their
 * uncached SpiceManager to.
 */
package it.zenvolio.handroix.network.services;

public class UncachedSpiceService extends com.octo.android.robospice.UncachedSpiceService {
}
