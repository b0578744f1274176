package com.zalsano.hetcongres.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalsano.hetcongres.R;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * What the screens share in their views: the checks of the forms, the share button, the keyboard
 * and the language of the texts.
 */
public class ViewUtils {

    /**
     * An e-mail address as RFC 2822 writes it (without quoted names and address literals).
     */
    public static final Pattern RFC_2822_PATTERN = Pattern.compile(
            "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?",
            Pattern.CASE_INSENSITIVE);
    public static final Pattern CAPITAL_LETTERS_PATTERN = Pattern.compile("[A-Z]");
    public static final Pattern SMALL_LETTERS_PATTERN = Pattern.compile("[a-z]");
    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]");

    /**
     * The share button of a details screen (id R.id.share).
     */
    public static View createShareButton(Context context, View.OnClickListener onClickListener) {
        Button button = new Button(context);
        button.setId(R.id.share);
        button.setText(R.string.share);
        button.setOnClickListener(onClickListener);
        return button;
    }

    /**
     * A touch on the view, or on any view in it that isn't a text field, hides the keyboard.
     */
    public static void setUpKeyBoardHider(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setUpKeyBoardHider(group.getChildAt(i), activity);
            }
        }
    }

    /**
     * The app's texts (its resources) in this language from now on.
     */
    @SuppressWarnings("deprecation")
    public static void setDefaultResourceLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
