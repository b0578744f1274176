/*
 * Lists albums from a cursor over the _id, title and image columns and opens GalleryActivity for
 * the tapped album, expecting a result back. An update or removal reported by that activity, or a
 * diff update, gives the adapter a fresh cursor from getCursor. onDestroy hands the adapter a null
 * cursor so the last one is let go.
 */
package com.zalsano.hetcongres.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.GalleryListAdapter;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.utils.LFUtils;

public class GalleryListActivity extends BaseActivity
{
    private GalleryListAdapter mGalleryAdapter;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The row id, which comes from the cursor's _id column, is cast to int and passed as
            // the album id. Request code 0 routes the outcome to onActivityResult.
            startActivityForResult(new Intent(GalleryListActivity.this, GalleryActivity.class).putExtra(GalleryActivity.ALBUM_ID, (int) id), 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try
        {
            if (TextUtils.isEmpty(title))
            {
                // Without a title extra, the title comes from look-and-feel entry 18.
                title = LFUtils.getTitle(18, dbHelper);
            }
            setTitle(title);
            ListView listView = (ListView) findViewById(R.id.list_view);
            listView.setEmptyView(findViewById(R.id.empty_view));
            mGalleryAdapter = new GalleryListAdapter(this, getCursor());
            listView.setAdapter(mGalleryAdapter);
            listView.setOnItemClickListener(onItemClickListener);
        }
        finally
        {
            if (dbHelper != null)
            {
                releaseHelperInternal();
            }
        }
    }

    /**
     * Opens a new cursor on every call, and the adapter takes it over. The helper is released in
     * finally as soon as the query returns, while the cursor stays with the adapter.
     */
    private Cursor getCursor()
    {
        SQLiteDataHelper dbHelper = getHelperInternal(this);
        try
        {
            return dbHelper.getPreparedQueries().getAlbums("_id", "title", "image");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Either flag leads to the same full refresh; any other result leaves the list unchanged.
        if (isResultUpdated(data) || isResultRemoved(data))
        {
            onPerformDiffUpdatedResult();
        }
    }

    @Override
    protected void onPerformDiffUpdatedResult()
    {
        super.onPerformDiffUpdatedResult();
        if (mGalleryAdapter != null)
        {
            // The adapter is null only if onCreate stopped before creating it, so no cursor is
            // opened in that case.
            mGalleryAdapter.changeCursor(getCursor());
        }
    }

    @Override
    protected void onDestroy()
    {
        if (mGalleryAdapter != null)
        {
            // changeCursor closes the cursor the list held.
            mGalleryAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.regular_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getTopImageHeightForAbAnimation()
    {
        return 0;
    }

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
        return R.layout.list_activity;
    }

}
