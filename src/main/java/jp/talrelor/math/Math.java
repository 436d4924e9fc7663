/*
 * Float pi and two-pi constants, plus nearZero, which turns infinite or NaN floats into zero.
 */
package jp.talrelor.math;

public class Math {
	
	public static float PI = (float)java.lang.Math.PI;
	public static float PI2 = PI * 2;
	
	public static float nearZero(float value) {
		if (value < Float.POSITIVE_INFINITY && value > Float.NEGATIVE_INFINITY) {
			return value;
		}
		
		return 0;
	}

}
