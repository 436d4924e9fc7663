package jp.talrelor.geometry;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.ZalvaRo.R;

/**
 * One material of a model. The type names the file kind it came from, "mqo" or "mmd".
 */
public class Material {
	protected final String type;
	protected String name = "";
	/**
	 * The model that holds the material; set by Model.addMaterial and inflate.
	 */
	protected Model owner = null;

	public Material(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Builds the material's row in the model's details: its name, with no visibility toggle.
	 */
	public ViewGroup inflate(Activity activity, Model owner) {
		this.owner = owner;
		ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.navigation_layout_material_info, null);
		((TextView) layout.findViewById(R.id.nlmi_textview_mtrlname)).setText(getName());
		layout.findViewById(R.id.nlmi_imageview_vis).setVisibility(View.GONE);
		return layout;
	}
}
