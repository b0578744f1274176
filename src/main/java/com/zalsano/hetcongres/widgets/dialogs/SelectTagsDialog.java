package com.zalsano.hetcongres.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog to filter a module's items (of the action type given) by tags, in its plainest form:
 * it shows itself when made, and its listener hears cancel() when it is dismissed. The event id and
 * the flag come as the tag screens take them; nothing here reads them.
 */
public class SelectTagsDialog extends Dialog {

    public interface SelectListener {
        void selected();

        void cancel();
    }

    public SelectTagsDialog(Context context, int style, int actionType, final SelectListener listener, int eventId, boolean flag) {
        super(context, style);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.cancel();
            }
        });
        show();
    }
}
