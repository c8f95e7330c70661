/*
 * A two-step background job built on AsyncExecutor and a Handler on the main looper.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

/**
 * doInBackground runs on AsyncExecutor, then onPostExecute gets its value on the main thread.
 */
public abstract class AsyncTask {
    public abstract Object doInBackground(Object params);

    public void onPostExecute(Object result) {
    }

    public void execute(Object params) {
        // The Handler is created on the calling thread but bound to the main looper, so execute
        // may be called from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncExecutor.getInstance().execute(() -> {
            Object result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        });
    }
}
