/*
 * Countdown started by SubGuideKeyListener. Its ticks do nothing; when it finishes, it makes the
 * sub-guide dialog's close button visible.
 */
package app.guide;

import android.os.CountDownTimer;
import android.view.View;

public class KeyCountdownTimer extends CountDownTimer {

    public final SubGuideKeyListener owner;

    public KeyCountdownTimer(SubGuideKeyListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        // The dialog is reached through the key listener's own owner field.
        this.owner = owner;

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        //倒计时结束后执行操作
        SubGuideDialog.getCloseButton(owner.owner).setVisibility(View.VISIBLE);
    }
}
