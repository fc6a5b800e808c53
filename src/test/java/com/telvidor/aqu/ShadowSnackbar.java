package com.telvidor.aqu;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.material.snackbar.Snackbar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The test host keeps the latest snackbar the app shows reachable, as a phone in practice does. Material's
 * SnackbarManager holds a snackbar that waits for the shown one to slide out (250 ms) by a weak reference
 * only, and the app, like Material's own examples, keeps none. A phone's GC seldom runs in that wait;
 * Robolectric on HotSpot runs the slide-out's frames in one burst of allocation where a GC often does, and
 * the waiting message was then never shown. Set in robolectric.properties.
 */
@Implements(Snackbar.class)
public class ShadowSnackbar {

    /** The latest snackbar shown; the one before it is held by its own slide-out until it is gone. */
    private static Snackbar latest;

    @RealObject
    private Snackbar snackbar;

    @Implementation
    public void show() {
        latest = snackbar;
        reflector(SnackbarReflector.class, snackbar).show();
    }

    @ForType(Snackbar.class)
    interface SnackbarReflector {
        @Direct
        void show();
    }
}
