/*
 * Runs the screen where a user registers a networking profile, or edits it when the intent extra
 * "update" is true. In register mode the email and password fields are shown and validated. In
 * update mode they are hidden, the form is filled from intent extras, and the name, company and
 * position fields are enabled according to per-field editability flags. photoFileUri and
 * imageChanged hold the logo state: the camera, the gallery resize task and clearLogo change them,
 * and they survive recreation. On submit the network is checked, checkFields validates every
 * field, and a RegistrationData with the saved tag ids is sent through RegisterUserTask; on
 * success the screen finishes with RESULT_OK.
 */
package com.zalsano.hetcongres.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.models.RegistrationData;
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.tasks.RegisterUserTask;
import com.zalsano.hetcongres.utils.AsyncImageLoader;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.DateUtils;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.utils.NetworkingUtils;
import com.zalsano.hetcongres.utils.ViewUtils;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;

public class NetworkingRegisterActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; an ACTION_SELECT_TAGS
     * result rebuilds the tag groups from the saved tags.
     */
    public static final int ACTION_CAPTURE_IMAGE = 3;
    public static final int ACTION_GALLERY_IMAGE = 4;
    public static final int ACTION_SELECT_TAGS = 5;

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads back.
     */
    private static final String STATE_PHOTO_FILE_URI = "photo_file_uri";
    private static final String STATE_IMAGE_CHANGED = "image_changed";
    /**
     * Extra keys read by updateFields in update mode. ARG_LOGO_ID falls back to -1 for "no logo",
     * and ARG_HIDDEN is inverted into the visibility checkbox.
     */
    public static final String ARG_IMAGE_ID = "imageId";
    public static final String ARG_FIRST_NAME = "first_name";
    public static final String ARG_LAST_NAME = "last_name";
    public static final String ARG_INSERTION = "insertion";
    public static final String ARG_COMPANY = "company";
    public static final String ARG_POSITION = "position";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_LOGO_ID = "logo_id";
    public static final String ARG_HIDDEN = "hidden";
    public static final String ARG_ADDRESS = "address";
    public static final String ARG_PHONE = "phone";
    public static final String ARG_WEBSITE = "website";
    public static final String ARG_SECTOR = "sector";
    public static final String ARG_EXPERTISE = "expertise";
    public static final String ARG_ABOUT = "about";

    /**
     * The camera album is built from CAMERA_DIR and FOLDER_NAME. Temp files are named with the
     * prefix, a timestamp, an underscore, the random part File.createTempFile adds, and the
     * suffix.
     */
    public static final String CAMERA_DIR = "/dcim/";
    public static final String FOLDER_NAME = "CameraSample";
    public static final String JPEG_FILE_PREFIX = "IMG_";
    public static final String JPEG_FILE_SUFFIX = ".jpg";

    private LayoutInflater inflater;
    private EditText etFirstName;
    private EditText etInsertion;
    private EditText etLastName;
    private EditText etCompany;
    private EditText etPosition;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private EditText etEmail;

    private CheckBox showMeInList;

    private Button btRegister;
    private ImageView image;

    /**
     * Only the latest gallery resize may run; a new pick cancels the previous task before starting
     * its own.
     */
    private GetResizedBitmapFromUri mGetImageTask = null;
    /**
     * Location of the current logo, or null when there is none. A non-null value adds the clear
     * option to the image dialog and is sent as the logo uri.
     */
    private Uri photoFileUri;

    private InputMethodManager inputMethodManager;
    /**
     * Set from the "update" intent extra; it selects prefill, hidden credentials and the
     * validation rules.
     */
    private boolean updateMode;

    /**
     * Passed through unchanged from ARG_IMAGE_ID (0 when the extra is missing) to
     * RegistrationData.
     */
    private int imageId;
    /**
     * Set to true by a camera launch, a successful gallery resize and clearLogo, so an unchanged
     * logo is sent as unchanged.
     */
    private boolean imageChanged = false;

    /**
     * These are not edited on this screen. They are copied from the extras into RegistrationData
     * so an update sends them back, and they stay null in register mode.
     */
    private String address;
    private String phone;
    private String website;
    private String sector;
    private String expertise;
    private String about;

    /**
     * Editability per field, read from NetworkingUtils; they only enable or disable fields, and
     * relax emptiness checks, in update mode.
     */
    private boolean firstNameEditable;
    private boolean insertionEditable;
    private boolean lastNameEditable;
    private boolean companyEditable;
    private boolean positionEditable;
    private boolean tagsEnabled;
    /**
     * The id returned by ensureSelfUserExist, used to build this user's tag groups.
     */
    private int currentUserId;
    private ViewGroup tagsContainer;

    /**
     * Builds the option list in a fixed order: gallery always at 0, camera next if the device has
     * one, then clear if a logo exists. With no camera but a logo, the list is [gallery, clear],
     * so index 1 means clear; the switch repeats the same conditions to map the index back.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Captured as finals so the dialog callback uses the state from when the dialog
            // opened.
            final boolean isCameraAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            final boolean imageExists = photoFileUri != null;
            final String galleryText = getString(R.string.logo_gallery_string);
            final String cameraText = getString(R.string.logo_camera_string);
            final String clearText = getString(R.string.logo_clear_string);
            final String[] availableItems;
            // Example: camera present and a logo set gives 1 + 1 + 1 = 3 items.
            int itemsCount = 1;
            if (isCameraAvailable) {
                itemsCount++;
            }
            if (imageExists) {
                itemsCount++;
            }
            availableItems = new String[itemsCount];
            availableItems[0] = galleryText;
            if (isCameraAvailable) {
                availableItems[1] = cameraText;
                if (imageExists) {
                    availableItems[2] = clearText;
                }
            } else if (imageExists) {
                availableItems[1] = clearText;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(NetworkingRegisterActivity.this);
            builder.setTitle(R.string.logo_source_select_text);
            builder.setItems(availableItems, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            startGalleryIntent();
                            break;
                        // Index 1 is the camera when one exists, otherwise the clear option.
                        case 1:
                            if (isCameraAvailable) {
                                startCameraIntent();
                            } else if (imageExists) {
                                clearLogo();
                            }
                            break;
                        // Index 2 only exists when both the camera and a logo are present.
                        case 2:
                            clearLogo();
                    }

                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    };

    /**
     * One watcher serves all eight fields. It finds the changed field by comparing Editable
     * identity and removes that field's error as soon as the user types; validation itself happens
     * on focus loss or submit.
     */
    private TextWatcher fieldTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(editable == etFirstName.getEditableText()) {
                etFirstName.setError(null);
            } else if(editable == etInsertion.getEditableText()) {
                etInsertion.setError(null);
            } else if(editable == etLastName.getEditableText()) {
                etLastName.setError(null);
            } else if(editable == etCompany.getEditableText()) {
                etCompany.setError(null);
            } else if(editable == etPosition.getEditableText()) {
                etPosition.setError(null);
            } else if(editable == etEmail.getEditableText()) {
                etEmail.setError(null);
            } else if(editable == etPassword.getEditableText()) {
                etPassword.setError(null);
            } else if(editable == etPasswordConfirm.getEditableText()) {
                etPasswordConfirm.setError(null);
            }
        }
    };

    /**
     * Validates only the field that lost focus and passes false, so focus is not pulled back from
     * the field the user moved to. Empty fields are skipped, so tabbing through a blank form shows
     * no errors.
     */
    private View.OnFocusChangeListener fieldOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus &&  !TextUtils.isEmpty(((EditText)v).getText().toString())) {
                checkFields((EditText) v, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        inflater = LayoutInflater.from(this);

        inputMethodManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Read before the views are set up, because update mode enables fields from these flags.
        firstNameEditable = NetworkingUtils.isUserFieldEditable(this, "firstname");
        insertionEditable = NetworkingUtils.isUserFieldEditable(this, "insertion");
        lastNameEditable = NetworkingUtils.isUserFieldEditable(this, "lastname");
        companyEditable = NetworkingUtils.isUserFieldEditable(this, "company");
        positionEditable = NetworkingUtils.isUserFieldEditable(this, "position");

        String usersTitle;
        String editProfileTitle = getIntent().getStringExtra("title");
        // The database helper is released in finally even if a lookup throws; every use in this
        // class pairs acquire with release this way.
        final SQLiteDataHelper databaseHelper = getHelperInternal(this);
        try {
            // A "title" extra overrides the title read from the database.
            if(TextUtils.isEmpty(editProfileTitle)) {
                editProfileTitle = LFUtils.getTitle(64, databaseHelper);
            }
            setTitle(editProfileTitle);

            // Lowercased because it is inserted into the checkbox label below.
            usersTitle = LFUtils.getTitle(62, databaseHelper).toLowerCase();

            tagsEnabled = ConfigUnits.getBoolean(databaseHelper, "userProfileTagsEnabled");

            currentUserId = NetworkingUtils.ensureSelfUserExist(databaseHelper);
        } finally {
            if(databaseHelper != null) {
                releaseHelperInternal();
            }
        }

        updateMode = getIntent().getBooleanExtra("update", false);

        tagsContainer = (ViewGroup) findViewById(R.id.tags_container);

        etFirstName = (EditText) findViewById(R.id.first_name);
        etInsertion = (EditText) findViewById(R.id.insertion);
        etLastName = (EditText) findViewById(R.id.last_name);
        etCompany = (EditText) findViewById(R.id.company);
        etPosition = (EditText) findViewById(R.id.position);
        etEmail = (EditText) findViewById(R.id.email);
        etPassword = (EditText) findViewById(R.id.password);
        etPasswordConfirm = (EditText) findViewById(R.id.password_confirm);

        // Focus loss triggers validation and typing clears errors; together they give per-field
        // feedback before submit.
        etFirstName.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etFirstName.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etInsertion.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etLastName.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etCompany.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etPosition.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etEmail.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etPassword.setOnFocusChangeListener(fieldOnFocusChangeListener);
        etPasswordConfirm.setOnFocusChangeListener(fieldOnFocusChangeListener);

        etFirstName.addTextChangedListener(fieldTextWatcher);
        etInsertion.addTextChangedListener(fieldTextWatcher);
        etLastName.addTextChangedListener(fieldTextWatcher);
        etCompany.addTextChangedListener(fieldTextWatcher);
        etPosition.addTextChangedListener(fieldTextWatcher);
        etEmail.addTextChangedListener(fieldTextWatcher);
        etPassword.addTextChangedListener(fieldTextWatcher);
        etPasswordConfirm.addTextChangedListener(fieldTextWatcher);

        showMeInList = (CheckBox) findViewById(R.id.show_me_in_list);
        showMeInList.setText(getString(R.string.networking_user_visible, usersTitle));

        image = (ImageView) findViewById(R.id.image);
        btRegister = (Button) findViewById(R.id.btnRegisterOk);
        // Removing the transformation method shows the label as written instead of, for example, a
        // theme's all-caps style.
        btRegister.setTransformationMethod(null);
        btRegister.setTypeface(Typeface.DEFAULT);
        btRegister.setTextColor(getResources().getColor(R.color.black));
        btRegister.setOnClickListener(onClickListener);

        // The image title is only shown when editing an existing profile.
        if(!updateMode) {
            findViewById(R.id.image_title).setVisibility(View.GONE);
        }

        // Disabled fields are also made unfocusable, so the focus listener never validates them.
        if(updateMode) {
            etFirstName.setEnabled(firstNameEditable);
            etLastName.setEnabled(lastNameEditable);
            etInsertion.setEnabled(insertionEditable);
            etPosition.setEnabled(positionEditable);
            etCompany.setEnabled(companyEditable);

            etFirstName.setFocusable(firstNameEditable);
            etLastName.setFocusable(lastNameEditable);
            etInsertion.setFocusable(insertionEditable);
            etPosition.setFocusable(positionEditable);
            etCompany.setFocusable(companyEditable);

            updateFields();

            // Hidden because checkFields skips email and password entirely in update mode.
            etEmail.setVisibility(View.GONE);
            findViewById(R.id.email_title).setVisibility(View.GONE);
            etPassword.setVisibility(View.GONE);
            findViewById(R.id.password_title).setVisibility(View.GONE);
            etPasswordConfirm.setVisibility(View.GONE);
            findViewById(R.id.password_confirm_title).setVisibility(View.GONE);
            btRegister.setText(R.string.networking_register_save);
            // false means the tag groups use the user's stored tags, not the saved selection.
            updateTags(false);
        } else {
            // In register mode the checkbox is hidden, but its checked state is still sent as the
            // inverted hidden flag.
            showMeInList.setEnabled(true);
            showMeInList.setVisibility(View.GONE);
        }

        // Both the image and the separate select control open the same source dialog.
        image.setOnClickListener(imageClickListener);
        findViewById(R.id.select_image).setOnClickListener(imageClickListener);
        // A screen recreated while the camera is in front gets back the file it handed it.
        if (savedInstanceState != null) {
            photoFileUri = savedInstanceState.getParcelable(STATE_PHOTO_FILE_URI);
            imageChanged = savedInstanceState.getBoolean(STATE_IMAGE_CHANGED);
        }
    }

    /**
     * Pairs with the restore in onCreate. It keeps the camera target uri so onActivityResult can
     * read the photo after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PHOTO_FILE_URI, photoFileUri);
        outState.putBoolean(STATE_IMAGE_CHANGED, imageChanged);
    }

    /**
     * Hooks for BaseActivity: not a details screen, the action bar stays visible, there is no top
     * image to animate, and cross navigation is prohibited.
     */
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

    /**
     * Handles only the register button. Without a network it shows a snackbar and does not even
     * validate.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.btnRegisterOk:
                    if(!Network.isNetworkAvailable(NetworkingRegisterActivity.this)) {
                        CancelableSnackBar.show(getView(), NetworkingRegisterActivity.this, R.string.network_unavailable, 0).show();
                    } else {
                        // Sends raw data; updateMode tells the task whether this is an update or a
                        // new registration.
                        sendData(RegistrationData.Type.RAW, updateMode);
                    }
                    break;
            }
        }
    };

    /**
     * Clears and rebuilds the tag groups. When getDataFromSavedTags is true, the selection comes
     * from the saved tags; otherwise it is null. The groups are built even when tags are disabled,
     * and the container is then hidden.
     */
    private void updateTags(boolean getDataFromSavedTags) {
        tagsContainer.removeAllViews();

        final SQLiteDataHelper databaseHelper = getHelperInternal(this);
        try {
            Set<Integer> userTagsIds = null;
            if(getDataFromSavedTags) {
                // Uses the same key as sendData, so the shown selection matches what gets
                // submitted.
                userTagsIds = databaseHelper.getPreparedQueries().getSavedTags(1001);
            }

            ViewUtils.createItemTagGroups(this, 62, currentUserId, true, userTagsIds, inflater, tagsContainer, true);
            // The shadow is added only when at least one group was added, so an empty container
            // gets no shadow.
            if(tagsContainer.getChildCount() > 0) {
                tagsContainer.addView(inflater.inflate(R.layout.details_shadow_full, tagsContainer, false));
            }
        } finally {
            if(databaseHelper != null) {
                releaseHelperInternal();
            }
        }

        if(!tagsEnabled) {
            tagsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Copies intent extras into the form and the pass-through fields. Empty strings leave the
     * layout text unchanged, and a missing ARG_HIDDEN reads as false, which leaves the checkbox
     * checked.
     */
    private void updateFields() {
        Bundle extra = getIntent().getExtras();
        if(extra != null) {
            String company = extra.getString(ARG_COMPANY);
            String position = extra.getString(ARG_POSITION);
            String email = extra.getString(ARG_EMAIL);
            String firstName = extra.getString(ARG_FIRST_NAME);
            String lastName = extra.getString(ARG_LAST_NAME);
            String insertion = extra.getString(ARG_INSERTION);

            address = extra.getString(ARG_ADDRESS);
            phone = extra.getString(ARG_PHONE);
            website = extra.getString(ARG_WEBSITE);
            sector = extra.getString(ARG_SECTOR);
            expertise = extra.getString(ARG_EXPERTISE);
            about = extra.getString(ARG_ABOUT);
            imageId = extra.getInt(ARG_IMAGE_ID);
            // -1 when absent; the check below treats 0 and above as a logo id.
            int logoId = extra.getInt(ARG_LOGO_ID, -1);

            if (!TextUtils.isEmpty(firstName)) etFirstName.setText(firstName);
            if (!TextUtils.isEmpty(insertion)) etInsertion.setText(insertion);
            if (!TextUtils.isEmpty(lastName)) etLastName.setText(lastName);
            if (!TextUtils.isEmpty(company)) etCompany.setText(company);
            if (!TextUtils.isEmpty(position)) etPosition.setText(position);
            if (!TextUtils.isEmpty(email)) etEmail.setText(email);

            // The logo is shown and photoFileUri set only if its file exists locally. imageChanged
            // stays false, so resubmitting reports the logo as unchanged.
            if(logoId > -1) {
                try {
                    File logonFile = ImageUtils.getImageFile(logoId);
                    if(logonFile.exists()) {
                        photoFileUri = Uri.fromFile(logonFile);
                        AsyncImageLoader.displayImage(image, logoId);
                        image.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            showMeInList.setChecked(!extra.getBoolean(ARG_HIDDEN));
        }
    }

    /**
     * Runs only when checkFields(null, true) passes, which also focuses the first failing field.
     * Names are joined with single spaces and empty parts skipped, e.g. "Jan", "van", "Dijk" gives
     * "Jan van Dijk", and "Jan", "", "Dijk" gives "Jan Dijk".
     */
    private void sendData(RegistrationData.Type type, boolean update) {

        if(checkFields(null, true)) {
            final StringBuilder fullName = new StringBuilder();
            final String lastName = etLastName.getText().toString();
            final String insertion = etInsertion.getText().toString();
            fullName.append(etFirstName.getText().toString());
            if(!TextUtils.isEmpty(insertion) || !TextUtils.isEmpty(lastName)) {
                fullName.append(' ');
            }
            if(!TextUtils.isEmpty(insertion)) {
                fullName.append(insertion).append(' ');
            }
            fullName.append(lastName);

            RegistrationData data = new RegistrationData(fullName.toString());
            data.setCompany(etCompany.getText().toString());
            data.setPosition(etPosition.getText().toString());
            data.setEmail(etEmail.getText().toString());
            data.setType(type);
            data.setLogoUri(photoFileUri);
            data.setFirstName(etFirstName.getText().toString());
            data.setLastName(etLastName.getText().toString());
            data.setNameInsertion(etInsertion.getText().toString());
            data.setTitle("");

            data.setAddress(address);
            data.setPhone(phone);
            data.setWebSite(website);
            data.setSector(sector);
            data.setExpertise(expertise);
            data.setAbout(about);

            data.setPassword(etPassword.getText().toString());
            data.setHidden(!showMeInList.isChecked());
            data.setImageId(imageId);
            data.setImageChanged(imageChanged);

            // Submitted tags come from the saved selection under the same key updateTags reads.
            final SQLiteDataHelper databaseHelper = getHelperInternal(this);
            try {
                data.setTagsIds(databaseHelper.getPreparedQueries().getSavedTags(1001));
            } finally {
                if(databaseHelper != null) {
                    releaseHelperInternal();
                }
            }

            // On an OK result in register mode, the typed password is stored in config under
            // "mbUserPassword"; the screen then sets RESULT_OK and finishes. super.onPostExecute
            // runs for every status.
            RegisterUserTask task = new RegisterUserTask(NetworkingRegisterActivity.this, data, true){
                @Override
                protected void onPostExecute(RequestResult requestResult) {
                    if(requestResult.getStatus() == RequestResult.Status.OK) {
                        if(!updateMode) {
                            final SQLiteDataHelper databaseHelper = getHelperInternal(NetworkingRegisterActivity.this);
                            try {
                                ConfigUnits.saveToConfig(databaseHelper, "mbUserPassword", etPassword.getText().toString());
                            } finally {
                                if(databaseHelper != null) {
                                    OpenHelperManager.releaseHelper();
                                }
                            }
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    super.onPostExecute(requestResult);
                }
            };
            // Must be set before execute so the task knows which request to make.
            task.setUpdate(update);
            task.execute();
        }
    }

    /**
     * With fieldToReview null every field is checked; otherwise only the matching field is
     * checked. All checks still run after a failure, but only the first failing field gets an
     * error message and, with focusOnField, focus. Fields that pass have their error cleared.
     */
    private boolean checkFields(EditText fieldToReview, boolean focusOnField) {
        boolean result = true;
        if(!updateMode) {
            boolean emailCorrect = true;
            boolean passwordCorrect = true;
            if(fieldToReview == null || fieldToReview.getId() == etEmail.getId()) {
                // Email must be 1 to 100 characters; an empty email gets the length message rather
                // than the format message.
                if (etEmail.getText().length() == 0 || etEmail.getText().length() > 100) {
                    showError(etEmail, R.string.email_invalid_length, focusOnField);
                    result = false;
                    emailCorrect = false;
                }
                // The format is only checked for non-empty text, and its message only appears if
                // no earlier check failed.
                if(etEmail.getText().length() > 0 && !ViewUtils.RFC_2822_PATTERN.matcher(etEmail.getText()).matches()) {
                    if(result) {
                        showError(etEmail, R.string.email_invalid_format, focusOnField);
                    }
                    result = false;
                    emailCorrect = false;
                }
                if(emailCorrect) {
                    etEmail.setError(null);
                }
            }

            if(fieldToReview == null || fieldToReview.getId() == etPassword.getId()) {
                final String password = etPassword.getText().toString();

                // Each password rule is checked in turn, but only the first failing one shows its
                // message. Example: "Abc1" fails the 8-character minimum, so only that message
                // appears.
                if (password.length() < 8) {
                    if(result) {
                        showError(etPassword, R.string.networking_error_at_list_8_symbols, focusOnField);
                    }
                    result = false;
                    passwordCorrect = false;
                }

                if (!ViewUtils.CAPITAL_LETTERS_PATTERN.matcher(password).find()) {
                    if(result) {
                        showError(etPassword, R.string.networking_error_1_capital_letter, focusOnField);
                    }
                    result = false;
                    passwordCorrect = false;
                }

                if (!ViewUtils.SMALL_LETTERS_PATTERN.matcher(password).find()) {
                    if(result) {
                        showError(etPassword, R.string.networking_error_1_small_letter, focusOnField);
                    }
                    result = false;
                    passwordCorrect = false;
                }

                if (!ViewUtils.DIGITS_PATTERN.matcher(password).find()) {
                    if(result) {
                        showError(etPassword, R.string.networking_error_1_digit, focusOnField);
                    }
                    result = false;
                    passwordCorrect = false;
                }

                // Stops at the first character that is neither letter nor digit.
                // Character.isLetterOrDigit also accepts non-ASCII letters such as 'é'.
                for (int i = 0; i < password.length(); ++i) {
                    if (!Character.isLetterOrDigit(password.charAt(i))) {
                        if(result) {
                            showError(etPassword, R.string.networking_error_only_digit_or_letters, focusOnField);
                        }
                        result = false;
                        passwordCorrect = false;
                        break;
                    }
                }
                if(passwordCorrect) {
                    etPassword.setError(null);
                }
            }

            // Exact, case-sensitive comparison. Leaving the password field does not re-check the
            // confirm field.
            if(fieldToReview == null || fieldToReview.getId() == etPasswordConfirm.getId()) {
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    if(result) {
                        showError(etPasswordConfirm, R.string.networking_passwords_are_different, focusOnField);
                    }
                    result = false;
                } else {
                    etPasswordConfirm.setError(null);
                }
            }
        }

        // Emptiness is only checked when the field can be edited; the maximum length is always checked
        if(fieldToReview == null || fieldToReview.getId() == etFirstName.getId()) {
            // Emptiness is enforced in register mode or when the field is editable; otherwise an
            // empty, disabled first name passes. The 50-character limit applies in both modes.
            if (((!updateMode || firstNameEditable) && etFirstName.getText().length() == 0) || etFirstName.getText().length() > 50) {
                if (result) {
                    showError(etFirstName, R.string.invalid_field_first_name, focusOnField);
                }
                result = false;
            } else {
                etFirstName.setError(null);
            }
        }

        if(fieldToReview == null || fieldToReview.getId() == etInsertion.getId()) {
            // Insertion may be empty; its 10-character limit is only enforced in register mode or
            // when the field is editable.
            if ((!updateMode || insertionEditable) && (etInsertion.getText().length() > 10)) {
                if (result) {
                    showError(etInsertion, R.string.invalid_field_insertion, focusOnField);
                }
                result = false;
            } else {
                etInsertion.setError(null);
            }
        }

        if(fieldToReview == null || fieldToReview.getId() == etLastName.getId()) {
            if (((!updateMode || lastNameEditable) && etLastName.getText().length() == 0) || etLastName.getText().length() > 50) {
                if (result) {
                    showError(etLastName, R.string.invalid_field_last_name, focusOnField);
                }
                result = false;
            } else {
                etLastName.setError(null);
            }
        }

        if(fieldToReview == null || fieldToReview.getId() == etCompany.getId()) {
            // Company (up to 200) and position (up to 100) may be empty in both modes.
            if (etCompany.getText().length() > 200) {
                if (result) {
                    showError(etCompany, R.string.invalid_field_company, focusOnField);
                }
                result = false;
            } else {
                etCompany.setError(null);
            }
        }

        if(fieldToReview == null || fieldToReview.getId() == etPosition.getId()) {
            if (etPosition.getText().length() > 100) {
                if (result) {
                    showError(etPosition, R.string.invalid_field_position, focusOnField);
                }
                result = false;
            } else {
                etPosition.setError(null);
            }
        }

        if(photoFileUri != null) {
            File image = new File(photoFileUri.getPath());
            if(image == null) {
                clearLogo();
                showToast(R.string.error_sending_logo);
                result = false;
            }
        }
        return result;
    }

    /**
     * Focus and the soft keyboard are only requested on submit; focus-loss validation passes
     * false.
     */
    private void showError(EditText field, int errorStringId, boolean focusOnField) {
        field.setError(getString(errorStringId));
        if(focusOnField) {
            field.requestFocus();
            inputMethodManager.showSoftInput(field, 0);
        }
    }

    /**
     * The picked image is resized by GetResizedBitmapFromUri in onActivityResult.
     */
    private void startGalleryIntent() {
        Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPicker, ACTION_GALLERY_IMAGE);
    }

    /**
     * Needs mounted external storage. The album is Pictures/CameraSample on FROYO and later,
     * otherwise dcim/CameraSample under the storage root. An empty temp file is created first and
     * passed as EXTRA_OUTPUT so the camera writes into it.
     */
    private void startCameraIntent() {
        final String timeStamp = DateUtils.NETWORKING_REGISTER.format(new Date());
        final String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File albumF;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                albumF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
            } else {
                albumF = new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + FOLDER_NAME);
            }
            // mkdirs returns false when the folder already exists, so the error is shown only if
            // it still does not exist afterwards.
            if(albumF != null && !albumF.mkdirs() && !albumF.exists()) {
                showToast(R.string.unknown_error);
            } else {
                File newFile;
                String mCurrentPhotoPath;
                try {
                    newFile = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
                    mCurrentPhotoPath = newFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(R.string.unknown_error);
                    return;
                }
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
                // Set before launching and saved in instance state, so onActivityResult can open
                // the file with getPath even after recreation; imageChanged is set now because a
                // cancelled capture clears the logo anyway.
                photoFileUri = Uri.parse(mCurrentPhotoPath);
                imageChanged = true;
                startActivityForResult(intentCamera, ACTION_CAPTURE_IMAGE);
            }
        } else {
            showToast(R.string.sdcard_error);
        }
    }

    /**
     * Marks the logo as changed so its removal is sent on submit. It is used by the dialog, a
     * failed or cancelled camera capture, and a failed or cancelled gallery resize.
     */
    private void clearLogo() {
        image.setImageBitmap(null);
        image.setVisibility(View.GONE);
        photoFileUri = null;
        imageChanged = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result decodes the target file to fit 150x150 and corrects its orientation; a
        // failed or cancelled capture clears any existing logo. A cancelled gallery pick leaves
        // the current logo unchanged.
        switch (requestCode) {
            case ACTION_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    File imgFile = new  File(photoFileUri.getPath());
                    final ImageUtils.ScaledImage scaledImage = ImageUtils.getScaledImage(imgFile, 150, 150);
                    image.setImageBitmap(ImageUtils.getBitmapInCorrectOrientation(this, scaledImage.getScaledBitmap(), photoFileUri));
                    image.setVisibility(View.VISIBLE);
                } else {
                    clearLogo();
                }
                break;

            case ACTION_GALLERY_IMAGE:
                if (resultCode == RESULT_OK) {
                    // An earlier resize still running is cancelled so its result cannot overwrite
                    // the newer pick.
                    Uri selectedImage = data.getData();
                    if(mGetImageTask != null) {
                        mGetImageTask.cancel(true);
                    }
                    mGetImageTask = new GetResizedBitmapFromUri(this, 150, selectedImage);
                    mGetImageTask.execute();
                }
                break;

            case ACTION_SELECT_TAGS:
                updateTags(true);
                break;

            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.networking_register;
    }

    /**
     * Shows a non-cancelable progress dialog from the constructor, decodes the picked image in the
     * background to at most maxWidth, and on success makes the gallery uri the logo with
     * imageChanged set. onPostExecute shows the bitmap or clears the logo; either path dismisses
     * the dialog.
     */
    private class GetResizedBitmapFromUri extends AsyncTask<Void,Void,Boolean> {

        private Context context;
        private int maxWidth;
        private Uri uri;
        private Bitmap bt = null;
        private ProgressDialog dialog;

        public GetResizedBitmapFromUri(Context c, int maxWidth, Uri uri) {
            super();

            this.context = c;
            this.maxWidth = maxWidth;
            this.uri = uri;

            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setMessage(context.getResources().getString(R.string.splash_text));
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // bt is still null on this first call; a null result means the image could not be
            // decoded.
            final Bitmap scaledImage = ImageUtils.getResizedBitmapFromUri(context, uri, bt, maxWidth);
            if(scaledImage == null) {
                return false;
            } else {
                bt = scaledImage;
                photoFileUri = uri;
                imageChanged = true;
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Cancellation can be observed here, so this path runs the same cleanup as
            // onCancelled.
            if(isCancelled()) {
                cancel();
            } else if(result){
                image.setImageBitmap(ImageUtils.getBitmapInCorrectOrientation(context, bt, uri));
                image.setVisibility(View.VISIBLE);
            } else {
                clearLogo();
            }
            dialog.dismiss();
        }

        @Override
        protected void onCancelled() {
            cancel();
        }

        /**
         * Calls super.onCancelled directly, because calling the overridden onCancelled would call
         * cancel again and recurse.
         */
        protected void cancel() {
            super.onCancelled();
            bt = null;
            clearLogo();
            dialog.dismiss();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    private void showToast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CancelableSnackBar.show(getView(), NetworkingRegisterActivity.this, resId, -1).show();
            }
        });
    }
}
