/*
 * Draws a horizontally scrolling strip of square thumbnails for a list of album images, loading
 * each bitmap on demand and showing a rotating placeholder until it arrives. Touches go through a
 * gesture detector that updates one shared horizontal offset, and an OverScroller drives flings
 * and animated jumps to a selected item. onMeasure sizes the cells from an exact height, and
 * setData must supply the data before onDraw lays out and draws only the visible cells. Edge glows
 * show overscroll at either end, and taps change the selection and notify an optional listener.
 */
package com.zalsano.hetcongres.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.zalsano.hetcongres.R;
import com.zalsano.hetcongres.models.mainmodels.AlbumImageModel;
import com.zalsano.hetcongres.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GalleryListView extends View {

    /**
     * Colours and the spinner drawable are read from resources once in init and reused on every
     * draw.
     */
    private int COLOR_PRESSED;
    private int COLOR_FRAME_PLAIN;
    private int COLOR_FRAME_SELECTED;
    private Drawable ANIM_LOAD_DRAWABLE;

    List<AlbumImageModel> mData;
    /**
     * ImageViews handed to the image loader as targets; each one's tag must hold its Integer item
     * index, because the load callbacks read it to find which slot to fill.
     */
    private ImageView[] mTempImages;

    /**
     * One slot per data item, null until its bitmap has loaded; onDraw draws the slot if set,
     * otherwise the spinner.
     */
    private AtomicReference<Drawable>[] mImages;

    /**
     * Marks indexes whose load has been requested, so onDraw starts at most one load per item
     * until a callback clears the flag.
     */
    private boolean[] isImageLoading;

    /**
     * Pixel offset of the strip's left edge; a drag may push it below zero or past mTotalWidth
     * minus the view width, and drawing and the scrollbar use the clamped value from
     * getOffsetXInsideOfBounds.
     */
    private int mScrollOffsetX;

    private OverScroller mScroller;
    private EdgeEffectCompat mEdgeEffectLeft;
    private EdgeEffectCompat mEdgeEffectRight;
    /**
     * Sign of the last fling or animated scroll, 1 or -1; computeScroll reads it to pick which
     * edge glow absorbs an overscroll.
     */
    private int mScrollDirectionX;
    private int mAnimationDegrees = 0;

    private int mItemWidth;
    private int mItemHeight;

    /**
     * Sizes in dp, turned into pixels in init; with padding 0 the cells sit edge to edge.
     */
    private int PADDING_HORZ = 0;
    private int PADDING_VERT = 0;
    private int FRAME_WIDTH = 3;

    /**
     * Starts at 1 and is recomputed in onDraw once cells have a size; setSelection treats a value
     * of 1 or less as not yet laid out.
     */
    private int mTotalWidth;

    private int mSelectedIndex;
    private int mPressedIndex;
    /**
     * A selection requested before layout, or -1; onDraw retries it after each pass until it takes
     * effect.
     */
    private int mIndexToSelect;

    private Paint mPaint;

    private OnSelectionChangedListener mListener;

    private GestureDetectorCompat mGestureDetector;

    private boolean isMeasurementChanged;
    private boolean isEdgeEffectLeftActive = false;
    private boolean isEdgeEffectRightActive = false;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    private Context context;

    public GalleryListView(Context context) {
        super(context);

        init(context);
    }

    public GalleryListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GalleryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Shared by all three constructors; the attribute set is not read here, only the styled
     * attributes used for the scrollbars.
     */
    private void init(Context context) {
        this.context = context;

        COLOR_PRESSED = getResources().getColor(R.color.gallery_preview_focused);
        COLOR_FRAME_PLAIN = getResources().getColor(R.color.gallery_background_drawer);
        COLOR_FRAME_SELECTED = getResources().getColor(R.color.gallery_preview_selected_border);
        ANIM_LOAD_DRAWABLE = getResources().getDrawable(R.drawable.rotate_dialog);

        mTotalWidth = 1;
        mScrollOffsetX = 0;
        mSelectedIndex = -1;
        mListener = null;
        isMeasurementChanged = false;
        mIndexToSelect = -1;
        mPressedIndex = -1;

        // Converts dp to pixels as value times dpi over 160, so FRAME_WIDTH of 3 becomes 9 pixels
        // at 480 dpi, while both paddings stay 0.
        final int dpi = getResources().getDisplayMetrics().densityDpi;
        PADDING_HORZ = PADDING_HORZ * dpi / 160;
        PADDING_VERT = PADDING_VERT * dpi / 160;
        FRAME_WIDTH = FRAME_WIDTH * dpi / 160;

        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        mEdgeEffectLeft = new EdgeEffectCompat(context);
        mEdgeEffectRight = new EdgeEffectCompat(context);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Scrollbars are set up through the hidden View.initializeScrollbars method
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(true);
        // Reflection errors are only printed, so the view still works, just without the horizontal
        // scrollbar being set up.
        TypedArray a = context.obtainStyledAttributes(R.styleable.ScheduleView);
        try {
            Method method = View.class.getDeclaredMethod("initializeScrollbars",
                    new Class[] {
                        TypedArray.class
                    });
            if (method != null)
                method.invoke(this, a);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // On release the offset snaps back inside the content bounds, so an overscroll left by
        // dragging is undone and the glows fade.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mScrollOffsetX = getOffsetXInsideOfBounds();
            releaseEdgeEffects();
            resetTouchFeedback();
            ViewCompat.postInvalidateOnAnimation(GalleryListView.this);
        }
        return super.onTouchEvent(event) || mGestureDetector.onTouchEvent(event);
    }

    /**
     * Maps a content x (touch x plus scroll offset) to an item index, or -1 outside the vertical
     * padding or in the gap between cells. With mItemWidth 100 and padding 0, x 250 gives index 2.
     * The result can exceed the data size, so callers check the upper bound.
     */
    private int getItemAt(float x, float y) {
        int index = -1;
        if (y <= PADDING_VERT || y >= getMeasuredHeight() - PADDING_VERT) {
            return index;
        }
        int part = mItemWidth + PADDING_HORZ * 2;
        index = (int) x / part;
        final float offset = x - (index * part);
        if (offset < PADDING_HORZ || offset > part - PADDING_HORZ) {
            index = -1;
        }
        return index;
    }

    private void releaseEdgeEffects() {
        isEdgeEffectLeftActive = false;
        isEdgeEffectRightActive = false;
        mEdgeEffectLeft.onRelease();
        mEdgeEffectRight.onRelease();
    }

    /**
     * Clears the pressed highlight; called when a gesture turns into a scroll, fling, long press
     * or tap.
     */
    private void resetTouchFeedback() {
        mPressedIndex = -1;
        invalidate();
    }

    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Stops any fling under the finger and highlights the touched cell; returning true lets
        // the detector report the later events of the gesture.
        @Override
        public boolean onDown(MotionEvent e) {
            releaseEdgeEffects();
            mScroller.forceFinished(true);
            int index = getItemAt(e.getX() + mScrollOffsetX, e.getY());
            if (index > -1) {
                mPressedIndex = index;
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            resetTouchFeedback();

            // distanceX is positive when the finger moves left, which moves the content left by
            // raising the offset. Past either end the matching glow is pulled by the overshoot as
            // a fraction of the view width.
            mScrollOffsetX += distanceX;
            if (mScrollOffsetX < 0) {
                mEdgeEffectLeft.onPull(distanceX / getMeasuredWidth());
                isEdgeEffectLeftActive = true;
            }
            if (mScrollOffsetX > mTotalWidth - getMeasuredWidth()) {
                mEdgeEffectRight.onPull(distanceX / getMeasuredWidth());
                isEdgeEffectRightActive = true;
            }
            if (!awakenScrollBars())
                invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            releaseEdgeEffects();
            resetTouchFeedback();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = getItemAt(e.getX() + mScrollOffsetX, e.getY());
            // The listener is told of the tap before setSelection runs, and it is told even when
            // the tapped item is already selected.
            if (index > -1 && index < mData.size()) {
                if (mListener != null) {
                    mListener.onSelectionChanged(index, null);
                }
                setSelection(index);
            }
            releaseEdgeEffects();
            resetTouchFeedback();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            resetTouchFeedback();
            releaseEdgeEffects();
            // The scroller's velocity is negated because the offset grows as the finger moves
            // left; the fling is bounded to 0 through mTotalWidth minus the view width.
            mScrollDirectionX = velocityX > 0 ? 1 : -1;
            mScroller.fling(mScrollOffsetX, 0, (int) -velocityX, 0, 0,
                    mTotalWidth - getMeasuredWidth(), 0, 0);
            if (!awakenScrollBars())
                ViewCompat.postInvalidateOnAnimation(GalleryListView.this);
            return true;
        }
    };

    /**
     * The extent, offset and range feed the system scrollbar: the thumb covers the view width as a
     * share of the total strip width.
     */
    @Override
    protected int computeHorizontalScrollExtent() {
        return mCanvasWidth;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getOffsetXInsideOfBounds();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mTotalWidth;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        boolean needInvalidate = false;
        // Advances a running fling or animated scroll and copies its position into the shared
        // offset.
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetX = mScroller.getCurrX();
            // While the scroller runs past a bound, the matching glow absorbs the current velocity
            // once; its active flag stops repeat absorbs until the glows are released.
            if (mScroller.isOverScrolled()) {
                if (mScrollOffsetX > 0 && mScrollDirectionX > 0 && !isEdgeEffectLeftActive) {
                    mEdgeEffectLeft.onAbsorb(getCurrentVelocity());
                    isEdgeEffectLeftActive = true;
                    needInvalidate = true;
                } else if (mScrollOffsetX < (mTotalWidth - getMeasuredWidth()) && mScrollDirectionX < 0
                        && !isEdgeEffectRightActive) {
                    mEdgeEffectRight.onAbsorb(getCurrentVelocity());
                    isEdgeEffectRightActive = true;
                    needInvalidate = true;
                }
            }
        }
        if (!mScroller.isFinished()) {
            needInvalidate = true;
        }
        if (needInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int getCurrentVelocity() {
        return (int) mScroller.getCurrVelocity();
    }

    /**
     * Clamps the offset to 0 through mTotalWidth minus the view width. When the content is
     * narrower than the view, the upper bound is negative and the lower clamp to 0 wins.
     */
    private int getOffsetXInsideOfBounds() {
        int localOffsetX = mScrollOffsetX;
        if (localOffsetX > mTotalWidth - getMeasuredWidth()) {
            localOffsetX = mTotalWidth - getMeasuredWidth();
        }
        if (localOffsetX < 0) {
            localOffsetX = 0;
        }
        return localOffsetX;
    }

    /**
     * Replaces the data and resets the per-item load state, selecting item 0 and notifying the
     * listener when the list is non-empty. images must have at least data.size() entries, since
     * displayImage indexes it by item.
     */
    public void setData(List<AlbumImageModel> data, ImageView[] images) {
        mData = data;
        mTempImages = images;
        mImages = new AtomicReference[data.size()];
        isImageLoading = new boolean[data.size()];

        if (mData.size() > 0) {
            mSelectedIndex = 0;
            if (mListener != null) {
                mListener.onSelectionChanged(0, null);
            }
        }

        // Tells onDraw to recompute mTotalWidth for the new item count.
        isMeasurementChanged = true;

        invalidate();
    }

    /**
     * position must lie within the current data list.
     */
    public AlbumImageModel getItem(int position) {
        return mData.get(position);
    }

    /**
     * Records the selection and animates the scroll so the item is centred when possible. With
     * index 3, mItemWidth 100, padding 0 and width 300, the target is 300 + 50 - 150 = 200, then
     * clamped to the scrollable range. Before cells have a size the index is stored and onDraw
     * applies it later.
     */
    public void setSelection(int index) {
        if (index == mSelectedIndex)
            return;

        if (mItemWidth <= 0 || mTotalWidth <= 1) {
            mIndexToSelect = index;
            return;
        }

        mSelectedIndex = index;
        int newOffsetX = index * (mItemWidth + PADDING_HORZ * 2) + mItemWidth / 2 + PADDING_HORZ
                - getMeasuredWidth() / 2;
        newOffsetX = Math.max(0, Math.min(mTotalWidth - getMeasuredWidth(), newOffsetX));

        // Direction is set for computeScroll, which uses it to choose which edge glow may absorb
        // an overscroll.
        mScrollDirectionX = newOffsetX > mScrollOffsetX ? 1 : -1;
        mScroller.startScroll(mScrollOffsetX, 0, newOffsetX - mScrollOffsetX, 0);
        if (!awakenScrollBars())
            ViewCompat.postInvalidateOnAnimation(this);
        mIndexToSelect = -1;
    }

    public void setOnSelectionChangeListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }

    private int mCanvasWidth;
    private int mCanvasHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Cell size changes only when the spec size changes, and only an EXACTLY height sets it:
        // cells are square, as tall as the height minus vertical padding. Other height modes keep
        // the previous size, which starts at 0.
        if (measuredWidth != mCanvasWidth || measuredHeight != mCanvasHeight) {
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.EXACTLY:
                    mItemHeight = measuredHeight - PADDING_VERT * 2;
                    mItemWidth = mItemHeight;
                    break;
                default:
                    break;
            }
            mCanvasWidth = measuredWidth;
            mCanvasHeight = measuredHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        boolean needsInvalidate = false;
        // Glows are drawn only when the overscroll mode allows them, and are cut short otherwise.
        final int overScrollMode = getOverScrollMode();
        if (overScrollMode == OVER_SCROLL_ALWAYS
                || (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS)) {
            if (!mEdgeEffectLeft.isFinished()) {
                final int restoreCount = canvas.save();
                final int height = getHeight() - getPaddingTop() - getPaddingBottom();
                final int width = getWidth();
                // The canvas is rotated so each glow, drawn along the top edge of its own frame,
                // lands on the view's left or right edge instead; the translate moves the rotated
                // frame back over the view.
                canvas.rotate(270);
                canvas.translate(-height + getPaddingTop(), 0);
                mEdgeEffectLeft.setSize(height, width);
                needsInvalidate |= mEdgeEffectLeft.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
            if (!mEdgeEffectRight.isFinished()) {
                final int restoreCount = canvas.save();
                final int width = getWidth();
                final int height = getHeight() - getPaddingTop() - getPaddingBottom();

                canvas.rotate(90);
                canvas.translate(-getPaddingTop(), -width);
                mEdgeEffectRight.setSize(height, width);
                needsInvalidate |= mEdgeEffectRight.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        } else {
            mEdgeEffectLeft.finish();
            mEdgeEffectRight.finish();
        }
        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Fits a drawable into the cell at the given origin, keeping its aspect ratio and filling the
     * cell's shorter side. A 200 by 100 bitmap in a 100 pixel cell gets width 200 and shift (100 -
     * 200) / 2 = -50, so it spans x - 50 to x + 150, centred, and the cell clip crops the
     * overhang.
     */
    private void fixDrawableBounds(Drawable drawable, int offsetX, int offsetY) {
        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();

        if (w > h) {
            Rect originalBounds = drawable.getBounds();
            // If an earlier pass already sized the bounds to the cell height, their width is
            // reused and only re-centred at the new origin.
            if (originalBounds.height() != 0 && originalBounds.height() == mItemHeight) {
                drawable.setBounds((mItemWidth - originalBounds.width()) / 2 + offsetX,
                        offsetY,
                        (mItemWidth + originalBounds.width()) / 2 + offsetX,
                        mItemHeight + offsetY);
            } else {
                final int newWidth = (mItemHeight * w / h);
                int vert = (mItemWidth - newWidth) / 2;
                drawable.setBounds(offsetX + vert, offsetY, offsetX + newWidth + vert, mItemHeight
                        + offsetY);
            }
        } else if (h > w) {
            Rect originalBounds = drawable.getBounds();
            if (originalBounds.width() != 0 && originalBounds.width() == mItemWidth) {
                drawable.setBounds(offsetX, originalBounds.top, mItemWidth + offsetX,
                        originalBounds.bottom);
            } else {
                final int newHeight = (mItemWidth * h / w);
                int vert = (mItemHeight - newHeight) / 2;
                drawable.setBounds(offsetX, offsetY + vert, offsetX + mItemWidth,
                        offsetY + newHeight + vert);
            }
        } else {
            drawable.setBounds(offsetX, offsetY, offsetX + mItemWidth, offsetY + mItemHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Syncs the offset with any running scroller animation before drawing.
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetX = mScroller.getCurrX();
        }

        // Nothing to draw before the cells have a size (an EXACTLY height spec gives them one).
        if (mData == null || mItemWidth + PADDING_HORZ * 2 <= 0) {
            return;
        }

        if (isMeasurementChanged) {
            // Each cell takes mItemWidth plus padding on both sides, so 20 items of 100 pixels
            // make a 2000 pixel strip.
            mTotalWidth = mData.size() * (mItemWidth + PADDING_HORZ * 2);
            isMeasurementChanged = false;
        }

        if (mScroller.isOverScrolled()) {
            if (mScrollOffsetX < 0) {
                mEdgeEffectLeft.onAbsorb(getCurrentVelocity());
            } else if (mScrollOffsetX > mTotalWidth - getMeasuredWidth()) {
                mEdgeEffectRight.onAbsorb(getCurrentVelocity());
            }
        }

        final int localOffsetX = getOffsetXInsideOfBounds();
        boolean requestInvalidate = false;

        // Only cells overlapping the view are drawn: with offset 250, cell pitch 100 and width
        // 300, start is 2 and end is min(size, 550 / 100 + 1) = 6.
        final int startIndex = Math.max(0, localOffsetX
                / (mItemWidth + PADDING_HORZ * 2));
        final int endIndex = Math.min(mData.size(),
                ((getMeasuredWidth() + localOffsetX) / (mItemWidth + PADDING_HORZ * 2)) + 1);

        for (int i = startIndex; i < endIndex; i++) {
            final int x = PADDING_HORZ + (mItemWidth + PADDING_HORZ * 2) * i
                    - localOffsetX;
            // Cells are centred vertically in the measured height.
            final int y = (mCanvasHeight - mItemHeight) / 2;

            // REPLACE clips drawing to this cell, so an image scaled past the cell does not spill
            // into its neighbours; the later clip restores the full canvas for the frame.
            canvas.clipRect(x, y, x + mItemWidth, y + mItemHeight, Region.Op.REPLACE);

            if (mImages[i] != null && mImages[i].get() != null) {
                Drawable image = mImages[i].get();

                fixDrawableBounds(image, x, y);

                image.draw(canvas);
                isImageLoading[i] = false;
            } else {
                // Starts a load once for a missing image and draws the spinner, rotated about the
                // cell centre by the shared animation angle.
                if (!isImageLoading[i]) {
                    isImageLoading[i] = true;
                    displayImage(i);
                }

                canvas.save();
                canvas.rotate(mAnimationDegrees, x + mItemWidth / 2, y + mItemHeight / 2);

                ANIM_LOAD_DRAWABLE.setBounds(x, y, x + mItemWidth, y + mItemHeight);
                ANIM_LOAD_DRAWABLE.draw(canvas);

                // Any visible spinner keeps the animation running by scheduling another frame
                // below.
                requestInvalidate = true;

                canvas.restore();
            }

            // The frame and pressed overlay are drawn after the clip is reset, so the stroke is
            // not cut at the cell edge.
            canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(FRAME_WIDTH);
            mPaint.setColor(mSelectedIndex == i ? COLOR_FRAME_SELECTED : COLOR_FRAME_PLAIN);
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mPaint);

            if (mPressedIndex == i) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_PRESSED);
                canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mPaint);
            }
        }
        // Retries a selection that was requested before layout; after this pass mTotalWidth is
        // set, so it usually takes effect here.
        if (mIndexToSelect > -1) {
            setSelection(mIndexToSelect);
        }

        if (requestInvalidate) {
            postDelayed(mObjectAnimator, 10);
        }

        if (!mScroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Advances the spinner by 5 degrees per tick and redraws; onDraw posts it again while any
     * visible cell is still loading.
     */
    private Runnable mObjectAnimator = new Runnable() {

        @Override
        public void run() {
            mAnimationDegrees += 5;
            ViewCompat.postInvalidateOnAnimation(GalleryListView.this);
        }
    };

    /**
     * Loads the item's image from the local file that ImageUtils gives for its image id, into the
     * matching temp ImageView; the callbacks store or clear the drawable in mImages and clear the
     * loading flag so onDraw can retry.
     */
    private void displayImage(final int idx) {
        mImageLoader.displayImage(ImageUtils.getImageFile(mData.get(idx).getImage().getId()).toURI().toString(),
                mTempImages[idx], options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // The index comes from the target view's tag rather than idx, so the tag
                        // must be set to the same Integer index.
                        final int index = (Integer) view.getTag();
                        if (mImages[index] != null) {
                            BitmapDrawable bmpDrawable = (BitmapDrawable) mImages[index].get();
                            if (bmpDrawable != null && bmpDrawable.getBitmap() != null) {
                                bmpDrawable.getBitmap().recycle();
                            }
                        }
                        mImages[index] = null;
                        isImageLoading[index] = false;
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        final int index = (Integer) view.getTag();
                        // The loaded bitmap is wrapped in a new drawable and becomes visible on
                        // the next draw, which the running spinner animation triggers.
                        mImages[index] = new AtomicReference<Drawable>(new BitmapDrawable(
                                context.getResources(),
                                loadedImage));
                        isImageLoading[index] = false;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        final int index = (Integer) view.getTag();
                        if (mImages[index] != null) {
                            BitmapDrawable bmpDrawable = (BitmapDrawable) mImages[index].get();
                            if (bmpDrawable != null && bmpDrawable.getBitmap() != null) {
                                bmpDrawable.getBitmap().recycle();
                            }
                        }
                        mImages[index] = null;
                        isImageLoading[index] = false;
                    }
                });
    }

    public interface OnSelectionChangedListener {

        /**
         * Receives the newly selected index; each call made in this class passes null for source.
         */
        void onSelectionChanged(int selectionIndex, String source);

    }

}
