/*
 * Activity that shows a url in a WebView under an action bar styled from intent extras. Fields are
 * injected in onCreate, onNewIntent swaps in the latest intent, and onResume loads the page only
 * when the current intent is a different object from the one already shown. startWithIntent then
 * sets the bar background, a title color readable on it and an icon, and wires a client that shows
 * a progress bar while pages load and toasts load errors.
 */
package com.valtatec.sdk.Campaigns.Views;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Inject.Injector;
import com.valtatec.sdk.R;

import javax.inject.Inject;

public class ViewUrlActivity extends Activity {
    @Inject
    Logger log;
    @Inject
    Cos cos;

    private final static String TAG = ViewUrlActivity.class.getName();

    /**
     * The intent last rendered, compared by identity in onResume so a resume without a new intent
     * leaves the current page alone.
     */
    private Intent shownIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInstance().getComponent().inject(this);
        log.i(TAG, "Created viewUrlActivity! ");
        setTheme(android.R.style.Theme_Holo);
        setContentView(R.layout.activity_notify);

    }

    @Override
    public void onNewIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        log.i(TAG, "Got NewIntent url=" + url);
        // setIntent makes getIntent return this intent in the onResume that follows, which then
        // sees it differs from shownIntent and reloads.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        log.i(TAG, "Got Resume url=" + url);
        // Only a new intent rebuilds the page and action bar, so returning to the foreground keeps
        // the page the user navigated to.
        if (intent != shownIntent) {
            shownIntent = intent;
            startWithIntent(intent);
        }

    }

    private void startWithIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // A missing url is only logged; the action bar and WebView are left untouched.
        if (url == null) {
            log.e(TAG, "No url ginven in intentextra");
        } else {

            String closebarTitle = cos.ifnull(intent.getStringExtra("title"), "title placeholder");
            String closebarColor = intent.getStringExtra("color");
            String closebarBgColor = cos.ifnull(intent.getStringExtra("backgroundcolor"), "#adb6cb");
            String closebarIcon = intent.getStringExtra("icon");
            // Stays 0 if the background color can't be parsed, and both luminance checks below
            // then use 0.
            int bgColor = 0;
            ActionBar abar = getActionBar();
            if (abar != null) {
                // The title color defaults to white and switches to black below when no color is
                // given and the background luminance reported by cos is above 0.5.
                String bcolor = "#ffffff";
                String bg_prefix = "";
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it can't read,
                    // and the catch then leaves the bar's default background.
                    bgColor = Color.parseColor(closebarBgColor);
                    abar.setBackgroundDrawable(new ColorDrawable(bgColor));
                } catch (Exception e) {
                    log.e(TAG, "could not set backgroundcolor " + bgColor);
                }
                try {
                    if (closebarColor == null) {
                        double luminance = cos.getColorLuminance(bgColor);
                        if (luminance > 0.5) {
                            bcolor = "#000000";
                        }
                    } else {
                        bcolor = closebarColor;
                    }
                    // validates the foreground color
                    Color.parseColor(bcolor);
                } catch (Exception e) {
                    // An invalid color is only logged; bcolor keeps the given string, and it still
                    // goes into the title markup below.
                    log.e(TAG, "could not set bcolor " + bcolor);
                }
                try {
                    // The title is wrapped in a font tag and rendered through cos.fromHtml so its
                    // color follows bcolor, for example <font color='#000000'>Offers</font> on a
                    // light bar.
                    setTitle(cos.fromHtml("<font color='" + bcolor + "'>" + closebarTitle + "</font>"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    double luminance = cos.getColorLuminance(bgColor);
                    if (luminance > 0.5) {
                        // On a light background the icon name gets a b_ prefix, so icon star looks
                        // up the drawable b_star.
                        bg_prefix = "b_";
                    }
                    // R.drawable.proximity is the fallback when no icon is given or no drawable
                    // matches; getIdentifier returns 0 for a missing name, which the check below
                    // skips.
                    int resid = R.drawable.proximity;
                    if (closebarIcon != null) {
                        try {
                            int pushIconId = getResources().getIdentifier(bg_prefix + closebarIcon, "drawable", getPackageName());
                            if (pushIconId > 0)
                                resid = pushIconId;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    abar.setIcon(resid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            WebView web = (WebView) findViewById(R.id.webView);
            web.getSettings().setJavaScriptEnabled(true);

            final Activity activity1 = this;
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.web_view_progress);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Toast.makeText(activity1, error.getDescription(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap icon) {
                    super.onPageStarted(view, url, icon);
                    //show loading bar
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //hide loading bar
                    progressBar.setVisibility(View.GONE);
                }
            });
            web.loadUrl(url);
            web.requestFocus();
            Log.i(TAG, "Activity START url=" + url);
        }
    }

}
