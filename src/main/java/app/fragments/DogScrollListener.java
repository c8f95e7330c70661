package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

public class DogScrollListener extends RecyclerView.OnScrollListener {
   public final DogFragment fragment;

   public DogScrollListener(DogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrolled(RecyclerView rv, int dx, int dy) {
      int scrolled = rv.computeVerticalScrollOffset();
      // Past 100 px of vertical scroll, show the scrolled background; 4 is INVISIBLE and 0 is
      // VISIBLE.
      if (scrolled >= 100) {
         this.fragment.bgDefault.setVisibility(4);
         this.fragment.bgScroll.setVisibility(0);
      } else {
         this.fragment.bgDefault.setVisibility(0);
         this.fragment.bgScroll.setVisibility(4);
      }

   }
}
