/*
 * Paints a copy of the current section header over the top of the list after the normal children
 * are drawn, so the header stays in view while its rows scroll under it. The adapter marks header
 * view types through the nested interface. dispatchDraw walks back from the first visible position
 * to the nearest such row, binds it into one reused view and draws it with a 2dp shadow strip
 * beneath.
 */
package com.zalsano.hetcongres.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter tells which rows are section headers (pinned view types): the header of the
 * section at the top stays drawn over it, with a thin shadow line in the shadow colour below.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private final Paint shadow = new Paint();
    private View pinned;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColor(int color) {
        shadow.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        // Nothing is pinned when the adapter can't tell headers, when the list has no children, or
        // when the first visible row is itself a header with its top at or below 0.
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0
                || (isPinned(adapter, first) && getChildAt(0).getTop() >= 0)) {
            return;
        }
        int header = first;
        // With headers at 0 and 5 and row 8 first visible, this stops at 5; rows above any header
        // leave -1, and then nothing is drawn.
        while (header >= 0 && !isPinned(adapter, header)) {
            header--;
        }
        if (header < 0) {
            return;
        }
        // Passing the earlier view lets the adapter rebind it.
        pinned = adapter.getView(header, pinned, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinned.layout(0, 0, width, pinned.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinned.draw(canvas);
        canvas.drawRect(0, pinned.getHeight(), width, pinned.getHeight() + getResources().getDisplayMetrics().density * 2, shadow);
        canvas.restore();
    }

    private static boolean isPinned(ListAdapter adapter, int position) {
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }
}
