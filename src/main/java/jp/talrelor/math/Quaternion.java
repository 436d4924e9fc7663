/*
 * Rotation quaternion with scalar part a and vector part b, c, d. Most setters overwrite all four
 * parts; rotate turns the stored vector part into a unit axis and applies the half-angle form.
 * Both lookat variants derive swing angles with atan2, compose this as X rotation times Y rotation
 * times Z rotation through multiply, then map infinite or NaN parts to zero. Matrix input goes
 * through setMatrix, which feeds the matrix's transformed Z and Y axes into lookat.
 */
package jp.talrelor.math;

public class Quaternion {
	
	/**
	 * Scalar (w) part; b, c and d are x, y and z, as the four-argument constructor assigns them.
	 */
	public float a;
	public float b;
	public float c;
	public float d;
	
	/** コンストラクタ (Quaternion 単位) */
	public Quaternion() {
		identity();
	}
	
	/**
	 * コンストラクタ
	 * @param x x成分
	 * @param y y成分
	 * @param z z成分
	 */
	public Quaternion(float x, float y, float z) {
		// A zero scalar part makes this a pure vector quaternion.
		a = 0;
		this.b = x;
		this.c = y;
		this.d = z;
	}
	
	/**
	 * コンストラクタ
	 * @param w w成分
	 * @param x x成分
	 * @param y y成分
	 * @param z z成分
	 */
	public Quaternion(float w, float x, float y, float z) {
		this.a = w;
		this.b = x;
		this.c = y;
		this.d = z;
	}
	
	/**
	 * コンストラクタ
	 * @param matrix 行列から設定
	 */
	public Quaternion(Matrix matrix) {
		setMatrix(matrix);
	}
	
	/**
	 * コンストラクタ
	 * @param quaternion コピー元となるクォータニオン
	 */
	public Quaternion(Quaternion quaternion) {
		a = quaternion.a;
		b = quaternion.b;
		c = quaternion.c;
		d = quaternion.d;
	}
	
	/** 単位 quaternion を設定します。 */
	public void identity() {
		a = 1.0f;
		b = 0.0f;
		c = 0.0f;
		d = 0.0f;
	}
	
	/** 逆元を設定します。 */
	public void inverse() {
		// Negating the vector part gives the conjugate, which is the inverse only when the
		// quaternion has unit length.
		b = -b;
		c = -c;
		d = -d;
	}
	
	/**
	 * 引数方向を見る姿勢のクォータニオンを設定します。
	 * 
	 * @param direction 方向ベクトル
	 * @param up 上方向ベクトル
	 */
	public void lookat(Vector direction, Vector up) {
		
		// 水平線とのなす角度で X 軸スイングを決定
		float angleX = 0.0f;
		// Rotates direction about X so its Y and Z fold into Z; e.g. direction (0, 0.7071, 0.7071)
		// gives angleX π/4 and new Z 1.
		if (direction.getY() != 0.0f || direction.getZ() != 0.0f) {
			angleX = (float)java.lang.Math.atan2(direction.getY(), direction.getZ());
			float sin = (float)java.lang.Math.sin(angleX);
			float cos = (float)java.lang.Math.cos(angleX);
			direction.setZ(Math.nearZero(direction.getY() * sin + direction.getZ() * cos));
			// Saved because up's Z is overwritten before the Y update reads it.
			float upZ = up.getZ();
			up.setZ(Math.nearZero(up.getY() * sin + upZ * cos));
			up.setY(Math.nearZero(up.getY() * cos - upZ * sin));
		}
		
		// X 軸方向ベクトルとのなす角度で Y 軸スイングを決定
		float angleY = 0.0f;
		if (direction.getX() != 0.0f || direction.getZ() != 0.0f) {
			angleY = (float)(java.lang.Math.atan2(direction.getZ(), direction.getX()) - Math.PI2);
			up.setX(Math.nearZero(up.getX() * (float)java.lang.Math.cos(angleY) + up.getZ() * (float)java.lang.Math.sin(angleY)));
		}
		
		// X,Y 成分から、Z 軸回転を求める
		float angleZ = 0.0f;
		if (up.getX() != 0.0f || up.getY() != 0.0f) {
			angleZ = (float)(java.lang.Math.atan2(up.getY(), up.getX()) - Math.PI2);
		}
		
		// Order matters: quaternion products do not commute, so X, then Y, then Z must be applied
		// in this sequence.
		Quaternion qYx = new Quaternion();
		identity();
		rotateOnXAxis(-angleX);
		qYx.identity();
		qYx.rotateOnYAxis(-angleY);
		multiply(qYx);
		qYx.identity();
		qYx.rotateOnZAxis(angleZ);
		multiply(qYx);
		
		/* 無限大・非数となった成分を 0 に丸める */
		a = Math.nearZero(a);
		b = Math.nearZero(b);
		c = Math.nearZero(c);
		d = Math.nearZero(d);
	}
	
	/**
	 * 指定位置に向く quaternion を設定します。
	 * 
	 * @param position 姿勢位置
	 * @param toward 向きたい位置
	 * @param roll ロール角度(rad)
	 */
	public void lookat(Vector position, Vector toward, float roll) {
		
		// Copies toward so the caller's vector is untouched; if position equals toward, dir stays
		// zero, both angles stay 0 and only roll remains.
		Vector dir = new Vector(toward);
		dir.sub(position);
		dir.normalize();
		
		float angleX = 0.0f;
		if (dir.getY() != 0.0f || dir.getZ() != 0.0f) {
			angleX = (float)java.lang.Math.atan2(dir.getY(), dir.getZ());
			float sin = (float)java.lang.Math.sin(angleX);
			float cos = (float)java.lang.Math.cos(angleX);
			dir.setZ(Math.nearZero(dir.getY() * sin + dir.getZ() * cos));
		}
		
		float angleY = 0.0f;
		if (dir.getX() != 0.0f || dir.getZ() != 0.0f) {
			angleY = (float)(java.lang.Math.atan2(dir.getZ(), dir.getX()) - Math.PI2);
		}
		
		Quaternion qYx = new Quaternion();
		Quaternion qRoll = new Quaternion();
		identity();
		rotateOnXAxis(-angleX);
		qYx.rotateOnYAxis(-angleY);
		if (roll != 0.0f) {
			qRoll.rotateOnZAxis(roll);
			multiply(qYx);
			multiply(qRoll);
		} else {
			multiply(qYx);
		}
		
		a = Math.nearZero(a);
		b = Math.nearZero(b);
		c = Math.nearZero(c);
		d = Math.nearZero(d);
	}
	
	/**
	 * 自身のクォータニオンに引数のクォータニオンを乗算して、自身に設定します。
	 * 
	 * @param quaternion 乗算するクォータニオン
	 */
	public Quaternion multiply(Quaternion quaternion) {
		// Terms go into copy q so each reads the original a to d; e.g. i times j, (0,1,0,0) times
		// (0,0,1,0), gives k, (0,0,0,1).
		Quaternion q = new Quaternion(this);
		q.a = a * quaternion.a - b * quaternion.b - c * quaternion.c - d * quaternion.d;
		q.b = a * quaternion.b + b * quaternion.a + c * quaternion.d - d * quaternion.c;
		q.c = a * quaternion.c + c * quaternion.a + d * quaternion.b - b * quaternion.d;
		q.d = a * quaternion.d + d * quaternion.a + b * quaternion.c - c * quaternion.b;
		setQuaternion(q);
		return this;
	}
	
	/**
	 * skalar倍したクォータニオンを自身に設定します。
	 * 
	 * @param skalar
	 */
	public void multiply(float skalar) {
		// Scales all four parts, so a unit rotation quaternion loses unit length unless the scalar
		// is 1 or -1.
		a *= skalar;
		b *= skalar;
		c *= skalar;
		d *= skalar;
	}
	
	/**
	 * 自身を回転情報に変換します。
	 * 
	 * @param angle 角度(rad)
	 */
	public void rotate(float angle) {
		// Expects b, c, d to hold a non-zero axis; e.g. axis (0,0,2) with angle π/2 normalizes to
		// (0,0,1), giving a = d ≈ 0.7071.
		float theta = angle * 0.5f;
		float invlen = (float)java.lang.Math.sqrt(b * b + c * c + d * d);
		
		a = 0;
		b = b / invlen;
		c = c / invlen;
		d = d / invlen;
		
		float sintheta = (float)java.lang.Math.sin(theta);
		a = (float)java.lang.Math.cos(theta);
		b = b * sintheta;
		c = c * sintheta;
		d = d * sintheta;
	}
	
	/**
	 * 任意の軸回転のクォータニオンを設定します。
	 * 
	 * @param vector 軸ベクトル
	 * @param angle 角度
	 */
	public void rotateOnAxis(Vector vector, float angle) {
		// The prior scalar part is discarded because rotate recomputes a from the angle.
		b = vector.getX();
		c = vector.getY();
		d = vector.getZ();
		rotate(angle);
	}
	
	/**
	 * X軸回転のクォータニオンを設定します。
	 * 
	 * @param angle 角度(rad)
	 */
	public void rotateOnXAxis(float angle) {
		rotateOnAxis(new Vector(1.0f, 0.0f, 0.0f), angle);
	}
	
	/**
	 * Y軸回転のクォータニオンを設定します。
	 * 
	 * @param angle 角度(rad)
	 */
	public void rotateOnYAxis(float angle) {
		rotateOnAxis(new Vector(0.0f, 1.0f, 0.0f), angle);
	}
	
	/**
	 * Z軸回転のクォータニオンを設定します。
	 * 
	 * @param angle 角度(rad)
	 */
	public void rotateOnZAxis(float angle) {
		rotateOnAxis(new Vector(0.0f, 0.0f, 1.0f), angle);
	}
	
	/**
	 * 行列の回転部分からクォータニオンを抽出します。
	 * 
	 * @param matrix 行列
	 */
	public void setMatrix(Matrix matrix) {
		Matrix m = new Matrix(matrix);
		// Zeroing translation keeps the w = 1 axis vectors below from picking up the position.
		m.setPosition(0.0f, 0.0f, 0.0f);
		
		Vector az = new Vector(0.0f, 0.0f, 1.0f);
		Vector az2 = az.multiply(m);
		Vector ay = new Vector(0.0f, 1.0f, 0.0f);
		Vector ay2 = ay.multiply(m);
		lookat(az2, ay2);
	}
	
	/**
	 * 引数のクォータニオンをコピーします。
	 * 
	 * @param quaternion
	 */
	public void setQuaternion(Quaternion quaternion) {
		a = quaternion.a;
		b = quaternion.b;
		c = quaternion.c;
		d = quaternion.d;
	}
	
	/**
	 * ベクトルをクォータニオンとして自身に設定します。
	 * 
	 * @param v ベクトル
	 */
	public void setVector(Vector v) {
		a = 0;
		b = v.getX();
		c = v.getY();
		d = v.getZ();
	}
}
