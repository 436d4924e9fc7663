/*
 * Geometry object tagged "mqo" that holds a name, a visibility flag, mirror settings, a facet
 * value, a triangle count and an index. setVisible sends real changes to
 * NativeGLRenderer.nativeSetBoolInfo when an owner is set. inflate builds a group row whose eye
 * icon shows the flag and toggles it on tap.
 */
package jp.talrelor.geometry;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.talrelor.math.ColorRGBA;

/** MQO標準図形 */
public class MQOGeometryObject extends GeometryObject {

	/** ミラータイプ：なし */
	public static final int MIRRORTYPE_NONE = 0;
	/** ミラータイプ：面分割 */
	public static final int MIRRORTYPE_DIV = 1;
	/** ミラータイプ：結合 */
	public static final int MIRRORTYPE_CON = 2;

	/** ミラー軸：X軸 */
	public static final int MIRRORAXIS_X = 1 << 0;
	/** ミラー軸：Y軸 */
	public static final int MIRRORAXIS_Y = 1 << 1;
	/** ミラー軸：Z軸 */
	public static final int MIRRORAXIS_Z = 1 << 2;
	/** ミラー軸：無し */
	public static final int MIRRORAXIS_NONE = 0;

	/**
	 * Mirror axes are bit flags that can be combined, e.g. MIRRORAXIS_X | MIRRORAXIS_Z = 5. Mirror
	 * types are single values from 0 to 2.
	 */
	public MQOGeometryObject() {
		super("mqo");
	}

	// 名前
	protected String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// 表示状態
	protected boolean isVisible = true;

	public boolean isVisible() {
		return isVisible;
	}

	// ミラータイプ
	protected int mirrorType = MIRRORTYPE_NONE;

	public int getMirrorType() {
		return mirrorType;
	}

	/**
	 * No validation; any int is stored, including values outside the MIRRORTYPE constants.
	 */
	public void setMirrorType(int mirrorType) {
		this.mirrorType = mirrorType;
	}

	// ミラー軸
	protected int mirrorAxis = 0;

	public int getMirrorAxis() {
		return mirrorAxis;
	}

	public void setMirrorAxis(int mirrorAxis) {
		this.mirrorAxis = mirrorAxis;
	}

	// ミラーの距離
	protected float mirrorDistance = 0.0f;

	public float getMirrorDistance() {
		return mirrorDistance;
	}

	public void setMirrorDistance(float mirrorDistance) {
		this.mirrorDistance = mirrorDistance;
	}

	// 表面の滑らかさ
	protected float facet = 0;

	public float getFacet() {
		return facet;
	}

	public void setFacet(float facet) {
		this.facet = facet;
	}

	// 三角ポリゴン
	protected int triangleCount = 0;

	public int getTriangleCount() {
		return triangleCount;
	}

	public void setTriangleCount(int triangleCount) {
		this.triangleCount = triangleCount;
	}

	/**
	 * Passed as the third argument of nativeSetBoolInfo to identify this object. It stays 0 unless
	 * setIndex is called.
	 */
	private int index = 0;

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The native renderer is called only on a real change, for the model that holds the object;
	 * before a model takes it, while the flag is read from the renderer on loading, nothing is sent.
	 */
	public void setVisible(boolean isVisible) {
		if (this.isVisible != isVisible) {
			this.isVisible = isVisible;
			// This class's inflate does not set owner, unlike MMDMaterial.inflate, so the native
			// call depends on owner being set by other code.
			if (owner != null) {
				NativeGLRenderer.nativeSetBoolInfo(2, owner.getModelIndex(), index, 1, this.isVisible);
			}
		}
	}

	/*
	다음 레이아웃을 inflate한다.
	@layout/navigation_layout_group_info
	*/
	public ViewGroup inflate(Activity activity) {
		ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.navigation_layout_group_info, null);

		TextView textView = (TextView) layout.findViewById(R.id.nlgi_textview_name);
		ImageView imageView = (ImageView) layout.findViewById(R.id.nlgi_imageview_vis);

		imageView.setVisibility(View.VISIBLE);
		// The handler reads isVisible at click time, switches the flag through setVisible, and
		// retints the icon to match.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isVisible()) {
					setVisible(false);
					((ImageView) v).setImageResource(android.R.drawable.ic_menu_view);
					int color = new ColorRGBA(0.2f, 0.2f, 0.2f, 1.0f).getIntRGBA();
					((ImageView) v).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
				} else {
					setVisible(true);
					((ImageView) v).setImageResource(android.R.drawable.ic_menu_view);
					int color = new ColorRGBA(0.8f, 0.8f, 0.2f, 1.0f).getIntRGBA();
					((ImageView) v).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
				}
			}
		});

		// Uses this class's own name field, which starts as "".
		textView.setText(this.getName());
		// The starting tint follows the current flag: (0.8,0.8,0.2) when visible and (0.2,0.2,0.2)
		// when hidden, applied with SRC_IN so only the colour changes.
		if (isVisible()) {
			imageView.setImageResource(android.R.drawable.ic_menu_view);
			int color = new ColorRGBA(0.8f, 0.8f, 0.2f, 1.0f).getIntRGBA();
			imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		} else {
			imageView.setImageResource(android.R.drawable.ic_menu_view);
			int color = new ColorRGBA(0.2f, 0.2f, 0.2f, 1.0f).getIntRGBA();
			imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}

		return layout;
	}
}
