/*
 * A bottom-sheet share panel. showShareDialog stores a ShareBean in the fragment arguments, sets
 * the caller's callback and shows the sheet. Once the view exists, the bean is read back, and the
 * four share buttons and cancel get listeners only if a bean is present. Each share click calls
 * the matching ShareUtils method with the bean's fields and the caller's callback, then closes the
 * sheet.
 */
package com.ixnotix.smallballoon.widget.share;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.databinding.LayoutBottomShareBinding;
import com.ixnotix.smallballoon.util.ShareUtils;

import java.io.Serializable;

/**
 * 底部分享窗口
 * 分享结果通过{@link #setShareCallback(ShareUtils.ShareCallback)}设置的回调通知
 */

public class BottomShareFrag extends BottomSheetDialogFragment implements View.OnClickListener, ShareUtils.ShareCallback {
    /**
     * Argument key under which showShareDialog stores the ShareBean.
     */
    public static final String SHARE_BEAN = "shareBean";
    private LayoutBottomShareBinding binding;
    private ShareBean shareBean;
    private ShareUtils.ShareCallback shareCallback;

    public void setShareCallback(ShareUtils.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_share, container, false);
        // Binding gives typed access to the buttons that onViewCreated wires up.
        binding = DataBindingUtil.bind(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            shareBean = (ShareBean) getArguments().getSerializable(SHARE_BEAN);
        // With no bean no listeners are attached, so onClick never runs and never reads a null
        // bean.
        if (shareBean != null) {
            binding.btCancel.setOnClickListener(this);
            binding.btShareQq.setOnClickListener(this);
            binding.shareFri.setOnClickListener(this);
            binding.btShareWeibo.setOnClickListener(this);
            binding.btShareWeichat.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel matches no case, so it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.bt_share_qq://qq分享
                // QQ is the only target that also receives siteTitle.
                ShareUtils.shareQQ(shareBean.title, shareBean.content, shareBean.url, shareBean.siteTitle, shareBean.imgUrl, shareCallback);
                break;
            case R.id.bt_share_weibo://微博分享
                ShareUtils.shareWeibo(shareBean.title, shareBean.content, shareBean.url, shareBean.imgUrl, shareCallback);
                break;
            case R.id.bt_share_weichat://微信分享
                ShareUtils.shareWechat(shareBean.title, shareBean.content, shareBean.url, shareBean.imgUrl, shareCallback);
                break;
            case R.id.share_fri://朋友圈
                ShareUtils.shareFri(shareBean.title, shareBean.content, shareBean.url, shareBean.imgUrl, shareCallback);
                break;
            default:
                break;
        }
        // Runs for every click, cancel included.
        this.dismiss();
    }

    @Override
    public void shareSucc() {
    }

    /**
     * Serializable so it can travel in the argument Bundle. Every field is a plain string and may
     * be null.
     */
    public static class ShareBean implements Serializable {
        public String title;
        public String content;
        public String url;
        public String siteTitle;
        public String imgUrl;
    }

    /**
     * 显示准备好的分享弹窗
     *
     * @param activity     窗口的宿主
     * @param shareBean    被分享的东西
     * @param succCallback 成功后的回调
     */
    public static void showShareDialog(FragmentActivity activity, ShareBean shareBean, ShareUtils.ShareCallback succCallback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_BEAN, shareBean);
        // Fragment.instantiate sets the bundle as the new fragment's arguments.
        BottomShareFrag shareFrag = (BottomShareFrag) Fragment.instantiate(activity, BottomShareFrag.class.getName(), bundle);
        shareFrag.setShareCallback(succCallback);
        // The tag is the class's simple name, BottomShareFrag.
        shareFrag.show(activity.getSupportFragmentManager(), shareFrag.getClass().getSimpleName());
    }


}
