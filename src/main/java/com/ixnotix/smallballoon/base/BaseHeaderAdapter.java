/*
 * RecyclerView adapter base that shows any number of header Views ahead of a subclass's items.
 * Each position below headers.size() is a header and gets its own view type, HEADER_VIEW plus its
 * index, so onCreateViewHolder can wrap exactly that View. Later positions use NORMAL_VIEW,
 * inflate getItemLayout and are shifted down by the header count before ItemAction binds them.
 * getItemCount adds the headers to ItemCount, and every header change calls notifyDataSetChanged,
 * so the whole list rebinds.
 */
package com.ixnotix.smallballoon.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderAdapter extends RecyclerView.Adapter<BaseHolder> {

	private static final int NORMAL_VIEW = 1; //普通的ITEM样式
	private static final int HEADER_VIEW = 2; //头部的样式

	/**
	 * Null until the first addHeader; getItemViewType, getItemCount and onBindViewHolder treat
	 * null as no headers.
	 */
	private java.util.List<View> headers;//头部的集合
	private BaseHolder.MItemClickListener mItemClickListener;

	public List<View> getHeaders() {
		return headers;
	}
	public void addHeader(View view) {
		if (headers == null) {
			headers = new ArrayList<>();
		}
		headers.add(view);
		notifyDataSetChanged();
	}

	public void removeHeader(View view) {
		if (headers != null) {
			headers.remove(view);
			notifyDataSetChanged();
		}
	}

	public void removeHeader(int position) {
		if (headers != null) {
			headers.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		if (viewType == NORMAL_VIEW) {
			v = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
			return new BaseHolder(v,getmItemClickListener());
		}
		// A header's view type is HEADER_VIEW plus its index, so type 4 maps to headers.get(2);
		// that View becomes the holder's itemView and keeps its own click listener.
		return new BaseHolder(headers.get(viewType - HEADER_VIEW),null);

	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position) {
		// Headers are skipped here because their View arrives already built; with 2 headers,
		// position 5 becomes item index 3 for ItemAction.
		if (headers == null || position >= headers.size()) {
			if (headers != null)
				position -= headers.size();
			holder.position = position;
			ItemAction(holder, position);
			holder.getBinding().executePendingBindings();
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (headers == null || headers.size() == 0 || position >= headers.size())
			return NORMAL_VIEW;
		return position + HEADER_VIEW;
	}

	@Override
	public int getItemCount() {
		if (headers == null) {
			return ItemCount();
		}
		return ItemCount() + headers.size();
	}
	/**
	 * The listener is read only when an item holder is created, so holders that already exist keep
	 * the listener they were built with.
	 */
	public void setOnItemClickListener(BaseHolder.MItemClickListener listener){
			mItemClickListener = listener;
	}

	public abstract void ItemAction(BaseHolder holder,int position);

	public abstract int getItemLayout();

	public abstract int ItemCount();

	public BaseHolder.MItemClickListener getmItemClickListener() {
		return mItemClickListener;
	}
}
