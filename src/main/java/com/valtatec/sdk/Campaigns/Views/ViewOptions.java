package com.valtatec.sdk.Campaigns.Views;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The options of a url view: the bar above the page.
 */
public class ViewOptions {
    @Expose
    @SerializedName("closebar")
    ViewOptionsClosebar viewOptionsClosebar;

    static class ViewOptionsClosebar {
        @Expose
        @SerializedName("title")
        String title;

        @Expose
        @SerializedName("color")
        String color;

        @Expose
        @SerializedName("backgroundcolor")
        String backgroundColor;

        @Expose
        @SerializedName("icon")
        String icon;
    }
}
