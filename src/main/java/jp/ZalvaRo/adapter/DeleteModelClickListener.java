/*
 * Reads the ModelInfoLayout stored as the clicked view's tag and starts its discard animation; a
 * tag of any other type makes the cast throw.
 */
package jp.ZalvaRo.adapter;

import android.view.View;

import jp.ZalvaRo.layout.ModelInfoLayout;

class DeleteModelClickListener implements View.OnClickListener {
  final NavigationListAdapter adapter;

  DeleteModelClickListener(NavigationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    ModelInfoLayout modelRow = (ModelInfoLayout) v.getTag();

    modelRow.startDiscardAnimation();
  }
}
