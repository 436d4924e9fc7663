/*
 * Holds one IK entry: its name, the target as a name string, an iteration count and an angle
 * limit. The constructor starts them at "", "", 0 and 0.
 */
package jp.talrelor.geometry;

public class MMDIk {
	
	public MMDIk(){
		this.name = "";
		// The target is stored as a name, not a reference to an MMDBone.
		this.target = "";
		this.iteration = 0;
		this.limit = 0;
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
	// ターゲット
	//-------------------------------------------------
	String target;
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 回数
	//-------------------------------------------------
	int iteration;
	public int getIteration() {
		return iteration;
	}
	public void setIteration(int iteration) {
		this.iteration = iteration;
	}
	
	//^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	// 角度制限
	//-------------------------------------------------
	float limit;
	public float getLimit() {
		return limit;
	}
	public void setLimit(float limit) {
		this.limit = limit;
	}
	
	
}
