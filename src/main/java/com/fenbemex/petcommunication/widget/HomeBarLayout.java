/*
 * Bottom tab bar. It inflates main_tablayout and adds TabBarView children to its content
 * container. Each tab carries a String tag and uses this view as its click listener. A click reads
 * the tab's tag, passes it to the navigator of the registered listener, and then marks that tab
 * selected. The tabs map finds a view by its tag, and selectedTab remembers the current tab so it
 * can be deselected when another is chosen.
 */
package com.fenbemex.petcommunication.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.callback.MainTabSelectedListener;
import app.view.TabBarView;

import com.fenbemex.petcommunication.R;

import java.util.HashMap;

public class HomeBarLayout extends FrameLayout implements View.OnClickListener {
    public LinearLayout contentLayout;
    /**
     * Typed as the empty interface, but onClick and setTag cast it to MainTabSelectedListener, so
     * any other implementation throws ClassCastException.
     */
    public OnTabBarSelectedListener tabBarListener;
    public TabBarView selectedTab;
    /**
     * Keyed by tag; adding the same tag twice replaces the map entry while both views stay in the
     * layout.
     */
    public HashMap<String, TabBarView> tabs = new HashMap<>();

    public interface OnTabBarSelectedListener {
    }

    public final void initView(Context context, AttributeSet attributeSet, int defStyle, int defResStyle) {
        View.inflate(context, R.layout.main_tablayout, this);
        this.contentLayout =  findViewById(R.id.home_layout_content);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only String-tagged views, the tabs added by addTabView, trigger navigation.
        if (tag != null && (tag instanceof String)) {
            if (this.tabBarListener != null) {
                MainTabSelectedListener selectedListener = (MainTabSelectedListener) this.tabBarListener;
                selectedListener.navigator.showFragment((String) tag);
            }
            setSelectedTabBar((String) tag);
        }
    }

    public void setOnTabBarSelectedListener(OnTabBarSelectedListener onTabBarSelectedListener) {
        this.tabBarListener = onTabBarSelectedListener;
    }

    /**
     * An unknown tag does nothing, and the current tab stays selected.
     */
    public void setSelectedTabBar(String tag) {
        TabBarView tabBarView = this.tabs.get(tag);
        if (tabBarView != null) {
            if (this.selectedTab != null) {
                this.selectedTab.setSelected(false);
            }
            tabBarView.setSelected(true);
            this.selectedTab = tabBarView;
        }
    }

    /**
     * With a String argument this overload wins over View.setTag(Object), so it selects and
     * navigates instead of storing a tag; unlike setSelectedTabBar, it also shows the fragment.
     */
    public void setTag(String tag) {
        TabBarView tabBarView = this.tabs.get(tag);
        if (tabBarView != null) {
            if (this.selectedTab != null) {
                this.selectedTab.setSelected(false);
            }
            tabBarView.setSelected(true);
            this.selectedTab = tabBarView;
            if (this.tabBarListener != null) {
                MainTabSelectedListener selectedListener = (MainTabSelectedListener) this.tabBarListener;
                selectedListener.navigator.showFragment(tag);
            }
        }
    }

    public void addTab(String tag, int resId, int titleId) {
        addTabView(tag, resId, getResources().getString(titleId));
    }

    public void addTabView(String tag, int resId, String title) {
        TabBarView tabBarView = new TabBarView(getContext());
        tabBarView.setText(title);
        tabBarView.setIcon(resId);
        tabBarView.setOnClickListener(this);
        tabBarView.setTag(tag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Equal weights make all tabs share the container's spare space evenly.
        layoutParams.weight = 1.0f;
        this.contentLayout.addView(tabBarView, layoutParams);
        this.tabs.put(tag, tabBarView);
    }

    public HomeBarLayout(Context context) {
        super(context, null, 0);
        initView(context, null, 0, 0);
    }

    public HomeBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs, 0, 0);
    }

    public HomeBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.main_tablayout, this);
        this.contentLayout =  findViewById(R.id.home_layout_content);
    }

    @TargetApi(21)
    public HomeBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View.inflate(context, R.layout.main_tablayout, this);
        this.contentLayout =  findViewById(R.id.home_layout_content);
    }
}
