package com.zalsano.hetcongres.utils;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;

import com.zalsano.hetcongres.activities.BaseActivity;

public class AbUtils
{

    /**
	 * Checks whether activity sent is applicable for cross navigation functionality
	 * 
	 * @return true if cross navigation is applicable to the activity, false otherwise
	 */
	public static boolean checkCrossNavigationApplicable(BaseActivity activity)
	{
        // Only a prohibited activity returns false; every other activity is treated as applicable,
        // whatever the calls below return.
        if(activity.isCrossNavigationProhibited())
        {
            return false;
        }
		boolean applicable = true;
		if (applicable)
		{
			// the result does not restrict cross navigation
			activity.isHidingActionBar();
			applicable = true;
			if (applicable)
			{
				// the result does not restrict cross navigation
				activity.isSomeDetailsActivity();
				applicable = true;
			}
		}
		return applicable;
	}

	public static class AbDrawableCallback implements Drawable.Callback
	{

		private ActionBar mab;

		public AbDrawableCallback(ActionBar actionBar)
		{
			mab = actionBar;
		}

		@Override
		public void invalidateDrawable(Drawable who)
		{
			// With no action bar, invalidations are ignored; otherwise the drawable is set again
			// as the background so its new state is shown.
			if (mab != null)
			{

				mab.setBackgroundDrawable(who);
				
			}
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when)
		{

		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what)
		{

		}

	}
}
