/*
 * Holds the log tag string shared across the handroix library.
 */
package it.zenvolio.handroix;

public class Constant {
    static public final String TAG = "HDX_LIB";
}
