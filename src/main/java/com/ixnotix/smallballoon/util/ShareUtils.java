/*
 * Shares content to QQ, WeChat, QZone, WeChat Moments and Sina Weibo through ShareSDK. Each
 * platform has a short overload that passes a null callback, and a full method that fills
 * Platform.ShareParams, fetches the platform by name, attaches a listener and calls share. Every
 * listener logs the outcome and shows a toast for success, failure or cancellation. Only success
 * reaches the optional ShareCallback, so callers learn of failures only through the toast.
 */
package com.ixnotix.smallballoon.util;

import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixnotix.httpmodule.http.NetCenter;
import com.ixnotix.supports.utils.ToastUtil;

import java.util.HashMap;

public class ShareUtils {

    public static void shareQQ(String title, String content, String cur_url, String site, String img_url) {
        shareQQ(title, content, cur_url, site, img_url, null);
    }

    /**
     * title links to cur_url, content becomes the body text, and the site name links to
     * NetCenter.BASE_URL.
     */
    public static void shareQQ(String title, String content, String cur_url, String site, String img_url, final ShareCallback callback) {
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(title);
        sp.setTitleUrl(cur_url); // 标题的超链接
        sp.setText(content);

        sp.setSite(site);
        sp.setSiteUrl(NetCenter.BASE_URL);
        // A null or empty img_url leaves the image unset rather than passing an empty value to the
        // SDK.
        if(!TextUtils.isEmpty(img_url)) sp.setImageUrl(img_url);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("TAG", "shareQQ onComplete");
                ToastUtil.showShortToast("分享成功");
                // callback is null whenever the short overload was used, so it is checked before
                // every call.
                if(callback != null)callback.shareSucc();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellations are only logged and toasted, because ShareCallback has
                // no failure method.
                Log.i("TAG", "shareQQ onError:"+throwable.toString());
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("TAG", "shareQQ onCancel:");
                ToastUtil.showShortToast("分享取消");
            }
        });

        qq.share(sp);
    }

    public static void shareWechat(String title, String content, String cur_url, String img_url) {
        shareWechat(title, content, cur_url, img_url, null);
    }

    /**
     * WeChat receives a SHARE_WEBPAGE share with cur_url as the page address and no title link or
     * site fields.
     */
    public static void shareWechat(String title, String content, String cur_url, String img_url, final ShareCallback callback){
        Platform.ShareParams  wechat = new Platform.ShareParams();

        wechat.setTitle(title);
        wechat.setText(content);

        if(!TextUtils.isEmpty(img_url))
            wechat.setImageUrl(img_url);

        wechat.setUrl(cur_url);
        // The share type has to be set explicitly; the title, text, URL and optional image all
        // describe a webpage.
        wechat.setShareType(Platform.SHARE_WEBPAGE);

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("TAG", "wechat onComplete");
                ToastUtil.showShortToast("分享成功");
                if(callback != null) callback.shareSucc();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("TAG", "wechat onError:"+throwable.toString());
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("TAG", "wechat onCancel:");
                ToastUtil.showShortToast("分享取消");
            }
        });

        weixin.share(wechat);
    }

    public static void shareQZone(String title, String siteTitle, String content, String imgurl, String linkUrl){
        shareQZone(title, siteTitle, content, imgurl, linkUrl, null);
    }

    /**
     * QZone differs from the others: linkUrl is used as both the title link and the URL, and the
     * image is set even when imgurl is empty.
     */
    public static void shareQZone(String title, String siteTitle, String content, String imgurl, String linkUrl, final ShareCallback callback){

        Platform.ShareParams qzParam = new Platform.ShareParams();

        qzParam.setTitle(title);
        qzParam.setTitleUrl(linkUrl); // 标题的超链接
        qzParam.setText(content);
        qzParam.setUrl(linkUrl);

        qzParam.setImageUrl(imgurl);

        qzParam.setSite(siteTitle);
        qzParam.setSiteUrl(NetCenter.BASE_URL);

        final Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The QZone listener logs under the "shareFri" prefix, so its results appear with
                // the Moments messages in the log.
                Log.i("TAG", "shareFri onComplete");
                ToastUtil.showShortToast("分享成功");
                if(callback != null) callback.shareSucc();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("TAG", "shareFri onError:"+throwable.toString());
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("TAG", "shareFri onCancel:");
                ToastUtil.showShortToast("分享取消");
            }
        });

        qzone.share(qzParam);
    }

    public static void shareFri(String title, String content, String cur_url, String img_url){
        shareFri(title, content, cur_url, img_url, null);
    }

    /**
     * Moments follows the same steps as shareWechat with the WechatMoments platform and the same
     * webpage share type.
     */
    public static void shareFri(String title, String content, String cur_url, String img_url, final ShareCallback callback) {
        Platform.ShareParams wechatMoments = new Platform.ShareParams();

        wechatMoments.setTitle(title);
        wechatMoments.setText(content);

        // cur_url is the page address, and the image is added only when img_url is non-empty.
        wechatMoments.setUrl(cur_url);
        if(!TextUtils.isEmpty(img_url))
            wechatMoments.setImageUrl(img_url);

        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);

        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("TAG", "shareFri onComplete");
                ToastUtil.showShortToast("分享成功");
                if(callback != null) callback.shareSucc();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("TAG", "shareFri onError:"+throwable.toString());
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("TAG", "shareFri onCancel:");
                ToastUtil.showShortToast("分享取消");
            }
        });

        weixin.share(wechatMoments);
    }

    public static void shareWeibo(String title, String content, String cur_url, String img_url){
        shareWeibo(title, content, cur_url, img_url, null);
    }

    public static void shareWeibo(String title, String content, String cur_url, String img_url, final ShareCallback callback){
        Platform.ShareParams sp = new Platform.ShareParams();

        // title is written to both the text and title fields; cur_url is the link and the image
        // stays optional.
        sp.setText(title);
        sp.setUrl(cur_url);
        sp.setTitle(title);
        if(!TextUtils.isEmpty(img_url))
            sp.setImageUrl(img_url);

        // The listener is attached before share is called, so the result of this share is
        // delivered to it.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("TAG", "shareWeibo onComplete");
                ToastUtil.showShortToast("分享成功");
                if(callback != null) callback.shareSucc();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("TAG", "shareWeibo onError:"+throwable.toString());
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("TAG", "shareWeibo onCancel:");
                ToastUtil.showShortToast("分享取消");
            }
        });

        weibo.share(sp);
    }

    /**
     * Called only after a successful share; failures and cancellations never reach the
     * implementer.
     */
    public interface ShareCallback{
        void shareSucc();
    }
}
