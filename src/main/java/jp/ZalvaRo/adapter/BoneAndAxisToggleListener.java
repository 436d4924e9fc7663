/*
 * Expands or collapses the display-settings submenu inside the clicked row. Expanding inflates a
 * fresh submenu, seeds each check box from the renderer's current state, and attaches listeners
 * that write changes back to the renderer. The bone, edge-stroke and toon-intensity rows are
 * stored on the adapter, which enables them according to whether the model manager reports a
 * skeleton or MMD data. Collapsing hides the area, drops its children and resets the indicator, so
 * each expansion reads the renderer's values again.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.talrelor.geometry.ModelManager;

/**
 * 項目をクリックした時の動作を処理するクラス
 *
 */
class BoneAndAxisToggleListener implements View.OnClickListener {

    /**
     * The settings item that created this listener; its adapter supplies the activity, the
     * renderer and the shared layout fields used here and by the child check-box listeners.
     */
    final NavigationListAdapter.NavigationBoneAndAxisVisibilitySettings owner;

    BoneAndAxisToggleListener(NavigationListAdapter.NavigationBoneAndAxisVisibilitySettings owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LinearLayout submenu = (LinearLayout)view.findViewById(R.id.submenu_area_id);
        // Only GONE counts as collapsed; any other visibility, including INVISIBLE, takes the
        // collapse branch.
        if (submenu.getVisibility() == View.GONE) {
            LinearLayout layout = (LinearLayout)owner.adapter.act.getLayoutInflater().inflate(R.layout.nav_axis_submenu_list_item, null);

            LinearLayout showAxis = (LinearLayout)layout.findViewById(R.id.submenu_show_axis_id);
            CheckBox chkAxisVisible = (CheckBox)showAxis.findViewById(R.id.submenu_show_axis_switch_id);
            // setChecked runs before the listener is attached, so seeding the box does not send
            // the same value back to the renderer.
            chkAxisVisible.setChecked(owner.adapter.nativeGLRenderer.getAxisVisible());
            chkAxisVisible.setOnCheckedChangeListener(new AxisVisibleListener(this));

            LinearLayout showMeshXY = (LinearLayout)layout.findViewById(R.id.submenu_show_mesh_id);
            CheckBox chkMeshXYVisible = (CheckBox)showMeshXY.findViewById(R.id.submenu_show_mesh_switch_id);
            chkMeshXYVisible.setChecked(owner.adapter.nativeGLRenderer.getMeshXYVisible());
            chkMeshXYVisible.setOnCheckedChangeListener(new MeshXYVisibleListener(this));

            LinearLayout showMeshYZ = (LinearLayout)layout.findViewById(R.id.submenu_show_mesh_yz_id);
            CheckBox chkMeshYZVisible = (CheckBox)showMeshYZ.findViewById(R.id.submenu_show_mesh_yz_switch_id);
            chkMeshYZVisible.setChecked(owner.adapter.nativeGLRenderer.getMeshYZVisible());
            chkMeshYZVisible.setOnCheckedChangeListener(new MeshYZVisibleListener(this));

            LinearLayout showMeshZX = (LinearLayout)layout.findViewById(R.id.submenu_show_mesh_zx_id);
            CheckBox chkMeshZXVisible = (CheckBox)showMeshZX.findViewById(R.id.submenu_show_mesh_zx_switch_id);
            chkMeshZXVisible.setChecked(owner.adapter.nativeGLRenderer.getMeshZXVisible());
            chkMeshZXVisible.setOnCheckedChangeListener(new MeshZXVisibleListener(this));

            // Kept on the adapter rather than in a local so enableBoneVisibled can act on it; it
            // is reassigned on every expansion and points at the newest inflated row.
            owner.adapter.boneVisibleLayout = (LinearLayout)layout.findViewById(R.id.submenu_show_bone_id);
            CheckBox chkSkeletonVisible = (CheckBox)owner.adapter.boneVisibleLayout.findViewById(R.id.submenu_show_bone_switch_id);
            chkSkeletonVisible.setChecked(owner.adapter.nativeGLRenderer.isSkeletonVisibled());
            chkSkeletonVisible.setOnCheckedChangeListener(new SkeletonVisibleListener(this));
            // Passes whether the model manager reports a skeleton, so the bone row's state follows
            // the loaded model each time the menu opens.
            owner.adapter.enableBoneVisibled(ModelManager.getModelManager().hasSkeleton());

            LinearLayout edgeColorLayout = (LinearLayout)layout.findViewById(R.id.submenu_edge_color_id);
            // Edge colour and edge stroke reuse listeners owned by the adapter instead of creating
            // new ones per expansion.
            edgeColorLayout.setOnClickListener(owner.adapter.addRGBEditLayoutOnClickListener);

            owner.adapter.edgeStrokeLayout = (LinearLayout)layout.findViewById(R.id.submenu_edge_stroke_id);
            owner.adapter.edgeStrokeLayout.setOnClickListener(owner.adapter.addScalarEditLayoutOnClickListener);
            owner.adapter.enableEdgeStroke(ModelManager.getModelManager().hasMMD());

            owner.adapter.toonIntensityLayout = (LinearLayout)layout.findViewById(R.id.submenu_toon_intensity_id);
            owner.adapter.toonIntensityLayout.setOnClickListener(owner.adapter.addScalarEditLayoutOnClickListener);
            owner.adapter.enableToonIntensity(ModelManager.getModelManager().hasMMD());

            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(owner.adapter.act.getResources().getDrawable(R.drawable.angle_down));

            // The inflated content is attached before the area is made visible.
            submenu.addView(layout);
            submenu.setVisibility(View.VISIBLE);
        } else {
            submenu.setVisibility(View.GONE);
            // Removing the views discards the inflated submenu together with its check-box
            // listeners; the next expansion builds and seeds a new one.
            submenu.removeAllViews();

            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(owner.adapter.act.getResources().getDrawable(R.drawable.angle_right));
        }
    }

}
