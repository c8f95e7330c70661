/*
 * Receives the guide dialog's once-a-second tick messages on the handler's thread, advances the
 * countdown and writes minutes and seconds to the dialog's views. When days, hours, minutes and
 * seconds are all zero, it cancels the dialog's Timer so no more ticks are sent.
 */
package app.guide;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class CountdownHandler extends Handler {

    public final GuideDialog owner;

    public CountdownHandler(GuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // GuideTickTask sends only messages with what set to 1.
        if (msg.what == 1) {
            //每隔一秒剪一次秒数，并且更新显示
            GuideDialog.tick(owner);
            // Only minutes and seconds are shown. Days and hours are used only in the stop check
            // below.
            GuideDialog.getMinuteView(owner).setText(GuideDialog.padTime(owner,
                    GuideDialog.getMinutes(owner)));
            GuideDialog.getSecondView(owner).setText(GuideDialog.padTime(owner,
                    GuideDialog.getSeconds(owner)));
            if (GuideDialog.getSeconds(owner) == 0 && GuideDialog.getDays(owner) == 0 && GuideDialog.getHours(owner) == 0 && GuideDialog.getMinutes(owner) == 0) {
                //倒计时结束后程序停止倒计时，防止重复计时
                GuideDialog.getCountdownTimer(owner).cancel();
            }

        }
    }
}
