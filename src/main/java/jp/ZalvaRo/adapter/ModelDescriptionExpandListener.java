/*
 * Toggles a model row's menu container between collapsed and expanded. On expand, and only for
 * models whose type is "mmd", it builds up to two title rows, Japanese then English, from the
 * trimmed description names. Any name that is null or blank is skipped. Each title row that is
 * added carries the model as its tag and has its own click handler. That handler toggles a nested
 * container inside that row showing the full description in the same language. On collapse the
 * container is emptied, so the next expand inflates fresh rows, and the arrow icon switches
 * between down and right with the state.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;

class ModelDescriptionExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelDescriptionExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    // The row's tag must be the Model; any other tag makes the cast throw.
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(R.id.navigationlist_item_view_menu_container);
    // Two inflations are needed because a view can have only one parent, and both title rows may
    // go into the same container.
    ViewGroup jpDescView =
        (ViewGroup) parent.adapter.act.getLayoutInflater().inflate(R.layout.navigation_scene_model_info_detail, null);

    ViewGroup enDescView =
        (ViewGroup) parent.adapter.act.getLayoutInflater().inflate(R.layout.navigation_scene_model_info_detail, null);
    if (layerLayout.getVisibility() == View.GONE) {
      // For any other type, both title views are hidden and never added, so the container opens
      // empty while the arrow still turns down.
      if (tempModel.getType().equals("mmd")) {
        TextView jpTextView = (TextView) jpDescView.findViewById(R.id.navigation_title);

        jpTextView.setText(tempModel.getDescName("jp"));

        TextView enTextView = (TextView) enDescView.findViewById(R.id.navigation_title);

        // Trimming makes a name of only spaces, e.g. "  ", into "" with length 0, so it is treated
        // like null and no Japanese row is added.
        String descText = tempModel.getDescName("jp");
        if (descText != null) descText = descText.trim();
        if ((descText == null) || (descText.length() <= 0)) {
          jpDescView.setVisibility(View.GONE);
        } else {
          jpDescView.setVisibility(View.VISIBLE);
          jpTextView.setText(descText);
          jpDescView.setTag(tempModel);
          layerLayout.addView(jpDescView);
          // The nested handler reads the model from the title row's own tag and finds the
          // container inside that row, so each language opens independently of the other.
          jpDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Model tempModel = (Model) v.getTag();
              LinearLayout layerLayout = (LinearLayout) v.findViewById(R.id.navigationlist_item_view_menu_container);

              // Collapsed: inflate a description layout holding the full Japanese text. Expanded:
              // hide and empty it, so reopening inflates it again.
              if (layerLayout.getVisibility() == View.GONE) {
                LinearLayout modelDescLayout = (LinearLayout) parent.adapter.act.getLayoutInflater().inflate(R.layout.navigation_scene_model_desc, null);

                TextView descTextView = (TextView) modelDescLayout.findViewById(R.id.navigation_text);
                descTextView.setText(tempModel.getDesc("jp"));

                ImageView iconView = (ImageView) v.findViewById(R.id.navigation_right_icon);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
                layerLayout.addView(modelDescLayout);
                layerLayout.setVisibility(View.VISIBLE);
              } else {
                layerLayout.setVisibility(View.GONE);
                layerLayout.removeAllViews();

                ImageView iconView = (ImageView) v.findViewById(R.id.navigation_right_icon);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
              }
            }
          });
        }
        // The English name goes through the same null and blank check; it is added after the
        // Japanese row, so the order is Japanese then English.
        descText = tempModel.getDescName("en");
        if (descText != null) descText = descText.trim();
        if ((descText == null) || (descText.length() <= 0)) {
          enDescView.setVisibility(View.GONE);
        } else {
          enDescView.setVisibility(View.VISIBLE);
          enTextView.setText(descText);
          enDescView.setTag(tempModel);
          // Same toggle as the Japanese handler, but the nested text comes from getDesc("en").
          enDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Model tempModel = (Model) v.getTag();
              LinearLayout layerLayout = (LinearLayout) v.findViewById(R.id.navigationlist_item_view_menu_container);

              if (layerLayout.getVisibility() == View.GONE) {
                LinearLayout modelDescLayout = (LinearLayout) parent.adapter.act.getLayoutInflater().inflate(R.layout.navigation_scene_model_desc, null);

                TextView descTextView = (TextView) modelDescLayout.findViewById(R.id.navigation_text);
                descTextView.setText(tempModel.getDesc("en"));

                ImageView iconView = (ImageView) v.findViewById(R.id.navigation_right_icon);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
                layerLayout.addView(modelDescLayout);
                layerLayout.setVisibility(View.VISIBLE);
              } else {
                layerLayout.setVisibility(View.GONE);
                layerLayout.removeAllViews();

                ImageView iconView = (ImageView) v.findViewById(R.id.navigation_right_icon);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
              }
            }
          });
          layerLayout.addView(enDescView);
        }
      } else {
        jpDescView.setVisibility(View.GONE);
        enDescView.setVisibility(View.GONE);
      }

      // Runs after either type branch, so the row always shows as expanded here.
      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_downarrow));
      layerLayout.setVisibility(View.VISIBLE);
    } else {
      // Removing the title rows also drops their nested descriptions, so no expanded state
      // survives a collapse.
      layerLayout.setVisibility(View.GONE);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(R.id.navigation_right_icon);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, R.drawable.menu_right_rightarrow));
    }
  }
}
