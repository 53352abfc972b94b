/*
 * Replacement for Android-PickerView's option change listener (not served): the rows as they turn.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
