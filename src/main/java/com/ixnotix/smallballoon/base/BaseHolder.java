/*
 * ViewHolder that attaches data binding to its itemView and forwards clicks on it to an
 * MItemClickListener. The click carries the public position field, which BaseHeaderAdapter sets on
 * each bind.
 */
package com.ixnotix.smallballoon.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	public int position;
	private ViewDataBinding binding;
	public interface MItemClickListener {
		void onItemClick(BaseHolder holder, int position);
	}
	private MItemClickListener mListener;
	public BaseHolder(View itemView, MItemClickListener listener) {
		super(itemView);
		mListener = listener;
		binding = DataBindingUtil.bind(itemView);
		// Click handling is wired only when a listener is given, so header holders built with null
		// leave the header View's own listeners in place.
		if (listener != null)
			itemView.setOnClickListener(this);
	}
	public <T extends ViewDataBinding> T getBinding(){
		return (T) binding;
	}

	@Override
	public void onClick(View view) {
		if (mListener != null)
			mListener.onItemClick(this,position);
	}
}
