/*
 * Callback for a click on a child view inside an item, passing the clicked View along with an
 * accompanying Object.
 */
package com.ixnotix.smallballoon.base;

import android.view.View;

public interface OnChildViewClickListener {
	void onChildViewClicked(View view, Object o);
}
