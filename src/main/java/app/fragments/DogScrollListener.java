/*
 * Swaps the dog screen's background images as the grid scrolls: bgScroll is shown once the list is
 * 100 px or more down, and bgDefault otherwise.
 */
package app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DogScrollListener extends RecyclerView.OnScrollListener {
   public final DogFragment fragment;

   public DogScrollListener(DogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrolled(RecyclerView rv, int dx, int dy) {
      // The total offset decides, not dy, so returning to the top restores bgDefault whichever way
      // the last scroll went.
      int scrolled = rv.computeVerticalScrollOffset();
      // Past 100 px of vertical scroll, show the scrolled background.
      if (scrolled >= 100) {
         this.fragment.bgDefault.setVisibility(View.INVISIBLE);
         this.fragment.bgScroll.setVisibility(View.VISIBLE);
      } else {
         this.fragment.bgDefault.setVisibility(View.VISIBLE);
         this.fragment.bgScroll.setVisibility(View.INVISIBLE);
      }

   }
}
