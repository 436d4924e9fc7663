/*
 * Turns bitmaps into texture images by rounding each side up to a power of two and copying the
 * original into the top-left of a larger bitmap when needed.
 */
package jp.co.cysazo.apprlib.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.cysazo.apprlib.image.Image;

public class ImageHelper {

	/**
	 * リサイズ後の値の取得(2のべき乗に切り上げ)
	 */
	public static int getResizeSize (int size) {
		
		if ( size > 0 ) {
			// size & (size - 1) is zero only for powers of two, which pass through unchanged; for
			// 100 the loop stops at shift 7, since 128 >= 100, giving 128. Zero and negative sizes
			// are returned unchanged.
			if ( (size & (size - 1)) != 0) {
				int shift;
				for (shift = 1; shift < 31; shift++) {
					if ( (1 << shift) >= size) {
						break;
					}
				}
				size = 1 << shift;
			}
		}
		
		return size;
	}	

	/**
	 * 画像のリサイズ(Bitmap)
	 */
	public static Image resizeToTexture ( Bitmap bitmap ) {
		Image image = null;

		// リサイズを実行
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// 処理対象
		int resizedWidth = getResizeSize(width);
		int resizedHeight = getResizeSize(height);

		if (resizedWidth == width && resizedHeight == height) {
			// そのまま使用
			image = new Image(bitmap, width, height);
		} else {
			// リサイズ
			Bitmap resizedBitmap = Bitmap.createBitmap(resizedWidth, resizedHeight, Bitmap.Config.ARGB_8888);
			Canvas convertCanvas = new Canvas(resizedBitmap);

			Rect srcRect = new Rect(0, 0, width, height);
			// The destination matches the source size, so pixels are copied unscaled, and the rest
			// of the new bitmap stays transparent; Image still receives the original width and
			// height.
			Rect destRect = new Rect(0, 0, width, height);
			convertCanvas.drawBitmap(bitmap, srcRect, destRect, null);
			image = new Image(resizedBitmap, width, height);
		}

		return image;
	}	
}
