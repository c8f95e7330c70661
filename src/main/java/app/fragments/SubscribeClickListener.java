/*
 * Opens SubscrityActivity with the extra fromFunc set to true when a locked translator item is
 * tapped and BillingManager reports no purchase. Taps on free items, and taps by users with any
 * purchase, do nothing.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import app.activity.ActivityStack;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

public class SubscribeClickListener implements View.OnClickListener {
    private final TranslatorFragment fragment;
    public final TranslatorFragment.TranslatorViewHolder holder;

    public SubscribeClickListener(TranslatorFragment.TranslatorViewHolder vh, TranslatorFragment fragment) {
        holder = vh;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time. RecyclerView.NO_POSITION (-1) is never above
        // freeLimit, so a tap during a layout change is ignored.
        if (TranslatorFragment.isLocked(fragment, holder.getAdapterPosition())
                && !BillingManager.getInstance().hasAnyPurchase()) {
            Intent intent = new Intent();
            intent.putExtra("fromFunc", true);
            ActivityStack.instance.startActivity(SubscrityActivity.class, intent);
        }
    }
}
