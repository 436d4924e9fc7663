package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Model;

/**
 * Expands a model row into per-language description rows. Only models of type "mmd" get these
 * rows, and any other model expands empty.
 */
class ModelDescriptionExpandListener implements View.OnClickListener {
  final ModelDetailsExpandListener parent;

  ModelDescriptionExpandListener(ModelDetailsExpandListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View view) {
    Model tempModel = (Model) view.getTag();
    LinearLayout layerLayout = (LinearLayout) view.findViewById(2131361906);
    // Both rows are inflated from the same layout on every click, one for the Japanese name and
    // one for the English name.
    ViewGroup modelPhysicsView =
        (ViewGroup) parent.adapter.act.getLayoutInflater().inflate(2130903084, null);

    ViewGroup modelPsycoView =
        (ViewGroup) parent.adapter.act.getLayoutInflater().inflate(2130903084, null);
    if (layerLayout.getVisibility() == 8) {
      if (tempModel.getType().equals("mmd")) {
        TextView jpTextView = (TextView) modelPhysicsView.findViewById(2131361904);

        jpTextView.setText(tempModel.getDescName("jp"));

        TextView enTextView = (TextView) modelPsycoView.findViewById(2131361904);

        // A null or whitespace-only name hides its row instead of adding it, so the section can
        // expand with no children.
        String descText = tempModel.getDescName("jp");
        if (descText != null) descText = descText.trim();
        if ((descText == null) || (descText.length() <= 0)) {
          modelPhysicsView.setVisibility(8);
        } else {
          modelPhysicsView.setVisibility(0);
          jpTextView.setText(descText);
          modelPhysicsView.setTag(tempModel);
          layerLayout.addView(modelPhysicsView);
          // Each language row toggles its own description body, and reads the model back from the
          // row's tag.
          modelPhysicsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Model tempModel = (Model) v.getTag();
              LinearLayout layerLayout = (LinearLayout) v.findViewById(2131361906);

              if (layerLayout.getVisibility() == 8) {
                // The description body is inflated fresh on each expand and discarded on collapse.
                LinearLayout modelDescLayout = (LinearLayout) parent.adapter.act.getLayoutInflater().inflate(2130903082, null);

                TextView descTextView = (TextView) modelDescLayout.findViewById(2131361925);
                descTextView.setText(tempModel.getDesc("jp"));

                ImageView iconView = (ImageView) v.findViewById(2131361905);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837594));
                layerLayout.addView(modelDescLayout);
                layerLayout.setVisibility(0);
              } else {
                layerLayout.setVisibility(8);
                layerLayout.removeAllViews();

                ImageView iconView = (ImageView) v.findViewById(2131361905);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837597));
              }
            }
          });
        }
        // The Japanese row is added first, so it stays above the English row.
        descText = tempModel.getDescName("en");
        if (descText != null) descText = descText.trim();
        if ((descText == null) || (descText.length() <= 0)) {
          modelPsycoView.setVisibility(8);
        } else {
          modelPsycoView.setVisibility(0);
          enTextView.setText(descText);
          modelPsycoView.setTag(tempModel);
          modelPsycoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Model tempModel = (Model) v.getTag();
              LinearLayout layerLayout = (LinearLayout) v.findViewById(2131361906);

              if (layerLayout.getVisibility() == 8) {
                LinearLayout modelDescLayout = (LinearLayout) parent.adapter.act.getLayoutInflater().inflate(2130903082, null);

                TextView descTextView = (TextView) modelDescLayout.findViewById(2131361925);
                descTextView.setText(tempModel.getDesc("en"));

                ImageView iconView = (ImageView) v.findViewById(2131361905);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837594));
                layerLayout.addView(modelDescLayout);
                layerLayout.setVisibility(0);
              } else {
                layerLayout.setVisibility(8);
                layerLayout.removeAllViews();

                ImageView iconView = (ImageView) v.findViewById(2131361905);

                iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837597));
              }
            }
          });
          layerLayout.addView(modelPsycoView);
        }
      } else {
        modelPhysicsView.setVisibility(8);
        modelPsycoView.setVisibility(8);
      }

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837594));
      layerLayout.setVisibility(0);
    } else {
      // Collapsing removes both language rows, and the next expand rebuilds them from the model.
      layerLayout.setVisibility(8);
      layerLayout.removeAllViews();

      ImageView iconView = (ImageView) view.findViewById(2131361905);

      iconView.setImageDrawable(ActivityHelper.getDrawable(parent.adapter.act, 2130837597));
    }
  }
}
