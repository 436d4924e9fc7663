/*
 * Expands or collapses the operation submenu in the clicked row without tying it to a model. The
 * inflated buttons get OperationItem1Listener and OperationItem2Listener, which act with index -1.
 * Collapsing hides the area, removes the buttons and turns the indicator back to the right arrow.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;

/**
 * モデル操作メニュークリックを処理するクラス
 *
 */
class OperationMenuToggleListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    OperationMenuToggleListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        LinearLayout submenu = (LinearLayout)view.findViewById(R.id.submenu_area_id);
        // Only GONE counts as collapsed; any other visibility takes the collapse branch.
        if (submenu.getVisibility() == View.GONE) {
            ViewGroup layout = (ViewGroup)adapter.act.getLayoutInflater().inflate(R.layout.nav_operation_submenu_list_item, null);

            Button rotateBtn = (Button)layout.findViewById(R.id.nav_operation_submenu_operation_item1_id);
            rotateBtn.setOnClickListener(new OperationItem1Listener(this));
            Button moveBtn = (Button)layout.findViewById(R.id.nav_operation_submenu_operation_item2_id);
            moveBtn.setOnClickListener(new OperationItem2Listener(this));

            // This inflates the same layout as the per-model menu, but the buttons get no tag
            // because these listeners never read one.
            submenu.addView(layout);

            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.angle_down));

            submenu.setVisibility(View.VISIBLE);
        } else {
            submenu.setVisibility(View.GONE);
            submenu.removeAllViews();

            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.angle_right));
        }
    }

}
