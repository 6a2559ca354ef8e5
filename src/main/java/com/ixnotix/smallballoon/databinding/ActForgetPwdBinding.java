/*
 * Gives the act_forget_pwd layout typed view references, so screen code can reach its text fields,
 * clear icons, buttons, toolbar and progress frame without looking them up by id. A static table
 * assigns each view id a slot. The constructor has the library walk the view tree once into an
 * array of that size, then casts each slot into a final field. The bind and inflate factories are
 * the way into that constructor. With no layout variables, the dirty flags only record whether a
 * rebind is pending, and executeBindings just clears them.
 */
package com.ixnotix.smallballoon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotix.smallballoon.R;

public class ActForgetPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is kept for the root, so
     * the sixteen ids here fill slots 1 through 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Rebind state shared by invalidateAll, hasPendingBindings and executeBindings, and touched
     * only under the lock on this binding; nonzero means a rebind is due.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView btnService;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final TextView btnVerifyCode;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final EditText etPwdConfirm;
    @NonNull
    public final EditText etVerifyCode;
    @NonNull
    public final ImageView ivClearMobile;
    @NonNull
    public final ImageView ivClearPwd;
    @NonNull
    public final ImageView ivClearPwdConfirm;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final FrameLayout llPb;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvService;
    @NonNull
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        ActForgetPwdBinding.sViewsWithIds.put(R.id.toolbar, 1);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.tv_title, 2);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.et_mobile, 3);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.iv_clear_mobile, 4);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.et_code, 5);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.iv_code, 6);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.et_verify_code, 7);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.btn_verify_code, 8);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.et_pwd, 9);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.iv_clear_pwd, 10);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.et_pwd_confirm, 11);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.iv_clear_pwd_confirm, 12);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.btn_submit, 13);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.btn_service, 14);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.tv_service, 15);
        ActForgetPwdBinding.sViewsWithIds.put(R.id.llPb, 16);
    }

    public ActForgetPwdBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count must exceed the highest slot in sViewsWithIds: sixteen ids plus the root give
        // 17, so adding a view to the table means raising this number too.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, ActForgetPwdBinding.sIncludes, ActForgetPwdBinding.sViewsWithIds);
        // Each cast reads the slot its id was given; R.id.btn_service was put at 14, so btnService
        // is mapBindings[14], and a view of another type under that id makes the cast fail.
        this.btnService = (ImageView) mapBindings[14];
        this.btnSubmit = (Button) mapBindings[13];
        this.btnVerifyCode = (TextView) mapBindings[8];
        this.etCode = (EditText) mapBindings[5];
        this.etMobile = (EditText) mapBindings[3];
        this.etPwd = (EditText) mapBindings[9];
        this.etPwdConfirm = (EditText) mapBindings[11];
        this.etVerifyCode = (EditText) mapBindings[7];
        this.ivClearMobile = (ImageView) mapBindings[4];
        this.ivClearPwd = (ImageView) mapBindings[10];
        this.ivClearPwdConfirm = (ImageView) mapBindings[12];
        this.ivCode = (ImageView) mapBindings[6];
        this.llPb = (FrameLayout) mapBindings[16];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // Clears the tag that bind matched on, so a later bind on this same root view throws
        // instead of making a second binding.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) mapBindings[1];
        this.tvService = (TextView) mapBindings[15];
        this.tvTitle = (TextView) mapBindings[2];
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and requests the first rebind; hasPendingBindings stays
        // true until executeBindings runs.
        this.invalidateAll();
    }

    @NonNull
    public static ActForgetPwdBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActForgetPwdBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Calling equals on the literal keeps a null tag from failing here; it falls through to
        // the exception, whose message then ends in null.
        if ("layout/act_forget_pwd_0".equals(view.getTag())) {
            return new ActForgetPwdBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActForgetPwdBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActForgetPwdBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container, then passes the same tag check as bind.
        return bind(layoutInflater.inflate(R.layout.act_forget_pwd, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActForgetPwdBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActForgetPwdBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.act_forget_pwd, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released, so the monitor is not held during
        // that call.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable field is registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
