/*
 * Fragment counterpart that uses the platform android.webkit WebView and cookie classes.
 * setCookies writes the cookie string held by LocalUserCache for NetCenter.BASE_URL, and
 * clearCookies removes both session and persistent cookies.
 */
package com.ixnotix.smallballoon.base;

import android.databinding.ViewDataBinding;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.httpmodule.http.interactor.LocalUserCache;
import com.ixnotix.smallballoon.App;

public abstract  class BaseWebFragment<BindingType extends ViewDataBinding> extends BaseFragment<BindingType> {
	public abstract WebView getWebView();

	public void clearCookies() {
		//同步Cookies
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
	}

	public void setCookies(WebView mWebView) {
		// Nothing is set when the cached cookie is empty, and unlike the activity version, old
		// cookies are not removed before the new one is written.
		if (LocalUserCache.getInstance().getCookie().length() > 0) {
			CookieSyncManager.createInstance(App.getApplication());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cookieManager.setAcceptThirdPartyCookies(mWebView, true);
			}
			cookieManager.setCookie(NetCenter.BASE_URL, LocalUserCache.getInstance().getCookie());
			CookieSyncManager.getInstance().sync();
		}
	}
}
