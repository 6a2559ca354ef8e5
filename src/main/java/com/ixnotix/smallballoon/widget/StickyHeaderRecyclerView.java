/*
 * A RecyclerView that drives an external TextView as a sticky section header while scrolling. The
 * header text comes from the content description of the row under the top edge. A row whose tag is
 * a non-empty string pushes the header up as it approaches. The scroll listener needs both the
 * header from setHeaderView and a LinearLayoutManager from setLayoutManager, and does nothing
 * until both are set.
 */
package com.ixnotix.smallballoon.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class StickyHeaderRecyclerView extends RecyclerView {
    private TextView headerView;
    private MyScrollListener listener;
    public void setHeaderView(TextView view){
        this.headerView = view;
    }
    public StickyHeaderRecyclerView(Context context) {
        super(context);
        initS();
    }

    private void initS() {
        if (listener == null) listener = new MyScrollListener();
        this.setOnScrollListener(listener);
    }

    public StickyHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initS();
    }

    public StickyHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initS();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The super constructor calls this for a layout manager set in XML, before initS.
        if (listener == null) listener = new MyScrollListener();
        // Any layout manager other than LinearLayoutManager makes this cast throw
        // ClassCastException.
        listener.layoutManager = (LinearLayoutManager) layout;
    }

    private class MyScrollListener extends OnScrollListener{
        private LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(headerView==null || layoutManager == null)return;
            // Probes 5 px below the top, at the header's horizontal centre, for the row currently
            // under the header.
            View hasHeaderView = recyclerView.findChildViewUnder(headerView.getMeasuredWidth() / 2,5);
            if(hasHeaderView!=null && !TextUtils.isEmpty(hasHeaderView.getContentDescription())){
                headerView.setText(String.valueOf(hasHeaderView.getContentDescription()));
                headerView.setVisibility(View.VISIBLE);
                // A second probe, just below the header's bottom edge, finds the row the header
                // would overlap.
                View transInfoView = recyclerView.findChildViewUnder(headerView.getMeasuredWidth() / 2,headerView.getMeasuredHeight()+1 );
                if(transInfoView!=null && transInfoView.getTag()!=null){
                    String tag = null;
                    if(transInfoView.getTag()!=null && transInfoView.getTag() instanceof String){
                        tag = transInfoView.getTag().toString();
                    }
                    // Example: a header 40 px tall with the next row's top at 25 gives dealtY -15,
                    // which lifts the header 15 px as the incoming section pushes it.
                    int dealtY = transInfoView.getTop() - headerView.getMeasuredHeight();
                    if(!TextUtils.isEmpty(tag)){
                        headerView.setVisibility(View.VISIBLE);
                        // Once that row's top is at 0 or above, the offset is reset so the header
                        // sits at rest.
                        if(transInfoView.getTop()>0){
                            headerView.setTranslationY(dealtY);
                        }else{
                            headerView.setTranslationY(0);
                        }
                    }else{
                        // A row without a string tag does not push the header, so it stays in
                        // place.
                        headerView.setTranslationY(0);
                    }
                }else{
                    headerView.setTranslationY(0);
                }
            }else{
                // A row with no content description under the top hides the header completely.
                headerView.setVisibility(View.GONE);
            }
        }
    }
}
