/*
 * Switches TranslatorFragment's two background views by scroll depth: at a vertical offset of 100
 * or more bg_scroll shows, and below that bg_default shows. Both fields must already be set, which
 * onCreateView does before adding this listener.
 */
package app.fragments;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TranslatorScrollListener extends RecyclerView.OnScrollListener {
    public final TranslatorFragment fragment;

    public TranslatorScrollListener(TranslatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Read on every scroll event, so the switch follows the current offset in either
        // direction.
        int scrollYDistance = recyclerView.computeVerticalScrollOffset();
        if (scrollYDistance >= 100) {
            fragment.bgDefault.setVisibility(View.INVISIBLE);
            fragment.bgScroll.setVisibility(View.VISIBLE);
        } else {
            fragment.bgDefault.setVisibility(View.VISIBLE);
            fragment.bgScroll.setVisibility(View.INVISIBLE);
        }
    }
}
