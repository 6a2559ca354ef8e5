/*
 * Exposes the views of the act_register layout as typed fields. These are the invite, mobile,
 * code, verify-code and two password inputs with their clear icons, the verify-code and submit
 * controls, the rule and service texts, the toolbar and the progress frame. Construction runs one
 * library pass over the view tree using sViewsWithIds, then casts each resulting slot into its
 * field; the static bind and inflate methods are how callers reach that constructor. Because
 * nothing is bound by expression, the dirty-flag methods only mark and clear a pending rebind.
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

public class ActRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids get slots 1 through 19 in the order put below; slot 0 stays for the root, which needs no
     * entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by the lock on this binding; read by hasPendingBindings, set to 1 by invalidateAll
     * and set to 0 by executeBindings.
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
    public final EditText etInvite;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final EditText etPwdConfirm;
    @NonNull
    public final EditText etVerifyCode;
    @NonNull
    public final ImageView ivClearInvite;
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
    public final TextView tvRegisterRule;
    @NonNull
    public final TextView tvService;
    @NonNull
    public final TextView tvTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        ActRegisterBinding.sViewsWithIds.put(R.id.toolbar, 1);
        ActRegisterBinding.sViewsWithIds.put(R.id.tv_title, 2);
        ActRegisterBinding.sViewsWithIds.put(R.id.et_invite, 3);
        ActRegisterBinding.sViewsWithIds.put(R.id.iv_clear_invite, 4);
        ActRegisterBinding.sViewsWithIds.put(R.id.et_mobile, 5);
        ActRegisterBinding.sViewsWithIds.put(R.id.iv_clear_mobile, 6);
        ActRegisterBinding.sViewsWithIds.put(R.id.et_code, 7);
        ActRegisterBinding.sViewsWithIds.put(R.id.iv_code, 8);
        ActRegisterBinding.sViewsWithIds.put(R.id.et_verify_code, 9);
        ActRegisterBinding.sViewsWithIds.put(R.id.btn_verify_code, 10);
        ActRegisterBinding.sViewsWithIds.put(R.id.et_pwd, 11);
        ActRegisterBinding.sViewsWithIds.put(R.id.iv_clear_pwd, 12);
        ActRegisterBinding.sViewsWithIds.put(R.id.et_pwd_confirm, 13);
        ActRegisterBinding.sViewsWithIds.put(R.id.iv_clear_pwd_confirm, 14);
        ActRegisterBinding.sViewsWithIds.put(R.id.btn_submit, 15);
        ActRegisterBinding.sViewsWithIds.put(R.id.tv_register_rule, 16);
        ActRegisterBinding.sViewsWithIds.put(R.id.btn_service, 17);
        ActRegisterBinding.sViewsWithIds.put(R.id.tv_service, 18);
        ActRegisterBinding.sViewsWithIds.put(R.id.llPb, 19);
    }

    public ActRegisterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // This -1 never lasts past the constructor, since invalidateAll at the end sets the flags
        // to 1.
        this.mDirtyFlags = -1L;
        // 20 slots hold the root plus the nineteen table entries, whose highest index, 19, is the
        // one the llPb cast reads.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 20, ActRegisterBinding.sIncludes, ActRegisterBinding.sViewsWithIds);
        this.btnService = (ImageView) mapBindings[17];
        this.btnSubmit = (Button) mapBindings[15];
        this.btnVerifyCode = (TextView) mapBindings[10];
        this.etCode = (EditText) mapBindings[7];
        // Table order decides each index: R.id.et_invite was put at 3, so etInvite is
        // mapBindings[3], and a view of a mismatched type there makes the cast throw
        // ClassCastException.
        this.etInvite = (EditText) mapBindings[3];
        this.etMobile = (EditText) mapBindings[5];
        this.etPwd = (EditText) mapBindings[11];
        this.etPwdConfirm = (EditText) mapBindings[13];
        this.etVerifyCode = (EditText) mapBindings[9];
        this.ivClearInvite = (ImageView) mapBindings[4];
        this.ivClearMobile = (ImageView) mapBindings[6];
        this.ivClearPwd = (ImageView) mapBindings[12];
        this.ivClearPwdConfirm = (ImageView) mapBindings[14];
        this.ivCode = (ImageView) mapBindings[8];
        this.llPb = (FrameLayout) mapBindings[19];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // Clearing the layout tag makes a repeated bind on this root throw, so one root view
        // yields one binding.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) mapBindings[1];
        this.tvRegisterRule = (TextView) mapBindings[16];
        this.tvService = (TextView) mapBindings[18];
        this.tvTitle = (TextView) mapBindings[2];
        // Stores this binding on the root view, so the library can find it again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActRegisterBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActRegisterBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The literal comes first so that a null tag reaches the exception rather than throwing a
        // NullPointerException here.
        if ("layout/act_register_0".equals(view.getTag())) {
            return new ActRegisterBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActRegisterBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActRegisterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // No parent is given and nothing is attached, so the root has no container layout
        // parameters; the result still goes through the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.act_register, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActRegisterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActRegisterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Here the library does the inflation, attaching to viewGroup only when attachToRoot is
        // true, and returns the binding it builds for this layout.
        return DataBindingUtil.inflate(layoutInflater, R.layout.act_register, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does here, so hasPendingBindings returns false
            // afterwards until the next invalidateAll.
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
        // requestRebind is called after the lock is released, so the monitor is not held while the
        // rebind is scheduled.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false: with zero observed fields, no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any variable id and keeps nothing, so setting a variable never changes the
        // views.
        return true;
    }
}
