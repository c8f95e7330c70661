/*
 * Full-screen subscription guide with a main panel and a second panel whose close button appears
 * only after a three-second delay. Tapping next, or pressing any key, switches to the second panel
 * and starts that delay. clickCount makes the first close return to the main panel and the second
 * close dismiss. The trial button queries the monthly product and passes the result to
 * SubGuideTrialCallback, which follows the same first-close, second-close rule.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.ActivityStack;
import app.common.AppHelper;
import app.dialog.BaseDialog;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.R;

public class SubGuideDialog extends BaseDialog {

    public ConstraintLayout mainLayout;
    public ConstraintLayout subLayout;
    public ImageView closeButton;
    /**
     * 1 until the first close, then 2, after which the next close dismisses. SubGuideTrialCallback
     * and SubGuideDismissListener change it through the static accessors.
     */
    public int clickCount = 1;

    public SubGuideDialog() {
        super(R.layout.sub_guide_dialog);

    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        mainLayout = view.findViewById(R.id.guide);
        subLayout = view.findViewById(R.id.guide1);
        closeButton = view.findViewById(R.id.close);

        // 设置 点击返回键事件
        getDialog().setOnKeyListener(new SubGuideKeyListener(this));

        TextView priceTextView = view.findViewById(R.id.textView22);
        AppHelper.showMonthlyPrice(priceTextView);
        closeButton.setOnClickListener(this);
        view.findViewById(R.id.sub_pay1).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.next) {
            mainLayout.setVisibility(View.GONE);
            subLayout.setVisibility(View.VISIBLE);
            // Each tap starts a new 3000 ms timer with a 1000 ms tick, and its finish shows the
            // close button.
            if(subLayout.getVisibility() == View.VISIBLE){
                // 设置定时器
                new SubGuideCountdownTimer(this, 3000, 1000).start();
            }

        } else if (view.getId() == R.id.close) {

            // The first close sets the count to 2 and returns to the main panel instead of
            // dismissing. Example: next, close brings back the main panel; next, close again
            // dismisses.
            if(clickCount == 1) {
                clickCount = 2;
                showMainLayout();

            }else {
                dismissDialog();
            }
        } else if (view.getId() == R.id.sub_pay1) {
            AppHelper.logEvent("start_trial_guide_click", BillingManager.monthlySku);
            // Logs the trial click, then starts the monthly query from the topmost tracked
            // activity.
            BillingManager.getInstance().queryProducts(ActivityStack.instance.getTopActivity(), BillingManager.monthlySku).addCallback(new SubGuideTrialCallback(this));

        }

    }

    /**
     * Hides the close button again, so it stays hidden until a timer started by another switch to
     * the second panel finishes.
     */
    public void showMainLayout() {
        subLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Static accessors used by the listener, timer and callback classes in this package.
     */
    public static ConstraintLayout getMainLayout(SubGuideDialog owner) {
        return owner.mainLayout;
    }

    public static ConstraintLayout getSubLayout(SubGuideDialog owner) {
        return owner.subLayout;
    }

    public static ImageView getCloseButton(SubGuideDialog owner) {
        return owner.closeButton;
    }

    public static int getClickCount(SubGuideDialog owner) {
        return owner.clickCount;
    }

    public static int setClickCount(SubGuideDialog owner, int clickCount) {
        owner.clickCount = clickCount;
        return clickCount;
    }
}
