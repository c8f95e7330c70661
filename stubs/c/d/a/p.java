// Stand-in for Facebook's app-events logger (ad attribution, whose servers can't be reached here):
// events go to logcat.
package c.d.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class p {
    public final Events a = new Events();

    public static p b(Context context) {
        return new p();
    }

    public static class Events {
        public void a(String name, double value, Bundle params) {
            Log.i("AppEvents", name + " " + value + " " + params);
        }

        public void a(String name, Bundle params) {
            Log.i("AppEvents", name + " " + params);
        }
    }
}
