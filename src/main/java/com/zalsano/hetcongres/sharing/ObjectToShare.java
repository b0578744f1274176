package com.zalsano.hetcongres.sharing;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * What ShareActivity shares (its "message_object" extra): a text under a title and a subject, and,
 * for a picture, the id of the image.
 */
public class ObjectToShare implements Serializable {

    private final String title;
    private final String text;
    private final String link;
    private final String subject;
    private final String footer;
    private int imageId;

    public ObjectToShare(String title, String text, String link, String subject, String footer) {
        this.title = title;
        this.text = text;
        this.link = link;
        this.subject = subject;
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The text as it is shared: the text (HTML made plain), the link and the footer, each where
     * there is one, a blank line apart.
     */
    public String getText() {
        StringBuilder shared = new StringBuilder();
        for (String part : new String[]{text == null ? null : Html.fromHtml(text).toString().trim(), link, footer}) {
            if (!TextUtils.isEmpty(part)) {
                shared.append(shared.length() > 0 ? "\n\n" : "").append(part);
            }
        }
        return shared.toString();
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
