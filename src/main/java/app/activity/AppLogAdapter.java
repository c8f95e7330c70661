/*
 * Sends Logger output to logcat, formatted only by the FormatStrategy passed in.
 */
package app.activity;

import com.fenbemex.petcommunication.app.PetApplication;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

/**
 * The app's logcat adapter: it passes config unchanged to its superclass and adds no behavior.
 */
public class AppLogAdapter extends AndroidLogAdapter {

    public AppLogAdapter(PetApplication application, FormatStrategy config) {
        // The superclass prints every log line through this strategy.
        super(config);
    }

}
