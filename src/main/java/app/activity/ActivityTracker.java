/*
 * Lifecycle callbacks that keep an ActivityStack's list in order. An activity is appended when
 * created, moved to the end each time it resumes, and removed when destroyed. The other callbacks
 * leave the list alone.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final ActivityStack activityStack;

    public ActivityTracker(ActivityStack activityStack) {
        this.activityStack = activityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A new activity sits at the end even before it resumes, so it already counts as the top.
        ActivityStack.getActivities(activityStack).addLast(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // move the resumed activity to the top of the stack
        ActivityStack.getActivities(activityStack).remove(activity);
        ActivityStack.getActivities(activityStack).addLast(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Resume removes an activity before adding it back, so each activity appears at most once
        // and this single remove clears it.
        ActivityStack.getActivities(activityStack).remove(activity);
    }
}
