/*
 * Timer task that runs on the Timer's background thread and sends a message to the guide dialog's
 * handler, so the countdown itself runs on the handler's thread.
 */
package app.guide;

import android.os.Message;

import java.util.TimerTask;

public class GuideTickTask extends TimerTask {

    public final GuideDialog owner;

    public GuideTickTask(GuideDialog owner) {
        this.owner = owner;
    }

    public void run() {

        // obtain takes a Message from the shared pool instead of allocating a new one every
        // second.
        Message message = Message.obtain();
        message.what = 1;
        GuideDialog.getTickHandler(owner).sendMessage(message);

    }
}
