/*
 * Holds one bone's name and the names of its parent and child bones as plain strings. All three
 * start empty, and the links are names only, not object references.
 */
package jp.talrelor.geometry;

public class MMDBone {
	public MMDBone() {
		name = "";
		parent = "";
		child = "";
	}
		
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 名前
	//-------------------------------------------------
	String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 親
	//-------------------------------------------------
	String parent;
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}

	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 子
	//-------------------------------------------------
	String child;
	public String getChild() {
		return child;
	}
	public void setChild(String child) {
		this.child = child;
	}
	
}
