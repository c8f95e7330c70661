/*
 * Shows ten cat sounds in a two-column grid and binds each cell's title, badges and background by
 * position. CatClickListener decides on each tap whether to play, ask for a reward ad, or open the
 * subscription screen. The vipPositions and adPositions arrays drive both the badges drawn in
 * onBindViewHolder and the gates the click listener applies. CatScrollListener swaps the two
 * background images as the list scrolls, and hiding or pausing the fragment stops the player that
 * cells play through.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseFragment;
import app.common.MediaController;

import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.widget.GradientColorTextView;

public class CatFragment extends BaseFragment {
   /**
    * Indexed by adapter position. Its length is the item count, so dogTexts must have at least as
    * many entries.
    */
   public int[] catRes = new int[]{R.raw.cat_1, R.raw.cat_2, R.raw.cat_3, R.raw.cat_4, R.raw.cat_5, R.raw.cat_6, R.raw.cat_7, R.raw.cat_8, R.raw.cat_9, R.raw.cat_10};
   public int[] dogTexts = new int[]{R.string.dog_text1, R.string.dog_text2, R.string.dog_text3, R.string.dog_text4,
           R.string.dog_text5, R.string.dog_text6, R.string.dog_text7, R.string.dog_text8, R.string.dog_text9,
           R.string.dog_text10};
   /**
    * Position 0 is in neither list, so it is always free. The two lists share no position, so no
    * cell shows both badges.
    */
   public int[] vipPositions = new int[]{1, 2, 3, 8};
   public int[] adPositions = new int[]{4, 5, 6, 7, 9};
   public GradientColorTextView titleView;
   public RecyclerView recyclerView;
   public CatAdapter adapter;
   public ImageView defaultBg;
   public ImageView scrollBg;

   @Override
   public void onHide() {
      // Stops the MediaController.getInstance() player that the cells play through, so a sound
      // does not keep going while the fragment is hidden.
      MediaController.getInstance().stop();
   }

   @Override
   public void onPause() {
      super.onPause();
      MediaController.getInstance().stop();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_cat, container, false);
      this.titleView = view.findViewById(R.id.textView);
      this.recyclerView = view.findViewById(R.id.recycler_view);
      // Gradient stops as ARGB ints.
      this.titleView.setColors(new int[]{Color.WHITE, -4202497});
      this.defaultBg = view.findViewById(R.id.bg_default);
      this.scrollBg = view.findViewById(R.id.bg_scroll);
      // With two columns, the ten items form five rows.
      this.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
      this.adapter = new CatAdapter();
      this.recyclerView.setAdapter(this.adapter);
      this.recyclerView.addOnScrollListener(new CatScrollListener(this));
      return view;
   }

   class CatAdapter extends RecyclerView.Adapter {
      // Owning fragment, reachable from the click listener
      final CatFragment fragment = CatFragment.this;

      public CatAdapter() {
      }

      /**
       * Linear scan of a short list: isAdPosition(6) returns true, and isAdPosition(0) returns
       * false.
       */
      public final boolean isAdPosition(int pos) {
         int[] positions = CatFragment.this.adPositions;
         int count = positions.length;

         for(int index = 0; index < count; ++index) {
            int adPos = positions[index];
            if (adPos == pos) {
               return true;
            }
         }

         return false;
      }

      /**
       * Same scan over vipPositions, so isVipPosition(8) is true and isVipPosition(4) is false.
       */
      public final boolean isVipPosition(int pos) {
         int[] positions = CatFragment.this.vipPositions;
         int count = positions.length;

         for(int index = 0; index < count; ++index) {
            int vipPos = positions[index];
            if (vipPos == pos) {
               return true;
            }
         }

         return false;
      }

      @Override
      public int getItemCount() {
         return CatFragment.this.catRes.length;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
         CatAdapter.CatViewHolder holder = (CatAdapter.CatViewHolder) viewholder;
         // INVISIBLE keeps the badge's space, so the layout does not shift. Both badges and
         // the unlock are set on every bind because holders are reused.
         holder.vipIcon.setVisibility(this.isVipPosition(position) ? View.VISIBLE : View.INVISIBLE);
         holder.adIcon.setVisibility(this.isAdPosition(position) ? View.VISIBLE : View.INVISIBLE);
         holder.unlocked = false;
         // The title comes from dogTexts at the same index as the cell's sound in catRes.
         holder.titleText.setText(CatFragment.this.dogTexts[position]);
         // Backgrounds repeat every five positions: position p uses cat_bg(p mod 5 + 1), so
         // position 7 gets cat_bg3.
         switch(position) {
            case 0:
            case 5:
               holder.background.setBackgroundResource(R.mipmap.cat_bg1);
               break;
            case 1:
            case 6:
               holder.background.setBackgroundResource(R.mipmap.cat_bg2);
               break;
            case 2:
            case 7:
               holder.background.setBackgroundResource(R.mipmap.cat_bg3);
               break;
            case 3:
            case 8:
               holder.background.setBackgroundResource(R.mipmap.cat_bg4);
               break;
            case 4:
            case 9:
               holder.background.setBackgroundResource(R.mipmap.cat_bg5);
         }

      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_dog, parent, false);
         return new CatViewHolder(itemView);
      }

      /**
       * Looks up its views once and installs a single click listener. That listener reads the
       * holder's current adapter position only when a tap happens.
       */
      class CatViewHolder extends RecyclerView.ViewHolder {
         // Owning adapter, reachable from the click listener
         final CatAdapter adapter = CatAdapter.this;
         public ImageView vipIcon;
         public TextView titleText;
         public ConstraintLayout background;
         public ImageView adIcon;
         /**
          * Set true only after a watched reward, in CatDismissListener, and cleared on each bind.
          */
         public boolean unlocked;

         public CatViewHolder(View itemView) {
            super(itemView);
            this.vipIcon = itemView.findViewById(R.id.vip);
            this.titleText = itemView.findViewById(R.id.title);
            this.background = itemView.findViewById(R.id.guide_bg);
            this.adIcon = itemView.findViewById(R.id.ad);
            // The listener calls getAdapterPosition() at click time, so it follows this holder as
            // it is rebound to other positions.
            itemView.setOnClickListener(new CatClickListener(this, CatAdapter.this));
         }
      }
   }
}
