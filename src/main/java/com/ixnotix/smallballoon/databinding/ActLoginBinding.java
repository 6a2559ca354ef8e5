/*
 * Holds typed references to the views of the act_login layout: the mobile, password and code
 * fields with their clear and code images, the forget-password, login, register and service
 * controls, and the progress frame. The constructor fills them in one pass from the array the
 * library builds from sViewsWithIds. Callers must come in through bind or an inflate overload,
 * since bind rejects a view without this layout's tag. No variables or expressions exist, so the
 * flag methods only track a pending rebind.
 */
package com.ixnotix.smallballoon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class ActLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve ids take slots 1 through 12 of the mapped array; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final TextView btnForgetPwd;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final ImageView btnService;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ImageView ivClearMobile;
    @NonNull
    public final ImageView ivClearPwd;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final FrameLayout llPb;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvService;

    static {
        sViewsWithIds = new SparseIntArray();
        ActLoginBinding.sViewsWithIds.put(R.id.et_mobile, 1);
        ActLoginBinding.sViewsWithIds.put(R.id.iv_clear_mobile, 2);
        ActLoginBinding.sViewsWithIds.put(R.id.et_pwd, 3);
        ActLoginBinding.sViewsWithIds.put(R.id.iv_clear_pwd, 4);
        ActLoginBinding.sViewsWithIds.put(R.id.et_code, 5);
        ActLoginBinding.sViewsWithIds.put(R.id.iv_code, 6);
        ActLoginBinding.sViewsWithIds.put(R.id.btn_forgetPwd, 7);
        ActLoginBinding.sViewsWithIds.put(R.id.btn_login, 8);
        ActLoginBinding.sViewsWithIds.put(R.id.btn_register, 9);
        ActLoginBinding.sViewsWithIds.put(R.id.btn_service, 10);
        ActLoginBinding.sViewsWithIds.put(R.id.tv_service, 11);
        ActLoginBinding.sViewsWithIds.put(R.id.llPb, 12);
    }

    public ActLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 13 slots cover the root plus the twelve ids; a table entry above slot 12 would need this
        // number raised.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, ActLoginBinding.sIncludes, ActLoginBinding.sViewsWithIds);
        this.btnForgetPwd = (TextView) mapBindings[7];
        this.btnLogin = (Button) mapBindings[8];
        this.btnRegister = (Button) mapBindings[9];
        this.btnService = (ImageView) mapBindings[10];
        this.etCode = (EditText) mapBindings[5];
        // Slots follow the table, not field order: R.id.et_mobile was put at 1, so etMobile comes
        // from mapBindings[1], and etPwd comes from slot 3.
        this.etMobile = (EditText) mapBindings[1];
        this.etPwd = (EditText) mapBindings[3];
        this.ivClearMobile = (ImageView) mapBindings[2];
        this.ivClearPwd = (ImageView) mapBindings[4];
        this.ivCode = (ImageView) mapBindings[6];
        this.llPb = (FrameLayout) mapBindings[12];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // Removing the layout tag means that calling bind again on this root throws rather than
        // building a second binding.
        this.rootLayout.setTag(null);
        this.tvService = (TextView) mapBindings[11];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActLoginBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // An exact tag match is required; any other tag, or a null tag, goes to the exception,
        // which reports the tag it found.
        if ("layout/act_login_0".equals(view.getTag())) {
            return new ActLoginBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActLoginBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActLoginBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Parent is null and attach is false, so the returned root is not attached anywhere and
        // carries no container layout parameters.
        return bind(layoutInflater.inflate(R.layout.act_login, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActLoginBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActLoginBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.act_login, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are reset under the lock. Nothing else happens, because this
            // layout binds no expressions.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings next runs, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty; 1 is the only bit this binding uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because the binding observes nothing, as the 0 passed to the base
        // constructor says.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports every variable id as accepted while storing nothing, since this binding has no
        // variable fields to hold it.
        return true;
    }
}
