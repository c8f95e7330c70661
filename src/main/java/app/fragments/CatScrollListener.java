/*
 * Swaps the cat screen's background images as the grid scrolls: scrollBg is shown once the list is
 * 100 px or more down, and defaultBg otherwise.
 */
package app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CatScrollListener extends RecyclerView.OnScrollListener {
   public final CatFragment fragment;

   public CatScrollListener(CatFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrolled(RecyclerView rv, int dx, int dy) {
      // The total offset decides, not dy, so returning to the top restores defaultBg whichever way
      // the last scroll went.
      int scrollOffset = rv.computeVerticalScrollOffset();
      // Past 100 px of vertical scroll, show the scrolled background.
      if (scrollOffset >= 100) {
         this.fragment.defaultBg.setVisibility(View.INVISIBLE);
         this.fragment.scrollBg.setVisibility(View.VISIBLE);
      } else {
         this.fragment.defaultBg.setVisibility(View.VISIBLE);
         this.fragment.scrollBg.setVisibility(View.INVISIBLE);
      }

   }
}
