/*
 * Material tagged "mqo" that holds a base colour, the diffuse, ambient, emissive and specular
 * colours, a power value and three texture names. Each two-argument colour setter stores the
 * colour scaled by its factor through ColorRGBA.multiple and keeps the factor separately.
 * hasAlphaBlend and hasTexture decide from the texture names and the base colour's alpha. The
 * texture fields start as "", so both checks work before any setter runs.
 */
package jp.talrelor.geometry;

import jp.talrelor.math.ColorRGBA;

public class MQOMaterial extends Material {

	public MQOMaterial()
	{
		super("mqo");
		
		color = new ColorRGBA();
		ambient = new ColorRGBA();
		diffuse =new ColorRGBA();
		emissive = new ColorRGBA();
		specular = new ColorRGBA();
		
		texture = "";
		alphaTexture = "";
		bumpTexture = "";
	}

	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 名前
	//-------------------------------------------------
	public String getName() {
		// name is declared in Material, not in this class.
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 色
	//-------------------------------------------------
	protected ColorRGBA color;
	public ColorRGBA getColor() {
		return color;
	}
	public void setColor(ColorRGBA color) {
		this.color = color;
	}
	/**
	 * Changes the existing ColorRGBA in place, so any caller holding the object from getColor sees
	 * the new values.
	 */
	public void setColor(float r, float g, float b, float a) {
		this.color.setR(r);
		this.color.setG(g);
		this.color.setB(b);
		this.color.setA(a);
	}
	/**
	 * Alpha is forced to 1.0, fully opaque.
	 */
	public void setColor(float r, float g, float b) {
		this.color.setR(r);
		this.color.setG(g);
		this.color.setB(b);
		this.color.setA(1.0f);
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 拡散係数
	//-------------------------------------------------
	protected float fdiffuse;
	/**
	 * Set only through setDiffuse, and 0.0 until then.
	 */
	public float getFdiffuse() {
		return fdiffuse;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 拡散光
	//-------------------------------------------------
	protected ColorRGBA diffuse;
	public ColorRGBA getDiffuse() {
		return diffuse;
	}	
	public void setDiffuse(ColorRGBA diffuse, float fdiffuse) {
		// After scaling, alpha is reset to the input's alpha, so whatever multiple does to alpha
		// is overwritten. For example, an input alpha of 0.8 with factor 0.5 stays 0.8.
		this.diffuse = diffuse.multiple(fdiffuse);
		this.diffuse.setA(diffuse.getA());
		this.fdiffuse = fdiffuse;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 環境光
	//-------------------------------------------------
	protected ColorRGBA ambient;
	public ColorRGBA getAmbient() {
		return ambient;
	}
	public void setAmbient(ColorRGBA ambient, float fambient) {
		this.ambient = ambient.multiple(fambient);
		// Unlike diffuse, the ambient alpha is forced to 0.0. The emissive and specular setters do
		// the same.
		this.ambient.setA(0.0f);
		this.fambient = fambient;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 環境係数
	//-------------------------------------------------
	protected float fambient;
	
	public float getFambient() {
		return fambient;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 発光
	//-------------------------------------------------
	protected ColorRGBA emissive;
	public ColorRGBA getEmissive() {
		return emissive;
	}
	public void setEmissive(ColorRGBA emissive, float femissive) {
		this.emissive = emissive.multiple(femissive);
		this.emissive.setA(0.0f);
		this.femissive = femissive;
	}
	
	protected float femissive;
	public float getFemissive() {
		return femissive;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 反射光
	//-------------------------------------------------
	protected ColorRGBA specular;
	public ColorRGBA getSpecular() {
		return specular;
	}
	public void setSpecular(ColorRGBA specular, float fspecular) {
		this.specular = specular.multiple(fspecular);
		this.specular.setA(0.0f);
		this.fspecular = fspecular;
	}	
	/**
	 * Stores the colour as given, without scaling, and leaves fspecular and the colour's alpha
	 * untouched.
	 */
	public void setSpecular(ColorRGBA specular){
		this.specular = specular;
	}
	
	protected float fspecular;
	public float getFspecular() {
		return fspecular;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 反射光の鮮やかさ
	//-------------------------------------------------
	protected float power;
	public float getPower() {
		return power;
	}
	public void setPower(float power) {
		this.power = power;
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
	// Alpha テクスチャ
	//-------------------------------------------------
	protected String alphaTexture;
	public String getAlphaTexture() {
		return alphaTexture;
	}
	public void setAlphaTexture(String alphaTexture) {
		this.alphaTexture = alphaTexture;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// Bump テクスチャ
	//-------------------------------------------------
	protected String bumpTexture;
	public String getBumpTexture() {
		return bumpTexture;
	}
	public void setBumpTexture(String bumpTexture) {
		this.bumpTexture = bumpTexture;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// Alphaブレンドが必要かを調べる。
	//-------------------------------------------------
	public boolean hasAlphaBlend() {
		// When both a texture and an alpha texture are named, the answer is false whatever the
		// colour alpha. With a texture, no alpha texture and colour alpha 0.5, it is true. A null
		// texture name throws NullPointerException.
		if (texture.length() > 0 && alphaTexture.length() > 0) {
			return false;
		}
				
		if (color.getA() < 1.0f) {
			return true;
		}
		
		return false;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// テクスチャがあるかチェック。
	//-------------------------------------------------	
	public boolean hasTexture() {
		// Returns true if either the texture or the alpha texture name is non-empty; the bump
		// texture is not checked.
		if (texture.length() > 0 || alphaTexture.length() > 0) {
			return true;
		}
		
		return false;
	}
}
