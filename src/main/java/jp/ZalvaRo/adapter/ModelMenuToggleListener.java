package jp.ZalvaRo.adapter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.math.ColorRGBA;

/**
 * モデル操作メニューリストのクリックを処理するクラス
 *
 */
class ModelMenuToggleListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    ModelMenuToggleListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Toggles this model's submenu, treating GONE as collapsed. Each expand inflates a fresh item
     * layout and each collapse removes it, so items never stack.
     */
    @Override
    public void onClick(View view) {
        // The row's tag must be a Model; every enabled action item gets the same Model as its tag.
        Model mdl = (Model)view.getTag();
        LinearLayout submenu = (LinearLayout)view.findViewById(R.id.submenu_area_id);
        if (submenu.getVisibility() == View.GONE) {
            // With no parent given, the root's layout_ attributes are not applied until addView.
            LinearLayout layout = (LinearLayout)adapter.act.getLayoutInflater().inflate(R.layout.nav_model_submenu_list_item, null);

            // Looked up before the submenu is attached, because its items reuse this id and the
            // search must find the row's own indicator.
            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.angle_down));

            submenu.addView(layout);
            submenu.setVisibility(View.VISIBLE);

            ViewGroup actionLoadModel = (ViewGroup)layout.findViewById(R.id.submenu_load_model_id);
            actionLoadModel.setTag(mdl);
            actionLoadModel.setOnClickListener(new SubmenuLoadModelListener(this));

            ViewGroup actionLoadPose = (ViewGroup)layout.findViewById(R.id.submenu_load_pose_id);
            actionLoadPose.setTag(mdl);
            actionLoadPose.setOnClickListener(new SubmenuLoadPoseListener(this));

            ViewGroup actionLoadMotion = (ViewGroup)layout.findViewById(R.id.submenu_load_motion_id);
            actionLoadMotion.setTag(mdl);
            actionLoadMotion.setOnClickListener(new SubmenuLoadMotionListener(this));

            ViewGroup actionDisplayMotion = (ViewGroup)layout.findViewById(R.id.submenu_display_motion_id);
            // Motion display exists only for "mmd" models; hiding and removing keeps it out of the
            // layout.
            if (!mdl.getType().equals("mmd")) {
                actionDisplayMotion.setVisibility(View.GONE);
                layout.removeView(actionDisplayMotion);
            } else {
                // With no poses loaded, the item stays visible but is disabled, greyed and given
                // no listener.
                if (MotionManager.getMotionManager().getPoseList().size() <= 0) {
                    actionDisplayMotion.setEnabled(false);
                    ImageView image = (ImageView)actionDisplayMotion.findViewById(R.id.model_submenu_indicator_id);
                    TextView text = (TextView)actionDisplayMotion.findViewById(R.id.submenu_item_label_id);
                    image.setEnabled(false);
                    text.setEnabled(false);
                    image.setImageResource(R.drawable.angle_right);
                    // White at 25% alpha; SRC_IN keeps the arrow's shape and takes this color.
                    ColorRGBA color = new ColorRGBA(1f, 1f, 1f, 0.25f);
                    image.setColorFilter(new PorterDuffColorFilter(color.getIntRGBA(), PorterDuff.Mode.SRC_IN));
                } else {
                    actionDisplayMotion.setTag(mdl);
                    actionDisplayMotion.setOnClickListener(new LoadMotionForDisplayListener(this));
                }
            }

            ViewGroup actionDisplayBBox = (ViewGroup)layout.findViewById(R.id.submenu_display_bbox_id);
            // Bounding box is offered only for non-mmd models with at least one object.
            if (mdl.getType().equals("mmd") || mdl.getObjectList().size() <= 0) {
                actionDisplayBBox.setVisibility(View.GONE);
                layout.removeView(actionDisplayBBox);
            } else {
                actionDisplayBBox.setTag(mdl);
                actionDisplayBBox.setOnClickListener(new DisplayBBoxListener(this));
            }

            ViewGroup actionDisplayMqoSizeInfo = (ViewGroup)layout.findViewById(R.id.submenu_display_mqo_size_info_id);
            // Size info is offered only for non-mqo models with at least one object.
            if (mdl.getType().equals("mqo") || mdl.getObjectList().size() <= 0) {
                actionDisplayMqoSizeInfo.setVisibility(View.GONE);
                layout.removeView(actionDisplayMqoSizeInfo);
            } else {
                actionDisplayMqoSizeInfo.setTag(mdl);
                actionDisplayMqoSizeInfo.setOnClickListener(new DisplayModelDimensionListener(this));
            }

        } else {
            submenu.setVisibility(View.GONE);
            submenu.removeAllViews();

            // Looked up after removeAllViews, so only the row's own indicator can match.
            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.angle_right));
        }
    }

}
