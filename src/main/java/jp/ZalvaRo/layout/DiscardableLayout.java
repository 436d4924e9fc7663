package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.ZalvaRo.adapter.NavigationListAdapter;

/**
 * A drawer row whose tag is a loaded item. Discarding it fades the row out, removes it and
 * deletes the item; the managers finish the deletion on the next frame and tell the adapter.
 */
abstract class DiscardableLayout extends LinearLayout {
	protected NavigationListAdapter navigationListAdapter = null;

	DiscardableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNavigationListAdapter(NavigationListAdapter navigationListAdapter) {
		this.navigationListAdapter = navigationListAdapter;
	}

	public void startDiscardAnimation() {
		animate().alpha(0.0f).setDuration(300).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (getParent() != null) {
					((ViewGroup) getParent()).removeView(DiscardableLayout.this);
				}
				discard();
			}
		});
	}

	/**
	 * Deletes the tagged item.
	 */
	abstract void discard();
}
