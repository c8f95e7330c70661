/*
 * Exercises the body-language tab under Robolectric through the helpers inherited from AppDriver.
 * Each test reaches the tab through openTab(), which starts the app, drains the intent the main
 * screen queued while starting, and taps the tab. cell() scrolls a grid position into view and
 * settles, so the holder exists before the test reads its drawable, icons or click result. A null
 * from nextStarted() means a tap launched nothing, and an intent means the paywall opened.
 */
package app.fragments;

import static com.fenbemex.petcommunication.AppDriver.givePurchase;
import static com.fenbemex.petcommunication.AppDriver.nextStarted;
import static com.fenbemex.petcommunication.AppDriver.openTab;
import static com.fenbemex.petcommunication.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenbemex.petcommunication.AppDriver;
import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.activity.MainActivity;

/** The body language grid. */
@RunWith(RobolectricTestRunner.class)
public class BodyLanguageTest extends AppDriver {

    /**
     * Set by openTab() so that blurred() and the started-intent checks use the activity that holds
     * the tab.
     */
    private MainActivity main;

    private TranslatorFragment openTab() {
        main = startMain();
        // Consumes whatever the main screen started while coming up, so later nextStarted() checks
        // see only what the test's own taps start.
        nextStarted(main);
        return openTab(main, "body language");
    }

    private static TranslatorFragment.TranslatorViewHolder cell(TranslatorFragment body, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // the grid is scrolled first and settle() runs the layout pass.
        body.recyclerView.scrollToPosition(position);
        settle();
        return (TranslatorFragment.TranslatorViewHolder) body.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static int imageRes(TranslatorFragment.TranslatorViewHolder cell) {
        // Robolectric's drawable shadow records the resource the drawable was inflated from, so
        // cell 2 answers R.mipmap.dog3 here.
        return shadowOf(cell.imageView.getDrawable()).getCreatedFromResId();
    }

    /** Shows the bitmap that TranslatorFragment.blur made, not the resource's own drawable. */
    private boolean blurred(TranslatorFragment.TranslatorViewHolder cell, int resId) {
        // A drawable freshly loaded from resId shares its constant state with the cell's drawable
        // only when the cell shows that resource itself, so a differing state means another
        // drawable was set.
        return cell.imageView.getDrawable().getConstantState() != main.getDrawable(resId).getConstantState();
    }

    @Test
    public void lockedCellsAreBlurredAndOpenThePaywall() {
        TranslatorFragment body = openTab();
        // Thirteen entries laid out three to a row, so position 12 is the last cell.
        assertEquals(13, body.adapter.getItemCount());
        assertEquals(3, ((GridLayoutManager) body.recyclerView.getLayoutManager()).getSpanCount());
        // Position 2 is a free cell: no vip mark, its own dog3 image unblurred, and a title.
        TranslatorFragment.TranslatorViewHolder free = cell(body, 2);
        assertEquals(View.INVISIBLE, free.vipIcon.getVisibility());
        assertEquals(R.mipmap.dog3, imageRes(free));
        assertFalse(blurred(free, R.mipmap.dog3));
        assertEquals("Play bow", free.titleView.getText().toString());
        free.itemView.performClick();
        // Tapping a free cell starts no activity.
        assertNull(nextStarted(main));

        TranslatorFragment.TranslatorViewHolder locked = cell(body, 12);
        assertEquals(View.VISIBLE, locked.vipIcon.getVisibility());
        // The last cell is locked: it shows the vip mark and a drawable other than dog13's own.
        assertTrue(blurred(locked, R.mipmap.dog13));
        locked.itemView.performClick();
        // Tapping a locked cell opens the paywall with fromFunc set, the same extra the sound
        // grids check.
        assertTrue(nextStarted(main).getBooleanExtra("fromFunc", false));

        // The first child of the unity_ad frame is an AdView, and that view's first child is a
        // TextView reading Ad.
        AdView banner = (AdView) ((FrameLayout) body.getView().findViewById(R.id.unity_ad)).getChildAt(0);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void purchaseLeavesNothingBlurredOrGated() {
        TranslatorFragment body = openTab();
        // The purchase is added after the grid is bound, so the adapter must rebind before cells
        // reflect it.
        givePurchase();
        body.adapter.notifyDataSetChanged();
        TranslatorFragment.TranslatorViewHolder locked = cell(body, 4);
        // The vip mark still shows after a purchase; only the blur and the paywall go away.
        assertEquals(View.VISIBLE, locked.vipIcon.getVisibility());
        assertEquals(R.mipmap.dog5, imageRes(locked));
        assertFalse(blurred(locked, R.mipmap.dog5));
        locked.itemView.performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void scrollingPastAHundredPixelsSwapsTheBackground() {
        TranslatorFragment body = openTab();
        // Scrolls 150 px, past the 100 px at which the tab hides its default background and shows
        // the scrolled one.
        body.recyclerView.scrollBy(0, 150);
        settle();
        assertEquals(View.INVISIBLE, body.bgDefault.getVisibility());
        assertEquals(View.VISIBLE, body.bgScroll.getVisibility());
    }
}
