/*
 * Runs a screen for password recovery that is added into the activity's content view and onto the
 * back stack. onCreateView builds the screen. It sizes a banner from a look-and-feel image, wires
 * the Send, Skip and Back buttons to one click listener, and releases the database helper
 * afterwards. Send starts SendEmailTask, which shows a progress dialog and POSTs the email as JSON
 * to the password-recover endpoint. The task then reports one of three outcomes. On success, the
 * email field's container is hidden and the Back button and a success message appear. A server
 * error is shown by Network.handleAndShowError and changes nothing else. A failed request shows a
 * snackbar. Skip and Back both dismiss the fragment.
 */
package com.zalsano.hetcongres.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.core.Global;
import com.zalsano.hetcongres.db.SQLiteDataHelper;
import com.zalsano.hetcongres.network.Network;
import com.zalsano.hetcongres.network.NetworkRequest;
import com.zalsano.hetcongres.network.NetworkResponse;
import com.zalsano.hetcongres.utils.ApiUrls;
import com.zalsano.hetcongres.utils.LFUtils;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LostPasswordDialogFragment extends DialogFragment {

    private EditText mEmail;
    private ImageView mImage;
    /**
     * Ensures the banner drawable is assigned only once, although the layout listener fires on
     * every layout pass.
     */
    private boolean bannerWasSet;
    private Button back;
    private TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = null;
        SQLiteDataHelper helper = OpenHelperManager.getHelper(getActivity(), SQLiteDataHelper.class);
        try {
            v = inflater.inflate(R.layout.dialog_lost_password, container, false);

            // swallow touches so they don't reach the views underneath
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // These values, with the screen density, select which look-and-feel image the query
            // returns.
            String eventCode = String.valueOf(101);
            int type = 22;
            final Drawable bannerDrawable = LFUtils.getDrawableForImage(inflater.getContext(), helper.getPreparedQueries().getLooknFeelImage(eventCode, type, LFUtils.getScreenDpi(inflater.getContext())));
            mImage = (ImageView) v.findViewById(R.id.image);
            // The image view takes no space when no banner was found.
            mImage.setVisibility(bannerDrawable != null ? View.VISIBLE : View.GONE);
            // Both intrinsic sizes must be positive because the height below divides by the width.
            if (bannerDrawable != null && bannerDrawable.getIntrinsicWidth() > 0 && bannerDrawable.getIntrinsicHeight() > 0) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // scale the banner height to keep the image's aspect ratio
                        ViewGroup.LayoutParams lp = mImage.getLayoutParams();
                        // Height keeps the drawable's aspect ratio at the measured width: a
                        // 600x200 drawable in a 1080px-wide view gets 1080 * 200 / 600 = 360px.
                        lp.height = Math.round((float) mImage.getMeasuredWidth() * bannerDrawable.getIntrinsicHeight() / bannerDrawable.getIntrinsicWidth());
                        if (!bannerWasSet) {
                            bannerWasSet = true;
                            // Set only after a layout pass, so the view already has a measured
                            // width when the image first appears.
                            mImage.setImageDrawable(bannerDrawable);
                        }
                    }
                });
            }

            mEmail = (EditText) v.findViewById(R.id.email);
            Button send = (Button) v.findViewById(R.id.send);
            send.setOnClickListener(onClickListener);
            // Clearing the transformation method drops any all-caps styling, so labels show as
            // written; the same is done for each button.
            send.setTransformationMethod(null);
            send.setTypeface(Typeface.DEFAULT);
            Button skip = (Button) v.findViewById(R.id.skip);
            skip.setOnClickListener(onClickListener);
            skip.setTransformationMethod(null);
            skip.setTypeface(Typeface.DEFAULT);
            back = (Button) v.findViewById(R.id.back);
            back.setOnClickListener(onClickListener);
            back.setTransformationMethod(null);
            back.setTypeface(Typeface.DEFAULT);
            message = (TextView) v.findViewById(R.id.message);
        } finally {
            if(helper!=null){
                OpenHelperManager.releaseHelper();
            }
        }
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the dialog title bar in case a dialog window is used.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the soft keyboard closed when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // mEmail exists here because onCreateView runs before onActivityCreated.
        if(savedInstanceState!=null){
            mEmail.setText(savedInstanceState.getString("email"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the typed email so onActivityCreated can restore it.
        outState.putString("email", mEmail.getText().toString());
    }

    /**
     * Routes to the transaction overload below, so both show methods add the fragment the same
     * way.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction trans = fm.beginTransaction();
        show(trans, tag);
    }

    /**
     * Adds the fragment over the activity's content with an open transition and a back-stack
     * entry, so Back removes it. commitAllowingStateLoss lets it commit even after state has been
     * saved, at the risk of losing the transaction on restore.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        return transaction.add(android.R.id.content, this, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Send does nothing while the email field is empty; Skip and Back both dismiss.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send:
                    if (!TextUtils.isEmpty(mEmail.getText().toString())) {
                        new SendEmailTask(getActivity()).execute(mEmail.getText().toString());
                    }
                    break;
                case R.id.skip:
                    dismiss();
                    break;
                case R.id.back:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Reports one of three outcomes in a nullable Boolean, as described on doInBackground.
     */
    private class SendEmailTask extends AsyncTask<String, Void, Boolean> {

        private Context context;
        private ProgressDialog mProgress;

        public SendEmailTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the user waits for the request to
            // finish.
            mProgress = new ProgressDialog(context);
            mProgress.setIndeterminate(true);
            mProgress.setMessage(getString(R.string.splash_text));
            mProgress.setCancelable(false);
            mProgress.show();
        }

        /**
         * Returns true on success, false on a server error, null when the request could not be completed.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            Boolean result = null;
            SQLiteDataHelper helper = OpenHelperManager.getHelper(context, SQLiteDataHelper.class);
            try {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "json");
                headers.put("Content-Type", "application/json");
                headers.put("EO-Event-Code", "392");
                headers.put("Accept-Language", Network.getAcceptLanguageHeader(Global.currentLanguage));
                // ApiUrls builds the full URL from the database helper and the endpoint path.
                String URL = ApiUrls.get(helper, "meetandmatch.svc/users/password/recover");

                String body = null;

                String email = params[0];
                try {
                    body = new JSONObject().put("email", email).toString();
                    NetworkRequest request = new NetworkRequest(URL, null, NetworkRequest.Method.POST, headers);
                    request.setData(body);
                    NetworkResponse response = Network.doRequest(request);
                    int code = response.getResponseCode();
                    // HTTP 503 returns null before the body is read, so onPostExecute treats it
                    // like a failed request.
                    if (code == 503) {
                        return result;
                    }
                    // Any 2xx code is success; any other code has its body parsed as a JSON error
                    // and shown through Network.
                    if (code >= 200 && code < 300) {
                        result = true;
                    } else {
                        Network.handleAndShowError(getActivity(), new JSONObject(response.readResponse()));
                        result = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                if (helper != null) {
                    OpenHelperManager.releaseHelper();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Closed in every outcome before the result is handled.
            mProgress.dismiss();

            if (result == null) {
                CancelableSnackBar.show(getView(), context, R.string.networking_login_error, Snackbar.LENGTH_LONG).show();
            } else if (result) {
                back.setVisibility(View.VISIBLE);
                ((View) mEmail.getParent()).setVisibility(View.GONE);
                message.setText(getString(R.string.lost_password_success));
            }

        }
    }
}
