/*
 * Shows a password prompt that the user cannot cancel and reports the outcome to an
 * OnLoginListener. While building the dialog, it picks a language from the saved app setting, then
 * the device locale, then the configured default, and applies it to Global and to the resources.
 * It uses that language to read the prompt and error texts from configuration. The OK button
 * compares the typed text with the configured appPassword and calls onSuccess or onFailure. The
 * Cancel button and a cancel event call onCancel. A caller must call setListener, or the buttons
 * only close the dialog.
 */
package com.zalsano.hetcongres.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.core.Settings;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.utils.ConfigUnits;
import com.zalsano.hetcongres.utils.ViewUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Locale;

public class LocalLoginDialogFragment extends DialogFragment {
	
	/**
	 * showError marks the input with the localized error when the dialog opens, e.g. when it is
	 * shown again after a wrong password; setCancelable(false) stops the Back key and outside
	 * touches from closing it.
	 */
	public static LocalLoginDialogFragment newInstance(boolean error) {
		LocalLoginDialogFragment dialog = new LocalLoginDialogFragment();

		Bundle args = new Bundle();
		args.putBoolean("showError", error);
		dialog.setArguments(args);

		dialog.setCancelable(false);

		return dialog;
	}

	private EditText mInput;
	
	public interface OnLoginListener {
		public void onSuccess();

		public void onCancel();

		public void onFailure();
	}
	
	private OnLoginListener mListener;
	
	public void setListener(OnLoginListener listener) {
		mListener = listener;
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		SQLiteDataHelper helper = OpenHelperManager.getHelper(getActivity(), SQLiteDataHelper.class);
		try{
			mInput = new EditText(getActivity());
			// Masks the typed characters as a password.
			mInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Both texts stay empty when the chosen language matches none of the cases below.
			String message = "", error = "";
			String language = Settings.get().getString("app_language");
			if(TextUtils.isEmpty(language)){
				language = Locale.getDefault().getLanguage();
			}

			// Fallback order is the saved app language, then the device locale. A code not in
			// availableLanguages is replaced by the configured default, which the resources get too.
			Global.currentLanguage = Global.availableLanguages.contains(language)
					? language
					: ConfigUnits.getString(helper, "defaultLanguage");

			ViewUtils.setDefaultResourceLanguage(getActivity(), Global.currentLanguage);
			// Only de, en, nl and fr have texts; any other configured default language shows an
			// empty message and sets an empty error.
			switch (Global.currentLanguage){
				case "de":
					message = ConfigUnits.getString(helper, "loginMessageDE");
					error = ConfigUnits.getString(helper, "loginErrorDE");
					break;
				case "en":
					message = ConfigUnits.getString(helper, "loginMessageEN");
					error = ConfigUnits.getString(helper, "loginErrorEN");
					break;
				case "nl":
					message = ConfigUnits.getString(helper, "loginMessageNL");
					error = ConfigUnits.getString(helper, "loginErrorNL");
					break;
				case "fr":
					message = ConfigUnits.getString(helper, "loginMessageFR");
					error = ConfigUnits.getString(helper, "loginErrorFR");
					break;
			}
			// Read now: the helper is released before the button is clicked.
			final String appPassword = ConfigUnits.getString(helper, "appPassword");
			if(getArguments().getBoolean("showError")){
				mInput.setError(error);
			}
			// Restores the text saved in onSaveInstanceState after the dialog is recreated.
			if(savedInstanceState!=null){
				mInput.setText(savedInstanceState.getString("input"));
			}
			return new AlertDialog.Builder(getActivity())
					.setTitle(R.string.login_dialog_title).setMessage(message)
					.setView(mInput)
					.setPositiveButton(R.string.login_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String value = mInput.getText().toString();
							// Comparison is exact and case-sensitive; AlertDialog closes itself
							// after the click either way.
							if(mListener!=null){
								if (value.equals(appPassword)) {
									mListener.onSuccess();
								} else {
									mListener.onFailure();
								}
							}
						}
					}).setNegativeButton(R.string.login_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									if (mListener != null) {
										mListener.onCancel();
									}
								}
							}).setCancelable(false).create();
		} finally {
			if(helper != null){
				OpenHelperManager.releaseHelper();
			}
		}
	}

	/**
	 * Routes cancel events to the same listener call as the Cancel button.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mListener != null)
			mListener.onCancel();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// mInput exists because onCreateDialog runs before state is saved.
		outState.putString("input", mInput.getText().toString());
		super.onSaveInstanceState(outState);
	}
}
