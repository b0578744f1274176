/*
 * A one-to-one chat screen that shows private messages between the local user and the subscriber
 * whose id arrives in the intent, read from a local SQLite database, and lets the user send new
 * ones. While the activity is resumed, a handler-driven runnable starts a message fetch every 8
 * seconds and reloads the list when the fetch reports success. Swipe-to-refresh, a successful send
 * and a diff update from the base class also reload the list and re-read the subscriber's name and
 * picture. Each database access takes the helper with getHelperInternal and releases it in a
 * finally block.
 */
package com.zalsano.hetcongres.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.adapters.NetworkingChatAdapter;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.models.mainmodels.MMChatModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.tasks.FetchNetworkingMessagesTask;
import com.zalsano.hetcongres.tasks.SendPrivateMessageTask;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkingChatActivity extends BaseActivity {
    public static final String ARG_USER_ID = "user_id";
    public static final int REQUEST_CHAT = 1701;
    private static final int MAX_CHARS = 500;

    private int mSubscriberId;
    private ListView mList;
    private NetworkingChatAdapter mAdapter;
    private EditText mEdit;
    private ImageButton mSend;
    private Handler mHandler;
    
    private final int mInterval = 8000; // polling interval, 8 seconds
    /**
     * Self-rescheduling poll loop: each run starts one fetch and posts itself again, so the chain
     * continues until stopRepeatingTask removes the pending callback.
     */
    private Runnable mStatusChecker = new Runnable() {
  	@Override 
  	    public void run() {
  		updateProgressBarVisibility(true);
  	      new FetchNetworkingMessagesTask(NetworkingChatActivity.this, false, false){
  	    	   protected void onPostExecute(Boolean result) {
  	  			super.onPostExecute(result);
  	  			if (result) {
  	  				updateMessageList();
  	  			}
  	  		    updateProgressBarVisibility(false);

  	  		}
  	      }.execute(); 
  	      // The next run is posted right after execute, so the 8-second delay is timed from this
  	      // call, not from when the fetch completes.
  	      mHandler.postDelayed(mStatusChecker, mInterval);
  	    }
  	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String title = getIntent().getStringExtra("title");
        // Falls back to 0 when the intent carries no user id.
        mSubscriberId = getIntent().getIntExtra(ARG_USER_ID, 0);

		final SQLiteDataHelper database = getHelperInternal(this);
		try {
	        // Without a title extra, a stored title is read from the database; getUserData later
	        // replaces it with the subscriber's name when the user row exists.
	        if(TextUtils.isEmpty(title)) title = LFUtils.getTitle(63, database);
	        setTitle(title);

	        mHandler = new Handler();

	        mList = (ListView) findViewById(android.R.id.list);
	        // Transcript mode plus stacking from the bottom keep the newest messages at the bottom
	        // and follow new rows while the list is already scrolled to the end.
	        mList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	        mList.setStackFromBottom(true);
	        
	        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) findViewById(R.id.networking_list_refresh);
	        refresh.setColorScheme(R.color.holo_red_light, R.color.holo_green_light, R.color.holo_blue_light, R.color.holo_orange_light);
	        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	    		
	    		@Override
	    		public void onRefresh() {
	    		      new FetchNetworkingMessagesTask(NetworkingChatActivity.this, false, false){
	    		    	   protected void onPostExecute(Boolean result) {
	    		    			super.onPostExecute(result);
	    		    			if (result) {
	    		    				getUserData();
	    		    				updateMessageList();
	    		    			}
	    		    			refresh.setRefreshing(false);
	    		    		}
	    		    	   
	    		    	   protected void onCancelled() {
	    		    		    refresh.setRefreshing(false);
	    		    	   };
	    		      }.execute(); 

	    			// The spinner is cleared after 3 seconds even if the fetch has not yet
	    			// finished.
	    			refresh.postDelayed(new Runnable() {
	    				@Override
	    				public void run() {
	    					refresh.setRefreshing(false);
	    				}
	    			}, 3000);
	    		}
	    	});
	        mSend = (ImageButton) findViewById(R.id.networking_chat_send);
	        mSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Network.isNetworkAvailable(NetworkingChatActivity.this) == false) {
						CancelableSnackBar.show(getView(), NetworkingChatActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			        } else {
			        	// The text is read at click time; the watcher below hides the button
			        	// unless the text has 1 to 500 characters.
			        	SendPrivateMessageTask task = new SendPrivateMessageTask(NetworkingChatActivity.this, mEdit.getText().toString(), mSubscriberId){
			        		protected void onPostExecute(RequestResult result) {
			        			super.onPostExecute(result);
			        			// Only an OK result triggers a refetch and clears the input; the
			        			// input is cleared right after that fetch starts, without waiting
			        			// for it.
			        			if(result.getStatus() == RequestResult.Status.OK){
			        		new FetchNetworkingMessagesTask(NetworkingChatActivity.this, true, false) {

				    			@Override
				    			protected void onPostExecute(Boolean result) {
				    				super.onPostExecute(result);
				    				if (result) {
										getUserData();
										updateMessageList();
				    				}
				    			}
				    		}.execute();
			        		mEdit.setText("");
			        			}

			        		}
			        	};
			        	task.execute();
					}
				}
	        });
	        ((GradientDrawable)mSend.getBackground()).setColor(LFUtils.getActionBarColor(database));
	        mAdapter = new NetworkingChatAdapter(this, mSubscriberId, LFUtils.getInteractiveTextColor(database),
	                ConfigUnits.getString(database, "eventsTimeZone"));
	        mList.setAdapter(mAdapter);
		} finally {
			if (database != null) {
				releaseHelperInternal();
			}
		}

        // mEdit is assigned after the send listener is built, which works because that listener
        // reads it only when clicked.
        mEdit = (EditText) findViewById(R.id.messageText);
        mEdit.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before, int count) {
        		int chars = mEdit.getText().length();
        		// For example, 0 or 501 characters hide the send button, and 1 through 500 show
        		// it.
        		if (chars == 0 || chars > MAX_CHARS) {
        			mSend.setVisibility(View.GONE);
        		} else {
        	   		mSend.setVisibility(View.VISIBLE);
        		}
        	}
        	
        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
        		
        	}
        	
        	@Override
        	public void afterTextChanged(Editable s) { 
        		
        	}
        });
        // setText notifies the watcher, so the send button starts hidden.
        mEdit.setText("");
        mEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// When the keyboard is accepting text, the list jumps to its last row so the
				// newest message stays visible.
				if (imm.isAcceptingText()) {
					if (mList != null && mList.getCount() != 0) {
						mList.setSelection(mList.getCount() - 1);
					}
				}
			}
		});
        // Initial display comes from the local database before any network fetch completes.
        getUserData();
        updateMessageList();
    }
 
    @Override 
    public void onResume() {
        super.onResume();
        startRepeatingTask();
    }

    @Override 
    public void onPause() {
        super.onPause();
        stopRepeatingTask();
    }
    
    /**
     * Rebuilds the adapter from the database while keeping the reader's place. It snapshots the
     * row count, the first visible position and the top child's pixel offset. If the count
     * changed, it jumps to the last row. Otherwise it restores the exact scroll. Example: 10 rows
     * with position 4 at -12 px reload to 10 rows and give setSelectionFromTop(4, -12), while 11
     * rows give setSelection(10).
     */
    public void updateMessageList() {
    	int mStateRowCount = mAdapter.getCount();
	    int mStateScrollPosition = mList.getFirstVisiblePosition();
	    int mStateScrollOffset = 0;
	    View v = mList.getChildAt(0);
	    if (v != null) {
	        mStateScrollOffset = v.getTop() - mList.getPaddingTop();
	    }
        mAdapter.clear();
        mAdapter.addAll(getMessages());
        mAdapter.notifyDataSetChanged();
	    if (mStateRowCount != mAdapter.getCount()) {
	        mList.setSelection(mAdapter.getCount() - 1);
	    } else {
	        mList.setSelectionFromTop(mStateScrollPosition, mStateScrollOffset);
	    }	
    }
    
    /**
     * Loads the subscriber row by id. When it exists, the name becomes the title and, if an image
     * is stored, a cropped copy becomes the action bar logo.
     */
    private void getUserData() {
		final SQLiteDataHelper database = getHelperInternal(this);
		MMUserModel model;
		try {
			model = database.getMMUserDAO().queryForId(mSubscriberId);
		} finally {
			if (database != null) {
				releaseHelperInternal();
			}
		}
        if (model != null) {
        	int imageId = model.getImageId();
        		setTitle(model.getCurrentName(true));
        	// An imageId of -1 means no picture, so the logo is left unchanged.
        	if (imageId != -1) {
	        	try {
	        	    TypedValue tv = new TypedValue();
	        	    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
	        	        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
	        	        // Logo height is the action bar height minus twice the half margin; for
	        	        // example, a 56 px bar with an 8 px half margin gives 40 px.
	        	        int height = actionBarHeight - (int) getResources().getDimension(R.dimen.base_margin_half) * 2;
	        			Bitmap image = ImageUtils.getResizedBitmapFromUri(this, Uri.fromFile(ImageUtils.getImageFile(imageId)), null, height);
				        ActionBar actionBar= getSupportActionBar();
				        if (actionBar!= null) {
				        	actionBar.setHomeButtonEnabled(true);
				            actionBar.setDisplayShowHomeEnabled(true);
				            actionBar.setDisplayUseLogoEnabled(true);
				            actionBar.setLogo(new BitmapDrawable(getResources(), ImageUtils.getCroppedBitmap(image)));
				            actionBar.setDisplayShowTitleEnabled(true);
				        }
	        	    }
	        	} catch (NumberFormatException e) {
	        		e.printStackTrace();
	        	}
        	}
        }
    }
    
    /**
     * Merges the messages sent to the subscriber with those received from them, then sorts the
     * merged list with MMChatModel's natural ordering. Every message in it is marked read and
     * written back. Any exception is printed, and whatever was gathered so far, possibly an empty
     * list, is returned.
     */
    private List<MMChatModel> getMessages() {
    	List<MMChatModel> result = new ArrayList<MMChatModel>();
    	final SQLiteDataHelper database = getHelperInternal(this);
        try { 
        	// Supplies the local user's id used as author or recipient in both queries.
        	int currentUserId = NetworkingUtils.ensureSelfUserExist(database);
        	List<MMChatModel> sentMessages = database.getMessageChatDAO()
        			.queryBuilder().orderBy("created", true).where().eq("author_id", currentUserId).and().eq("recipient_id", mSubscriberId).query();
        	
        	List<MMChatModel> receivedMessages = database.getMessageChatDAO()
        			.queryBuilder().orderBy("created", true).where().eq("author_id", mSubscriberId).and().eq("recipient_id", currentUserId).query();
        	result.addAll(sentMessages);
        	result.addAll(receivedMessages);
        	// Sent and received messages alike are marked read, with one database update per row.
        	for(MMChatModel model : result) {
        		model.setAlreadyRead(true);
        		database.getMessageChatDAO().update(model);
        	}
        	// The per-query ordering by created is not enough after concatenation, so the combined
        	// list is sorted again.
        	Collections.sort(result);
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
			if (database != null) {
				releaseHelperInternal();
			}
		}
        return result;
    }
    /**
     * The first fetch starts at once on the calling thread, and later ones follow through the
     * handler.
     */
    void startRepeatingTask() {
        mStatusChecker.run(); 
    }

    /**
     * Removing the pending callback ends the poll chain while the activity is paused.
     */
    void stopRepeatingTask() {
    	if (mHandler != null) {
    		mHandler.removeCallbacks(mStatusChecker);
    	}
    }
    
    /**
     * After the base class applies a diff, the title, logo and message list are refreshed from the
     * database.
     */
    @Override
    protected void onPerformDiffUpdatedResult() {
    	super.onPerformDiffUpdatedResult();
		getUserData();
		updateMessageList();
    }

	@Override
	public int getContentViewId() {
		return R.layout.networking_chat;
	}

	/**
	 * Fixed flags for BaseActivity; this screen returns false or 0 for these hooks and true only
	 * for isCrossNavigationProhibited.
	 */
	@Override
	public boolean hideKeyboard() {
		return false;
	}

	@Override
	public boolean isSomeDetailsActivity() {
		return false;
	}

	@Override
	public boolean isHidingActionBar() {
		return false;
	}

	@Override
	public int getTopImageHeightForAbAnimation() {
		return 0;
	}

	@Override
	public boolean isCrossNavigationProhibited() {
		return true;
	}
}
