/*
 * Loads a drawable by resource id from the activity's resources through ResourcesCompat, passing
 * no theme.
 */
package jp.ZalvaRo.utility;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

public class ActivityHelper {

	public static Drawable getDrawable(Activity activity, int id) {
		return ResourcesCompat.getDrawable(activity.getResources(), id, null);
	}

}
