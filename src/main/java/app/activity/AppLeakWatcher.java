package app.activity;

import com.fenbemex.petcommunication.app.PetApplication;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

/**
 * Passes config unchanged to its superclass and adds no behavior.
 */
public class AppLeakWatcher extends AndroidLogAdapter {

    public AppLeakWatcher(PetApplication application, FormatStrategy config) {
        super(config);
    }

}
