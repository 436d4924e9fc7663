package jp.talrelor.math;

/**
 * Components are stored as floats in R, G, B, A order inside one four-element array.
 */
public class ColorRGBA {

	public float color[];	/** color */
	
	public final int COLOR_INDEX_R = 0;
	public final int COLOR_INDEX_G = 1;
	public final int COLOR_INDEX_B = 2;
	public final int COLOR_INDEX_A = 3;
	
	/**
	 * constructor
	 * 
	 * @param r red value (0 .. 1)
	 * @param g green value (0 .. 1)
	 * @param b blue value (0 .. 1)
	 * @param a alpha value (0 .. 1)
	 */
	public ColorRGBA(float r, float g, float b, float a) {
		color = new float[4];
		color[COLOR_INDEX_R] = r;
		color[COLOR_INDEX_G] = g;
		color[COLOR_INDEX_B] = b;
		color[COLOR_INDEX_A] = a;
	}
	
	/**
	 * constructor
	 * 
	 * @param colorargb 0xAARRGGBB
	 */
	public ColorRGBA(int colorargb) {
		color = new float[4];
		// The >>> shift stops the sign bit from spreading, so 0xFF000000 gives 255 and alpha 1.0
		// instead of a negative value.
		color[COLOR_INDEX_A] = ((float)(int)(colorargb >>> 24)) / 255f;
		// Each channel is masked to 0..255 and divided by 255, so 0x80 gives about 0.502.
		color[COLOR_INDEX_R] = ((float)(int)(colorargb >> 16 & 255)) / 255f;
		color[COLOR_INDEX_G] = ((float)(int)(colorargb >> 8 & 255)) / 255f;
		color[COLOR_INDEX_B] = ((float)(int)(colorargb & 255)) / 255f;
	}
	
	/**
	 * constructor (black)
	 */
	public ColorRGBA() {
		color = new float[4];
		color[COLOR_INDEX_R] = 0.0f;
		color[COLOR_INDEX_G] = 0.0f;
		color[COLOR_INDEX_B] = 0.0f;
		color[COLOR_INDEX_A] = 1.0f;
	}
	
	/**
	 * get alpha value (0 .. 1)
	 * @return alpha value (0 .. 1)
	 */
	public float getA() {
		return color[COLOR_INDEX_A];
	}
	
	/**
	 * get blue value (0 .. 1)
	 */
	public float getB() {
		return color[COLOR_INDEX_B];
	}
	
	/**
	 * get color buffer
	 * @return color buffer
	 */
	public float[] getBuffer() {
		// Returns the live array, so writing through it changes this color.
		return color;
	}
	
	/**
	 * get green value (0 .. 1)
	 */
	public float getG() {
		return color[COLOR_INDEX_G];
	}
	
	/**
	 * get color for bitmap 0xFFRRGGBB (A 不透明)
	 * @return color for bitmap
	 */
	public int getIntRGB() {
		// Alpha is always forced to 0xFF. Components are truncated, not rounded, so 0.5 becomes
		// 127. Components must stay within 0..1, or their bits overlap the neighbouring channels.
		return 0xFF000000 | ((int)(color[COLOR_INDEX_R] * 255f)) << 16 | ((int)(color[COLOR_INDEX_G] * 255f)) << 8 | ((int)(color[COLOR_INDEX_B] * 255f));
	}
	
	/**
	 * get color for bitmap 0xAARRGGBB
	 * @return color for bitmap
	 */
	public int getIntRGBA() {
		return ((int)(color[COLOR_INDEX_A] * 255f)) << 24 | ((int)(color[COLOR_INDEX_R] * 255f)) << 16 | ((int)(color[COLOR_INDEX_G] * 255f)) << 8 | ((int)(color[COLOR_INDEX_B] * 255f));
	}
	
	/**
	 * get red value (0 .. 1)
	 */
	public float getR() {
		return color[COLOR_INDEX_R];
	}
	
	/**
	 * スカラー倍した新しい色を返します。
	 * 
	 * @param scalar スカラー
	 * @return スカラー倍後の新しい色
	 */
	public ColorRGBA multiple(float scalar) {
		// Alpha is scaled too, so a scalar of 0.5 also halves opacity.
		ColorRGBA color = new ColorRGBA();
		color.color[COLOR_INDEX_R] = this.color[COLOR_INDEX_R] * scalar;
		color.color[COLOR_INDEX_G] = this.color[COLOR_INDEX_G] * scalar;
		color.color[COLOR_INDEX_B] = this.color[COLOR_INDEX_B] * scalar;
		color.color[COLOR_INDEX_A] = this.color[COLOR_INDEX_A] * scalar;
		return color;
	}
	
	/**
	 * 色を設定します。
	 * 
	 * @param color 色
	 */
	public void set(ColorRGBA color) {
		// Copies the values, so the two colors do not share an array afterwards.
		this.color[COLOR_INDEX_R] = color.color[COLOR_INDEX_R];
		this.color[COLOR_INDEX_G] = color.color[COLOR_INDEX_G];
		this.color[COLOR_INDEX_B] = color.color[COLOR_INDEX_B];
		this.color[COLOR_INDEX_A] = color.color[COLOR_INDEX_A];
	}
	
	/**
	 * set alpha value (0 .. 1)
	 * @param a alpha value (0 .. 1)
	 */
	public void setA(float a) {
		this.color[COLOR_INDEX_A] = a;
	}
	
	/**
	 * set blue value (0 .. 1)
	 * @param b blue value (0 .. 1)
	 */
	public void setB(float b) {
		this.color[COLOR_INDEX_B] = b;
	}
	
	/**
	 * set green value (0 .. 1)
	 * @param g green value (0 .. 1)
	 */
	public void setG(float g) {
		this.color[COLOR_INDEX_G] = g;
	}
	
	/**
	 * set red value (0 .. 1)
	 * @param r red value (0 .. 1)
	 */
	public void setR(float r) {
		this.color[COLOR_INDEX_R] = r;
	}
}
