package jp.talrelor.math;

/**
* ベクトルを表すクラスです。 position - 位置ベクトル lookat - 首振りベクトル の用途で使用します。
*
*/
public class Vector {

	/**
	 * w is 1 for positions. set and the three-argument constructor always reset it to 1.
	 */
	public float x;
	public float y;
	public float z;
	public float w;
	
	/** デフォルトコンストラクタ */
	public Vector() {
		x = 0.0f;
		y = 0.0f;
		z = 0.0f;
		w = 1.0f;		// 位置ベクトル
	}
	
	/**
	 * コンストラクタ
	 * @param x x要素
	 * @param y y要素
	 * @param z z要素
	 */
	public Vector(float x, float y, float z) {
		set(x, y, z);
	}
	
	/**
	 * コンストラクタ
	 * @param x x要素
	 * @param y y要素
	 * @param z z要素
	 * @param w w要素
	 */
	public Vector(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
	
	/**
	 * コピーコンストラクタ
	 * @param vector コピーの元となるベクトル
	 */
	public Vector(Vector vector) {
		x = vector.x;
		y = vector.y;
		z = vector.z;
		w = vector.w;
	}
	
	/**
	 * 自身と引数のベクトルの外積を返します。
	 * 
	 * @param vector ベクトル
	 * @return ベクトル
	 */
	public Vector crossProduct(Vector vector) {
		// The result always has w = 1 from the default constructor, whatever w the operands hold.
		Vector crossVec = new Vector();

		crossVec.x = y * vector.z - z * vector.y;
		crossVec.y = z * vector.x - x * vector.z;
		crossVec.z = x * vector.y - y * vector.x;
		
		return crossVec;
	}
	
	/**
	 * x値を返します。
	 * @return x値
	 */
	public float getX() {
		return x;
	}
	
	/**
	 * y値を返します。
	 * @return y値
	 */
	public float getY() {
		return y;
	}
	
	/**
	 * z値を返します。
	 * @return z値
	 */
	public float getZ() {
		return z;
	}
	
	/**
	 * 正規化したベクトルを返します。
	 * 
	 * @return 正規化したベクトル
	 */
	public Vector makeNormalize() {
		Vector vector = new Vector(this);
		vector.normalize();
		return vector;
	}
	
	/**
	 * 各要素にスカラ値を掛けます。
	 * 
	 * @param scalar スカラ値
	 */
	public Vector multiply(float scalar) {
		// w is not scaled.
		x = x * scalar;
		y = y * scalar;
		z = z * scalar;
		return this;
	}
	
	/**
	 * 座標系変換をかけます。
	 * 
	 * @param matrix マトリクス
	 */
	public Vector multiply(Matrix matrix) {
		// The copy keeps the old x, y, z so later rows do not read updated values. With w = 1 the
		// translation m[12..14] is added; with w = 0 it is not.
		Vector original = new Vector(this);
		x = original.x * matrix.get()[0] + original.y * matrix.get()[4] + original.z * matrix.get()[8] + original.w * matrix.get()[12];
		y = original.x * matrix.get()[1] + original.y * matrix.get()[5] + original.z * matrix.get()[9] + original.w * matrix.get()[13];
		z = original.x * matrix.get()[2] + original.y * matrix.get()[6] + original.z * matrix.get()[10] + original.w * matrix.get()[14];
		w = original.x * matrix.get()[3] + original.y * matrix.get()[7] + original.z * matrix.get()[11] + original.w * matrix.get()[15];
		return this;
	}
	
	/**
	 * 正規化をかけます。
	 */
	public void normalize() {
		// A zero vector is multiplied by 0.0001 and stays zero instead of dividing by zero. w is
		// left unchanged.
		float invlen = (float)java.lang.Math.sqrt(x * x + y * y + z * z);
		if (invlen != 0.0f) {
			invlen = 1.0f / invlen;
		} else {
			invlen = 0.0001f;
		}
		x *= invlen;
		y *= invlen;
		z *= invlen;
	}
	
	/**
	 * 設定します。
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = 1.0f;
	}
	
	/**
	 * x値を設定します。
	 */
	public void setX(float x) {
		this.x = x;
	}
	
	/**
	 * y値を設定します。
	 */
	public void setY(float y) {
		this.y = y;
	}
	
	/**
	 * z値を設定します。
	 */
	public void setZ(float z) {
		this.z = z;
	}
	
	/**
	 * 自分 - 引数 の計算をして、vectorの要素を置き換えます。
	 * @param vector 引き算する対象のベクトル
	 */
	public Vector sub(Vector vector) {
		// w is not subtracted and keeps its current value.
		x = x - vector.x;
		y = y - vector.y;
		z = z - vector.z;
		return this;
	}
}
