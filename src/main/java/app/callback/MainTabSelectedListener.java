/*
 * Holds the activity and the FragmentNavigator that the home bar's tab selections act on; both are
 * fixed when the listener is built.
 */
package app.callback;

import app.activity.FragmentNavigator;

import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.widget.HomeBarLayout;

/**
 * Hands HomeBarLayout the navigator that switches MainActivity's fragments.
 */
public class MainTabSelectedListener implements HomeBarLayout.OnTabBarSelectedListener {
    public final MainActivity activity;
    /**
     * Final: the same navigator serves every tab selection for the listener's whole life.
     */
    public final FragmentNavigator navigator;

    public MainTabSelectedListener(MainActivity activity, FragmentNavigator navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }
}
