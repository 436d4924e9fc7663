/*
 * Wraps an Android Bitmap together with a separately stored image width and height, and builds
 * bitmaps of rendered text. makeTextBitmap measures the text with a light-grey anti-aliased Paint,
 * sizes an ARGB_8888 bitmap from the measured bounds, draws the text horizontally centred, and
 * passes the bitmap to ImageHelper.resizeToTexture to get the returned Image. getWidth and
 * getHeight report the bitmap's own size, while getImageWidth and getImageHeight return the values
 * given to the constructor, so the two pairs can differ.
 */
package jp.co.cysazo.apprlib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cysazo.apprlib.helper.ImageHelper;

/**
 * 画像イメージを表します。
 * 
 */
public class Image {
	private int	imageHeight;
	private int	imageWidth;
	private Bitmap bitmap;
	
	/**
	 *	ビットマップイメージから画像を構築します。
	 *
	 * 	@param		bitmap		ビットマップ
	 *	@param		imageWidth	実画像の幅
	 *	@param		imageHeight	実画像の高さ
	 */
	public Image(Bitmap bitmap, int imageWidth, int imageHeight) {
		this.bitmap	= bitmap;
		this.imageWidth		= imageWidth;
		this.imageHeight	= imageHeight;
	}
	
	/**
	 * The context is cast to Activity, so any other Context type throws ClassCastException here.
	 */
	public static Image makeTextBitmap(Context context, String str, float textSize) {
		// 画面サイズを取得
		DisplayMetrics outMetrics = new DisplayMetrics();
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	    
	    // ペイントの設定を設定
	    Paint paint = new Paint();
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setTextSize(textSize);
	    // 色は白としておく。
	    paint.setARGB(0xFF, 240, 240, 240);
	    paint.setAntiAlias(true);	// アンチエイリアスを有効にする。
	    
	    Bitmap bitmap;
	    Rect strBoundsC = new Rect();
	    Rect strBounds = new Rect();
	    // For one character the box is measured from "0" (the call measures the first str.length()
	    // characters of "0"), so single characters all get the same width. With "0" bounds of
	    // 20×30, the bitmap is 20×42.
	    if(str.length()==1) {
	    	paint.getTextBounds("0", 0, str.length(), strBoundsC);
	    	paint.getTextBounds(str, 0, str.length(), strBounds);
	    	bitmap = Bitmap.createBitmap(strBoundsC.width(), (int)(strBoundsC.height()*1.4), Bitmap.Config.ARGB_8888);
	    } else {
	    	// Longer text gets 20% extra width and 40% extra height over its measured bounds, e.g.
	    	// 100×30 becomes 120×42.
	    	paint.getTextBounds(str, 0, str.length(), strBoundsC);
	    	bitmap = Bitmap.createBitmap((int)(strBoundsC.width()*1.2f), (int)(strBoundsC.height()*1.4), Bitmap.Config.ARGB_8888);
	    }
	    Canvas canvas = new Canvas(bitmap);
	    // "-" is left out here and falls to the else branch, where it uses the top of "0" as its
	    // baseline. Worked example for the formula: "0" top -30, character top -20, "0" height 30
	    // gives 30 - (30-20)*0.5 + 30*0.2 = 31.
	    if (str.length() == 1 && !str.equals("-")) {
	    	// 1文字の場合は「0」の高さを基準に縦位置を揃える。
	    	canvas.drawText(str, 
	    			bitmap.getWidth()/2, 
	    			-strBoundsC.top-(-strBoundsC.top-(-strBounds.top))*0.5f+(strBoundsC.height()*0.2f),
	    			paint);
	    } else {
	    	// A baseline at -top puts the text's top edge at the top of the bitmap, so the extra
	    	// 40% of height lies below it.
	    	canvas.drawText(str, bitmap.getWidth()/2, -strBoundsC.top, paint);
	    }
	    
	    return ImageHelper.resizeToTexture(bitmap);
	}
	
	/**	
	 *	このイメージのビットマップを返します。 
	 *
	 *	@return		ビットマップ
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/** 
	 *	ビットマップの高さを返します。
	 *	
	 * 	@return		高さ
	 */
	public int getHeight() {
		// This is the bitmap's pixel height, not the stored imageHeight, and it is 0 when there is
		// no bitmap.
		return (bitmap == null ? 0 : bitmap.getHeight());
	}
	
	/**
	 *	イメージの実際の高さを返します。
	 *
	 *	@return		イメージの実際の高さ
	 */
	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 *	イメージの実際の幅を返します。
	 *
	 *	@return		イメージの実際の幅
	 */
	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 *	ビットマップの幅を返します。
	 *
	 *	@return		幅
	 */
	public int getWidth() {
		return (bitmap == null ? 0 : bitmap.getWidth());
	}

	/**
	 *	ビットマップを解放します。
	 */
	public void recycle() {
		// The isRecycled check lets recycle be called more than once without touching an already
		// freed bitmap.
		if (bitmap != null && ! bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 *	ビットマップをファイルへ保存します。
	 *
	 *	@param filePath 保存するパス
	 */
	public void save(String filePath) throws IOException {
		if (bitmap != null) {
			File file = new File(filePath);

			// createNewFile returns false when the file already exists, so an existing file is
			// left unchanged and nothing is written, with no exception.
			if (file.createNewFile()) {
				FileOutputStream pOut = new FileOutputStream(file);

				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, pOut);

				pOut.close();
			}
		}
	}
}
