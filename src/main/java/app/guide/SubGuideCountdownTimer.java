/*
 * Timer started when the sub-guide's second panel appears. Its ticks do nothing; when it finishes,
 * it makes the close button visible, after whatever duration the caller passes, three seconds at
 * the shown call site.
 */
package app.guide;

import android.os.CountDownTimer;
import android.view.View;

public class SubGuideCountdownTimer extends CountDownTimer {

    public final SubGuideDialog owner;

    public SubGuideCountdownTimer(SubGuideDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.owner = owner;

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        //倒计时结束后执行操作
        SubGuideDialog.getCloseButton(owner).setVisibility(View.VISIBLE);
    }
}
