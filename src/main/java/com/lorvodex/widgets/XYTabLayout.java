package com.lorvodex.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The in-house widget library's tab strip (missing from the tree; written from its callers: the
 * chat emoji keyboard and the picker's media tabs): one tab a page of the ViewPager it is set up
 * with, titled by the adapter's page titles unless a tab is given a custom view. Selecting a tab
 * (a tap, or the pager settling on its page) tells the listeners in selectedListeners and moves the
 * pager to it.
 */
public class XYTabLayout extends HorizontalScrollView {

    /** Told when a tab becomes selected, stops being selected, or is selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected();

        void onTabReselected();
    }

    /** One tab: its position in the strip and the view that shows it (a title or a custom view). */
    public static class Tab {
        public XYTabLayout parent;
        public int position;
        private CharSequence text;
        private View customView;
        private final FrameLayout view;

        Tab(XYTabLayout parent, int position, CharSequence text) {
            this.parent = parent;
            this.position = position;
            this.text = text;
            this.view = new FrameLayout(parent.getContext());
            this.view.setOnClickListener(v -> select());
            updateView();
        }

        public View getCustomView() {
            return customView;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
            updateView();
        }

        public CharSequence getText() {
            return text;
        }

        /** Shows the custom view, or else the title, in the tab. */
        public void updateView() {
            view.removeAllViews();
            View content = customView;
            if (content == null) {
                TextView title = new TextView(view.getContext());
                title.setText(text);
                title.setGravity(Gravity.CENTER);
                content = title;
            } else {
                ViewParent oldParent = content.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(content);
                }
            }
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            content.setSelected(view.isSelected());
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private Tab selectedTab;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };

    public XYTabLayout(Context context) {
        this(context, null);
    }

    public XYTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ArrayList<OnTabSelectedListener> getSelectedListeners() {
        return selectedListeners;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    /**
     * Keeps one tab a page of the pager's adapter (including an adapter set or changed later) and
     * the selected tab and the pager's page in step.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            setPagerAdapter(null);
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        });
        pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> {
            if (viewPager == vp) {
                setPagerAdapter(newAdapter);
            }
        });
        setPagerAdapter(pager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(this, i, pagerAdapter.getPageTitle(i));
            tabs.add(tab);
            strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            int current = viewPager != null ? viewPager.getCurrentItem() : 0;
            selectTab(getTabAt(Math.min(Math.max(current, 0), count - 1)));
        }
    }

    /** Selects the tab, tells the listeners, and moves the pager to its page. */
    void selectTab(Tab tab) {
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected();
            }
            return;
        }
        if (selectedTab != null) {
            setTabSelected(selectedTab, false);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected();
            }
        }
        selectedTab = tab;
        if (tab == null) {
            return;
        }
        setTabSelected(tab, true);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    private static void setTabSelected(Tab tab, boolean selected) {
        tab.view.setSelected(selected);
        if (tab.view.getChildCount() > 0) {
            tab.view.getChildAt(0).setSelected(selected);
        }
    }
}
