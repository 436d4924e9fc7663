/*
 * Builds an Intent with the given action and a file URI, adding a MIME type when one is given, and
 * starts an activity for it. call returns false when the file or action is null, or when
 * startActivity throws.
 */
package jp.ZalvaRo.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import jp.talrelor.log.Logger;

public class IntentHelper {

	/**
	 * ファイルの呼出
	 */
	public static boolean call(Activity activity, File targetFile,
			String actionString, String type) {
		
		boolean result = false;
		
		if (targetFile != null) {
			if (actionString != null) {
				Intent intent = get(activity, targetFile, actionString, type);
				if (intent != null) {
					try {
						activity.startActivity(intent);
						result = true;
					} catch (Exception ex) {
						Logger.outputError("Sample3",
							targetFile.getName() + " open error." + ex.toString());
					}
				}
			}
		}

		return result;
	}

	/**
	 * Intentの取得
	 */
	public static Intent get(Activity activity, File targetFile,
			String actionString, String type) {
		Intent intent = new Intent();
		intent.setAction(actionString);
		// setData clears any type and setType clears any data, so both are set together through
		// setDataAndType.
		if (type != null) {
			intent.setDataAndType(Uri.fromFile(targetFile), type);
		} else {
			intent.setData(Uri.fromFile(targetFile));
		}
		return intent;
	}

}
