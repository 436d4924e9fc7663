package jp.ZalvaRo.utility;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class ContentTypeHelper {
	/**
	 * The MIME type of a file extension given without its dot, in any case; null when unknown.
	 */
	public static String getContentTypeByExtention(String extention) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extention.toLowerCase(Locale.ENGLISH));
	}
}
