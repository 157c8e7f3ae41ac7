/*
 * Process-wide singleton list of activities: addActivity registers an activity, and finishAll
 * finishes and forgets all of them at once.
 */
package com.weldetec;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's activities so that DoBase.destroy can finish them all.
 */
public class ActivityCollector {
    private static final ActivityCollector INSTANCE = new ActivityCollector();
    /**
     * Holds strong references until finishAll clears them; an activity added twice is kept twice,
     * and the isFinishing check makes the second finish a no-op.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every activity not already finishing, and forgets them all.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
