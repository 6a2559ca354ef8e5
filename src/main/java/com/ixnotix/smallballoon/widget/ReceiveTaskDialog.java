/*
 * Shows a task's attribute, price and time in a NiceDialog. newInstance packs the three strings
 * into the fragment arguments, onCreate reads them back into fields, and convertView writes them
 * into the three text views of the dialog_receive_task layout. Because the values live in the
 * arguments, they can be read again when the framework recreates the fragment.
 */
package com.ixnotix.smallballoon.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnotix.smallballoon.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class ReceiveTaskDialog extends BaseNiceDialog {
    private static final String TASK_ATTR = "task_attr";
    private static final String TASK_PRICE = "task_price";
    private static final String TASK_TIME = "task_time";
    private String attr;
    private String price;
    private String time;

    public static ReceiveTaskDialog newInstance(String attr, String price, String time){
        Bundle bundle = new Bundle();
        bundle.putString(TASK_ATTR,attr);
        bundle.putString(TASK_PRICE,price);
        bundle.putString(TASK_TIME,time);
        ReceiveTaskDialog receiveTaskDialog = new ReceiveTaskDialog();
        receiveTaskDialog.setArguments(bundle);
        return receiveTaskDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the dialog was built with the constructor rather than
        // newInstance, so the reads below depend on newInstance having been used.
        Bundle bundle = getArguments();
        attr = bundle.getString(TASK_ATTR);
        price = bundle.getString(TASK_PRICE);
        time = bundle.getString(TASK_TIME);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_receive_task;
    }

    @Override
    public void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
        viewHolder.setText(R.id.tv_task_attr,attr);
        viewHolder.setText(R.id.tv_task_price,price);
        viewHolder.setText(R.id.tv_task_time,time);
    }

}
