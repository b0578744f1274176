/*
 * Shows a form with name, email and message fields and sends it to the recipient given in the
 * RECIPIENT extra through SendEmailTask. Send first validates the fields in order and stops at the
 * first problem, marking that field, focusing it and opening the keyboard. When the task returns
 * status OK, a success snackbar appears and the screen goes back after 2 s; this class does
 * nothing more for other statuses.
 */
package com.zalsano.hetcongres.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.models.RequestResult;
import com.zalsano.hetcongres.tasks.SendEmailTask;
import com.zalsano.hetcongres.widgets.dialogs.CancelableSnackBar;

import java.util.regex.Pattern;

public class SendEmailActivity extends BaseActivity {

    public static final String RECIPIENT = "recipient";

    private EditText name;
    private EditText email;
    private EditText message;
    private EditText[] allFields;
    private String recipient;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.send_button));

        name = (EditText) findViewById(R.id.send_dialog_name);
        email = (EditText) findViewById(R.id.send_dialog_email);
        message = (EditText) findViewById(R.id.send_dialog_message);

        // The array order sets the validation order: name, then email, then message.
        allFields = new EditText[] {name, email, message};

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is read without a null check.
        recipient = extras.getString(RECIPIENT);

        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        findViewById(R.id.send).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is sent unless all fields pass checkFields.
            if (!checkFields()) {
                return;
            }
            new SendEmailTask(SendEmailActivity.this, name.getText().toString(), email.getText().toString(),
                    message.getText().toString(), recipient) {
                @Override
                protected void onPostExecute(RequestResult result) {
                    super.onPostExecute(result);
                    // onPostExecute runs on the UI thread, so the snackbar and the Handler here
                    // are tied to the main looper.
                    if (result.getStatus() == RequestResult.Status.OK) {
                        CancelableSnackBar.show(SendEmailActivity.this.getView(), getContext(),
                                getContext().getString(R.string.send_email_success), -1).show();
                        // Going back is delayed by 2000 ms, during which the success snackbar is
                        // shown.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SendEmailActivity.this.onBackPressed();
                            }
                        }, 2000);
                    }
                }
            }.execute();
        }
    };

    /**
     * Returns false at the first failing field and true only when all three pass.
     */
    private boolean checkFields() {
        for (EditText f : allFields) {
            if (f.getText().toString().isEmpty()) {
                showError(f, R.string.send_email_error_empty_field);
                return false;
            }
            // Fields are matched by view id, so the email and message rules apply only to their
            // own field.
            if (f.getId() == email.getId()) {
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                boolean validEmail = emailPattern.matcher(email.getText().toString()).matches();
                if (!validEmail) {
                    showError(email, R.string.send_email_error_incorrect_email);
                    return false;
                }
            }
            if (f.getId() == message.getId()) {
                String msg = message.getText().toString();
                // lines counts the '\n' characters. For example, "\n\n" has length 2 and becomes
                // empty after the replace, so lines is 2, equal to the length, and it fails;
                // "hi\n" gives 1 against 3, so it passes.
                int lines = msg.length() - msg.replace("\n","").length();
                // a message made only of line breaks counts as empty
                if (lines == msg.length()) {
                    showError(message, R.string.send_email_error_empty_field);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the error on the field, moves focus to it and asks the input method to show the soft
     * keyboard for it.
     */
    private void showError(EditText field, int error) {
        field.setError(getString(error));
        field.requestFocus();
        inputMethodManager.showSoftInput(field, 0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.send_email_activity;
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
