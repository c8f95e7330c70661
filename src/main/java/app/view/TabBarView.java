/*
 * A bottom-bar tab built in code with no layout file; setIcon and setText fill it after
 * construction.
 */
package app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom bar: an icon above its title. The selected state reaches both, so the
 * icon's selector and the title colour follow it.
 */
public class TabBarView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;

    public TabBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        // State lists match in order: a selected tab takes the first colour, and the empty set
        // matches every state, so it must stay last as the fallback.
        titleView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#FF8E29"), Color.parseColor("#9E9E9E")}));
        // The icon is added first, so the vertical layout puts it above the title.
        addView(iconView);
        addView(titleView);
    }

    public void setText(String title) {
        titleView.setText(title);
    }

    public void setIcon(int resId) {
        // Pass a selector drawable so the icon changes with the selected state.
        iconView.setImageResource(resId);
    }
}
