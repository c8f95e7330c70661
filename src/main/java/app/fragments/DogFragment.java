/*
 * Shows ten dog entries in a two-column grid and switches between two background images once the
 * list has scrolled 100 or more units. The fragment owns the parallel arrays and both backgrounds.
 * The inner DogAdapter reads those arrays by position on every bind. Each DogViewHolder attaches a
 * DogClickListener, which is given the holder and the adapter. The shared MediaController is
 * stopped whenever the fragment is hidden or paused.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseFragment;
import app.common.MediaController;

import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.widget.GradientColorTextView;

/**
 * Grid of ten dog entries. dogSounds, dogTexts and the background switch in the adapter all assume
 * positions 0 to 9.
 */
public class DogFragment extends BaseFragment {
    public GradientColorTextView titleView;
    public RecyclerView recyclerView;
    public DogAdapter adapter;
    /**
     * Indexed by adapter position, and its length is the item count, so dogTexts must hold at
     * least as many entries. Index 9 reuses dog_4, the same sound as index 3.
     */
    public int[] dogSounds = {
        R.raw.dog_1, R.raw.dog_2, R.raw.dog_3, R.raw.dog_4,
        R.raw.dog_5, R.raw.dog_damage,
        R.raw.dog_heshui, R.raw.dog_fanu,
        R.raw.dog_jili, R.raw.dog_4
    };
    public int[] dogTexts = {
        R.string.dog_text1, R.string.dog_text2, R.string.dog_text3,
        R.string.dog_text4, R.string.dog_text5, R.string.dog_text6,
        R.string.dog_text7, R.string.dog_text8, R.string.dog_text9,
        R.string.dog_text10
    };

    /**
     * Positions that show the vip icon. Position 0 is in neither this array nor adIndices, so it
     * shows no icon at all.
     */
    public int[] vipIndices = { 1, 2, 3, 4, 5 };
    /**
     * Positions that show the ad icon. Both arrays are searched linearly on every bind.
     */
    public int[] adIndices = { 6, 7, 8, 9 };
    public ImageView bgDefault;
    public ImageView bgScroll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dog, container, false);
        titleView = root.findViewById(R.id.textView);
        recyclerView = root.findViewById(R.id.recycler_view);
        titleView.setColors(new int[]{Color.WHITE, -4202497});
        bgDefault = root.findViewById(R.id.bg_default);
        bgScroll = root.findViewById(R.id.bg_scroll);
        // Two columns, so the ten entries fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        adapter = new DogAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollYDistance = recyclerView.computeVerticalScrollOffset();
                // An offset of 99 keeps bg_default showing and an offset of 100 swaps in
                // bg_scroll. Both visibilities are set on every event, so scrolling back above the
                // threshold restores the default pair.
                if (scrollYDistance >= 100) {
                    bgDefault.setVisibility(View.INVISIBLE);
                    bgScroll.setVisibility(View.VISIBLE);
                } else {
                    bgDefault.setVisibility(View.VISIBLE);
                    bgScroll.setVisibility(View.INVISIBLE);
                }
            }
        });
        return root;
    }

    @Override
    public void onHide() {
        // Stops playback when BaseFragment reports the fragment hidden; onPause below covers the
        // lifecycle pause separately.
        MediaController.getInstance().stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaController.getInstance().stop();
    }

    /**
     * The item count and every bound value come straight from the enclosing fragment's arrays. The
     * adapter keeps no copy of them.
     */
    class DogAdapter extends RecyclerView.Adapter {
        // Owning fragment, reachable from the click listener
        final DogFragment fragment = DogFragment.this;

        public DogAdapter() {}

        @Override
        public int getItemCount() {
            return dogSounds.length;
        }

        /**
         * Linear scan of vipIndices. For example, position 3 returns true and position 7 returns
         * false.
         */
        public final boolean isVipPosition(int pos) {
            for (int p : vipIndices) {
                if (p == pos) {
                    return true;
                }
            }
            return false;
        }

        public final boolean isAdPosition(int pos) {
            for (int p : adIndices) {
                if (p == pos) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            DogViewHolder vh = (DogViewHolder) holder;
            // Both icons and the unlock are set on every bind, in both directions, because recycled
            // holders keep the previous item's state.
            vh.vipIcon.setVisibility(isVipPosition(position) ? View.VISIBLE : View.INVISIBLE);
            vh.adIcon.setVisibility(isAdPosition(position) ? View.VISIBLE : View.INVISIBLE);
            vh.selected = false;
            vh.titleView.setText(dogTexts[position]);
            // Positions five apart share a background, so position mod 5 picks dao_bg1 to dao_bg5.
            // For example, position 7 gets dao_bg3. A position outside 0 to 9 would match no
            // branch and keep the recycled holder's previous background.
            if (position == 0 || position == 5) {
                vh.background.setBackgroundResource(R.mipmap.dao_bg1);
            } else if (position == 1 || position == 6) {
                vh.background.setBackgroundResource(R.mipmap.dao_bg2);
            } else if (position == 2 || position == 7) {
                vh.background.setBackgroundResource(R.mipmap.dao_bg3);
            } else if (position == 3 || position == 8) {
                vh.background.setBackgroundResource(R.mipmap.dao_bg4);
            } else if (position == 4 || position == 9) {
                vh.background.setBackgroundResource(R.mipmap.dao_bg5);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Inflated without attaching, because RecyclerView attaches the item view itself.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_dog, parent, false);
            return new DogViewHolder(layout);
        }

        class DogViewHolder extends RecyclerView.ViewHolder {
            // Owning adapter, reachable from the click listener
            final DogAdapter adapter = DogAdapter.this;
            public ConstraintLayout background;
            public ImageView vipIcon;
            public ImageView adIcon;
            public TextView titleView;
            public boolean selected;

            public DogViewHolder(@NonNull View itemView) {
                super(itemView);
                vipIcon = itemView.findViewById(R.id.vip);
                titleView = itemView.findViewById(R.id.title);
                background = itemView.findViewById(R.id.guide_bg);
                adIcon = itemView.findViewById(R.id.ad);
                // The listener is created once per holder and is handed the holder and adapter
                // rather than a position, because the same holder is rebound to different
                // positions.
                itemView.setOnClickListener(new DogClickListener(this, DogAdapter.this));
            }
        }
    }
}
