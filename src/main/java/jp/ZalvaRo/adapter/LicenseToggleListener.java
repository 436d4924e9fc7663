/*
 * Expands or collapses the license submenu inside the clicked row. Expanding inflates the submenu,
 * fills the version field from the package manager and wires the license row to a
 * LicenseItemClickListener. Collapsing hides the area and discards its views. The indicator image
 * switches between down and right arrows to match the state.
 */
package jp.ZalvaRo.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.log.Logger;

/**
 * ライセンスタブを展開するクラス
 *
 */
class LicenseToggleListener implements View.OnClickListener {

    final NavigationListAdapter adapter;

    LicenseToggleListener(NavigationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        LinearLayout submenu = (LinearLayout)view.findViewById(R.id.submenu_area_id);
        // Only GONE counts as collapsed; any other visibility takes the collapse branch on this
        // click.
        if (submenu.getVisibility() == View.GONE) {
            LinearLayout layout = (LinearLayout)adapter.act.getLayoutInflater().inflate(R.layout.nav_license_submenu_list_item, null);

            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.angle_down));

            TextView itemLicense = ((TextView)((LinearLayout) layout.findViewById(R.id.submenu_version_item_id)).findViewById(R.id.submenu_version_value_id));
            PackageManager pm = adapter.act.getPackageManager();
            try {
                // Flags of 0 request only the basic package info, which already includes
                // versionName.
                PackageInfo packageInfo = pm.getPackageInfo(adapter.act.getPackageName(), 0);
                itemLicense.setText(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.outputError("ZalvaRo", "version name not found. error=" + e.getMessage());
                itemLicense.setText("-");
            }

            LinearLayout licenseItem = (LinearLayout)layout.findViewById(R.id.submenu_license_item_id);
            licenseItem.setOnClickListener(new LicenseItemClickListener(this));

            submenu.addView(layout);
            submenu.setVisibility(View.VISIBLE);
        } else {
            submenu.setVisibility(View.GONE);
            submenu.removeAllViews();

            ImageView indicator = (ImageView)view.findViewById(R.id.model_submenu_indicator_id);
            indicator.setImageDrawable(ActivityHelper.getDrawable(adapter.act, R.drawable.angle_right));
        }
    }

}
