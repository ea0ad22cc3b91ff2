/*
 * Keeps one analytics Tracker per TrackerName in a map, making each from GoogleAnalytics with the
 * fixed property id on the first request and returning that same object afterwards. Because
 * getTracker is synchronized, two threads asking for a new name at once still end up sharing a
 * single tracker.
 */
package co.solmelio.atc;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application class named in the manifest. It holds one analytics Tracker per TrackerName.
 */
public class MyApplication extends Application {

    // Analytics property id of the app's tracker
    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER // Tracker used only in this app
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    // Creates the tracker on the first call for a name, and returns that same tracker afterwards
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
