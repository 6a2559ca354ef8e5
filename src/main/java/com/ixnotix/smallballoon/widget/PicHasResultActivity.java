/*
 * Single-setter contract through which an activity is handed the handler for its picture results.
 */
package com.ixnotix.smallballoon.widget;

/**
 * An activity that forwards its picture results to the handler it is given.
 */
public interface PicHasResultActivity {
    void setPicSelectHandler(SelectPicResultHandler resultHandler);
}
