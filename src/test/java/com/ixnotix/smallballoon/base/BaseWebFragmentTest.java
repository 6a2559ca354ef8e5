/*
 * Tests BaseWebFragment's cookie helpers through a minimal subclass: setCookies puts the saved
 * KEY_COOKIE value into the platform CookieManager for BASE_URL, and clearCookies removes it
 * again.
 */
package com.ixnotix.smallballoon.base;

import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.smallballoon.R;
import com.ixnotix.supports.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnotix.smallballoon.BackendProcess.idleMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest {

    /**
     * Minimal concrete subclass. getWebView returns null because the test passes its own WebView
     * to setCookies.
     */
    public static class PageFragment extends BaseWebFragment<ViewDataBinding> {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_main;
        }

        @Override
        public WebView getWebView() {
            return null;
        }
    }

    @Test
    public void cookiesComeFromTheSavedLoginAndCanBeCleared() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PageFragment fragment = new PageFragment();
        // commitNow attaches the fragment synchronously, so it has its activity before setCookies
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView page = new WebView(activity);

        fragment.setCookies(page);
        // Before KEY_COOKIE is saved, setCookies leaves no cookie for BASE_URL.
        assertNull(CookieManager.getInstance().getCookie(NetCenter.BASE_URL));
        SPUtils.getInstance().put("KEY_COOKIE", "PHPSESSION=abc");
        fragment.setCookies(page);
        assertEquals("PHPSESSION=abc", CookieManager.getInstance().getCookie(NetCenter.BASE_URL));
        fragment.clearCookies();
        // Runs any clearing work posted to the main looper before the check.
        idleMain();
        assertNull(CookieManager.getInstance().getCookie(NetCenter.BASE_URL));
    }
}
