/*
 * Checks that BaseHeaderAdapter places added header views before its items and hands the subclass
 * and the click listener item positions with the headers taken off. It also checks that, after a
 * scroll, StickyHeaderRecyclerView shows the top header's content description in its sticky view.
 */
package com.ixnotix.smallballoon.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotix.smallballoon.R;
import com.ixnotix.smallballoon.databinding.LayoutBottomShareBinding;
import com.ixnotix.smallballoon.widget.StickyHeaderRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseHeaderAdapterTest {

    @Test
    public void headersComeFirstAndItemsAreBoundAtShiftedPositions() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Integer> bound = new ArrayList<>();
        // Three items, each inflated from layout_bottom_share and bound by writing its item
        // position into the button text and the content description.
        BaseHeaderAdapter adapter = new BaseHeaderAdapter() {
            @Override
            public void ItemAction(BaseHolder holder, int position) {
                LayoutBottomShareBinding binding = holder.getBinding();
                binding.btCancel.setText("item " + position);
                binding.getRoot().setContentDescription("group " + position);
                // Records the positions that ItemAction receives, which start at 0 whatever the
                // number of headers.
                bound.add(position);
            }

            @Override
            public int getItemLayout() {
                return R.layout.layout_bottom_share;
            }

            @Override
            public int ItemCount() {
                return 3;
            }
        };
        // Both headers reuse the item layout only to get real views. header2 gets no content
        // description.
        View header1 = LayoutBottomShareBinding.inflate(LayoutInflater.from(activity)).getRoot();
        View header2 = LayoutBottomShareBinding.inflate(LayoutInflater.from(activity)).getRoot();
        final List<Integer> clicked = new ArrayList<>();
        header1.setContentDescription("置顶");
        // -1 marks a header click, so it cannot be confused with an item position.
        header1.setOnClickListener(v -> clicked.add(-1));
        adapter.addHeader(header1);
        adapter.addHeader(header2);
        adapter.setOnItemClickListener((holder, position) -> clicked.add(position));

        // layoutManager is given as an XML attribute, so the view builds its LinearLayoutManager
        // from the attribute set.
        StickyHeaderRecyclerView list = new StickyHeaderRecyclerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutManager, LinearLayoutManager.class.getName()).build());
        TextView sticky = new TextView(activity);
        // The sticky view gets a fixed 40 x 40 px measure before it is handed to setHeaderView.
        sticky.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        sticky.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.setHeaderView(sticky);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // At 4000 px all five rows are laid out at once, so child indexes equal adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);

        // 2 headers + 3 items = 5.
        assertEquals(5, adapter.getItemCount());
        assertSame(header1, list.getChildAt(0));
        assertSame(header2, list.getChildAt(1));
        assertEquals("[0, 1, 2]", bound.toString());
        // Child 4 is adapter position 4, which is item 4 - 2 = 2 after the two headers.
        TextView third = list.getChildAt(4).findViewById(R.id.bt_cancel);
        assertEquals("item 2", third.getText().toString());
        list.getChildAt(0).performClick();
        // Child 3 is item 1, so the listener records 1, while header1's own listener records -1.
        list.getChildAt(3).performClick();
        assertEquals("[-1, 1]", clicked.toString());

        // Shrinks the list to 150 px so the content is taller than the view, then scrolls 10 px so
        // the sticky view picks up the top header.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 150);
        list.scrollBy(0, 10);
        assertEquals("置顶", sticky.getText().toString());
        assertEquals(View.VISIBLE, sticky.getVisibility());
    }
}
