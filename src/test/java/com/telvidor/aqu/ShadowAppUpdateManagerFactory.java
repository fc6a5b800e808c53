package com.telvidor.aqu;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play's update service, which this host lacks, as the test host hands it in: Play Core's own
 * FakeAppUpdateManager, with no update unless a test sets one for the next create. Set in robolectric.properties.
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {

    /** The manager handed to the next create; a new one with no update when none is set. */
    public static FakeAppUpdateManager next;

    @Implementation
    public static AppUpdateManager create(Context context) {
        AppUpdateManager manager = next != null ? next : new FakeAppUpdateManager(context);
        next = null;
        return manager;
    }
}
