/*
 * Shows thirteen dog images with captions in a three-column grid, plus a banner ad built in code.
 * Items after position freeLimit are locked and show the vip icon. While BillingManager has no
 * purchase, those items' images are blurred with RenderScript, and a tap on them opens the
 * subscription screen through SubscribeClickListener. TranslatorScrollListener swaps the two
 * background views as the grid scrolls, using the bgDefault and bgScroll fields that onCreateView
 * assigns.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseFragment;
import app.ads.AdConfig;
import app.subscription.BillingManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.widget.GradientColorTextView;

public class TranslatorFragment extends BaseFragment {
    public GradientColorTextView titleView;
    public RecyclerView recyclerView;
    public TranslatorAdapter adapter;
    /**
     * Parallel to dogTexts. Its length, 13, is the item count.
     */
    public int[] dogImages = {
            R.mipmap.dog1, R.mipmap.dog2, R.mipmap.dog3,
            R.mipmap.dog4, R.mipmap.dog5, R.mipmap.dog6,
            R.mipmap.dog7, R.mipmap.dog8, R.mipmap.dog9,
            R.mipmap.dog10, R.mipmap.dog11, R.mipmap.dog12,
            R.mipmap.dog13
        };
    public int[] dogTexts = {
            R.string.dog_text1_1, R.string.dog_text2_2, R.string.dog_text3_3,
            R.string.dog_text4_4, R.string.dog_text5_5, R.string.dog_text6_6,
            R.string.dog_text7_7, R.string.dog_text8_8, R.string.dog_text9_9,
            R.string.dog_text1_2, R.string.dog_text1_3, R.string.dog_text1_4, R.string.dog_text1_5, };
    /**
     * The highest free position: isLocked is true only above it. With 2, positions 0 to 2 are free
     * and positions 3 to 12 are locked.
     */
    public int freeLimit = 2;
    public ImageView bgDefault;
    public ImageView bgScroll;
    public AdView adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_translator, container, false);
        titleView = root.findViewById(R.id.textView);
        recyclerView = root.findViewById(R.id.recycler_view);
        titleView.setColors(new int[]{Color.WHITE, -4202497});
        bgDefault = root.findViewById(R.id.bg_default);
        bgScroll = root.findViewById(R.id.bg_scroll);
        // Three columns, so 13 items take five rows, and the last row holds one item.
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
        adapter = new TranslatorAdapter();
        recyclerView.setAdapter(adapter);
        // The listener reads bgDefault and bgScroll from this fragment, so both are assigned
        // above, before it is added.
        recyclerView.addOnScrollListener(new TranslatorScrollListener(this));
        // The banner is built in code and added to the unity_ad container, full width and centred.
        // Each view creation makes a new AdView and request; onDestroyView destroys it.
        FrameLayout bannerContainer = root.findViewById(R.id.unity_ad);
        adView = new AdView(getContext());
        adView.setAdUnitId(AdConfig.secondaryAdUnitId);
        adView.setAdSize(AdSize.FULL_BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        bannerContainer.addView(adView, params);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adView.destroy();
    }

    /**
     * Static so the adapter and SubscribeClickListener share one rule. A position equal to
     * freeLimit is still free; with freeLimit 2, position 2 gives false and position 3 gives true.
     */
    public static boolean isLocked(TranslatorFragment fragment, int position) {
        return position > fragment.freeLimit;
    }

    /**
     * Returns a blurred copy of the bitmap, or null for null input. Each call creates its own
     * RenderScript context and allocations and destroys them before returning, so nothing is kept
     * between calls.
     */
    public Bitmap blur(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(getContext());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        blur.setRadius(25);
        blur.setInput(overlayAlloc);
        // Blurs the input allocation into outAlloc, and copyTo then moves those pixels into
        // outBitmap.
        blur.forEach(outAlloc);
        outAlloc.copyTo(outBitmap);
        // All four native objects are released here; the returned bitmap no longer needs them
        // after copyTo.
        overlayAlloc.destroy();
        outAlloc.destroy();
        blur.destroy();
        rs.destroy();
        return outBitmap;
    }

    class TranslatorAdapter extends RecyclerView.Adapter {
        public TranslatorAdapter() {}

        @Override
        public int getItemCount() {
            return dogImages.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            TranslatorViewHolder vh = (TranslatorViewHolder) holder;
            vh.vipIcon.setVisibility(isLocked(TranslatorFragment.this, position) ? View.VISIBLE : View.INVISIBLE);
            // The plain image is set first on every bind, so a recycled holder that last showed a
            // blurred bitmap is reset. The branch below then replaces the image for blurred
            // positions.
            vh.imageView.setImageResource(dogImages[position]);
            // The literal 2 equals freeLimit's current value, so the blurred positions coincide
            // with the vip-icon positions only while freeLimit stays 2. Each bind of such a
            // position decodes and blurs the image again.
            if (position > 2 && !BillingManager.getInstance().hasAnyPurchase()) {
                Bitmap src = BitmapFactory.decodeResource(getResources(), dogImages[position]);
                src = blur(src);
                vh.imageView.setImageBitmap(src);
            }
            vh.titleView.setText(dogTexts[position]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_action_dog, parent, false);
            return new TranslatorViewHolder(layout);
        }
    }

    /**
     * Holds one item's views and attaches its SubscribeClickListener once, at creation. The
     * listener reads the holder's position when tapped.
     */
    class TranslatorViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView vipIcon;
        public TextView titleView;

        public TranslatorViewHolder(@NonNull View itemView) {
            super(itemView);
            vipIcon = itemView.findViewById(R.id.vip);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.guide_bg);
            ImageView adIcon = itemView.findViewById(R.id.ad);
            itemView.setOnClickListener(new SubscribeClickListener(this, TranslatorFragment.this));
        }

    }
}
