package jp.talrelor.geometry;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One object of a model's geometry. The type names the file kind it came from, "mqo" or "mmd";
 * an object without a name of its own reports "".
 */
public abstract class GeometryObject {
	protected final String type;
	/**
	 * The model that holds the object; set by Model.addObject.
	 */
	protected Model owner = null;

	public GeometryObject(String type) {
		this.type = type;
	}

	public String getName() {
		return "";
	}

	/**
	 * Builds the object's row in the model's details.
	 */
	public abstract ViewGroup inflate(Activity activity);
}
