package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.main.ZalvaRo;

class LicenseFileClickListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  LicenseFileClickListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    // The tag holds the licence file name, and the activity must be a ZalvaRo or the cast throws.
    String licenseFile = (String) v.getTag();

    ZalvaRo zalvaRo = (ZalvaRo) adapter.act;

    zalvaRo.startLicenseView(licenseFile);
    zalvaRo.closeNavigationDrawer();
  }
}
