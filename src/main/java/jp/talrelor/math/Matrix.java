package jp.talrelor.math;

/**
 * Sixteen floats stored row by row, with the translation in m[12..14]. Vector.multiply treats
 * vectors as rows, so a point is transformed as v * M.
 */
public class Matrix {
	
	public float[] m;
	
	/** デフォルトコンストラクタ */
	public Matrix() {
		m = new float[16];
		identity();
	}
	
	/**
	 * コピーコンストラクタ
	 * @param matrix コピーの元となるマトリックス
	 */
	public Matrix(Matrix matrix) {
		m = new float[16];
		for (int i = 0; i < m.length; i++) 
			m[i] = matrix.m[i];
	}
	
	/**
	 * クォータニオンから作成するコンストラクタ
	 * @param quaternion
	 */
	public Matrix(Quaternion quaternion) {
		m = new float[16];
		setQuaternion(quaternion);
	}
	
	/**
	 * 全要素設定するコンストラクタ
	 * @param m_0 1st 0st element
	 * @param m_1 1st 1st element
	 * @param m_2 1st 2nd element
	 * @param m_3 1st 3rd element
	 * @param m_4 2nd 0th element
	 * @param m_5 2nd 1st element
	 * @param m_6 2nd 2nd element
	 * @param m_7 2nd 3rd element
	 * @param m_8 3rd 0th element
	 * @param m_9 3rd 1st element
	 * @param m_10 3rd 2nd element
	 * @param m_11 3rd 3rd element
	 * @param m_12 4th 0th element
	 * @param m_13 4th 1st element
	 * @param m_14 4th 2nd element
	 * @param m_15 4th 3rd element
	 */
	public Matrix(float m_0, float m_1, float m_2, float m_3,
			float m_4, float m_5, float m_6, float m_7,
			float m_8, float m_9, float m_10, float m_11,
			float m_12, float m_13, float m_14, float m_15) {
		m = new float[16];
		m[0] = m_0;
		m[1] = m_1;
		m[2] = m_2;
		m[3] = m_3;
		m[4] = m_4;
		m[5] = m_5;
		m[6] = m_6;
		m[7] = m_7;
		m[8] = m_8;
		m[9] = m_9;
		m[10] = m_10;
		m[11] = m_11;
		m[12] = m_12;
		m[13] = m_13;
		m[14] = m_14;
		m[15] = m_15;
	}
	
	public Matrix copy() {
		return new Matrix(this);
	}
	
	/** 行列バッファを取得します。 */
	public float[] get() {
		return m;
	}
	
	/** at axis を取得します。 */
	public Vector getAt() {
		// Returns the third row, with m[11] as w.
		return new Vector(m[8], m[9], m[10], m[11]);
	}
	
	/** position を取得します(位置). */
	public Vector getPosition() {
		return new Vector(m[12], m[13], m[14]);
	}
	
	/**
	 * 単位行列を設定します。
	 */
	public void identity() {
		m[0] = 1.0f;
		m[1] = 0.0f;
		m[2] = 0.0f;
		m[3] = 0.0f;
		
		m[4] = 0.0f;
		m[5] = 1.0f;
		m[6] = 0.0f;
		m[7] = 0.0f;
		
		m[8] = 0.0f;
		m[9] = 0.0f;
		m[10] = 1.0f;
		m[11] = 0.0f;
		
		m[12] = 0.0f;
		m[13] = 0.0f;
		m[14] = 0.0f;
		m[15] = 1.0f;
	}
	
	/**
	 * 回転を逆にし、位置を反転します。
	 */
	public void inverse() {
		// The position must be read first, because setQuaternion below clears m[12..14].
		Vector position = getPosition();
		Quaternion quaternion = new Quaternion(this);
		quaternion.inverse();
		setQuaternion(quaternion);
		// Only the sign of the translation is flipped; the translation is not rotated.
		setPosition(-position.getX(), -position.getY(), -position.getZ());
	}
	
	/**
	 * 指定位置を見る姿勢にします。
	 * 
	 * @param position 姿勢位置
	 * @param toward 向きたい位置
	 * @param roll ロール角度
	 */
	public void lookAt(Vector position, Vector toward, float roll) {
		Quaternion quaternion = new Quaternion();
		quaternion.lookat(position, toward, roll);

		// 既存の行列に乗算して更新
		multiply(quaternion);
		
		// 新しい位置に変更
		setPosition(position);
	}
	
	/**
	 * 引数の行列を乗算するよ。
	 * @param mat 乗算する行列
	 */
	public Matrix multiply(Matrix mat) {
		// Computes this = this * mat. Results go to a scratch array because every entry reads the
		// old values of m, and writing in place would corrupt later entries.
		float mCache[] = new float[16];

		mCache[0] = m[0] * mat.m[0] + m[1] * mat.m[4] + m[2] * mat.m[8] + m[3] * mat.m[12];
		mCache[1] = m[0] * mat.m[1] + m[1] * mat.m[5] + m[2] * mat.m[9] + m[3] * mat.m[13];
		mCache[2] = m[0] * mat.m[2] + m[1] * mat.m[6] + m[2] * mat.m[10] + m[3] * mat.m[14];
		mCache[3] = m[0] * mat.m[3] + m[1] * mat.m[7] + m[2] * mat.m[11] + m[3] * mat.m[15];

		mCache[4] = m[4] * mat.m[0] + m[5] * mat.m[4] + m[6] * mat.m[8] + m[7] * mat.m[12];
		mCache[5] = m[4] * mat.m[1] + m[5] * mat.m[5] + m[6] * mat.m[9] + m[7] * mat.m[13];
		mCache[6] = m[4] * mat.m[2] + m[5] * mat.m[6] + m[6] * mat.m[10] + m[7] * mat.m[14];
		mCache[7] = m[4] * mat.m[3] + m[5] * mat.m[7] + m[6] * mat.m[11] + m[7] * mat.m[15];

		mCache[8] = m[8] * mat.m[0] + m[9] * mat.m[4] + m[10] * mat.m[8] + m[11] * mat.m[12];
		mCache[9] = m[8] * mat.m[1] + m[9] * mat.m[5] + m[10] * mat.m[9] + m[11] * mat.m[13];
		mCache[10] = m[8] * mat.m[2] + m[9] * mat.m[6] + m[10] * mat.m[10] + m[11] * mat.m[14];
		mCache[11] = m[8] * mat.m[3] + m[9] * mat.m[7] + m[10] * mat.m[11] + m[11] * mat.m[15];

		mCache[12] = m[12] * mat.m[0] + m[13] * mat.m[4] + m[14] * mat.m[8] + m[15] * mat.m[12];
		mCache[13] = m[12] * mat.m[1] + m[13] * mat.m[5] + m[14] * mat.m[9] + m[15] * mat.m[13];
		mCache[14] = m[12] * mat.m[2] + m[13] * mat.m[6] + m[14] * mat.m[10] + m[15] * mat.m[14];
		mCache[15] = m[12] * mat.m[3] + m[13] * mat.m[7] + m[14] * mat.m[11] + m[15] * mat.m[15];

		set(mCache);

		// Returns this so calls can be chained.
		return this;
	}
	
	/**
	 * 引数のクォータニオンを乗算するよ。
	 * @param quaternion 乗算するクォータニオン
	 */
	public Matrix multiply(Quaternion quaternion) {
		Matrix mat = new Matrix(quaternion);
		multiply(mat);
		return this;
	}
	
	/**
	 * 行列に回転情報を追加するよ。
	 * 
	 * @param axis 軸ベクトル
	 * @param angle 角度(rad)
	 */
	public void rotate(Vector axis, float angle) {
		Quaternion quaternion = new Quaternion();
		quaternion.rotateOnAxis(axis, angle);
		multiply(quaternion);
	}

	/**
	 * マトリクスに xyz軸のスケーリング情報を追加します。
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void scale(float x, float y, float z) {
		// Appended on the right, the scale acts after the existing transform, so any translation
		// already present is scaled as well.
		Matrix scaleMat = new Matrix(
				x, 0.0f, 0.0f, 0.0f, 
				0.0f, y, 0.0f, 0.0f, 
				0.0f, 0.0f, z, 0.0f, 
				0.0f, 0.0f, 0.0f, 1.0f);
		multiply(scaleMat);
	}
	
	/**
	 * 行列の先頭３つの要素のそれぞれの大きさを１に単位化します。
	 */
	public void scaleIdentity() {
		// Each of the first three rows is scaled to unit length. A zero row is multiplied by
		// 0.0001 and stays zero.
		float invlen0 = (float)java.lang.Math.sqrt(m[0] * m[0] + m[1] * m[1] + m[2] * m[2]);
		if (invlen0 != 0.0f) {
			invlen0 = 1.0f / invlen0;
		} else {
			invlen0 = 0.0001f;
		}
		m[0] *= invlen0;
		m[1] *= invlen0;
		m[2] *= invlen0;
		// The fourth column of rows 0..2 is cleared. Row 3 (the translation) is left as is.
		m[3] = 0.0f;
		
		float invlen1 = (float)java.lang.Math.sqrt(m[4] * m[4] + m[5] * m[5] + m[6] * m[6]);
		if (invlen1 != 0.0f) {
			invlen1 = 1.0f / invlen1;
		} else {
			invlen1 = 0.0001f;
		}
		m[4] *= invlen1;
		m[5] *= invlen1;
		m[6] *= invlen1;
		m[7] = 0.0f;
		
		float invlen2 = (float)java.lang.Math.sqrt(m[8] * m[8] + m[9] * m[9] + m[10] * m[10]);
		if (invlen2 != 0.0f) {
			invlen2 = 1.0f / invlen2;
		} else {
			invlen2 = 0.0001f;
		}
		m[8] *= invlen2;
		m[9] *= invlen2;
		m[10] *= invlen2;
		m[11] = 0.0f;
	}

	/**
	 * 行列を設定するよ。
	 * @param m 設定行列
	 */
	public void set(float m[]) {
		// The argument must hold at least 16 values; only the first 16 are copied.
		for (int i = 0; i < this.m.length; i++) {
			this.m[i] = m[i];
		}
	}
	
	/**
	 * 平行移動の位置を設定するよ。
	 * @param x x方向位置
	 * @param y y方向位置
	 * @param z z方向位置
	 */
	public void setPosition(float x, float y, float z) {
		m[12] = x;
		m[13] = y;
		m[14] = z;
	}

	/**
	 * 平行移動の位置を設定するよ。
	 * @param vector 位置ベクトル
	 */
	public void setPosition(Vector vector) {
		// Unlike the float overload, this also writes vector.w into m[15].
		m[12] = vector.getX();
		m[13] = vector.getY();
		m[14] = vector.getZ();
		m[15] = vector.w;
	}
	
	/**
	 * クォータニオンを行列として設定するよ。
	 * @param q クォータニオン
	 */
	public void setQuaternion(Quaternion q) {
		// Expects a unit quaternion with a as w. The doubled components give the 2xy, 2wz style
		// terms. For (1,0,0,0) all off-diagonal terms are 0 and the result is the identity.
		float q2[] = { (float)(q.b + q.b), (float)(q.c + q.c), (float)(q.d + q.d) };
		float xx = (float)(q.b * q2[0]);
		float xy = (float)(q.b * q2[1]);
		float xz = (float)(q.b * q2[2]);
		float yy = (float)(q.c * q2[1]);
		float yz = (float)(q.c * q2[2]);
		float zz = (float)(q.d * q2[2]);
		float wx = (float)(q.a * q2[0]);
		float wy = (float)(q.a * q2[1]);
		float wz = (float)(q.a * q2[2]);
		
		m[0] = 1 - (float)(yy + zz);
		m[1] = (float)(xy + wz);
		m[2] = (float)(xz - wy);
		m[3] = 0;
		m[4] = (float)(xy - wz);
		m[5] = (float)(1.0 - (xx + zz));
		m[6] = (float)(yz + wx);
		m[7] = 0;
		m[8] = (float)(xz + wy);
		m[9] = (float)(yz - wx);
		m[10] = (float)(1.0 - (xx + yy));
		m[11] = 0;
		// The translation is reset, so any position set earlier is lost.
		m[12] = 0; m[13] = 0; m[14] = 0; m[15] = 1;
	}
	
	/**
	 * マトリクスに xyz軸の平行移動情報を追加します。
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void translate(float x, float y, float z) {
		// The translation sits in the bottom row. Appended on the right, it shifts points after
		// the existing transform.
		Matrix translateMat = new Matrix(1.0f, 0.0f, 0.0f, 0.0f, 
				0.0f, 1.0f, 0.0f, 0.0f, 
				0.0f, 0.0f, 1.0f, 0.0f, 
				x, y, z, 1.0f);
		multiply(translateMat);
	}
}
