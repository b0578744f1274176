/*
 * Copies a stored image, found by id through ImageUtils, to a fixed PNG in the external cache
 * directory. It then passes that file's Uri to the PrepareListener in onPostExecute. The public
 * result field must be set before the task finishes.
 */
package com.zalsano.hetcongres.tasks;

import android.content.Context;
import android.net.Uri;

import com.zalsano.hetcongres.utils.FilesUtils;
import com.zalsano.hetcongres.utils.ImageUtils;

import java.io.File;

public class PrepareImageToShareTask extends BaseAsyncTask<Void> {

	private File file;
	public PrepareListener result = null;
	private int imageId;

	public PrepareImageToShareTask( Context context, int imageId) {
		super(context, true);
		this.imageId = imageId;
		}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The fixed name means each run overwrites the previous shared image.
		file = new File( getContext().getExternalCacheDir(), "image_to_share.png" );
		try {
			FilesUtils.saveBitmap( file, Uri.parse( "file:///"+ImageUtils.getImageFile(imageId).getAbsolutePath()) );
		} catch ( Exception exc ) {
			// A failure is only logged; the listener still receives the Uri, even if the file is
			// missing or left over from an earlier run.
			exc.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);

		// Runs on the UI thread after the copy finishes; result must be non-null by this point.
		result.processFinish( Uri.parse( "file:///" + file.getAbsolutePath() ) );
	}

	public interface PrepareListener {
		void processFinish( Uri output );
	}
}
