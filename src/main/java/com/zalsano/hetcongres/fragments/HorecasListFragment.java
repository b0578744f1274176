/*
 * Shows horecas grouped by category from the local SQLite database, loaded through a CursorLoader
 * and filtered by an optional search query. MyCursorLoader fetches the category cursor in the
 * background, and onLoadFinished picks a view from the row count. Exactly one category switches to
 * a flat ListView of that category's horecas. Any other count fills the ExpandableListView, whose
 * adapter asks mChildrenCursorListener for each group's horecas through getChildCursor.
 * updateSearch stores a LIKE pattern and restarts the loader, and a click on either list opens
 * HorecasDetailsActivity with the horeca id and its category id.
 */
package com.zalsano.hetcongres.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.activities.HorecasDetailsActivity;
import com.zalsano.hetcongres.adapters.FacilitiesCursorAdapter;
import com.zalsano.hetcongres.adapters.FacilitiesExpandableListAdapter;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.utils.ViewUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class HorecasListFragment extends BaseFragment {
	
	private FacilitiesCursorAdapter listAdapter;
	
	private FacilitiesExpandableListAdapter expandableListAdapter;
	
	/**
	 * FULL is the only constant, and both the loader and getChildCursor switch on it; a new
	 * constant without matching cases leaves their cursors null.
	 */
	private Mode mode = Mode.FULL;
	private View view;
	private boolean useExpandableListView;
	
	private ListView listView;
	private ExpandableListView expandableListView;
	
	private TextView nothingToShow;

	private String currentQuery;

	public enum Mode {FULL}

	private int groupId = -1;

	/**
	 * Shows exactly one of the two lists and records which one; the list views must already exist
	 * from onCreateView.
	 */
	private void setUseExpandableListView(boolean useExpandableListView) {
		this.useExpandableListView = useExpandableListView;
		listView.setVisibility(useExpandableListView ? View.GONE : View.VISIBLE);
		expandableListView.setVisibility(useExpandableListView ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns this so it can be chained; the mode is read when the loader is created and on every
	 * child query, so set it before onActivityCreated.
	 */
	public HorecasListFragment setMode(Mode mode) {
		this.mode = mode;
		return this;
	}
	
	/**
	 * Keeps at most one group open: clicking an open group closes it, while clicking a closed one
	 * first closes every group, then expands it and scrolls it to the top.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			if (expandableListView.isGroupExpanded(groupPosition)) {
				expandableListView.collapseGroup(groupPosition);
				if (expandableListView.getChildAt(groupPosition) != null)
					expandableListView.getChildAt(groupPosition).setEnabled(true);
			} else {
				// getCount counts every visible row, groups and expanded children alike, so the
				// loop bound is never below the group count.
				for (int i = 0; i < expandableListView.getCount(); i++) {
					expandableListView.collapseGroup(i);
					if (expandableListView.getChildAt(i) != null)
						expandableListView.getChildAt(i).setSelected(false);
				}
				if(expandableListView.getChildAt(groupPosition)!= null)
					expandableListView.getChildAt(groupPosition).setEnabled(true);
				expandableListView.expandGroup(groupPosition);
				expandableListView.setSelectionFromTop(groupPosition, 0);
			}
			// Returning true marks the click as handled, so the view's default toggle does not
			// undo the expand or collapse done above.
			return true;
		}
	};

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// getGroup returns the group cursor moved to the clicked group, so its _id is the
			// category id of the child that was clicked.
			Cursor category = (Cursor) parent.getExpandableListAdapter().getGroup(groupPosition);

			int categoryId = category.getInt(category.getColumnIndex("_id"));

			startDetailsActivity((int)id, categoryId);

			return false;
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Cursor category = (Cursor) parent.getAdapter().getItem(position);
			// In the flat list the rows are horecas: their "category" column is the group id.
			int categoryId = category.getInt(category.getColumnIndex("category"));
			startDetailsActivity((int)id, categoryId);
		}
	};

	/**
	 * The title is forwarded from the host activity's own intent. Starting from the activity, not
	 * the fragment, delivers the result for request code 10001 to the activity's onActivityResult.
	 */
	private void startDetailsActivity(int id, int parentId) {
		Intent intent = new Intent(getActivity(), HorecasDetailsActivity.class);
		intent.
			putExtra("id", id).
			putExtra("title", getActivity().getIntent().getStringExtra("title")).
			putExtra("group_id", parentId);
		getActivity().startActivityForResult(intent, 10001);
	}

	/**
	 * Bridges the expandable adapter to getChildCursor: the group row's _id selects which
	 * category's horecas to query.
	 */
	private FacilitiesExpandableListAdapter.ChildrenCursorListener mChildrenCursorListener = new FacilitiesExpandableListAdapter.ChildrenCursorListener() {
		@Override
		public Cursor getChildrenCursor(Cursor groupCursor) {
			return getChildCursor(groupCursor.getInt(groupCursor.getColumnIndex("_id")));
		}
	};

	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// The loader captures mode and currentQuery when it is built, so a new query only
			// takes effect through restartLoader, which builds a new loader.
			return new MyCursorLoader(getActivity(), mode, currentQuery);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

			// A single category skips the grouping, e.g. when a search matches horecas in only one
			// category.
			if (data.getCount() == 1) {

				// The loader's cursor starts before its first row, so it must be moved before _id
				// can be read.
				data.moveToFirst();

				setUseExpandableListView(false);

				// The old adapter's cursor is closed; the new adapter gets its own.
				if (listAdapter != null) listAdapter.changeCursor(null);
				listAdapter = new FacilitiesCursorAdapter(
						getActivity(),
						getChildCursor(
								data.getInt(data.getColumnIndex("_id"))));

				listView.setAdapter(listAdapter);
			} else {

				// keep the scroll position across reloads
				int index = expandableListView.getFirstVisiblePosition();
				// The first visible row's top offset goes with its index so setSelectionFromTop
				// restores the exact pixel position; a row scrolled 20px above the top gives top =
				// -20.
				View v = expandableListView.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop();

				setUseExpandableListView(true);

				expandableListAdapter = new FacilitiesExpandableListAdapter(
						getActivity(),
						data,
						mChildrenCursorListener,
						FacilitiesExpandableListAdapter.Mode.HORECAS);

				expandableListView.setAdapter(expandableListAdapter);
				expandableListView.setSelectionFromTop(index, top);
			}

			// With zero categories the expandable branch has already run with an empty adapter;
			// only the empty-state text is added here.
			nothingToShow.setVisibility(data.getCount() == 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tourist_list_fragment, container, false);
		
		nothingToShow = (TextView) view.findViewById(R.id.no_items);
		
		expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list);
		
		expandableListView.setOnGroupClickListener(groupClickListener);
		expandableListView.setOnChildClickListener(childClickListener);
		
		// Removes the default expand arrows from the group rows.
		expandableListView.setGroupIndicator(null);
		
		listView = (ListView) view.findViewById(R.id.list);
		
		listView.setOnItemClickListener(onItemClickListener);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ViewUtils.setUpKeyBoardHider(view, getActivity());

		// initLoader reuses a running loader across configuration changes; it runs after
		// onCreateView because onLoadFinished touches the list views.
		getLoaderManager().initLoader(0, this.getArguments(), loaderCallbacks);
	}

	/**
	 * Returns the horecas of one category in the current language, filtered by currentQuery. The
	 * helper is released in finally even if the query throws, and the result stays null when no
	 * mode case matches.
	 */
	private Cursor getChildCursor(int groupId) {
		Cursor data = null;
		SQLiteDataHelper helper = getHelperInternal();
		try {
			switch (mode) {
				case FULL:
					data = helper.getPreparedQueries().horecasByCategory(
							Global.currentLanguage,
							groupId,
							null,
							currentQuery);
					break;
			}

		} finally {
			if (helper != null) {
				releaseHelperInternal();
			}
		}
		return data;
	}
	
	/**
	 * Restarts the loader only while the inherited activity field is set, so nothing reloads while
	 * the fragment is detached.
	 */
	public void updateFragment() {
		if(activity!=null){
			getLoaderManager().restartLoader(0, this.getArguments(), loaderCallbacks);
		}
	}

	/**
	 * Same restart as updateFragment; updateSearch calls this one.
	 */
	public void update() {
		if(activity!=null){
			getLoaderManager().restartLoader(0, this.getArguments(), loaderCallbacks);
		}
	}
	
	/**
	 * Static, so it holds no reference to the fragment; it gets and releases its own helper around
	 * the category query on the loader's background thread.
	 */
	static class MyCursorLoader extends CursorLoader {

		private Mode mode;
		private Context context;
		private String currentQuery;

		public MyCursorLoader(Context context, Mode mode, String currentQuery) {
			super(context);
			this.mode = mode;
			this.context = context;
			this.currentQuery = currentQuery;
		}

		@Override
		public Cursor loadInBackground() {
			Cursor data = null;
			SQLiteDataHelper helper = null;
			try {
				helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
				switch (mode) {
					case FULL:
						data = helper.getPreparedQueries().categoriesInHorecas(
								Global.currentLanguage,
								null,
								currentQuery,
								new String[]{"localizedCategoryTitle"});
						break;
				}

			} finally {
				if (helper != null) {
					OpenHelperManager.releaseHelper();
				}
			}
			return data;
		}
	}

	/**
	 * Wraps the text for a SQL LIKE substring match, so "pizza" becomes "%pizza%"; a null or empty
	 * query clears the filter before reloading.
	 */
	public void updateSearch(String query) {
		if(!TextUtils.isEmpty(query)){
			currentQuery = "%"+query+"%";
		}else{
			currentQuery = null;
		}
		update();
	}
}
