package com.zalsano.hetcongres.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.tasks.DiffUpdateTask;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.ViewUtils;

/**
 * The base of the app's screens: shows the screen's layout (getContentViewId) under the action bar,
 * coloured by the look and feel, with a progress bar over it, and carries the content update's news
 * to the screen and back to its caller. When a content update the screen runs (startDiffUpdate) has
 * written changes, the screen hears onPerformDiffUpdatedResult; its result then tells the caller
 * that data was updated (isResultUpdated), or, after setResultRemoved, that its item is gone
 * (isResultRemoved), and the caller reloads in its turn.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String RESULT_UPDATED = "result_updated";
    private static final String RESULT_REMOVED = "result_removed";

    /**
     * Set by a screen's background reload after a content update; its result is applied only while
     * it is set. Leaving the screen clears it.
     */
    protected boolean diffUpdateRun;

    private Intent resultIntent;
    private Handler handler;
    private View view;
    private ProgressBar progressBar;

    public abstract int getContentViewId();

    public abstract boolean isSomeDetailsActivity();

    public abstract boolean isHidingActionBar();

    public abstract int getTopImageHeightForAbAnimation();

    public boolean isCrossNavigationProhibited() {
        return false;
    }

    /**
     * Whether a touch outside the text fields hides the keyboard.
     */
    public boolean hideKeyboard() {
        return true;
    }

    protected boolean shouldAddActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // held while the screen lives, so the cursors it reads after releaseHelperInternal stay open
        OpenHelperManager.getHelper(this, SQLiteDataHelper.class);
        handler = new Handler();
        if (!shouldAddActionBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        FrameLayout root = new FrameLayout(this);
        view = getLayoutInflater().inflate(getContentViewId(), root, false);
        root.addView(view);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        colourActionBar();
        if (hideKeyboard()) {
            ViewUtils.setUpKeyBoardHider(view, this);
        }
    }

    private void colourActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SQLiteDataHelper helper = getHelperInternal(this);
            try {
                actionBar.setBackgroundDrawable(new ColorDrawable(LFUtils.getActionBarColor(helper)));
            } finally {
                releaseHelperInternal();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void onBackPressed() {
        diffUpdateRun = false;
        super.onBackPressed();
    }

    /**
     * Runs the content update; when it has written changes, the screen hears
     * onPerformDiffUpdatedResult. Nothing is started while another update runs.
     */
    protected void startDiffUpdate() {
        if (DiffUpdateTask.isUpdateRun) {
            return;
        }
        new DiffUpdateTask(this, DiffUpdateTask.Mode.DIFF_UPDATE, null, null, false, false) {
            @Override
            protected void onPostExecute(UpdateResult result) {
                super.onPostExecute(result);
                if (result == UpdateResult.UPDATED) {
                    onPerformDiffUpdatedResult();
                }
            }
        }.execute();
    }

    /**
     * The content update changed data: the screen reloads what it shows (its override), its action
     * bar takes the look and feel's colour, and its result tells the caller to reload too.
     */
    protected void onPerformDiffUpdatedResult() {
        colourActionBar();
        setResult(RESULT_OK, result().putExtra(RESULT_UPDATED, true));
    }

    /**
     * Tells the caller that the item this screen shows is gone.
     */
    public void setResultRemoved() {
        setResult(RESULT_OK, result().putExtra(RESULT_REMOVED, true));
    }

    public boolean isResultUpdated(Intent data) {
        return data != null && data.getBooleanExtra(RESULT_UPDATED, false);
    }

    public boolean isResultRemoved(Intent data) {
        return data != null && data.getBooleanExtra(RESULT_REMOVED, false);
    }

    /**
     * The result set so far for the caller, or null when there is none.
     */
    public Intent getResultIntent() {
        return resultIntent;
    }

    private Intent result() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        return resultIntent;
    }

    public SQLiteDataHelper getHelperInternal(Context context) {
        return OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
    }

    public void releaseHelperInternal() {
        OpenHelperManager.releaseHelper();
    }

    public void updateProgressBarVisibility(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen's content, e.g. where its snackbars show.
     */
    public View getView() {
        return view;
    }

    public void setSubTitle(String subTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subTitle);
        }
    }

    public Handler getHandler() {
        return handler;
    }
}
