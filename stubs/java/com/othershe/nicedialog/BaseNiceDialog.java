/*
 * Stand-in for NiceDialog (com.othershe.nicedialog), which no registry serves here: a dialog
 * fragment that inflates intLayoutId() and lets the subclass fill it in convertView.
 */
package com.othershe.nicedialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNiceDialog extends DialogFragment {

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /**
     * Only the layout is inflated and filled. No window width, dim amount, gravity or animation is
     * applied, unlike NiceDialog's base class, which sets these when it starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }
}
