/*
 * Key listener on the sub-guide's dialog that treats any key event like the next button. It shows
 * the second panel and starts a 3000 ms KeyCountdownTimer that later reveals the close button.
 */
package app.guide;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public class SubGuideKeyListener implements DialogInterface.OnKeyListener {
    public final SubGuideDialog owner;

    public SubGuideKeyListener(SubGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        SubGuideDialog.getMainLayout(owner).setVisibility(View.GONE);
        SubGuideDialog.getSubLayout(owner).setVisibility(View.VISIBLE);
        if(SubGuideDialog.getSubLayout(owner).getVisibility() == View.VISIBLE){
            // 设置定时器

            new KeyCountdownTimer(this,3000,1000).start();
        }

        // Returning true consumes every key, so back never reaches the dialog's default handling.
        return true;
    }
}
