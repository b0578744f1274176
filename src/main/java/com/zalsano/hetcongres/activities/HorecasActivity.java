/*
 * Shows the horeca list in a view pager holding one page, a HorecasListFragment in FULL mode, with
 * the tab strip hidden. The action bar carries a search action and a tag-filter action. Search
 * text goes from the SearchView listener through updateSearch to the fragment, but only while the
 * search edit frame was last seen visible; collapsing the search passes a null query. Tag
 * selection, diff updates and update or removal results from launched activities make the fragment
 * reload. Diff updates also recompute the filter action's visibility from isTagsAvailable.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;
import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.FragmentPageAdapter;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.fragments.BaseFragment;
import com.zalsano.hetcongres.fragments.HorecasListFragment;
import com.zalsano.hetcongres.interfaces.UpdateInterface;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.SearchViewStyle;
import com.zalsano.hetcongres.widgets.dialogs.SelectTagsDialog;

import java.util.ArrayList;
import java.util.List;

public class HorecasActivity extends BaseActivity
{
    /**
     * Index of the only page; menu visibility is decided by comparing the pager's current item
     * with it.
     */
    private final int FULL = 0;

    private ViewPager viewPager;
    private PagerSlidingTabStrip titles;
    /**
     * Last recorded visibility of the search edit frame; -1 until the first layout pass after the
     * menu is built. Searches are forwarded only when it equals View.VISIBLE.
     */
    private int currentSearchVisibility = -1;

    private ArrayList<BaseFragment> fragments;
    private HorecasListFragment fullFragment;
    private List<String> pageTitles = new ArrayList<>();
    private FragmentPageAdapter mFragmentPageAdapter;
    private String title;
    private String filterTitle;
    private boolean isTagsAvailable;

    private MenuItem filterItem, searchItem;
    private View searchEditFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This local shadows the title field and is copied into it once a fallback has been
        // applied.
        String title = getIntent().getStringExtra("title");

        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try
        {
            if (TextUtils.isEmpty(title))
            {
                // Without a title extra, the title comes from look-and-feel entry 30.
                title = LFUtils.getTitle(30, dbHelper);
            }
            this.title = title;
            setTitle(this.title);
            // The filter action's label is read from look-and-feel row 103 and applied in
            // onCreateOptionsMenu.
            filterTitle = dbHelper.getLooknFeelDAO().queryForId(103).getTitle();
            isTagsAvailable = false;

            fullFragment = new HorecasListFragment().setMode(HorecasListFragment.Mode.FULL);

            fragments = new ArrayList<>();
            fragments.add(fullFragment);
            // Each fragment gets a matching page title, added at the same position in its list.
            pageTitles.add(getString(R.string.tab_by_name));

            mFragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments, pageTitles);
            viewPager = (ViewPager) findViewById(R.id.pager);
            viewPager.setAdapter(mFragmentPageAdapter);

            titles = (PagerSlidingTabStrip) findViewById(R.id.titles);
            LFUtils.prepareTabsView(this, titles);
            titles.setViewPager(viewPager);
            titles.setOnPageChangeListener(pagerListener);
            // The strip is wired to the pager and the page listener but hidden, since there is a
            // single page.
            titles.setVisibility(View.GONE);
        }
        finally
        {
            if (dbHelper != null)
            {
                releaseHelperInternal();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.facility_activity, menu);

        filterItem = menu.findItem(R.id.action_search_tags);
        // For the freshly inflated menu, the setVisible(false) that follows overrides this value;
        // later changes come from onPageSelected and onPerformDiffUpdatedResult.
        filterItem.setVisible(isTagsAvailable && viewPager.getCurrentItem() == FULL);
        filterItem.setTitle(filterTitle);
        filterItem.setVisible(false);

        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(viewPager.getCurrentItem() == FULL);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Gives the search view's cursor, text and hint the action bar colour and uses white close
        // and hint icons.
        SearchViewStyle.on(searchView)
                .setCursorColor(getResources().getColor(R.color.action_bar_and_top_cel))
                .setTextColor(getResources().getColor(R.color.action_bar_and_top_cel))
                .setHintTextColor(getResources().getColor(R.color.action_bar_and_top_cel))
                .setCloseBtnImageResource(R.drawable.ic_cancel_white)
                .setSearchHintDrawable(R.drawable.ic_search_white , new String[0])
        ;
        searchView.setOnQueryTextListener(onQueryTextListener);
        // Both callbacks return true, so the item expands and collapses normally; collapsing also
        // sends a null query through updateSearch.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                updateSearch(null);
                return true;
            }
        });

        searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        // Tracks the edit frame's visibility on every layout pass, because updateSearch relies on
        // currentSearchVisibility.
        searchEditFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int oldVisibility = -1;
            @Override
            public void onGlobalLayout() {
                currentSearchVisibility = searchEditFrame.getVisibility();
                // The first pass after a change only records the new value. A later pass with
                // unchanged visibility hides the progress bar: when the frame turns VISIBLE, one
                // pass records it and the next pass hides the bar.
                if(currentSearchVisibility != oldVisibility) {
                    oldVisibility = currentSearchVisibility;
                } else {
                    updateProgressBarVisibility(false);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getTopImageHeightForAbAnimation()
    {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        switch (item.getItemId())
        {
            case R.id.action_search_tags:
                // Opens the tag dialog with the same 30 used for the title lookup; confirming it
                // reloads fullFragment through selectTagsListener.
                new SelectTagsDialog(this, R.style.SelectTagsDialog, 30, selectTagsListener, 0, false);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private final SelectTagsDialog.SelectListener selectTagsListener = new SelectTagsDialog.SelectListener()
    {

        @Override
        public void selected()
        {
            if (fullFragment != null)
            {
                fullFragment.update();
            }
        }

        @Override
        public void cancel()
        {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (isResultUpdated(data) || isResultRemoved(data))
        {
            onPerformDiffUpdatedResult();
        }
    }

    private void updateSearch(String query)
    {
        // Queries are dropped unless the frame was last seen VISIBLE, so a change recorded before
        // the first layout pass never reaches the fragment.
        if (currentSearchVisibility == View.VISIBLE)
        {
            fullFragment.updateSearch(query);
        }
    }

    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener()
    {
        @Override
        public boolean onQueryTextSubmit(String s)
        {
            // Returning false leaves submit handling to SearchView's default behaviour; filtering
            // happens on each text change instead.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s)
        {
            // An empty query is passed on only while the frame is visible, which lets clearing the
            // text reset the list. A non-empty query is still subject to the check in
            // updateSearch.
            if (currentSearchVisibility == View.VISIBLE || !TextUtils.isEmpty(s))
            {
                updateSearch(s);
            }
            return true;
        }
    };

    private ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageSelected(final int position)
        {
            // Both items are assigned in onCreateOptionsMenu, so page changes before the menu
            // exists skip these updates.
            if (filterItem != null)
            {
                filterItem.setVisible(isTagsAvailable && viewPager.getCurrentItem() == FULL);
            }
            if (searchItem != null)
            {
                searchItem.setVisible(viewPager.getCurrentItem() == FULL);
            }
            if (currentSearchVisibility == View.VISIBLE)
            {
                // Leaving a page with search open collapses it, and the expand listener then sends
                // a null query.
                MenuItemCompat.collapseActionView(searchItem);
            }
        }
    };

    @Override
    protected void onPerformDiffUpdatedResult()
    {
        super.onPerformDiffUpdatedResult();
        if (fullFragment != null)
        {
            fullFragment.update();
        }
        // The helper is taken and released around the reset of tag availability.
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try
        {
            isTagsAvailable = false;
        }
        finally
        {
            if (dbHelper != null)
            {
                releaseHelperInternal();
            }
        }
        // filterItem is assigned in onCreateOptionsMenu, which may not have run yet.
        if (filterItem != null)
            filterItem.setVisible(isTagsAvailable && viewPager.getCurrentItem() == FULL);
        // When no tags are available, any subtitle left over from an earlier filter is cleared.
        if (!isTagsAvailable)
        {
            setSubTitle(null);
        }
    }

    private UpdateInterface updateSubTitleInterface = new UpdateInterface()
    {
        @Override
        public void update()
        {
        }

    };

    @Override
    public boolean isSomeDetailsActivity()
    {
        return false;
    }

    @Override
    public boolean isHidingActionBar()
    {
        return false;
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.view_pager_activity;
    }
}
