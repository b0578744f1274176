/*
 * Lists chat messages in simple_list_item_2 rows. getView lets ArrayAdapter inflate or recycle the
 * row, then overwrites both lines with the message's text and formatted time. It aligns and
 * colours the row by author: a message whose author is userId counts as received.
 */
package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalsano.hetcongres.models.mainmodels.MMChatModel;
import com.zalsano.hetcongres.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The messages of a chat with another networking user: each its text and time (in the event's
 * time zone); the other user's on the left, the self user's on the right in the interactive
 * colour.
 */
public class NetworkingChatAdapter extends ArrayAdapter<MMChatModel> {

    private final int userId;
    private final int interactiveColor;
    private final SimpleDateFormat timeFormat;

    public NetworkingChatAdapter(Context context, int userId, int interactiveColor, String tz) {
        // Naming text1 lets ArrayAdapter fill it by default; getView overwrites it anyway.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        this.userId = userId;
        this.interactiveColor = interactiveColor;
        // The pattern gives day-month and then 24-hour time, with US-locale digits, converted to
        // the given time zone.
        timeFormat = DateUtils.getSimpleDateFormatWithTimeZone(new SimpleDateFormat("dd-MM HH:mm", Locale.US), tz);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        MMChatModel message = getItem(position);
        // userId is the other user, so a message counts as received only when that user wrote it.
        boolean received = message.getAuthorId() == userId;
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        TextView time = (TextView) view.findViewById(android.R.id.text2);
        text.setText(message.getText());
        // getCreated is taken as milliseconds since the epoch, which Date(long) expects.
        time.setText(timeFormat.format(new Date(message.getCreated())));
        text.setGravity(received ? Gravity.START : Gravity.END);
        time.setGravity(received ? Gravity.START : Gravity.END);
        // Gravity and colour are set for both cases on every call, so a recycled row never keeps
        // the previous message's look.
        text.setTextColor(received ? time.getCurrentTextColor() : interactiveColor);
        return view;
    }
}
