/*
 * Material tagged "mmd" that holds lighting colours, alpha, shininess, face count, texture names,
 * an edge value, an index and a visibility flag. Changes to the visibility flag go to
 * NativeGLRenderer.nativeSetBoolInfo, but only after inflate has set the owner model. inflate
 * builds a row with the material name and an eye icon, tinted yellowish when the material is shown
 * and dark grey when hidden; tapping the icon toggles visibility and the tint together.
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

public class MMDMaterial extends Material {

	public MMDMaterial()
	{
		super("mmd");
		
		ambient = new ColorRGBA();
		diffuse = new ColorRGBA();
		specular = new ColorRGBA();
		texture = "";
		toonTexture = "";
		sphereTexture = "";
		
		visibled = true;
		// The edge is kept as a string, starting at "0". alpha and shininess are never set here,
		// so they start at 0.0.
		edge = "0";
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 環境光
	//-------------------------------------------------
	protected ColorRGBA ambient;
	public ColorRGBA getAmbient() {
		return ambient;
	}
	public void setAmbient(ColorRGBA ambient) {
		this.ambient = ambient;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 拡散光
	//-------------------------------------------------
	protected ColorRGBA diffuse;
	public ColorRGBA getDiffuse() {
		return diffuse;
	}
	public void setDiffuse(ColorRGBA diffuse) {
		this.diffuse = diffuse;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 反射光
	//-------------------------------------------------
	protected ColorRGBA specular;
	public ColorRGBA getSpecular() {
		return specular;
	}
	public void setSpecular(ColorRGBA specular) {
		this.specular = specular;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// アルファ
	//-------------------------------------------------
	protected float alpha;
	public float getAlpha() {
		return alpha;
	}
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 反射光強度
	//-------------------------------------------------
	protected float shininess;
	public float getShininess() {
		return shininess;
	}
	public void setShininess(float shininess) {
		this.shininess = shininess;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 面数
	//-------------------------------------------------
	protected int faceCount;
	public int getFaceCount() {
		return faceCount;
	}
	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}

	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// テクスチャ
	//-------------------------------------------------
	protected String texture;
	public String getTexture() {
		return texture;
	}
	public void setTexture(String texture) {
		this.texture = texture;
	}

	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// トゥーンテクスチャー
	//-------------------------------------------------
	protected String toonTexture;
	public String getToonTexture() {
		return toonTexture;
	}
	public void setToonTexture(String toonTexture) {
		this.toonTexture = toonTexture;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// スフィアテクスチャー
	//-------------------------------------------------
	protected String sphereTexture;
	public String getSphereTexture() {
		return sphereTexture;
	}
	public void setSphereTexture(String sphereTexture) {
		this.sphereTexture = sphereTexture;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// インデクス
	//-------------------------------------------------
	private int index = 0;
	public void setIndex(int index) {
		this.index = index;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 表示非表示
	//-------------------------------------------------
	protected boolean visibled;
	public boolean isVisibled() {
		return visibled;
	}
	
	public void setVisibled(boolean visibled) {
		// Returns early on an unchanged value, so the native call happens only on a real change.
		if (this.visibled != visibled) {
			this.visibled = visibled;
			// The owner is assigned when the model takes the material. Before that, while the
			// flag is read from the renderer on loading, nothing is sent.
			if (owner != null) {
				// The first argument 3 differs from the 2 that MQOGeometryObject.setVisible
				// passes.
				NativeGLRenderer.nativeSetBoolInfo(3, owner.getModelIndex(), index, 1, this.visibled);
			}
		}
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// エッジ
	//-------------------------------------------------
	protected String edge;
	public String getEdge() {
		return edge;
	}
	public void setEdge(String edge) {
		this.edge = edge;
	}	
	
	/*
	다음 레이아웃을 inflate한다.
	@layout/navigation_layout_material_info
	*/
	public ViewGroup inflate(Activity activity, Model owner)
	{
		// inflate assigns the owner. Until it does, setVisibled changes only the Java flag, and
		// inflating for another model points later calls at that model.
		this.owner = owner;
		
		ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.navigation_layout_material_info , null);
		
	
		TextView textView = (TextView) layout.findViewById(R.id.nlmi_textview_mtrlname);
		ImageView imageView = (ImageView) layout.findViewById(R.id.nlmi_imageview_vis);
		
		imageView.setVisibility(View.VISIBLE);
		
		// The same drawable is used in both states; only the SRC_IN colour filter, which keeps the
		// icon's shape and replaces its colour, tells them apart: (0.8,0.8,0.2) means shown and
		// (0.2,0.2,0.2) means hidden.
		if (this.visibled) {
			imageView.setImageResource(android.R.drawable.ic_menu_view);
			int color = new ColorRGBA(0.8f, 0.8f, 0.2f, 1.0f).getIntRGBA();
			imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		} else {
			imageView.setImageResource(android.R.drawable.ic_menu_view);
			int color = new ColorRGBA(0.2f, 0.2f, 0.2f, 1.0f).getIntRGBA();
			imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}
		
		textView.setText(this.getName());
		
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The flag is read at click time, so the icon follows any change made after
					// inflate.
					if (isVisibled())
					{
						// 비표시로 한다.
						setVisibled(false);
						((ImageView)v).setImageResource(android.R.drawable.ic_menu_view);
						int color = new ColorRGBA(0.2f, 0.2f, 0.2f, 1.0f).getIntRGBA();
						((ImageView)v).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
					} else {
						setVisibled(true);
						((ImageView)v).setImageResource(android.R.drawable.ic_menu_view);
						int color = new ColorRGBA(0.8f, 0.8f, 0.2f, 1.0f).getIntRGBA();
						((ImageView)v).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		});
		
		return layout;
	}
}
