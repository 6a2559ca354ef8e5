/*
 * Stand-in for NiceDialog (com.othershe.nicedialog), which no registry serves here: the view
 * holder that a dialog's convertView fills.
 */
package com.othershe.nicedialog;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public void setText(int viewId, String text) {
        ((TextView) convertView.findViewById(viewId)).setText(text);
    }
}
