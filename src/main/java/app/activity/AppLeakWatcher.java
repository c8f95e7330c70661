package app.activity;

import com.fenbemex.petcommunication.app.PetApplication;

/**
 * Passes config unchanged to its superclass and adds no behavior.
 */
public class AppLeakWatcher extends c.f.a.a_2 {

    public AppLeakWatcher(PetApplication application, c.f.a.b_2 config) {
        super(config);
    }

}
