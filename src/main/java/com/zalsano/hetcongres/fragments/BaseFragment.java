package com.zalsano.hetcongres.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalsano.hetcongres.db.SQLiteDataHelper;

/**
 * The base of the app's fragments: the activity they are attached to (null while detached) and
 * the database helper.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public SQLiteDataHelper getHelperInternal() {
        return OpenHelperManager.getHelper(getActivity(), SQLiteDataHelper.class);
    }

    public void releaseHelperInternal() {
        OpenHelperManager.releaseHelper();
    }
}
