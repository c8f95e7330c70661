/*
 * Keeps an ordered list of live activities, with the most recently resumed one at the end, and
 * starts new activities from whichever one is on top. ActivityTracker fills the list from
 * lifecycle callbacks, and the dialogs find their host activity through the shared static
 * instance.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenbemex.petcommunication.app.PetApplication;

import java.util.LinkedList;

public class ActivityStack {
    public LinkedList<Activity> activities = new LinkedList<Activity>();
    public Application application;

    /**
     * Shared stack. The dialogs and callbacks read it through getTopActivity when they need an
     * activity to start a purchase from.
     */
    public static ActivityStack instance = new ActivityStack();

    public static LinkedList<Activity> getActivities(ActivityStack stack) {
        return stack.activities;
    }

    /**
     * Returns null rather than throwing when nothing has been recorded, so callers must handle a
     * missing host.
     */
    public Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.getLast();
        } else {
            return null;
        }
    }

    public void startActivity(Class<? extends Activity> type, Intent intent) {
        if(intent == null) {
            intent = new Intent();
        }
        Activity activity = getTopActivity();
        Context context;
        if(activity != null) {
            context = activity;
        } else {
            // no activity to start from, launch from the application context in a new task
            context = PetApplication.instance;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // setClass uses the context only to resolve the package of the target class, so either
        // kind of context works here.
        intent.setClass(context, type);
        context.startActivity(intent);
    }
}
