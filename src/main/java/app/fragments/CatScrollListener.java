package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

public class CatScrollListener extends RecyclerView.OnScrollListener {
   public final CatFragment fragment;

   public CatScrollListener(CatFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrolled(RecyclerView rv, int dx, int dy) {
      int scrollOffset = rv.computeVerticalScrollOffset();
      // Past 100 px of vertical scroll, show the scrolled background; 4 is INVISIBLE and 0 is
      // VISIBLE.
      if (scrollOffset >= 100) {
         this.fragment.defaultBg.setVisibility(4);
         this.fragment.scrollBg.setVisibility(0);
      } else {
         this.fragment.defaultBg.setVisibility(0);
         this.fragment.scrollBg.setVisibility(4);
      }

   }
}
