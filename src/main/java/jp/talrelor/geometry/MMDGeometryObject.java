/*
 * Geometry object tagged "mmd" that holds vertex and face counts and raw ArrayLists of MMDBone,
 * MMDIk and MMDSkin entries. The add methods append to whichever list is current, while the
 * setters replace the list outright. inflate builds a group row that shows the name with the
 * visibility icon hidden.
 */
package jp.talrelor.geometry;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ZalvaRo.R;

public class MMDGeometryObject extends GeometryObject {
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// コンストラクタ
	//-------------------------------------------------
	public MMDGeometryObject() {
		super("mmd");

		vertexCount = 0;
		faceCount = 0;
		
		// The lists are raw ArrayLists, so nothing checks element types. If a setter stores null,
		// the matching add method throws NullPointerException.
		boneList = new ArrayList();
		ikList = new ArrayList();
		skinList = new ArrayList();
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 頂点数
	//-------------------------------------------------
	private int vertexCount;
	public int getVertexCount() {
		return vertexCount;
	}
	public void setVertexCount(int vertexCount) {
		this.vertexCount = vertexCount;
	}

	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 面数
	//-------------------------------------------------
	private int faceCount;
	public int getFaceCount() {
		return faceCount;
	}
	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}
	
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 骨
	//-------------------------------------------------
	private ArrayList boneList;
	/**
	 * Returns the live list, so changes made by the caller show up in this object.
	 */
	public ArrayList getBoneList() {
		return boneList;
	}
	public void setBoneList(ArrayList BoneList) {
		this.boneList = BoneList;
	}
	public void addBone(MMDBone mmdBone) {
		boneList.add(mmdBone);
	}
	

	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// IK
	//-------------------------------------------------
	private ArrayList ikList;
	public ArrayList getIkList() {
		return ikList;
	}
	public void setIkList(ArrayList IkList) {
		this.ikList = IkList;
	}
	public void addIk(MMDIk mmdIk) {
		ikList.add(mmdIk);
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 頂点グループ
	//-------------------------------------------------
	private ArrayList skinList;
	public ArrayList getSkinList() {
		return skinList;
	}
	public void setSkinList(ArrayList SkinList) {
		this.skinList = SkinList;
	}
	public void addSkin(MMDSkin mmdSkin) {
		skinList.add(mmdSkin);
	}
	
	
	public ViewGroup inflate(Activity activity) {
		ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.navigation_layout_group_info , null);
		
		TextView textView = (TextView) layout.findViewById(R.id.nlgi_textview_name);
		ImageView imageView = (ImageView) layout.findViewById(R.id.nlgi_imageview_vis);
		
		// Unlike MQOGeometryObject's row, this one offers no visibility toggle.
		imageView.setVisibility(View.GONE);
		
		textView.setText(this.getName());
		return layout;
	}
}
