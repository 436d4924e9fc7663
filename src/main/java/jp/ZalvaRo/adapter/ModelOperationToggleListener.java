/*
 * Expands or collapses the operation submenu under one model's row. The clicked row's tag is a
 * Model, which is copied onto both inflated buttons so their listeners know which model to act on.
 * Collapsing hides the area and drops the buttons. The indicator shows a down arrow when expanded
 * and a right arrow when collapsed.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;

/**
 * モデル操作メニュー展開を処理するクラス
 *
 */
class ModelOperationToggleListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    ModelOperationToggleListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a Model; it is read on both branches but used only when expanding.
        Model mdl = (Model)view.getTag();
        LinearLayout submenu = (LinearLayout)view.findViewById(R.id.submenu_area_id);
        // Only GONE counts as collapsed; any other visibility takes the collapse branch.
        if (submenu.getVisibility() == View.GONE) {
            ViewGroup layout = (ViewGroup)adapter.act.getLayoutInflater().inflate(
                    R.layout.nav_operation_submenu_list_item, null);

            Button rotateBtn = (Button)layout.findViewById(R.id.nav_operation_submenu_operation_item1_id);
            // ModelOperationItem1Listener reads the model back from this tag on click.
            rotateBtn.setTag(mdl);
            rotateBtn.setOnClickListener(new ModelOperationItem1Listener(this));
            Button moveBtn = (Button)layout.findViewById(R.id.nav_operation_submenu_operation_item2_id);
            // ModelOperationItem2Listener reads its model from this tag in the same way.
            moveBtn.setTag(mdl);
            moveBtn.setOnClickListener(new ModelOperationItem2Listener(this));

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
