/*
 * Lets the user pick an image either through the system document or gallery picker or by taking a
 * photo, and returns its Uri to the caller under ARG_URI with RESULT_OK. onCreate shows a list
 * dialog whose entries depend on whether a camera exists, and each entry starts another activity
 * for result. onActivityResult then either finishes at once for the camera, or runs
 * GetResizedBitmapFromUri in the background and finishes once it completes for a picked image. The
 * imageUri field ties these steps together: the camera path sets it before launching and
 * onSaveInstanceState keeps it across recreation, while the gallery path sets it only after the
 * bitmap loads.
 */
package com.zalsano.hetcongres.activities;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.widgets.CustomProgressDialog;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Gives choice between chooseing an image from gallery or from the camera of logo
 */
public class SelectImageActivity extends BaseActivity {

    /**
     * The two request codes must differ, since onActivityResult uses them to tell which launched
     * screen has returned.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 3;
    /**
     * Used both as the result-extra key and as the saved-state key for imageUri.
     */
    public static final String ARG_URI = "uri";
    private static final int REQUEST_GET_GALLERY_IMAGE = 4;

    /**
     * At most one load runs at a time: a new gallery result cancels the previous task before
     * starting another.
     */
    private GetResizedBitmapFromUri mGetImageTask = null;
    /**
     * Holds either the camera's target file, set before capture, or the picked content uri, set
     * after a successful background load.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean isCameraAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        boolean imageNotEmpty = imageUri != null;
        // A screen recreated while the camera is in front gets back the file it handed it.
        if (savedInstanceState != null) imageUri = savedInstanceState.getParcelable(ARG_URI);

        String galleryT = getString(R.string.logo_gallery_string);
        String cameraT = getString(R.string.logo_camera_string);
        String clearT = getString(R.string.logo_clear_string);

        // One entry for the gallery, plus one for the camera, plus one for clearing. For example,
        // with a camera and an image there are 3 entries (gallery, camera, clear); without a
        // camera but with an image there are 2, and clear sits at index 1.
        int count = 1;
        if (isCameraAvailable) count++;
        if (imageNotEmpty) count++;

        String[] items = new String[count];
        items[0] = galleryT;
        if (isCameraAvailable) {
            items[1] = cameraT;
            if (imageNotEmpty) {
                items[2] = clearT;
            }
        } else {
            if (imageNotEmpty) {
                items[1] = clearT;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog can only be left through an entry or the Cancel button.
        builder.setCancelable(false);
        builder.setTitle(R.string.logo_source_select_text);
        final boolean hasImage = imageNotEmpty;
        builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The indexes mirror the array built above: index 1 is the camera when one
                    // exists, otherwise the clear entry. Clearing only finishes, with no result
                    // set.
                    switch (item) {
                        case 0:
                            startGalleryIntent();
                            break;
                        case 1:
                            if (isCameraAvailable) {
                                startCameraIntent();
                            } else {
                                if (hasImage) {
                                    finish();
                                }
                            }
                            break;
                        case 2:
                            finish();
                            break;
                    }
                }
            });
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // The camera writes into the file passed as EXTRA_OUTPUT, so the stored imageUri
                // is returned rather than anything in data.
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra(ARG_URI, imageUri);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case REQUEST_GET_GALLERY_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();

                    if (mGetImageTask != null) {
                        mGetImageTask.cancel(true);
                    }

                    // 1200 is passed as the maximum width; the result is delivered from the task's
                    // onPostExecute.
                    mGetImageTask = new GetResizedBitmapFromUri(this, 1200, uri);
                    mGetImageTask.execute();
                } else {
                    finish();
                }
                break;
        }
    }

    private void startGalleryIntent() {
        Intent intent;
        // From KitKat on, ACTION_OPEN_DOCUMENT is used and persistable permission is requested;
        // older builds use ACTION_GET_CONTENT. Both ask for local images only, with read
        // permission on the returned uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GET_GALLERY_IMAGE);
    }

    private void startCameraIntent() {
        // The prefix is "IMG_" plus a timestamp plus "_"; createTempFile appends a unique number
        // and ".jpg" to make the file name.
        String timeStamp = DateUtils.NETWORKING_REGISTER.format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir;
            String mCurrentPhotoPath;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraSample");
            } else {
                dir = new File(Environment.getExternalStorageDirectory() + "/dcim/CameraSample");
            }

            // mkdirs returns false when the folder already exists, so exists() is checked as well;
            // the code goes on if the folder was just created or was already there.
            if (dir == null || dir.mkdirs() || dir.exists()) {
                File image;
                try {
                    image = File.createTempFile(imageFileName, ".jpg", dir);
                    mCurrentPhotoPath = image.getAbsolutePath();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    showToast(R.string.unknown_error);
                    return;
                }

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                // The same file's uri is stored before launching, so that onActivityResult can
                // return it.
                imageUri = Uri.fromFile(new File(mCurrentPhotoPath));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            } else
                showToast(R.string.unknown_error);
        } else {
            showToast(R.string.sdcard_error);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; it shows a CancelableSnackBar
     * rather than a toast.
     */
    private void showToast(final int message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CancelableSnackBar.show(getView(), SelectImageActivity.this, message, -1).show();
            }
        });
    }

    /**
     * The constructor shows a non-cancelable progress dialog, so the task must be created on the
     * UI thread. doInBackground loads the bitmap, and onPostExecute or cancel() closes the dialog
     * and the activity.
     */
    private class GetResizedBitmapFromUri extends AsyncTask<Void, Void, Boolean> {
        private Context context;
        private CustomProgressDialog dialog;
        private int maxWidth;
        private Bitmap bt = null;
        private Uri uri;

        public GetResizedBitmapFromUri(Context c, int mw, Uri uri) {
            context = c;
            maxWidth = mw;
            this.uri = uri;
            dialog = new CustomProgressDialog(context);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null bitmap from ImageUtils counts as failure and yields false.
            Bitmap bt = ImageUtils.getResizedBitmapFromUri(context, uri, this.bt, maxWidth);
            if (bt == null)
                return false;
            this.bt = bt;
            // imageUri is replaced only after a successful load, so onPostExecute returns the
            // picked uri.
            imageUri = uri;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (this.isCancelled()) {
                cancel();
                SelectImageActivity.this.finish();
            } else if (result) {
                Intent intent = new Intent();
                intent.putExtra(ARG_URI, imageUri);
                SelectImageActivity.this.setResult(Activity.RESULT_OK, intent);
                SelectImageActivity.this.finish();
            } else
                SelectImageActivity.this.finish();
            dialog.dismiss();
        }

        @Override
        protected void onCancelled() {
            cancel();
        }

        protected void cancel() {
            super.onCancelled();
            this.bt = null;
            SelectImageActivity.this.finish();
            dialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so a capture still returns its file after the activity is
        // recreated.
        outState.putParcelable(ARG_URI, imageUri);
    }

    @Override
    public int getContentViewId() {
        return R.layout.frame_container_layout;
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
    protected boolean shouldAddActionBar() {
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
