package com.zalsano.hetcongres.widgets.spinnerwheel;

/**
 * Notified when a wheel's current item changes; receives both the old and the new index.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
