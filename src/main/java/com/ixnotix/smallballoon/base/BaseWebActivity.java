/*
 * Activity base for screens built around a com.tencent.smtt WebView. It passes activity results to
 * a picture-selection handler registered through setPicSelectHandler, and it manages that
 * WebView's cookies. setCookies copies the cookie string and session value saved in SPUtils into
 * the cookie store for NetCenter.BASE_URL, while clearCookies wipes both session and persistent
 * cookies.
 */
package com.ixnotix.smallballoon.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.smallballoon.App;
import com.ixnotix.smallballoon.widget.PicHasResultActivity;
import com.ixnotix.smallballoon.widget.SelectPicResultHandler;
import com.ixnotix.supports.utils.SPUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

public abstract  class BaseWebActivity<BindingType extends ViewDataBinding> extends BaseActivity<BindingType> implements PicHasResultActivity {
	private SelectPicResultHandler resultHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the picture handler only if one was registered first; otherwise only super
		// sees them.
		if (resultHandler != null)
			resultHandler.onresult(data, requestCode, resultCode);

	}

	@Override
	public void setPicSelectHandler(SelectPicResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	public abstract WebView getWebView();

	public void clearCookies() {
		//同步Cookies
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
	}

	public void setCookies(WebView mWebView) {
		String cookiesString = SPUtils.getInstance().getString(Config.COOKIES,"");
		String sessionCookie = SPUtils.getInstance().getString(Config.SESSION,"");
		// An empty saved cookie string skips every step and leaves the existing cookies untouched,
		// even when a session value is stored.
		if (cookiesString.length() > 0) {
			CookieSyncManager.createInstance(App.getApplication());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();//移除旧的
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cookieManager.setAcceptThirdPartyCookies(mWebView, true);
			}
			cookieManager.setCookie(NetCenter.BASE_URL, cookiesString);
			// The same session value is stored under two cookie names, PHPSESSID and user_cookie,
			// and each needs its own setCookie call.
			cookieManager.setCookie(NetCenter.BASE_URL, "PHPSESSID=" + sessionCookie);
			cookieManager.setCookie(NetCenter.BASE_URL, "user_cookie=" + sessionCookie);
			// getInstance relies on the createInstance call above, and sync writes the changes
			// made in memory to the persistent cookie store.
			CookieSyncManager.getInstance().sync();
		}
	}
}
