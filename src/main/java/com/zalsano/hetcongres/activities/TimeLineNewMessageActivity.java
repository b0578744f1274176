/*
 * Lets the current user write a new timeline message, or edit an existing one, with an optional
 * picture from the gallery or camera and optional tags, then sends it with
 * SendTimeLineMessageTask. onCreate reads the config flag, the current user and any existing
 * message from a database helper that it releases straight away; later methods get and release
 * their own helper the same way. Picked pictures come back through onActivityResult under request
 * codes 3 (camera) and 4 (gallery, resized off the UI thread), and code 5 rebuilds the tags.
 * messageImageUri and messageImageChanged are the shared picture state: onSaveInstanceState keeps
 * them, and sendMessage passes them to the task.
 */
package com.zalsano.hetcongres.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.TimeLineMessageModel;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.tasks.SendTimeLineMessageTask;
import com.zalsano.hetcongres.utils.AsyncImageLoader;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.zalsano.hetcongres.utils.ViewUtils;
import com.zalsano.hetcongres.widgets.CustomProgressDialog;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;

public class TimeLineNewMessageActivity extends BaseActivity {
	/**
	 * Stays -1 when no "id" extra is given, which means a new message; otherwise the stored
	 * message is loaded and the id also goes to the send task and the tag builder.
	 */
	private int messageId;
	private int currentUserId;
	private TimeLineMessageModel messageModel;
	private MMUserModel userModel;
	private LayoutInflater inflater;
	private boolean tagsEnabled;

	private ViewGroup tagsContainer;

	private TextView userTitle;
	private TextView userSubTitle;
	private EditText messageText;

	private ImageView send;
	private ImageView messageImageDelete;
	private ImageView userImage;
	private ImageView messageImage;

	/**
	 * URI of the picture to send, or null for none; camera, gallery, delete and stored-image paths
	 * all write it.
	 */
	private Uri messageImageUri;
	/**
	 * Tells the send task whether the picture differs from the stored one; picking, capturing or
	 * clearing a picture sets it true.
	 */
	private boolean messageImageChanged = false;
	/**
	 * Holds the running gallery resize so that a newer pick can cancel it before starting its own.
	 */
	private GetResizedBitmapFromUri mGetImageTask = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// preventing keyboard to open on start
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		inflater = LayoutInflater.from(this);

		// An empty or missing "title" extra falls back to LFUtils.getTitle(66, h) inside the try
		// block below.
		String title = getIntent().getStringExtra("title");

		SQLiteDataHelper h = getHelperInternal(this);
		// Any failure here is only printed, so fields not reached keep their defaults and a null
		// messageModel makes the screen behave as for a new message.
		try {
			tagsEnabled = ConfigUnits.getBoolean(h, "timeLineTagsEnabled");

			if (TextUtils.isEmpty(title)) {
				title = LFUtils.getTitle(66, h);
			}
			setTitle(title);
			currentUserId = NetworkingUtils.ensureSelfUserExist(h);
			userModel = h.getMMUserDAO().queryForId(currentUserId);

			messageId = getIntent().getIntExtra("id", -1);
			if (messageId != -1) {
				messageModel = h.getTimeLineMessagesDAO().queryForId(messageId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (h != null)
				releaseHelperInternal();
		}

		// find all views

		tagsContainer = (ViewGroup) findViewById(R.id.tags_container);

		send = (ImageView) findViewById(R.id.send);
		send.setOnClickListener(onClickListener);

		userImage = (ImageView) findViewById(R.id.user_image);
		userTitle = (TextView) findViewById(R.id.user_title);
		userSubTitle = (TextView) findViewById(R.id.user_sub_title);

		messageImage = (ImageView) findViewById(R.id.message_image);
		messageImageDelete = (ImageView) findViewById(R.id.message_image_delete);
		messageImageDelete.setOnClickListener(onClickListener);

		messageText = (EditText) findViewById(R.id.message_edit_text);
		messageText.setVisibility(View.VISIBLE);

		findViewById(R.id.select_image).setOnClickListener(onClickListener);
		findViewById(R.id.message_image_delete).setOnClickListener(onClickListener);
		if (messageModel != null) {
			messageText.setText(messageModel.getMessage());
			// An imageId of -1 means no picture; otherwise the URI points at the local image file,
			// and messageImageChanged stays false, so the send task is told the picture is
			// unchanged.
			int imageId = messageModel.getImageId();
			if (imageId != -1) {
				File image = ImageUtils.getImageFile(imageId);
				messageImageUri = Uri.fromFile(image);
				AsyncImageLoader.displayImage(messageImage, imageId);
				setImageVisibility(true);
			}
		}
		// A screen recreated while the camera is in front gets back the file it handed it.
		if (savedInstanceState != null) {
			messageImageUri = savedInstanceState.getParcelable("message_image_uri");
			messageImageChanged = savedInstanceState.getBoolean("message_image_changed");
		}
		setData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("message_image_uri", messageImageUri);
		outState.putBoolean("message_image_changed", messageImageChanged);
	}

	private void setData() {
		AsyncImageLoader.displayImage(userImage, userModel.getImageId());
		userTitle.setText(userModel.getCurrentName(true));

		// sub title
		StringBuilder sb = new StringBuilder();
		// Position and company are joined with a comma only when both are present, e.g. "Chair"
		// and "Board" give "Chair, Board", while an empty position gives just "Board".
		sb.append(userModel.getPosition());
		String company = userModel.getCompany();
		if (!TextUtils.isEmpty(company)) {
			sb.append(sb.length() != 0 ? ", " : "").append(company);
		}

		if (!TextUtils.isEmpty(sb.toString())) {
			userSubTitle.setText(sb);
			userSubTitle.setVisibility(View.VISIBLE);
		} else {
			userSubTitle.setVisibility(View.GONE);
		}

		// Passing false builds the tag groups without reading the saved tag set.
		if (tagsEnabled) {
			updateTags(false);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 3 and 4 match the ones used in startCameraIntent and startGalleryIntent.
		switch (requestCode) {
			case 3:
				if (resultCode == RESULT_OK) {
					// The camera wrote into the file whose path was stored in messageImageUri
					// before launch; a 150x150 preview is decoded and turned upright using that
					// URI. A cancelled capture clears the picture.
					File logo = new File(messageImageUri.getPath());
					ImageUtils.ScaledImage scaledImage = ImageUtils.getScaledImage(logo, 150, 150);
					messageImage.setImageBitmap(ImageUtils.getBitmapInCorrectOrientation(this, scaledImage.getScaledBitmap(), messageImageUri));
					setImageVisibility(true);
				} else {
					clearMessageImageLogo();
				}
				break;
			case 4:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					if (mGetImageTask != null) {
						mGetImageTask.cancel(true);
					}

					// Gallery pictures are decoded in the background at a maximum width of 600.
					mGetImageTask = new GetResizedBitmapFromUri(this, 600, uri);
					mGetImageTask.execute();
				}
				break;
			case 5:
				// Rebuilds the tags from the saved set, whatever the result code.
				updateTags(true);
				break;
		}

		// When the returned data reports an update or removal, the user details are reloaded and
		// redrawn.
		if (isResultUpdated(data) || isResultRemoved(data)) {
			onPerformDiffUpdatedResult();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.send:
					sendMessage();
					break;

				case R.id.select_image: {
					final boolean isCameraAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

					final String galleryIntent = getString(R.string.logo_gallery_string);
					final String cameraIntent = getString(R.string.logo_camera_string);

					// Item 0 is always the gallery and item 1 exists only with a camera, so the
					// dialog's "which" index maps straight to the action.
					int count = isCameraAvailable ? 2 : 1;
					final String[] dialogItems = new String[count];
					dialogItems[0] = galleryIntent;

					if (isCameraAvailable) {
						dialogItems[1] = cameraIntent;
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(TimeLineNewMessageActivity.this);
					builder.setTitle(R.string.logo_source_select_text);

					builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									startGalleryIntent();
									break;
								case 1:
									if (isCameraAvailable) {
										startCameraIntent();
									}
									break;
							}
						}
					});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
					break;
				}

				case R.id.message_image_delete:
					clearMessageImageLogo();
					break;
			}
		}
	};

	private void sendMessage() {
		// Trimmed, so text made only of whitespace counts as empty and shows an error on the field
		// instead of sending.
		String message = messageText.getText().toString().trim();

		if (message.length() == 0) {
			messageText.setError(getResources().getString(R.string.message_body_empty));
			return;
		}

		// Checking whether network is available
		if (!Network.isNetworkAvailable(this)) {
			CancelableSnackBar.show(getView(), this, R.string.network_unavailable, 0).show();
			return;
		}
		// The dialog cannot be cancelled; it stays until the task's onPostExecute dismisses it. On
		// success the screen closes through onBackPressed, and on failure it stays open with the
		// text kept.
		final CustomProgressDialog progress = new CustomProgressDialog(this);
		progress.setCancelable(false);
		progress.show();

		// узнаём на каких тагах мы оставили наш месседж
		SQLiteDataHelper databaseHelper = getHelperInternal(this);
		try {
			// пытаемся его отправить
			new SendTimeLineMessageTask(this, messageId, message, currentUserId, messageImageUri, messageImageChanged,databaseHelper.getPreparedQueries()
					.getSavedTags(1002), getIntent().getIntExtra("event_id", 0)) {

				@Override
				protected void onPostExecute(Boolean isLoaded) {
					super.onPostExecute(isLoaded);
					progress.dismiss();
					if (isLoaded) {
						onBackPressed();
					}
				}

			}.execute();
		} finally {
			if (databaseHelper != null) {
				releaseHelperInternal();
			}
		}
	}

	/**
	 * A null URI with the changed flag set tells the send task to remove the picture.
	 */
	private void clearMessageImageLogo() {
		messageImage.setImageBitmap(null);
		setImageVisibility(false);
		messageImageUri = null;
		messageImageChanged = true;
	}

	private void setImageVisibility(boolean isVisible) {
		((ViewGroup) messageImage.getParent()).setVisibility(isVisible ? View.VISIBLE : View.GONE);
		messageImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		messageImageDelete.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void showToast(final int messageStringId) {
		// Posting to the UI thread lets the snackbar be shown from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CancelableSnackBar.show(getView(), TimeLineNewMessageActivity.this, messageStringId, -1).show();
			}
		});
	}

	private void startGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 4);
	}

	private void startCameraIntent() {
		// createTempFile adds its own unique digits after this prefix, so two captures with the
		// same timestamp still get different files.
		String timeStamp = DateUtils.NETWORKING_REGISTER.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";

		boolean sdCardAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!sdCardAvailable) {
			showToast(R.string.sdcard_error);
			return;
		}

		String mCurrentPhotoPath;
		File dir = null;
		// Below API level 8 there is no public pictures folder, so a folder under "dcim" is used.
		if (Build.VERSION.SDK_INT >= 8) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraSample");
		} else {
			dir = new File(Environment.getExternalStorageDirectory() + "/dcim" + "/CameraSample");
		}

		// mkdirs returns false when the folder already exists, so exists() is checked too; only a
		// folder that is neither created nor present aborts.
		if ((null != dir) && !(dir.mkdirs() || dir.exists())) {
			showToast(R.string.unknown_error);
			return;
		}
		File f;
		try {
			f = File.createTempFile(imageFileName, ".jpg", dir);
			mCurrentPhotoPath = f.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			showToast(R.string.unknown_error);
			return;
		}

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture into f instead of returning a thumbnail.
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

		Uri capturedFile = null;
		// Parsing the bare absolute path gives a URI whose getPath() is that path, which is how
		// case 3 of onActivityResult reopens the file.
		capturedFile = Uri.parse(mCurrentPhotoPath);
		// Stored before launch so that onSaveInstanceState keeps it if the screen is recreated
		// while the camera is open.
		messageImageUri = capturedFile;
		messageImageChanged = true;

		startActivityForResult(takePictureIntent, 3);
	}

	@Override
	protected void onPerformDiffUpdatedResult() {
		super.onPerformDiffUpdatedResult();

		SQLiteDataHelper h = getHelperInternal(this);
		try {
			// повторно обновляем данные,
			// которые могли обновиться в базе
			userModel = h.getMMUserDAO().queryForId(currentUserId);
			if (userModel != null) {
				setData();
			}
		} finally {
			if (h != null) {
				releaseHelperInternal();
			}
		}
	}

	private void updateTags(boolean updateWithNew){
		// The container is emptied first so that rebuilding does not add the groups a second time.
		tagsContainer.removeAllViews();
		SQLiteDataHelper h = getHelperInternal(this);
		try {
			@SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
			Set<Integer> tags = null;

			// Null tags on the first build; after the tag screen returns, the set saved under 1002
			// is read and passed in.
			if (updateWithNew) {
				tags = h.getPreparedQueries().getSavedTags(1002);
			}

			ViewUtils.createItemTagGroups(this, 66, messageId, true, tags, inflater, tagsContainer, false);
		} finally {
			if (h != null) {
				releaseHelperInternal();
			}
		}
	}

	@Override
	public int getTopImageHeightForAbAnimation() {
		return 0;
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
	public int getContentViewId() {
		return R.layout.timeline_new_message_activity;
	}

	@Override
	public boolean isCrossNavigationProhibited() {
		return true;
	}

	@Override
	public boolean hideKeyboard() {
		return false;
	}

	/**
	 * As an inner class it writes the screen's picture fields directly. The constructor shows a
	 * modal progress dialog, so it must be built on the UI thread before execute().
	 */
	private class GetResizedBitmapFromUri extends AsyncTask<Void, Void, Boolean> {

		private Context context = null;
		private int maxWidth = 0;

		private Bitmap bt = null;
		private Uri uri = null;
		private ProgressDialog dialog;

		public GetResizedBitmapFromUri(Context c, int maxWidth, Uri uri) {
			this.context = c;
			this.maxWidth = maxWidth;
			this.uri = uri;
			this.dialog = new ProgressDialog(context);
			this.dialog.setCancelable(false);
			this.dialog.setMessage(context.getResources().getString(R.string.splash_text));
			this.dialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// узнаём донор-картинку и возвращаем

			Bitmap result = ImageUtils.getResizedBitmapFromUri(context, uri, bt, maxWidth);
			if (result == null) {
				return false;
			} else {
				bt = result;

				// The URI and changed flag are updated only when decoding succeeds, so a failed
				// pick leaves them to clearMessageImageLogo in onPostExecute.
				messageImageUri = uri;
				messageImageChanged = true;

				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (isCancelled()) {
				cancel();
			} else {
				// On success the decoded bitmap is turned upright using its URI; on failure the
				// picture is cleared.
				if (result) {
					messageImage.setImageBitmap(ImageUtils.getBitmapInCorrectOrientation(context, bt, uri));
					setImageVisibility(true);
				} else {
					clearMessageImageLogo();
				}
			}

			// The dialog is dismissed on both paths, so the screen is never left blocked.
			this.dialog.dismiss();
		}

		@Override
		protected void onCancelled() {
			cancel();
		}

		/**
		 * Both cancellation paths end here: the decoded bitmap is dropped, the picture is cleared
		 * and marked changed, and the progress dialog is dismissed.
		 */
		protected void cancel() {
			super.onCancelled();

			bt = null;
			clearMessageImageLogo();
			this.dialog.dismiss();
		}

	}
}
