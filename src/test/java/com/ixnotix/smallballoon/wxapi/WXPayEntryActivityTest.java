package com.ixnotix.smallballoon.wxapi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void readsTheAppIdFromTheManifestAndFinishesUnpaid() {
        WXPayEntryActivity entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        assertEquals("wx_app_id_unset", entry.getWXAppId());
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entry).getResultCode());
    }
}
