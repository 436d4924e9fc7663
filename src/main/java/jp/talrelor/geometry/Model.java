/*
 * Holds one loaded model: its geometry objects, materials, description strings and origin matrix,
 * plus which motion, morph and poses are chosen for it. Motion and morph choices are staged:
 * selectMotion and selectMorph set only the "next" value, so isChangedMotion and isChangedMorph
 * report a pending switch until setCurrentMotion or setCurrentMorph makes both match. Pose
 * selection is also staged: changeSelectedPose queues changes, and completeChangeSelectedPose
 * applies them and pushes each one to the native renderer. The SelectMotionInfo and
 * SelectMorphInfo lists tie inflated list rows to this model, so updateCheckBox can keep one row
 * checked.
 */
package jp.talrelor.geometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import jp.ZalvaRo.main.NativeGLRenderer;
import jp.talrelor.math.Matrix;

public class Model {
	
	public static final int SHADING_SMOOTH = 0;
	public static final int SHADING_FLAT = 1;
	public static final int SHADING_WIREFRAME = 2;

	/**
	 * Keys of the drawer's handler messages. MODEL_DELETE_COMPLETE is the key that
	 * NavigationListAdapter.postDeleteModel sends.
	 */
	public static final String MODEL_DELETE_COMPLETE = "model_delete_completed";
	public static final String MODEL_DELETE_COMPLETE_FALSE = "model_delete_failed";
	public static final String MODEL_SELECTED_COMPLETE = "model_selected_completed";
	public static final String DELETE_PMD_MODEL = "pmd_model_deleted";
	public static final String SOUND_DELETE_COMPLETE = "sound_delete_completed";
	public static final String SOUND_LOAD_COMPLETE = "sound_load_completed";
	
	/**
	 * Filled by Motion.inflate with one entry per inflated motion row; updateCheckBox walks it to
	 * uncheck the other rows.
	 */
	LinkedList<Motion.SelectMotionInfo> selectMotionInfoList = new LinkedList<Motion.SelectMotionInfo>();
	LinkedList<Morph.SelectMorphInfo> selectMorphInfoList = new LinkedList<Morph.SelectMorphInfo>();
	
	/**
	 * Position of this model in ModelManager's list, set by addModel and renumbered after
	 * deletions; native renderer calls use it to address the model.
	 */
	private int modelIndex = 0;
	private HashMap<String, String> descMap = new HashMap<String, String> ();
	private HashMap<String, String> descNameMap = new HashMap<String, String> ();
	private String name = "none";
	private String type = "none";
	private Matrix originMatrix = new Matrix();
	/**
	 * Kept apart from geometryList: addObject fills only the list, setObjectMap replaces only the
	 * map, and release clears only the map.
	 */
	private LinkedHashMap<String, GeometryObject> geometryMap = new LinkedHashMap<String, GeometryObject>();
	private ArrayList<GeometryObject> geometryList = new ArrayList<GeometryObject>();
	private ArrayList<Material> materialList = new ArrayList<Material>();
	private Motion currentMotion = null;
	private Motion nextMotion = null;
	private Morph currentMorph = null;
	private Morph nextMorph = null;
	private boolean hasSkeleton = false;
	private ArrayList<Pose> selectedPoseList = new ArrayList<Pose>();
	/**
	 * Pose selection changes that have been queued but not yet applied, in call order.
	 */
	private ArrayList<ChangeSelectedPose> changeSelectedPoseList = new ArrayList<ChangeSelectedPose>();
	private boolean initialized = false;
	private int triangleCount = 0;
	
	/**
	 * One queued pose change: the pose and whether it should end up selected.
	 */
	public class ChangeSelectedPose {
		public Pose pose = null;
		public boolean selected = false;
		
		public ChangeSelectedPose(Pose pose, boolean selected) {
			this.pose = pose;
			this.selected = selected;
		}
	}
	
	/**
	 * The owner back-reference is set before the material joins the list, so every material added
	 * here points at this model.
	 */
	public void addMaterial(Material material) {
		material.owner = this;
		materialList.add(material);
	}
	
	public void addObject(GeometryObject object) {
		object.owner = this;
		geometryList.add(object);
	}
	
	public void addPose(Pose pose) {
		selectedPoseList.add(pose);
	}
	
	public void addSelectMorphInfo(Morph.SelectMorphInfo selectMorphInfo) {
		selectMorphInfoList.add(selectMorphInfo);
	}
	
	public void addSelectMotionInfo(Motion.SelectMotionInfo selectMotionInfo) {
		selectMotionInfoList.add(selectMotionInfo);
	}

	/**
	 * Queues only a real change. Selecting an already selected pose, or deselecting one that is
	 * not selected, is dropped. The test looks at the applied selection only, so entries still in
	 * the queue are not consulted.
	 */
	public void changeSelectedPose(Pose pose, boolean selected) {
		if ((selected && !selectedPoseList.contains(pose)) || (!selected && selectedPoseList.contains(pose))) {
			changeSelectedPoseList.add(new ChangeSelectedPose(pose, selected));
		}
	}
	
	public void clearPose() {
		selectedPoseList.clear();
	}
	
	public void clearSelectMorphInfo() {
		selectMorphInfoList.clear();
	}
	
	public void clearSelectMotionInfo() {
		selectMotionInfoList.clear();
	}
	
	/**
	 * Applies the queue in order, telling the native renderer each pose's flag under the pose
	 * index it holds at that moment. Only after that are all poses in MotionManager's list
	 * renumbered 0, 1, 2…, so the native calls see the indices as they stood before renumbering.
	 */
	public void completeChangeSelectedPose() {
		for (ChangeSelectedPose changeSelectPose : changeSelectedPoseList) {
			// 1: model target, 8: pose selected flag
			NativeGLRenderer.nativeSetBoolInfo(1, modelIndex, changeSelectPose.pose.getPoseIndex(), 8, changeSelectPose.selected);
			if (changeSelectPose.selected) {
				selectedPoseList.add(changeSelectPose.pose);
			} else {
				selectedPoseList.remove(changeSelectPose.pose);
			}
		}
		changeSelectedPoseList.clear();
		
		int index = 0;
		for (Pose pose : MotionManager.getMotionManager().getPoseList()) {
			pose.setPoseIndex(index);
			index++;
		}
	}
	
	public Morph getCurrentMorph() {
		return currentMorph;
	}
	
	public Motion getCurrentMotion() {
		return currentMotion;
	}
	
	/**
	 * A missing key yields an empty string rather than null, so callers can display the result
	 * directly.
	 */
	public String getDesc(String key) {
		String desc = descMap.get(key);
		
		if (desc == null) {
			desc = "";
		}
		
		return desc;
	}
	
	public String getDescName(String key) {
		String descName = descNameMap.get(key);
		
		if (descName == null) {
			descName = "";
		}
		
		return descName;
	}
	
	public LinkedHashMap<String, GeometryObject> getGeometryMap() {
		return geometryMap;
	}
	
	public boolean getHasSkeleton() {
		return hasSkeleton;
	}
	
	public ArrayList<Material> getMaterialList() {
		return materialList;
	}
	
	public int getModelIndex() {
		return modelIndex;
	}
	
	public String getName() {
		return name;
	}
	
	public Morph getNextMorph() {
		return nextMorph;
	}
	
	public Motion getNextMotion() {
		return nextMotion;
	}
	
	public ArrayList<GeometryObject> getObjectList() {
		return geometryList;
	}
	
	public Matrix getOriginMatrix() {
		return originMatrix;
	}
	
	public int getTriangleCount() {
		return triangleCount;
	}
	
	public String getType() {
		return type;
	}
	
	/**
	 * Counts applied selections only; poses still waiting in the change queue are not included.
	 */
	public boolean hasPose() {
		return (selectedPoseList.size() > 0);
	}
	
	public boolean isChangeSelectedPose() {
		return (changeSelectedPoseList.size() > 0);
	}
	
	/**
	 * Compares by reference. It is true from selectMorph until setCurrentMorph, or until the same
	 * morph is selected again.
	 */
	public boolean isChangedMorph() {
		return (currentMorph != nextMorph);
	}
	
	public boolean isChangedMotion() {
		return (currentMotion != nextMotion);
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	
	public boolean isSelectedPose(Pose pose) {
		return (selectedPoseList.contains(pose));
	}
	
	/**
	 * Resets the geometry map, materials, both motions and the name. The geometry list, morphs,
	 * poses and descriptions keep their values.
	 */
	public void release() {
		if (geometryMap.size() > 0) {
			geometryMap.clear();
		}
		
		if (materialList != null) {
			materialList.clear();
		}
		
		currentMotion = null;
		nextMotion = null;
		
		name = "none";
	}
	
	/**
	 * Takes effect at once instead of going through the change queue, clearing the native flag
	 * before dropping the pose.
	 */
	public void removePose(Pose pose) {
		if (selectedPoseList.contains(pose)) {
			NativeGLRenderer.nativeSetBoolInfo(1, modelIndex, pose.getPoseIndex(), 8, false);
			selectedPoseList.remove(pose);
		}
	}
	
	/**
	 * Both branches store the argument, so passing null clears the pending choice. The current
	 * morph stays as it is until setCurrentMorph.
	 */
	public Morph selectMorph(Morph morph) {	
		if (morph != null) {
			nextMorph = morph;
		} else {
			nextMorph = null;
		}
		
		return nextMorph;
	}
	
	public Motion selectMotion(Motion motion) {
		if (motion != null) {
			nextMotion = motion;
		} else {
			nextMotion = null;
		}
		
		return nextMotion;
	}
	
	/**
	 * Setting current and next together ends any pending switch, so isChangedMorph becomes false.
	 */
	public void setCurrentMorph(Morph morph) {
		currentMorph = morph;
		nextMorph = morph;
	}
	
	public void setCurrentMotion(Motion motion) {
		currentMotion = motion;
		nextMotion = motion;
	}
	
	public void setDesc(String type, String desc) {
		descMap.put(type, desc);
	}
	
	public void setDescName(String type, String name) {
		descNameMap.put(type, name);
	}

	/**
	 * Replaces the list as given. Unlike addObject, it does not set the objects' owner.
	 */
	public void setGeometryObjectList(ArrayList<GeometryObject> geometryList) {
		this.geometryList = geometryList;
	}
	
	public void setHasSkeleton(boolean hasSkeleton) {
		this.hasSkeleton = hasSkeleton;
	}
	
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	
	public void setMaterialList(ArrayList<Material> materialList) {
		this.materialList = materialList;
	}
	
	public void setModelIndex(int modelIndex) {
		this.modelIndex = modelIndex;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setObjectMap(LinkedHashMap<String, GeometryObject> geometryMap) {
		this.geometryMap = geometryMap;
	}

	public void setTriangleCount(int triangleCount) {
		this.triangleCount = triangleCount;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Checks the row whose info is the given one (matched by reference) and unchecks every other
	 * registered row, so rows inflated separately act as one radio group. If the info is not
	 * registered, all rows end up unchecked. Unchecking fires no selection, because the row
	 * listener acts only when a row becomes checked.
	 */
	public void updateCheckBox(Morph.SelectMorphInfo selectMorphInfo) {
		for (Morph.SelectMorphInfo selectMorphInfo_ : selectMorphInfoList) {
			if (selectMorphInfo_ == selectMorphInfo) {
				selectMorphInfo.selectedRadioButton.setChecked(true);
			} else {
				selectMorphInfo_.selectedRadioButton.setChecked(false);
			}
		}
	}
	
	public void updateCheckBox(Motion.SelectMotionInfo selectMotionInfo) {
		for (Motion.SelectMotionInfo selectMotionInfo_ : selectMotionInfoList) {
			if (selectMotionInfo_ == selectMotionInfo) {
				selectMotionInfo.selectedRadioButton.setChecked(true);
			} else {
				selectMotionInfo_.selectedRadioButton.setChecked(false);
			}
		}
	}
}
