/*
 * Robolectric tests of the main web screen against the running server: the JavaScript bridge named
 * android, session cookies, back handling, logout, picture upload and push messages. Each test
 * starts the server and seeds a session in preferences before the activity is created. It then
 * drives the page by passing JSON to the bridge's webviewEvent and checks toasts, started intents,
 * page loads delivered through the looper, or lines the server prints.
 */
package com.ixnotix.smallballoon;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.smallballoon.event.ReceiveTaskEvent;
import com.ixnotix.smallballoon.ui.JSObject;
import com.ixnotix.smallballoon.ui.login.activity.LoginAct;
import com.ixnotix.supports.utils.EncryptUtils;
import com.ixnotix.supports.utils.SPUtils;
import com.tencent.smtt.sdk.CookieManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

import static com.ixnotix.smallballoon.BackendProcess.await;
import static com.ixnotix.smallballoon.BackendProcess.idleMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity act;
    /**
     * Robolectric shadow of the platform WebView inside the page, used to read loaded URLs and to
     * set history state.
     */
    private ShadowWebView page;
    /**
     * The object the activity registered on the page under the JavaScript name android.
     */
    private JSObject bridge;

    @Before
    public void setUp() throws Exception {
        BackendProcess.start();
        // Both values must be in preferences before setupActivity. The first test shows that they
        // end up as page cookies.
        SPUtils.getInstance().put("SESSION", "s1");
        SPUtils.getInstance().put("KEY_COOKIE", "PHPSESSION=s1");
        act = Robolectric.setupActivity(MainActivity.class);
        // The cast shows that getView yields a platform WebView, so the Robolectric WebView shadow
        // applies to it.
        page = shadowOf((android.webkit.WebView) act.getWebView().getView());
        bridge = (JSObject) page.getJavascriptInterface("android");
    }

    private void event(String name, String params) {
        // Builds {"event":name,"params":params}, so params must already be JSON text. Every
        // handled event must answer with an empty string.
        assertEquals("", bridge.webviewEvent("{\"event\":\"" + name + "\",\"params\":" + params + "}"));
    }

    /**
     * Registers a minimal package with the shadow package manager, so a check for that app finds
     * it installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void homePageLoadsWithSessionCookiesAndBackGoesThroughHistory() {
        assertEquals(NetCenter.BASE_URL, page.getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(NetCenter.BASE_URL);
        // The single saved value s1 must appear under both cookie names. The message shows the
        // actual cookie string on failure.
        assertTrue(cookies, cookies.contains("PHPSESSID=s1") && cookies.contains("user_cookie=s1"));
        // With history, back goes back one step and the activity stays. Without history, the
        // activity finishes.
        page.setCanGoBack(true);
        act.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(act.isFinishing());
        page.setCanGoBack(false);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void bridgeOpensAppsCleansCacheAndIgnoresBadInput() {
        // This first call runs before the package is installed, so only the not-installed toast is
        // expected.
        event("native_open_taobao", "{\"item_link\":\"item.taobao.com/item.htm?id=1\"}");
        assertEquals("本机未安装淘宝应用", ShadowToast.getTextOfLatestToast());
        install("com.taobao.taobao");
        event("native_open_taobao", "{\"item_link\":\"item.taobao.com/item.htm?id=1\"}");
        Intent taobao = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=1", taobao.getDataString());
        install("com.tencent.mobileqq");
        event("native_open_qq", "{\"qq_num\":\"123\"}");
        // The qq_num value lands in the uin query parameter.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123&version=1", shadowOf(act).getNextStartedActivity().getDataString());

        // With history available, native_clean_cache clears the page cache, goes back one step,
        // and then shows the done toast.
        page.setCanGoBack(true);
        event("native_clean_cache", "{}");
        assertTrue(page.wasClearCacheCalled());
        assertEquals(1, page.getGoBackInvocations());
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());

        // Bad JSON and unknown events still answer with an empty string and must not close the
        // screen.
        assertEquals("", bridge.webviewEvent("not json"));
        assertEquals("", bridge.webviewEvent("{\"event\":\"unknown\",\"params\":{}}"));
        assertFalse(act.isFinishing());
        assertTrue(bridge.start().contains("Username"));
        // back finishes the activity outright, even though canGoBack is still set to true from
        // above.
        bridge.back();
        assertTrue(act.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        // The seeded session s1 was never issued by the server, so logout only shows the
        // not-logged-in toast and the screen stays open.
        event("logout", "{}");
        // The reply arrives in the background and reaches the toast only once the main looper
        // runs, which await keeps doing.
        await(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());

        // Creates a real account so that the login below returns a session the server knows.
        BackendProcess.signup("13600000001", EncryptUtils.stringToMD5("pw"));
        String reply = BackendProcess.call("shuadan.user.login", "mobile", "13600000001",
                "vdcode", BackendProcess.fetchImageCode(), "password", EncryptUtils.stringToMD5("pw"));
        // Pulls session_id out of the JSON reply. If there is no match, replaceAll leaves the
        // whole reply unchanged and the logout below would not succeed.
        String session = reply.replaceAll(".*\"session_id\":\"(\\w+)\".*", "$1");
        // Only KEY_COOKIE switches to the server-issued session. SESSION still holds s1 until
        // logout clears it.
        SPUtils.getInstance().put("KEY_COOKIE", "PHPSESSION=" + session);
        event("logout", "{}");
        await(() -> act.isFinishing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getInstance().getString("SESSION"));
        Intent login = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        // The login screen must start in a fresh task with the old one cleared, so back cannot
        // return to the web page.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void picturesAreUploadedInOrderAndHandedToThePage() throws Exception {
        // maxnum arrives as a string and album as a float, and the album picker must still open.
        event("native_upload_img", "{\"maxnum\":\"2\",\"album\":1.0,\"isCrop\":0}");
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        // 188 is PictureChooser.REQUEST_CODE.
        assertEquals(188, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        File first = picture("a.png", 100);
        File second = picture("b.png", 200);
        ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(first));
        // The middle item is a zero-byte file. The server prints only the 100-byte and 200-byte
        // uploads, in that order, and the upload-failed toast checked at the end stands for the
        // empty one.
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("empty.png", 0))));
        clip.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the picks as ClipData, the multi-select result form, to the activity's
        // onActivityResult.
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        // Each UPLOAD line holds a stored name followed by a byte count. Consuming the lines in
        // order shows that the 100-byte file went up before the 200-byte one.
        String[] up1 = BackendProcess.next("UPLOAD").split(" ");
        String[] up2 = BackendProcess.next("UPLOAD").split(" ");
        assertEquals("100", up1[1]);
        assertEquals("200", up2[1]);
        // The final page load must pass the second file's URL, BASE_URL + img/ + its stored name,
        // to uploadImgResult.
        String last = "javascript:uploadImgResult('" + NetCenter.BASE_URL + "img/" + up2[0] + "')";
        await(() -> last.equals(page.getLastLoadedUrl()));
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes size zero bytes into the activity's cache dir. Only the length matters, because the
     * server reports it.
     */
    private File picture(String name, int size) throws Exception {
        File file = new File(act.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void pushedTasksReachThePageAndTheTaskDialog() {
        // The registration broadcast must leave its id in App.jpushRegId once idleMain lets the
        // receiver run.
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
        RuntimeEnvironment.getApplication().sendBroadcast(registration);
        idleMain();
        assertEquals("reg-1", App.jpushRegId);

        // A task message's txt goes to receiveTask with its apostrophe escaped as \', which keeps
        // the JavaScript string literal intact.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"task\",\"txt\":\"it's new\"}"));
        idleMain();
        assertEquals("javascript:receiveTask('it\\'s new')", page.getLastLoadedUrl());
        // After the message, App.jpushRegId also equals what the push library reports for the
        // activity.
        assertEquals(JPushInterface.getRegistrationID(act), App.jpushRegId);

        // For a shown notification, the alert text goes to the page rather than txt.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"task\",\"txt\":\"t\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "新任务"));
        idleMain();
        assertEquals("javascript:receiveTask('新任务')", page.getLastLoadedUrl());

        // Opening a notification starts MainActivity from the application, so the application's
        // shadow holds the intent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        idleMain();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // A ReceiveTaskEvent posted on EventBus opens the dialog tagged receiveTask. Its three
        // values fill the attribute, price and time views, so "9.90" lands in tv_task_price.
        EventBus.getDefault().post(new ReceiveTaskEvent("图文好评", "9.90", "10分钟"));
        idleMain();
        DialogFragment dialog = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("receiveTask");
        assertEquals("图文好评", ((TextView) dialog.getView().findViewById(R.id.tv_task_attr)).getText().toString());
        assertEquals("9.90", ((TextView) dialog.getView().findViewById(R.id.tv_task_price)).getText().toString());
        assertEquals("10分钟", ((TextView) dialog.getView().findViewById(R.id.tv_task_time)).getText().toString());
    }
}
