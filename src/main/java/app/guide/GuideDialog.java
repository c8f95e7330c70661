/*
 * Full-screen, non-cancelable guide that steps through three panels, shows the monthly price and a
 * five-minute countdown, and starts the monthly subscription flow. A Timer thread runs
 * GuideTickTask every second, and the task posts a message to CountdownHandler. The handler calls
 * tick on this dialog and updates the minute and second views, so the countdown fields change on
 * the handler's thread. Buying goes through BillingManager with GuideTrialCallback, which decides
 * whether to show a message or close the guide.
 */
package app.guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.ActivityStack;
import app.common.AppHelper;
import app.dialog.BaseDialog;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.widget.GradientColorTextView;

import java.util.Timer;

public class GuideDialog extends BaseDialog {

    /**
     * Countdown state from days down to seconds. tick keeps each field in its clock range and sets
     * all four to zero once time runs out.
     */
    public long days ;
    public long hours ;
    public long minutes ;
    public long seconds ;
    public GradientColorTextView gradientTitle;
    public TextView minuteView;
    public TextView secondView;
    public GradientColorTextView gradientPrice;

    /**
     * Created anew each time the view is created, and cancelled either by CountdownHandler or by
     * onDestroyView.
     */
    public Timer countdownTimer;
    public ConstraintLayout guide1Layout;
    public ConstraintLayout guide2Layout;
    public ConstraintLayout guide3Layout;

    /**
     * Built in the constructor, so it handles messages on the looper of the thread that creates
     * the dialog.
     */
    public Handler tickHandler;


    public GuideDialog() {
        super(R.layout.guide_dialog);

        this.days = 0;
        this.hours = 0;
        // Starts at 0 days 0:05:00, which tick counts down to zero in 300 steps.
        this.minutes = 5;
        this.seconds = 0;
        this.tickHandler = new CountdownHandler(this);
    }

    /**
     * Pads a single digit with a leading zero: 7 gives "07", while 12 stays "12".
     */
    public final String padTwoDigits(long number) {
        if (number >= 10) {
            return number + "";
        } else {
            return "0" + number;
        }
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.75f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);


        gradientTitle = view.findViewById(R.id.textView5);
        minuteView = view.findViewById(R.id.textView7);
        secondView = view.findViewById(R.id.textView8);
        gradientPrice = view.findViewById(R.id.textView12);

        gradientTitle.setColors(new int[] {0xfffaff9d, 0xffff8e29});
        gradientPrice.setColors(new int[] {0xffffd6b1, 0xffffbe56});

        // Logs that the guide was shown, tagged with the monthly product id.
        AppHelper.logEvent("GUIDE_PAY", BillingManager.monthlySku);

        TextView priceTextView = view.findViewById(R.id.textView11);
        AppHelper.showMonthlyPrice(priceTextView);

        guide1Layout = view.findViewById(R.id.guide1);
        guide2Layout = view.findViewById(R.id.guide2);
        guide3Layout = view.findViewById(R.id.guide3);

        view.findViewById(R.id.guide1_next).setOnClickListener(this);
        view.findViewById(R.id.guide2_next).setOnClickListener(this);
        view.findViewById(R.id.result_button).setOnClickListener(this);
        view.findViewById(R.id.guide_close).setOnClickListener(this);

        // CountdownHandler cancels this timer once all four fields reach zero, and onDestroyView
        // when the guide closes first.
        countdownTimer = new Timer();

        GuideTickTask timerTask = new GuideTickTask(this);

        // A delay of 0 fires the first tick at once, so the views show 04:59 right away. After
        // that, ticks arrive every 1000 ms.
        countdownTimer.schedule(timerTask, 0, 1000);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Timer thread when the view goes away. Calling cancel on an already cancelled
        // Timer has no effect.
        countdownTimer.cancel();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Ignores the argument and always passes false, so the normal cancel path never closes
        // this dialog.
        super.setCancelable(false);
    }

    @Override
    public void onClick(View view) {

        // The panels advance from 1 to 2 to 3 by visibility alone. No click goes back a panel.
        if(view.getId() == R.id.guide1_next){
            guide1Layout.setVisibility(View.GONE);
            guide2Layout.setVisibility(View.VISIBLE);

        }else if(view.getId() == R.id.guide2_next){
            guide2Layout.setVisibility(View.GONE);
            guide3Layout.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.result_button){

            // The purchase flow starts from the topmost tracked activity, and GuideTrialCallback
            // handles the result.
            BillingManager.getInstance().queryProducts(ActivityStack.instance.getTopActivity(), BillingManager.monthlySku)
                    .addCallback(new GuideTrialCallback(this));
        }else if(view.getId() == R.id.guide_close){
            dismissDialog();
        }
    }



    /**
     * Borrows from the larger units like a clock. For example, 0:00:05:00 becomes 0:00:04:59, and
     * 0:01:00:00 becomes 0:00:59:59. When days would go below zero, all four fields are set to
     * zero, so a finished countdown stays at zero on later ticks.
     */
    public static void tick(GuideDialog owner) {
        // 秒
        owner.seconds--;
        if (owner.seconds < 0) {
            owner.minutes--;
            owner.seconds = 59;
            if(owner.minutes < 0) {
                owner.minutes = 59;
                owner.hours--;
                if(owner.hours < 0) {
                    owner.hours = 23;
                    owner.days--;
                    if(owner.days < 0) {
                        owner.days =0;
                        owner.hours = 0;
                        owner.minutes = 0;
                        owner.seconds = 0;
                    }
                }
            }

        }
    }

    /**
     * Static accessors through which CountdownHandler and GuideTickTask reach this dialog's state.
     */
    public static long getMinutes(GuideDialog owner) {
        return owner.minutes;
    }

    public static TextView getMinuteView(GuideDialog owner) {
        return owner.minuteView;
    }

    public static Handler getTickHandler(GuideDialog owner) {
        return owner.tickHandler;
    }

    public static Timer getCountdownTimer(GuideDialog owner) {
        return owner.countdownTimer;
    }

    public static long getSeconds(GuideDialog owner) {
        return owner.seconds;
    }

    public static TextView getSecondView(GuideDialog owner) {
        return owner.secondView;
    }

    /**
     * Used for both minutes and seconds.
     */
    public static String padTime(GuideDialog owner, long number) {
        return owner.padTwoDigits(number);
    }

    public static long getHours(GuideDialog owner) {
        return owner.hours;
    }

    public static long getDays(GuideDialog owner) {
        return owner.days;
    }
}
