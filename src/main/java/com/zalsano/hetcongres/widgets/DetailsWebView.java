package com.zalsano.hetcongres.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a details screen's description (HTML): its links show in the interactive colour.
 */
public class DetailsWebView extends WebView {

    private Integer interactiveTextColor;

    public DetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The colour of the links of the HTML loaded from now on.
     */
    public void setInteractiveTextColor(int color) {
        interactiveTextColor = color;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (interactiveTextColor != null) {
            data = String.format("<style>a { color: #%06X; }</style>", interactiveTextColor & 0xFFFFFF) + data;
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
