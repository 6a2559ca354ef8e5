/*
 * Receives an activity result so a picture-selection handler can process it.
 */
package com.ixnotix.smallballoon.widget;

import android.content.Intent;

/**
 * 选择图片结果的回调
 */

public interface SelectPicResultHandler {
    void onresult(Intent data, int requestCode, int resultCode);
}
