/*
 * Loads the native library "homecnnet" when the class is first initialized and hands out one
 * lazily created shared instance. A load failure is swallowed, so class loading still succeeds.
 */
package com.zalnemex.lordeto.base.jniutil;

public class NativeLibrary {

    static {
        try {
            System.loadLibrary("homecnnet");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    private static NativeLibrary instance;

    public static NativeLibrary getInstance() {
        if (instance == null) {
            synchronized (NativeLibrary.class) {
                if (instance == null) {
                    instance = new NativeLibrary();
                }
            }
        }
        return instance;
    }

    public void init() {

    }
}
