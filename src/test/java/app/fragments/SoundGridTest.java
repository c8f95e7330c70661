/*
 * Covers the dog ("woof") and cat ("mewo") sound grids: the vip, ad and background marks on each
 * cell, playback through the shared MediaController singleton, the paywall for vip cells, and
 * WatchDialog's unlock of ad cells. The @Before method starts the main screen, which already holds
 * the dog grid under its tag, so tests look that grid up directly and open the cat tab only when
 * they need it. tap() clicks a holder and then settles, so any playback, dialog or activity start
 * caused by the click has happened before the assertions. AppDriver clears the MediaController
 * singleton before every test, so the sound state does not leak between tests.
 */
package app.fragments;

import static com.fenbemex.petcommunication.AppDriver.dialog;
import static com.fenbemex.petcommunication.AppDriver.fragment;
import static com.fenbemex.petcommunication.AppDriver.givePurchase;
import static com.fenbemex.petcommunication.AppDriver.nextStarted;
import static com.fenbemex.petcommunication.AppDriver.openTab;
import static com.fenbemex.petcommunication.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.MediaController;
import app.guide.WatchDialog;

import com.fenbemex.petcommunication.AppDriver;
import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.activity.SubscrityActivity;

/** The dog and cat sound grids. */
@RunWith(RobolectricTestRunner.class)
public class SoundGridTest extends AppDriver {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = startMain();
        // Drains the intent the main screen queued while starting, so paywall checks see only
        // taps.
        nextStarted(main);
    }

    private RecyclerView.ViewHolder cell(RecyclerView grid, int position) {
        // A holder exists only for laid-out positions, so the grid is scrolled there and settled
        // before the lookup.
        grid.scrollToPosition(position);
        settle();
        return grid.findViewHolderForAdapterPosition(position);
    }

    private void tap(RecyclerView grid, int position) {
        cell(grid, position).itemView.performClick();
        // Lets the click's playback start, dialog commit or activity start finish before the
        // caller asserts.
        settle();
    }

    /** Unlocks an ad cell, rebinds its holder to another ad cell as a scroll does, and taps it. */
    private void rebindUnlockedCell(RecyclerView grid, int unlocked, int other) {
        // Tapping the ad cell opens WatchDialog, and watch_look then unlocks that position.
        tap(grid, unlocked);
        dialog(main, WatchDialog.class).getView().findViewById(R.id.watch_look).performClick();
        settle();
        RecyclerView.ViewHolder holder = cell(grid, unlocked);
        // Binds the same holder to another ad cell, as recycling during a scroll would. The
        // holder's click must then follow position other, which is still locked.
        grid.getAdapter().bindViewHolder(holder, other);
        holder.itemView.performClick();
        settle();
        // Nothing may play: the unlock belongs to the first position, not to the holder object, so
        // the tap shows the watch dialog again.
        assertFalse(MediaController.getInstance().isPlaying());
        // Closes the reopened dialog so the next call starts with none showing.
        dialog(main, WatchDialog.class).getView().findViewById(R.id.watch_close).performClick();
        settle();
    }

    private static boolean playing(int resId) {
        // Requires active playback as well as a matching resId, so a stopped sound with the same
        // recording does not count.
        return MediaController.getInstance().isPlaying() && MediaController.getInstance().recording.resId == resId;
    }

    @Test
    public void dogCellsShowTheirMarksAndToggleTheirSound() {
        DogFragment dog = fragment(main, "woof");
        // The dog grid has ten cells, numbered 0 to 9.
        assertEquals(10, dog.adapter.getItemCount());
        DogFragment.DogAdapter.DogViewHolder free = (DogFragment.DogAdapter.DogViewHolder) cell(dog.recyclerView, 0);
        assertEquals("Sound 1 - Greeting", free.titleView.getText().toString());
        // Cell 0 is free: both marks are hidden and it uses the dao_bg1 background.
        assertEquals(View.INVISIBLE, free.vipIcon.getVisibility());
        assertEquals(View.INVISIBLE, free.adIcon.getVisibility());
        assertEquals(R.mipmap.dao_bg1, shadowOf(free.background.getBackground()).getCreatedFromResId());
        DogFragment.DogAdapter.DogViewHolder vip = (DogFragment.DogAdapter.DogViewHolder) cell(dog.recyclerView, 5);
        // Cell 5 is a vip cell yet shares cell 0's background, so the mark alone tells them apart.
        assertEquals(View.VISIBLE, vip.vipIcon.getVisibility());
        assertEquals(R.mipmap.dao_bg1, shadowOf(vip.background.getBackground()).getCreatedFromResId());
        // Cell 9 is one of the ad-gated cells.
        assertEquals(View.VISIBLE, ((DogFragment.DogAdapter.DogViewHolder) cell(dog.recyclerView, 9)).adIcon.getVisibility());

        tap(dog.recyclerView, 0);
        assertTrue(playing(R.raw.dog_1));
        // A second tap on the playing cell stops it, so cells toggle their sound.
        tap(dog.recyclerView, 0);
        assertFalse(MediaController.getInstance().isPlaying());
    }

    @Test
    public void vipCellWithoutPurchaseOpensThePaywallFromTheFeature() {
        DogFragment dog = fragment(main, "woof");
        tap(dog.recyclerView, 1);
        Intent paywall = nextStarted(main);
        // Without a purchase, vip cell 1 starts SubscrityActivity with fromFunc set and plays
        // nothing.
        assertEquals(SubscrityActivity.class.getName(), paywall.getComponent().getClassName());
        assertTrue(paywall.getBooleanExtra("fromFunc", false));
        assertFalse(MediaController.getInstance().isPlaying());
    }

    @Test
    public void watchedAdUnlocksTheDogCell() {
        DogFragment dog = fragment(main, "woof");
        // Cell 6 is ad-gated, so the tap shows WatchDialog instead of playing.
        tap(dog.recyclerView, 6);
        WatchDialog watch = dialog(main, WatchDialog.class);
        watch.getView().findViewById(R.id.watch_look).performClick();
        settle();
        // Watching dismisses the dialog.
        assertNull(dialog(main, WatchDialog.class));
        DogFragment.DogAdapter.DogViewHolder holder = (DogFragment.DogAdapter.DogViewHolder) cell(dog.recyclerView, 6);
        // Once unlocked the ad mark becomes GONE, unlike the INVISIBLE marks of a free cell.
        assertEquals(View.GONE, holder.adIcon.getVisibility());
        // The same cell now plays dog_heshui directly, without a dialog.
        tap(dog.recyclerView, 6);
        assertTrue(playing(R.raw.dog_heshui));
    }

    @Test
    public void anUnlockDoesNotFollowItsHolderToAnotherAdCell() {
        // Dog cells 6 and 9, then cat cells 4 and 9, are each pairs of ad cells in their grid.
        rebindUnlockedCell(((DogFragment) fragment(main, "woof")).recyclerView, 6, 9);
        rebindUnlockedCell(((CatFragment) openTab(main, "mewo")).recyclerView, 4, 9);
    }

    @Test
    public void purchaseOpensEveryCell() {
        // The purchase is given before the grid is looked up, so every cell is open from the first
        // tap.
        givePurchase();
        DogFragment dog = fragment(main, "woof");
        // Vip cell 1 plays dog_2 and cell 7 plays dog_fanu, each without a gate.
        tap(dog.recyclerView, 1);
        assertTrue(playing(R.raw.dog_2));
        tap(dog.recyclerView, 7);
        assertTrue(playing(R.raw.dog_fanu));
        // No paywall was started by either tap.
        assertNull(nextStarted(main));
    }

    @Test
    public void scrollingPastAHundredPixelsSwapsTheBackground() {
        DogFragment dog = fragment(main, "woof");
        dog.recyclerView.scrollBy(0, 150);
        settle();
        assertEquals(View.INVISIBLE, dog.bgDefault.getVisibility());
        assertEquals(View.VISIBLE, dog.bgScroll.getVisibility());
        // Scrolling back by the same 150 px restores the default background.
        dog.recyclerView.scrollBy(0, -150);
        settle();
        assertEquals(View.VISIBLE, dog.bgDefault.getVisibility());
    }

    @Test
    public void leavingTheTabOrPausingStopsTheSound() {
        DogFragment dog = fragment(main, "woof");
        tap(dog.recyclerView, 0);
        // Switching to the cat tab stops the dog sound that was playing.
        CatFragment cat = openTab(main, "mewo");
        assertFalse(MediaController.getInstance().isPlaying());
        tap(cat.recyclerView, 0);
        assertTrue(playing(R.raw.cat_1));
        // Pausing the fragment stops its sound as well.
        cat.onPause();
        assertFalse(MediaController.getInstance().isPlaying());
    }

    @Test
    public void catGridChecksVipBeforeAdAndKeepsLockedWithoutAWatchedAd() {
        CatFragment cat = openTab(main, "mewo");
        // Cat cell 8 carries both the vip and ad conditions. The vip check wins, so only the vip
        // mark shows, over the cat_bg4 background.
        CatFragment.CatAdapter.CatViewHolder vip = (CatFragment.CatAdapter.CatViewHolder) cell(cat.recyclerView, 8);
        assertEquals(View.VISIBLE, vip.vipIcon.getVisibility());
        assertEquals(View.INVISIBLE, vip.adIcon.getVisibility());
        assertEquals(R.mipmap.cat_bg4, shadowOf(vip.background.getBackground()).getCreatedFromResId());
        tap(cat.recyclerView, 8);
        // Its tap opens the paywall with fromFunc, not the watch dialog.
        assertTrue(nextStarted(main).getBooleanExtra("fromFunc", false));

        tap(cat.recyclerView, 4);
        // Closing the watch dialog without watching leaves cell 4 locked.
        dialog(main, WatchDialog.class).getView().findViewById(R.id.watch_close).performClick();
        settle();
        CatFragment.CatAdapter.CatViewHolder ad = (CatFragment.CatAdapter.CatViewHolder) cell(cat.recyclerView, 4);
        assertEquals(View.VISIBLE, ad.adIcon.getVisibility());
        tap(cat.recyclerView, 4);
        // A second tap on cell 4 shows the dialog again and still plays nothing.
        assertNotNull(dialog(main, WatchDialog.class));
        assertFalse(MediaController.getInstance().isPlaying());
    }
}
