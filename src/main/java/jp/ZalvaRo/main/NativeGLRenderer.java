/*
 * Bridges an Android GL surface to a native renderer reached through JNI, while ModelManager and
 * MotionManager hold the Java-side lists of models, motions, morphs, poses and cameras.
 * onSurfaceCreated loads the native libraries, writes toon bitmaps and templated shader sources
 * into private storage, sets up native code and then pushes saved and default settings. Loads are
 * asynchronous: loadModel, loadMotion and loadPose start a native load, and a later onDrawFrame
 * reads a status code, queries the new item through nativeGet*Info, registers it and tells the
 * matching listener. onUpdateFrame pushes touch, motion, morph, camera and selection changes
 * before stepping native code.
 */
package jp.ZalvaRo.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.ZalvaRo.R;
import jp.ZalvaRo.adapter.PHYSICS_PRECISION;
import jp.ZalvaRo.sound.MediaPlayerWrapper;
import jp.talrelor.geometry.Camera;
import jp.talrelor.geometry.MMDGeometryObject;
import jp.talrelor.geometry.MMDMaterial;
import jp.talrelor.geometry.MQOGeometryObject;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.Morph;
import jp.talrelor.geometry.Motion;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.geometry.Pose;
import jp.talrelor.log.Logger;
import jp.talrelor.math.ColorRGBA;
import jp.talrelor.math.Vector;
import jp.talrelor.view.GLSurfaceView;

/**
 * Implements the callback interface of the project's own GLSurfaceView, which adds onUpdateFrame
 * to the created, changed and draw callbacks.
 */
public class NativeGLRenderer implements GLSurfaceView.Callback {
	/**
	 * lastTime, drawCount and drawFPS form the FPS meter at the end of onDrawFrame.
	 */
	private long lastTime = System.currentTimeMillis();
	private int drawCount = 0;
	private int drawFPS = 0;

	/**
	 * Host activity, used for assets, private files, preferences and strings; onSurfaceCreated
	 * also casts it to ZalvaRo, which throws ClassCastException for any other activity.
	 */
	Activity act = null;

	private static int FLAGS_SKELETONSTATUS_INDEX = 0;
	private static int FLAGS_PHYSICSVISIBLE_INDEX = 1;
	private static int FLAGS_PHYSICSPRECISION_INDEX = 2;
	private static int FLAGS_MOTIONFRAME_INDEX = 3;
	private static int FLAGS_MOTIONPLAYSTATUS_INDEX = 4;
	private static int FLAGS_MOTIONLOOP_INDEX = 5;
	private static int FLAGS_MOTIONUPDATED_INDEX = 6;
	private static int FLAGS_MAX = 7;

	private static int MOTIONPLAYSTATUS_STOPPED = 0;

	private static int INFOS_OBJECTINFO_INDEX = 0;
	private static int INFOS_MOTIONINFO_INDEX = 1;

	private static int FLAGS_SKLETONSTATUS_HIDE = 0;
	private static int FLAGS_SKLETONSTATUS_VISIBLE = 1;

	private static int FLAGS_PHYSICS_HIDE = 0;
	private static int FLAGS_PHYSICS_VISIBLE = 1;

	/**
	 * Status codes that onNativeDrawFrame returns once the capture bit is cleared. onDrawFrame
	 * compares the whole value with ==, so each frame handles at most one status; NOTLOADED and
	 * UPDATED have no branch and only reach the FPS count.
	 */
	private static int FLAGS_MODELSTATUS_NOTLOADED = 0;
	private static int FLAGS_MODELSTATUS_LOADED = 1;
	private static int FLAGS_MODELSTATUS_MODELMOTIONLOADED = 2;
	private static int FLAGS_MODELSTATUS_MODELPPOSELOADED = 3;
	private static int FLAGS_MODELSTATUS_CAMERAMOTIONLOADED = 4;
	private static int FLAGS_MODELSTATUS_UPDATED = 5;
	private static int FLAGS_MODELSTATUS_LOADEERROR = 6;
	private static int FLAGS_MODELSTATUS_MOTIONLOADEERROR = 7;
	private static int FLAGS_MODELSTATUS_POSELOADEERROR = 8;

	/**
	 * The capture result travels in the sign bit, apart from the status code, so onDrawFrame tests
	 * it with & and clears it before comparing statuses.
	 */
	private static int FLAGS_CAPTURESTATUS_COMPLETED = 0x80000000;

	public static int FLAGS_SHADINGTYPES_SMOOTH = 0;
	public static int FLAGS_SHADINGTYPES_FLAT = 1;

	/**
	 * Touch offset and rotation are static, so every instance shares them. translate and scale add
	 * to them, updateNativeTouchInfo sends them when they change, and onUpdateFrame then
	 * multiplies each part by 0.8.
	 */
	private static float[] modelPosition = { 0.0f, 0.0f, 10.0f };
	/**
	 * -999 means there is no previous touch point; rotate then only records the point and adds no
	 * rotation.
	 */
	private static float prePosX = -999.0f;
	private static float prePosY = -999.0f;
	private static float rotateX = 0.0f;
	/**
	 * Starts at 0.5 / 16 = 0.03125, a small spin that the 0.8 decay in onUpdateFrame shrinks
	 * toward zero.
	 */
	private static float rotateY = 0.5f / 16.0f;
	private static float objectScale = 0.1f;

	public static float getObjectScale() {
		return objectScale;
	}

	public static void setObjectScale(float objectScale) {
		NativeGLRenderer.objectScale = objectScale;
	}

	/**
	 * Light settings are static and shared. onSurfaceCreated sends them to native code, and each
	 * setter updates both sides. The getters return these same objects, so editing one directly
	 * changes nothing natively until the value is sent again.
	 */
	private static Vector lightPosition = new Vector(0.5f, -1.0f, 0.5f);
	private static ColorRGBA lightAmbient = new ColorRGBA(1.0f, 1.0f, 1.0f,
			1.0f);
	private static ColorRGBA lightDiffuse = new ColorRGBA(0.5f, 0.5f, 0.5f,
			1.0f);
	private static ColorRGBA lightSpecular = new ColorRGBA(1.0f, 1.0f, 1.0f,
			1.0f);

	/**
	 * Java copies of native context settings; each setter stores the value and forwards it, so the
	 * getters report the last value sent.
	 */
	private boolean skeletonVisibled = false;
	private boolean physicsVisibled = false;
	private PHYSICS_PRECISION physicsPrecision = PHYSICS_PRECISION.PHYSICS_PRECISION_30FPS;

	/**
	 * The float overload of setBackgroundColor changes this object in place, and onSurfaceCreated
	 * loads it from preferences with 0.75 grey as the default.
	 */
	private ColorRGBA backgroundColor = new ColorRGBA(0.0f, 0.0f, 0.0f, 1.0f);
	private float edgeStroke = 0.0f;
	private float toonIntensity = 1.0f;

	/**
	 * Filled in by the constructor and handed to loadNativeModel.
	 */
	private String packageName = "";

	/**
	 * Camera with index -1 that stands for free view; a newly loaded camera motion is selected
	 * only while this camera is current.
	 */
	private Camera freeCamera = null;

	/**
	 * Listeners set by the setOn*Listener methods; the calls in onDrawFrame check each one for
	 * null first.
	 */
	private NativeGLRenderer$OnModelLoadedListener onModelLoadedListener = null;
	private NativeGLRenderer$OnCaptureCompletedListener onCaptureCompletedListener = null;
	private NativeGLRenderer$OnMotionLoadedListener onMotionLoadedListener = null;
	private NativeGLRenderer$OnPoseLoadedListener onPoseLoadedListener = null;
	private NativeGLRenderer$OnMotionUpdatedListener onMotionUpdatedListener = null;
	private NativeGLRenderer$OnFPSUpdatedListener onFPSUpdatedListener = null;

	private boolean motionUpdated = false;

	/**
	 * Touch values last sent by updateNativeTouchInfo. -999 differs from the starting offset (0,
	 * 0, 10) and the starting rotation, so the first update sends both.
	 */
	float preModelPositionX = -999.0f;
	float preModelPositionY = -999.0f;
	float preModelPositionZ = -999.0f;
	float preRotateX = -999.0f;
	float preRotateY = -999.0f;

	/**
	 * モデル名。
	 */
	private String keepModelName = "";
	/**
	 * The last requested names, kept because the native load or capture finishes in a later
	 * onDrawFrame. The model name becomes the new Model's name, the motion and pose names appear
	 * in error logs, and the capture name goes to the capture listener.
	 */
	private String keepMotionName = "";
	private String keepPoseName = "";
	private String keepCaptureName = "";

	/**
	 * 軸を表示する。
	 */
	boolean axisVisibled = true;
	/**
	 * メッシュを表示する。
	 */
	boolean meshXYVisibled = false;
	/**
	 * メッシュを表示する。
	 */
	boolean meshYZVisibled = false;
	/**
	 * メッシュを表示する。
	 */
	boolean meshZXVisibled = true;

	/**
	 * 頂点シェーダでボーン行列以外に使うuniformの数。
	 */
	public static final int MAX_VERTEXSHADER_UNIFORM = 40;

	private String objectInfo = "";

	/**
	 * Set true as soon as a LOADED status arrives, before the Java model is built, so it stays
	 * true even if that build throws.
	 */
	private boolean isModelInitialized = false;
	private boolean hasMotion = false;

	/**
	 * Guards the setup in onSurfaceCreated; this class reads it but never changes it.
	 */
	boolean isFirst = true;

	/**
	 * If MotionManager has no cameras, creates the free camera with index -1 and the localized
	 * name, then adds and selects it; otherwise the first listed camera is taken as the free
	 * camera.
	 */
	public NativeGLRenderer(Activity act) {
		packageName = act.getPackageName();
		this.act = act;

		if (MotionManager.getMotionManager().getCameraList().size() <= 0) {
			freeCamera = new Camera();

			freeCamera.setName(act.getString(R.string.choice_free_camera));
			freeCamera.setCameraIndex(-1);
			MotionManager.getMotionManager().addCamera(freeCamera);
			MotionManager.getMotionManager().selectCamera(freeCamera);
		}
		else {
			freeCamera = MotionManager.getMotionManager().getCameraList().get(0);
		}
	}

	static {
		// Loads the JNI proxy library when the class is initialized, before any native method
		// below can be called.
		System.loadLibrary("NativeGLRendererProxy");
	}

	/**
	 * 指定されたdllを読み込む。
	 * 
	 * @param path
	 *            dllの場所
	 * @return 読み込み結果。 trueならば成功。
	 */
	public static native boolean loadDll(String path);

	/**
	 * 読み込まれたdllを開放する。
	 * 
	 * @return なし
	 */
	public static native void releaseDll();

	/**
	 * 指定された情報を取得する。
	 * 
	 * @return 取得した値
	 */
	public static native boolean nativeGetBoolInfo(int dataType, int index,
			int subindex, int flagsIndex);

	/**
	 * 指定された情報を取得する。
	 * 
	 * @return 取得した値
	 */
	public static native float nativeGetFloatInfo(int dataType, int index,
			int subindex, int infoIndex);

	/**
	 * 指定された情報を取得する。
	 * 
	 * @return 取得した値
	 */
	public static native String nativeGetStringInfo(int dataType, int index,
			int subindex, int infoIndex);

	/**
	 * 指定された情報を取得する。
	 * 
	 * @return 取得した値
	 */
	public static native int nativeGetIntInfo(int dataType, int index,
			int subindex, int flagsIndex);

	/**
	 * 指定された情報を設定する。
	 * 
	 * @return なし
	 */
	public static native void nativeSetBoolInfo(int dataType, int index,
			int subindex, int flags_index, boolean value);

	/**
	 * 指定された情報を設定する。
	 * 
	 * @return なし
	 */
	public static native void nativeSetFloatInfo(int dataType, int index,
			int subindex, int infoIndex, float value);

	/**
	 * 指定された情報を設定する。
	 * 
	 * @return なし
	 */
	public static native void nativeSetIntInfo(int dataType, int index,
			int subindex, int infoIndex, int value);

	/**
	 * タッチ位置をネイティブ側へ設定する。
	 */
	public static native void nativeSetTouchPosition(float x, float y, float z);
	/**
	 * タッチ回転量をネイティブ側へ設定する。
	 */
	public static native void nativeSetTouchRotate(float x, float y);

	/**
	 * ネイティブ側とモーションの時刻を合わせる。
	 * 
	 * @return なし
	 */
	public static native void nativeUpdateMotionFrame(boolean isPlay,
			boolean isRepeat, int currentFrame, float previewStep,
			float currentStep, boolean motionUpdated);

	/**
	 * ネイティブ側の背景色を設定する。
	 * 
	 * @return なし
	 */
	public static native void nativeSetBackgroundColor(float r, float g, float b, float a);

	/**
	 * ネイティブ側で光源位置を更新する。
	 */
	public static native void nativeSetLightPosition(float x, float y, float z);

	/**
	 * ネイティブ側で光源色（環境光）を更新する。
	 */
	public static native void nativeSetLightAmbient(float r, float g, float b);

	/**
	 * ネイティブ側で光源色（拡散光）を更新する。
	 */
	public static native void nativeSetLightDiffuse(float r, float g, float b);

	/**
	 * ネイティブ側で光源色（反射光）を更新する。
	 */
	public static native void nativeSetLightSpecular(float r, float g, float b);

	/**
	 * ネイティブ側でAxis表示状態を更新する。
	 */
	public static native void nativeSetAxisVisible(boolean visible);

	/**
	 * ネイティブ側でMeshXY表示状態を更新する。
	 */
	public static native void nativeSetMeshXYVisible(boolean visible);

	/**
	 * ネイティブ側でMeshYZ表示状態を更新する。
	 */
	public static native void nativeSetMeshYZVisible(boolean visible);

	/**
	 * ネイティブ側でMeshZX表示状態を更新する。
	 */
	public static native void nativeSetMeshZXVisible(boolean visible);
	
	/**
	 * Nativeモーション参照を削除する。
	 * 
	 * @return なし
	 */
	public static native void nativeDeleteModelMotion(int motionIndex);

	/**
	 * Nativeポーズ参照を削除する。
	 * 
	 * @return なし
	 */
	public static native void nativeDeleteModelPose(int poseIndex);

	/**
	 * Nativeモーフを削除する。
	 * 
	 * @return なし
	 */
	public static native void nativeDeleteMorph(int morphIndex);

	/**
	 * Nativeモデルを削除する。
	 * 
	 * @return なし
	 */
	public static native void nativeDeleteModel(int modelIndex);

	/**
	 * Nativeカメラモーションを削除する。
	 * 
	 * @return なし
	 */
	public static native void nativeDeleteCameraMotion(int cameraIndex);
	
	/**
	 * ネイティブ側に存在するmetasequoiaを開放する。
	 * 
	 * @return なし
	 */
	private static native void releaseMetasequoia();

	public boolean hasMotion() {
		return hasMotion;
	}

	/**
	 * Updates the held color in place, so an object returned by getBackgroundColor sees the
	 * change, then sends the stored components.
	 */
	public void setBackgroundColor(float r, float g, float b, float a) {
		backgroundColor.setR(r);
		backgroundColor.setG(g);
		backgroundColor.setB(b);
		backgroundColor.setA(a);
		nativeSetBackgroundColor(backgroundColor.getR(), backgroundColor.getG(), backgroundColor.getB(), backgroundColor.getA());
	}

	/**
	 * モデルを読み込む。
	 */
	public void loadModel(String modelName, float toonIntensity) {
		// Stored before the native load starts because the result only arrives in a later
		// onDrawFrame, which names the new Model from keepModelName.
		keepModelName = modelName;

		loadNativeModel(packageName, modelName, toonIntensity);
	}

	/**
	 * モーションを読み込む。
	 * 
	 * @param motionName
	 */
	public void loadMotion(String motionName) {
		// Only starts the load; the result comes through onDrawFrame and the motion-loaded
		// listener, and the name is kept for the error log.
		keepMotionName = motionName;

		loadNativeMotion(motionName);
	}

	/**
	 * ポーズを読み込む。
	 * 
	 * @param poseName
	 */
	public void loadPose(String poseName) {
		// Only starts the load; onDrawFrame later registers the pose, or logs keepPoseName on
		// error.
		keepPoseName = poseName;

		loadNativePose(poseName);
	}

	public void saveCapture(String captureName) {
		// Kept so onDrawFrame can pass it to the capture listener when the capture bit is
		// returned.
		keepCaptureName = captureName;

		saveNativeCapture(captureName);
	}

	/**
	 * モデルモーションを読み込む。
	 * 
	 * @param motionName
	 *            モーション名
	 */
	private static native void loadNativeMotion(String motionName);

	/**
	 * モデルポーズを読み込む。
	 * 
	 * @param poseName
	 *            ポーズ名
	 */
	private static native void loadNativePose(String poseName);

	/**
	 * モデルを読み込む。
	 * 
	 * @param packageName
	 *            パッケージ名
	 * @param modelName
	 *            モデル名
	 */
	private static native void loadNativeModel(String packageName,
			String modelName, float toonIntensity);
	

	/**
	 * キャプチャを保存する。
	 * 
	 * @param captureName
	 *            保存先
	 */
	private static native void saveNativeCapture(String captureName);
	
	/**
	 * ネイティブ処理の実行を行う。
	 * 
	 * @return フラグ
	 */
	private static native int onNativeDrawFrame();

	/**
	 * ネイティブ処理の実行を行う。
	 */
	private static native void onNativeSurfaceChanged(int w, int h);

	/**
	 * ネイティブ処理の実行を行う。
	 */
	private static native void onNativeSurfaceCreated();

	/**
	 * ネイティブ処理の実行を行う。
	 * 
	 * @return フラグ
	 */
	private static native int onNativeUpdateFrame();

	@Override
	public void onDrawFrame(GL10 gl) {
		// Pending Java-side work is finished at the start of each draw, before the native draw.
		// Pose changes come first, then model, motion, pose and camera deletions, each only when
		// its list is non-empty.
		for (Model model : ModelManager.getModelManager().getModelList()) {
			if (model.isChangeSelectedPose()) {
				model.completeChangeSelectedPose();
			}
		}

		if (ModelManager.getModelManager().getDeletedModelList().size() > 0) {
			ModelManager.getModelManager().completeDeleteModel();
		}

		if (MotionManager.getMotionManager().getDeleteMotionList().size() > 0) {
			MotionManager.getMotionManager().completeDeleteMotion();
		}

		if (MotionManager.getMotionManager().getDeletePoseList().size() > 0) {
			MotionManager.getMotionManager().completeDeletePose();
		}

		if (MotionManager.getMotionManager().getDeleteCameraList().size() > 0) {
			MotionManager.getMotionManager().completeDeleteCamera();
		}

		// The result packs a capture bit with one status code; for example, 0x80000001 means a
		// capture finished and a model finished loading in the same frame.
		int flag = onNativeDrawFrame();

		if ((flag & FLAGS_CAPTURESTATUS_COMPLETED) != 0) {
			if (onCaptureCompletedListener != null) {
				onCaptureCompletedListener.onCaptureCompletedListener(keepCaptureName);
			}
		}

		// Clearing the bit makes the == tests below work; in the example, flag becomes 1, which is
		// FLAGS_MODELSTATUS_LOADED.
		flag &= ~FLAGS_CAPTURESTATUS_COMPLETED;
		if (flag == FLAGS_MODELSTATUS_LOADED) {
			isModelInitialized = true;

			try {
				Model model = null;

				Logger.outputInfo("onDrawFrame", "load model successed " + keepModelName);
				
				model = new Model();

				model.setName(keepModelName);

				// The new model is queried at index getModelList().size(), the count before
				// addModel below, so the Java list order must follow the native model order. For
				// example, with two models registered, every query for the third uses index 2.
				model.setType(nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Model,
						ModelManager.getModelManager().getModelList().size(),
						0, NativeGLRenderer$ModelInfoType.Type));

				Logger.outputInfo("onDrawFrame", "type=" + model.getType());

				model.setHasSkeleton(false);

				// The native type string picks how the model is mirrored. mqo gets one
				// MQOGeometryObject per native object; mmd gets descriptions, one
				// MMDGeometryObject and one MMDMaterial per native material; any other type is
				// registered with no objects.
				if (model.getType().equals("mqo")) {
					int count = nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Model,
							ModelManager.getModelManager().getModelList()
									.size(), 0, NativeGLRenderer$ModelInfoType.ObjectCount);

					for (int i = 0; i < count; i++) {
						MQOGeometryObject geometry = new MQOGeometryObject();
						geometry.setIndex(i);
						// Object queries take the model index, the object number as subindex, and
						// the literal keys 0 and 1, which are the values of ObjectInfoType.Name
						// and Visible.
						geometry.setName(nativeGetStringInfo(
								NativeGLRenderer$NativeInfoType.Object, ModelManager
										.getModelManager().getModelList()
										.size(), i, 0));
						geometry.setVisible(nativeGetBoolInfo(
								NativeGLRenderer$NativeInfoType.Object, ModelManager
										.getModelManager().getModelList()
										.size(), i, 1));
						model.addObject(geometry);
					}

				} else if (model.getType().equals("mmd")) {
					Logger.outputInfo("onDrawFrame", "type is mmd");
					{
						MMDGeometryObject mmdGeometry = new MMDGeometryObject();

						model.setDesc(
								"jp",
								nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Model,
										ModelManager.getModelManager()
												.getModelList().size(), 0,
										NativeGLRenderer$ModelInfoType.JPDesc));

						Logger.outputInfo("onDrawFrame",
								"jp desc=" + model.getDesc("jp"));

						model.setDesc(
								"en",
								nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Model,
										ModelManager.getModelManager()
												.getModelList().size(), 0,
										NativeGLRenderer$ModelInfoType.ENDesc));

						Logger.outputInfo("onDrawFrame",
								"en desc=" + model.getDesc("en"));

						model.setDescName(
								"jp",
								nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Model,
										ModelManager.getModelManager()
												.getModelList().size(), 0,
										NativeGLRenderer$ModelInfoType.JPName));

						Logger.outputInfo("onDrawFrame",
								"jp name=" + model.getDescName("jp"));

						model.setDescName(
								"en",
								nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Model,
										ModelManager.getModelManager()
												.getModelList().size(), 0,
										NativeGLRenderer$ModelInfoType.ENName));

						Logger.outputInfo("onDrawFrame",
								"en name=" + model.getDescName("en"));

						model.addObject(mmdGeometry);

						int count = nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Model,
								ModelManager.getModelManager().getModelList()
										.size(), 0, NativeGLRenderer$ModelInfoType.MaterialCount);

						for (int i = 0; i < count; i++) {
							MMDMaterial materialItem = new MMDMaterial();
							materialItem.setIndex(i);

							// Material names are a fixed prefix plus the material index and are
							// not read from native code.
							materialItem.setName("\u6750\u8d28" + i);

							// Visibility is read with the literal key 1, which is the value of
							// MaterialInfoType.Visible.
							materialItem.setVisibled(nativeGetBoolInfo(
									NativeGLRenderer$NativeInfoType.Material, ModelManager
											.getModelManager().getModelList()
											.size(), i, 1));
							model.addMaterial(materialItem);
						}
					}

					// An mmd model starts on the first motion in MotionManager. If that list is
					// empty, get(0) throws, the catch reports false and the model is not added.
					model.selectMotion(MotionManager.getMotionManager()
							.getMotionList().get(0));
				}

				{
					// Registering raises the model count, which shifts the index used by the next
					// model load.
					ModelManager.getModelManager().addModel(model);

					if (onModelLoadedListener != null) {
						onModelLoadedListener.onModelLoadedListener(true);
					}
				}
			} catch (Exception e) {
				Logger.outputError("onDrawFrame", e.toString());
				if (onModelLoadedListener != null) {
					onModelLoadedListener.onModelLoadedListener(false);
				}
			}

			// Marks the motion state for resync; the next onUpdateFrame passes the flag to
			// nativeUpdateMotionFrame and then clears it.
			MotionManager.getMotionManager().setMotionUpdated(true);
		} else if (flag == FLAGS_MODELSTATUS_LOADEERROR) {
			Logger.outputError("onDrawFrame",
					"model load error " + keepModelName);

			if (onModelLoadedListener != null) {
				onModelLoadedListener.onModelLoadedListener(false);
			}
		} else if (flag == FLAGS_MODELSTATUS_MODELMOTIONLOADED) {
			Logger.outputDebug("onDrawFrame", "model motion is loaded");

			Motion motionItem = null;

			try {
				// A new Motion is mirrored only when the native count differs from the Java model
				// motion count minus one, and it is always the newest native entry, at motionCount
				// - 1. For example, native 3 and Java 3 give 3 != 2, so native motion 2 is added;
				// native 3 and Java 4 are equal, so nothing is added.
				int motionCount = nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0,
						NativeGLRenderer$ContextInfoType.MotionCount);

				if (motionCount != MotionManager.getMotionManager()
						.getModelMotionCount() - 1) {
					motionItem = new Motion();

					motionItem.setName(nativeGetStringInfo(
							NativeGLRenderer$NativeInfoType.Motion, motionCount - 1, 0,
							NativeGLRenderer$MotionInfoType.Name));

					motionItem
							.setEndframe(nativeGetIntInfo(
									NativeGLRenderer$NativeInfoType.Motion, motionCount - 1, 0,
									NativeGLRenderer$MotionInfoType.EndFrame));

					motionItem.setMotionIndex(motionCount - 1);

					MotionManager.getMotionManager().addMotion(motionItem);

					ModelManager.getModelManager().selectFirstMotion(
							motionItem);

					// maxFrame only grows, so the playback length covers the longest loaded
					// motion, morph or selected camera.
					if (MotionManager.getMotionManager().getMaxFrame() < motionItem
							.getEndframe()) {
						MotionManager.getMotionManager().setMaxFrame(
								motionItem.getEndframe());
					}
				}

				// Morphs follow the same count rule, compared against the morph list size minus
				// one.
				int morphCount = nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0,
						NativeGLRenderer$ContextInfoType.MorphCount);

				if (morphCount != MotionManager.getMotionManager()
						.getMorphList().size() - 1) {
					Morph morphItem = new Morph();

					morphItem.setName(nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Morph,
							morphCount - 1, 0, NativeGLRenderer$MorphInfoType.Name));

					morphItem
							.setEndframe(nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Morph,
									morphCount - 1, 0, NativeGLRenderer$MorphInfoType.EndFrame));

					morphItem.setMorphIndex(morphCount - 1);

					MotionManager.getMotionManager().addMorph(morphItem);

					// If no motion was added in this step, a morph-only Motion named after the
					// morph is created; otherwise the morph is attached to the motion just
					// mirrored.
					if (motionItem == null) {
						motionItem = new Motion();

						motionItem.setName(morphItem.getName());
						motionItem.setMorphOnly(true);
						MotionManager.getMotionManager().addMotion(motionItem);
					}

					motionItem.setMorph(morphItem);
					ModelManager.getModelManager().selectFirstMorph(morphItem);

					if (MotionManager.getMotionManager().getMaxFrame() < morphItem.getEndframe()) {
						MotionManager.getMotionManager().setMaxFrame(morphItem.getEndframe());
					}

				}

				if (onMotionLoadedListener != null) {
					Logger.outputDebug("onDrawFrame", "loaded listener before call");
					onMotionLoadedListener.onMotionLoadedListener(true, false);
					Logger.outputDebug("onDrawFrame", "loaded listener called");
				}
			} catch (Exception e) {
				// A failure in either part reports false with isCamera false; items mirrored
				// before the exception stay registered.
				Logger.outputError("onDrawFrame", e.toString());
				if (onMotionLoadedListener != null) {
					onMotionLoadedListener.onMotionLoadedListener(false, false);
				}
			}

			// The resync flag is set on success and on failure alike.
			MotionManager.getMotionManager().setMotionUpdated(true);
		} else if (flag == FLAGS_MODELSTATUS_MODELPPOSELOADED) {
			Logger.outputDebug("onDrawFrame", "model pose is loaded");

			try {
				Pose pose = null;

				// A pose is always registered as the newest native pose, at poseCount - 1, without
				// any count comparison. Every loaded model then applies it on the next frame.
				int poseCount = nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0,
						NativeGLRenderer$ContextInfoType.PoseCount);

				pose = new Pose();

				pose.setName(nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Pose,
						poseCount - 1, 0, NativeGLRenderer$PoseInfoType.Name));

				pose.setPoseIndex(poseCount - 1);

				MotionManager.getMotionManager().addPose(pose);

				// The pending pose is finished by the completeChangeSelectedPose loop at the top
				// of onDrawFrame.
				for (Model model : ModelManager.getModelManager().getModelList()) {
					model.changeSelectedPose(pose, true);
				}

				if (onPoseLoadedListener != null) {
					Logger.outputDebug("onDrawFrame", "loaded listener before call");
					onPoseLoadedListener.onPoseLoadedListener();
					Logger.outputDebug("onDrawFrame", "loaded listener called");
				}
			} catch (Exception e) {
				// Failure calls the same argument-less listener as success, so the listener cannot
				// tell them apart; unlike the other load branches, this one does not set the
				// resync flag.
				Logger.outputError("onDrawFrame", e.toString());
				if (onPoseLoadedListener != null) {
					onPoseLoadedListener.onPoseLoadedListener();
				}
			}

		} else if (flag == FLAGS_MODELSTATUS_CAMERAMOTIONLOADED) {
			Logger.outputDebug("onDrawFrame", "camera motion is loaded");

			try {
				// Camera loads take the newest native camera, at cameraCount - 1, with no count
				// check, and reuse MotionInfoType keys for the name and end frame.
				int cameraCount = nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0,
						NativeGLRenderer$ContextInfoType.CameraCount);

				Camera camera = new Camera();

				camera.setName(nativeGetStringInfo(NativeGLRenderer$NativeInfoType.Camera,
						cameraCount - 1, 0, NativeGLRenderer$MotionInfoType.Name));

				camera.setEndframe(nativeGetIntInfo(NativeGLRenderer$NativeInfoType.Camera,
						cameraCount - 1, 0, NativeGLRenderer$MotionInfoType.EndFrame));

				camera.setCameraIndex(cameraCount - 1);

				MotionManager.getMotionManager().addCamera(camera);

				// The new camera is selected, and maxFrame widened, only while the free camera is
				// current; otherwise the camera is just added to the list.
				if (MotionManager.getMotionManager().getCurrentCamera() == freeCamera) {
					MotionManager.getMotionManager().selectCamera(camera);

					if (MotionManager.getMotionManager().getMaxFrame() < camera.getEndframe()) {
						MotionManager.getMotionManager().setMaxFrame(camera.getEndframe());
					}
				}

				if (onMotionLoadedListener != null) {
					Logger.outputDebug("onDrawFrame", "loaded listener before call");
					onMotionLoadedListener.onMotionLoadedListener(true, true);
					Logger.outputDebug("onDrawFrame", "loaded listener called");
				}
			} catch (Exception e) {
				Logger.outputError("onDrawFrame", e.toString());
				if (onMotionLoadedListener != null) {
					onMotionLoadedListener.onMotionLoadedListener(false, true);
				}
			}

			MotionManager.getMotionManager().setMotionUpdated(true);
		} else if (flag == FLAGS_MODELSTATUS_MOTIONLOADEERROR) {
			Logger.outputInfo("onDrawFrame",
					"load motion error. " + keepMotionName);

			if (onMotionLoadedListener != null) {
				onMotionLoadedListener.onMotionLoadedListener(false, false);
			}
		} else if (flag == FLAGS_MODELSTATUS_POSELOADEERROR) {
			Logger.outputInfo("onDrawFrame",
					"load pose error. " + keepPoseName);

			if (onPoseLoadedListener != null) {
				onPoseLoadedListener.onPoseLoadedListener();
			}
		}

		// Every draw is counted, whatever the status. For example, with 58 draws when 1005 ms have
		// passed, the listener gets 58 unless the last period also had 58, and counting then
		// restarts from currentTime.
		drawCount++;

		long currentTime = System.currentTimeMillis();

		if (currentTime - lastTime > 1000) {
			if (drawFPS != drawCount) {
				if (onFPSUpdatedListener != null) {
					onFPSUpdatedListener.onFPSUpdatedListener(drawCount);
				}
			}

			drawFPS = drawCount;
			drawCount = 0;
			lastTime = currentTime;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Logger.outputDebug("ZalvaRo", "NativeGLRenderer.onSurfaceChanged start");

		// Passes the new surface size straight to native code.
		onNativeSurfaceChanged(w, h);

		Logger.outputDebug("ZalvaRo", "NativeGLRenderer.onSurfaceChanged end");
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger.outputDebug("ZalvaRo", "NativeGLRenderer.onSurfaceCreated start");

		if (isFirst) {
			try {
				// loadDll receives the app's native library directory with a trailing slash.
				String applicationPath = ((ZalvaRo) act).getApplicationInfo().nativeLibraryDir + "/";

				Logger.outputDebug("ZalvaRo", "application path=" + applicationPath);

				Logger.outputInfo("ZalvaRo", "onCreate loadDll start");
				loadDll(applicationPath);
				Logger.outputInfo("ZalvaRo", "onCreate loadDll end");

				// Copies the toon bitmaps from assets/toon to private files of the same names in
				// 1024-byte chunks, replacing earlier copies because MODE_PRIVATE does not append.
				// An IOException stops the remaining toon copies but not the shader step, which
				// has its own try.
				final String[] toonFileNameList = { "toon00.bmp", "toon01.bmp",
					"toon02.bmp", "toon03.bmp", "toon04.bmp", "toon05.bmp",
					"toon06.bmp", "toon07.bmp", "toon08.bmp", "toon09.bmp",
					"toon10.bmp" };

				// The bound 11 is written out and must match the list's length when toon names are
				// added or removed.
				for (int i = 0; i < 11; i++) {
					byte[] buffer = new byte[1024];
					int size = 0;

					InputStream input = act.getAssets().open("toon/" + toonFileNameList[i]);

					FileOutputStream output = act.openFileOutput(toonFileNameList[i], Activity.MODE_PRIVATE);

					while ((size = input.read(buffer)) != -1) {
						output.write(buffer, 0, size);
					}
					output.flush();
					output.close();
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// Each shader asset is read whole, has its bone-count placeholder filled in, and
				// is written to a private file of the same name; an IOException stops the
				// remaining shaders.
				final String[] shaderFileNameList = { "vs_direct.shader",
						"vs_direct_color.shader",
						"vs_direct_depthshadow.shader",
						"vs_direct_texture.shader",
						"vs_generate_depthmap.shader",
						"vs_generate_normalmap.shader",
						"vs_primitive.shader",
						"vs_primitive.shadow.shader",
						"vs_primitive_bdef4.shader",
						"vs_primitive_bdef4.shadow.shader",
						"vs_primitive_bdef4_boneTexture.shader",
						"vs_primitive_bdef4_boneTexture.shadow.shader",
						"vs_primitive_bdef4_incedge.shader",
						"vs_primitive_bdef4_incedge_boneTexture.shader",
						"vs_primitive_bdef4_depthshadow.shader",
						"vs_primitive_bdef4_depthshadow_boneTexture.shader",
						"vs_primitive_and_inkedge.shader",
						"vs_primitive_and_inkedge_boneTexture.shader",
						"vs_primitive_and_skining.shader",
						"vs_primitive_and_skining.shadow.shader",
						"vs_primitive_and_skining_depthshadow.shader",
						"vs_primitive_and_skining_boneTexture.shader",
						"vs_primitive_and_skining_boneTexture.shadow.shader",
						"vs_primitive_and_skining_boneTexture_depthshadow.shader",
						"vs_texture.shader",
						"vs_texture.shadow.shader",
						"vs_texture_bdef4.shader",
						"vs_texture_bdef4.shadow.shader",
						"vs_texture_bdef4_boneTexture.shader",
						"vs_texture_bdef4_boneTexture.shadow.shader",
						"vs_texture_and_skining.shader",
						"vs_texture_and_skining.shadow.shader",
						"vs_texture_and_skining_boneTexture.shader",
						"vs_texture_and_skining_boneTexture.shadow.shader",
						"vs_primitive_bdef4_boneTexture_FloatRGBANotSupported.shader",
						"vs_primitive_bdef4_boneTexture_FloatRGBANotSupported.shadow.shader",
						"vs_primitive_bdef4_incedge_boneTexture_FloatRGBANotSupported.shader",
						"vs_primitive_bdef4_depthshadow_boneTexture_FloatRGBANotSupported.shader",
						"vs_primitive_and_skining_boneTexture_FloatRGBANotSupported.shader",
						"vs_primitive_and_skining_boneTexture_FloatRGBANotSupported.shadow.shader",
						"vs_primitive_and_inkedge_boneTexture_FloatRGBANotSupported.shader",
						"vs_texture_bdef4_boneTexture_FloatRGBANotSupported.shader",
						"vs_texture_bdef4_boneTexture_FloatRGBANotSupported.shadow.shader",
						"vs_texture_and_skining_boneTexture_FloatRGBANotSupported.shader",
						"vs_texture_and_skining_boneTexture_FloatRGBANotSupported.shadow.shader",
						"vs_2dtexture.shader",
						
						"fs_direct.shader", "fs_direct_color.shader",
						"fs_direct_depthshadow.shader",
						"fs_direct_texture.shader",
						"fs_generate_depthmap.shader",
						"fs_generate_normalmap.shader", "fs_inkedge.shader",
						"fs_primitive.shader", "fs_primitive.shadow.shader",
						"fs_primitive_and_toon.shader",
						"fs_primitive_and_toon.shadow.shader",
						"fs_primitive_and_addsphere.shader",
						"fs_primitive_and_addsphere.shadow.shader",
						"fs_primitive_and_addsphere_and_toon.shader",
						"fs_primitive_and_addsphere_and_toon.shadow.shader",
						"fs_primitive_and_mulsphere.shader",
						"fs_primitive_and_mulsphere.shadow.shader",
						"fs_primitive_and_mulsphere_and_toon.shader",
						"fs_primitive_and_mulsphere_and_toon.shadow.shader",
						"fs_texture.shader",
						"fs_texture.shadow.shader", "fs_texture_and_toon.shader", "fs_texture_and_toon.shadow.shader",
						"fs_texture_and_addsphere.shader",
						"fs_texture_and_addsphere.shadow.shader",
						"fs_texture_and_addsphere_and_toon.shader",
						"fs_texture_and_addsphere_and_toon.shadow.shader",
						"fs_texture_and_mulsphere.shader",
						"fs_texture_and_mulsphere.shadow.shader",
						"fs_texture_and_mulsphere_and_toon.shader",
						"fs_texture_and_mulsphere_and_toon.shadow.shader",
						"fs_texture_and_multiply.shader",
						"fs_texture_and_multiply.shadow.shader",
						"fs_mqo_texture.shader",
						"fs_mqo_texture_and_multiply.shader",
						"fs_pmx.shader",
						"fs_2dtexture.shader",
						"fs_2ddepthtexture.shader"};

				ByteArrayOutputStream byteArrayOutputStream = null;

				for (int i = 0; i < shaderFileNameList.length; i++) {
					InputStream input = act.getAssets().open("shader/" + shaderFileNameList[i]);
					byte[] buffer = new byte[1024];

					byteArrayOutputStream = new ByteArrayOutputStream();

					while (true) {
						int size = input.read(buffer);

						if (size < 0) {
							break;
						}
						byteArrayOutputStream.write(buffer, 0, size);
					}

					// An empty asset produces no output file, but its streams are still closed.
					if (0 < byteArrayOutputStream.size()) {
						int[] maxUniformCount = new int[1];
						GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, maxUniformCount, 0);

						// Each bone matrix takes two uniform vectors after
						// MAX_VERTEXSHADER_UNIFORM are reserved. A device reporting 128 vectors
						// gets (128 - 40) / 2 = 44 bones, and integer division drops any odd
						// remainder.
						int boneMatrixCount = (maxUniformCount[0]-MAX_VERTEXSHADER_UNIFORM)/2;
						
						String shaderSource = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
						
						// replaceAll takes a regex, so the dollar sign and braces are escaped;
						// every ${BoneCount} in the source is replaced.
						shaderSource = shaderSource.replaceAll("\\$\\{BoneCount\\}", "" + boneMatrixCount);
						
						FileOutputStream output = act.openFileOutput(
								shaderFileNameList[i], Activity.MODE_PRIVATE);
						// getBytes() uses the platform default charset, which is UTF-8 on Android
						// and matches the decode above.
						output.write(shaderSource.getBytes());
						output.flush();
						output.close();
					}
					byteArrayOutputStream.close();
					input.close();
					Logger.outputDebug("ZalvaRo", "shader " + shaderFileNameList[i] + " copied.");
				}
			} catch (IOException e) {
				e.printStackTrace();
				Logger.outputDebug("ZalvaRo", e.getMessage() + "\r\n" + e.getStackTrace().toString());
			}

			Logger.outputDebug("ZalvaRo", "start native surface created start");
			// Runs after the file copies and before the settings below, which are all sent through
			// native setters.
			onNativeSurfaceCreated();
			Logger.outputDebug("ZalvaRo", "start native surface created end");

			SharedPreferences preferences = act
				.getSharedPreferences("ZalvaRo_PREF",
						Activity.MODE_PRIVATE);
			
			// The preference holds the enum ordinal; values()[ordinal] throws
			// ArrayIndexOutOfBoundsException if a stored ordinal is out of range.
			int tempPhysicsPrecision = preferences
					.getInt("PHYSICS_PRECISION",
							PHYSICS_PRECISION.PHYSICS_PRECISION_30FPS
									.ordinal());
			setPhysicsPrecision(PHYSICS_PRECISION.values()[tempPhysicsPrecision]);
			
			// Missing color preferences default to opaque grey at 0.75.
			setBackgroundColor(preferences.getFloat("BG_COLOR_R", 0.75f), preferences.getFloat("BG_COLOR_G", 0.75f), preferences.getFloat("BG_COLOR_B", 0.75f), preferences.getFloat("BG_COLOR_A", 1.0f));

			// Pushes the static light settings and grid flags so native code starts from the Java
			// values.
			nativeSetLightPosition(lightPosition.x, lightPosition.y, lightPosition.z);
			nativeSetLightAmbient(lightAmbient.getR(), lightAmbient.getG(), lightAmbient.getB());
			nativeSetLightDiffuse(lightDiffuse.getR(), lightDiffuse.getG(), lightDiffuse.getB());
			nativeSetLightSpecular(lightSpecular.getR(), lightSpecular.getG(), lightSpecular.getB());

			nativeSetAxisVisible(axisVisibled);
			nativeSetMeshXYVisible(meshXYVisibled);
			nativeSetMeshYZVisible(meshYZVisibled);
			nativeSetMeshZXVisible(meshZXVisibled);

			Logger.outputDebug("ZalvaRo", "NativeGLRenderer.onSurfaceCreated end");
		}
	}

	@Override
	public void onUpdateFrame() {
		// Each update sends touch changes, advances playback, applies pending model, selection and
		// camera switches, sends the frame state and finally steps native code. A motion switch
		// sets the resync flag before nativeUpdateMotionFrame runs, so the flag goes out in the
		// same update.
		updateNativeTouchInfo();
		
		MotionManager motionManager = MotionManager.getMotionManager();

		// nextFrame advances MotionManager's playback; a true result fires the motion-updated
		// listener.
		if (motionManager.nextFrame()) {
			onMotionUpdatedListener.onMotionUpdatedListener();
		}

		// A requested switch makes the next motion or morph current and, when it is not null,
		// sends its index as SelectedMotion or SelectedMorph for the model's index. Only a motion
		// switch sets the resync flag.
		for (Model model : ModelManager.getModelManager().getModelList()) {
			if (model.isChangedMotion() == true) {
				model.setCurrentMotion(model.getNextMotion());

				motionManager.setMotionUpdated(true);

				if (model.getNextMotion() != null) {
					nativeSetIntInfo(NativeGLRenderer$NativeInfoType.Model, model.getModelIndex(), 0, NativeGLRenderer$ModelInfoType.SelectedMotion, model.getNextMotion().getMotionIndex());
				}
			}

			if (model.isChangedMorph() == true) {
				model.setCurrentMorph(model.getNextMorph());

				if (model.getNextMorph() != null) {
					nativeSetIntInfo(NativeGLRenderer$NativeInfoType.Model, model.getModelIndex(), 0, NativeGLRenderer$ModelInfoType.SelectedMorph, model.getNextMorph().getMorphIndex());
				}
			}
		}

		// A changed model selection is sent as the context's OperationIndex.
		if (ModelManager.getModelManager().isChangedSelectedModelIndex() == true) {
			nativeSetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0,	0, NativeGLRenderer$ContextInfoType.OperationIndex, ModelManager.getModelManager().getSelectedModelIndex());
		}

		// Cameras are compared by reference; a null next camera still becomes current, but nothing
		// is sent.
		if (MotionManager.getMotionManager().getCurrentCamera() != MotionManager.getMotionManager().getNextCamera()) {
			Camera camera = MotionManager.getMotionManager().getNextCamera();
			
			if (camera != null) {
				nativeSetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0,	0, NativeGLRenderer$ContextInfoType.CameraIndex, camera.getCameraIndex());
			}

			MotionManager.getMotionManager().setCurrentCamera(MotionManager.getMotionManager().getNextCamera());
		}
		
		// The resync flag goes out with the playback state and is cleared right after, so each
		// request is passed on in one update.
		nativeUpdateMotionFrame(motionManager.isPlay(), motionManager.isRepeat(), motionManager.getCurrentFrame(), motionManager.getPreviewStep(), motionManager.getCurrentStep(), motionManager.getMotionUpdated());

		motionManager.setMotionUpdated(false);

		onNativeUpdateFrame();

		// タッチ操作の移動量・回転量を徐々に減衰させる
		rotateX *= 0.8f;
		rotateY *= 0.8f;

		// After n updates without input, each part is scaled by 0.8^n; a z offset of 10.0 falls to
		// about 1.07 after 10 updates.
		modelPosition[0] *= 0.8f;
		modelPosition[1] *= 0.8f;
		modelPosition[2] *= 0.8f;
	}

	public void pause() {
		// Pauses only the audio; this method does not touch the native playback state.
		MediaPlayerWrapper.getMediaPlayerWrapper().pause();
	}

	public void release() {
		NativeGLRenderer.releaseMetasequoia();
	}

	/**
	 * If playback is on, restarts audio at the current step times 1000, so 12.5 gives seek(12500);
	 * the resync flag then makes the next update resend the frame to native code.
	 */
	public void resume(Context context) {
		{
			MediaPlayerWrapper mediaPlayerWrapper = MediaPlayerWrapper.getMediaPlayerWrapper();

			if (mediaPlayerWrapper != null && MotionManager.getMotionManager().isPlay()) {
				mediaPlayerWrapper.seek(
						(int) (MotionManager.getMotionManager().getCurrentStep()
								* 1000));
				mediaPlayerWrapper.play();
			}
		}

		MotionManager.getMotionManager().setMotionUpdated(true);
	}

	public void rotate(float x, float y) {
		// Adds drag deltas scaled by 0.0008, with x inverted: moving from (100, 200) to (150, 190)
		// adds -0.04 to rotateX and -0.008 to rotateY. Without initialRotate at touch-down, the
		// first delta is taken from the last point of the previous drag.
		if (prePosX != -999.0f) {
			float diffX = x - prePosX;
			float diffY = y - prePosY;

			rotateX += -0.0008f * diffX;
			rotateY += 0.0008f * diffY;
		}

		prePosX = x;
		prePosY = y;
	}

	public void translate(float x, float y) {
		// Screen movement is scaled by 0.004 and subtracted, so x = 100 moves the offset by -0.4.
		modelPosition[0] -= x * 0.004f;
		modelPosition[1] -= y * 0.004f;
	}

	public void scale(float distance) {
		// A positive pinch distance lowers z by 0.015 per unit, so 20 gives -0.3.
		modelPosition[2] -= distance * 0.015f;
	}

	public void initialRotate(float x, float y) {
		prePosX = x;
		prePosY = y;
	}

	public void clearOffset() {
		// Sets z to 0, not to the starting 10.0.
		modelPosition[0] = 0.0f;
		modelPosition[1] = 0.0f;
		modelPosition[2] = 0.0f;
	}

	public void clearRotate() {
		rotateX = 0.0f;
		rotateY = 0.0f;
	}

	/**
	 * Returns the shared static object itself, so changes made through it reach native code only
	 * through setLightPosition.
	 */
	public Vector getLightPosition() {
		return lightPosition;
	}

	public ColorRGBA getAmbientLightColor() {
		return lightAmbient;
	}

	public ColorRGBA getDiffuseLightColor() {
		return lightDiffuse;
	}

	public ColorRGBA getSpecularLightColor() {
		return lightSpecular;
	}

	public void setLightPosition(float x, float y, float z) {
		// The static vector is shared by every instance, and native code gets the given values.
		lightPosition.set(x, y, z);
		nativeSetLightPosition(x, y, z);
	}

	public void setAmbientLightColor(ColorRGBA lightAmbient) {
		// The parameter shadows the static field, hence the class-qualified name; native code gets
		// the argument's components.
		NativeGLRenderer.lightAmbient.set(lightAmbient);

		nativeSetLightAmbient(lightAmbient.getR(), lightAmbient.getG(), lightAmbient.getB());
	}

	public void setDiffuseLightColor(ColorRGBA lightDiffuse) {
		NativeGLRenderer.lightDiffuse.set(lightDiffuse);
		nativeSetLightDiffuse(lightDiffuse.getR(), lightDiffuse.getG(), lightDiffuse.getB());
	}

	public void setSpecularLightColor(ColorRGBA lightSpecular) {
		NativeGLRenderer.lightSpecular.set(lightSpecular);
		nativeSetLightSpecular(lightSpecular.getR(), lightSpecular.getG(), lightSpecular.getB());
	}

	public ColorRGBA getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(ColorRGBA backgroundColor) {
		// Replaces the stored object without calling nativeSetBackgroundColor; only the float
		// overload changes the native color.
		this.backgroundColor = backgroundColor;
	}

	public float getEdgeStroke() {
		return edgeStroke;
	}

	public void setEdgeStroke(float edgeStroke) {
		this.edgeStroke = edgeStroke;
		// Sent as the context's EdgeStroke float value.
		nativeSetFloatInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0, NativeGLRenderer$ContextInfoType.EdgeStroke, this.edgeStroke);
	}

	public float getToonIntensity() {
		return toonIntensity;
	}

	public void setToonIntensity(float toonIntensity) {
		this.toonIntensity = toonIntensity;
		nativeSetFloatInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0, NativeGLRenderer$ContextInfoType.ToonIntensity, this.toonIntensity);
	}

	public boolean loadSound(String path) {
		boolean isSucceeded = false;
		MediaPlayerWrapper mediaPlayerWrapper = MediaPlayerWrapper.getMediaPlayerWrapper();

		Logger.outputDebug("ZalvaRo", "NativeGLRenderer.loadSound start");

		// The previous sound is released before loading. If playback is on, the new sound starts
		// at the current step times 1000, and the method returns load's result.
		mediaPlayerWrapper.release();
		isSucceeded = mediaPlayerWrapper.load(act, path);

		if (MotionManager.getMotionManager().isPlay()) {
			mediaPlayerWrapper.seek((int) (MotionManager.getMotionManager()
					.getCurrentStep() * 1000.0f));
			mediaPlayerWrapper.play();
		}

		Logger.outputDebug("ZalvaRo", "NativeGLRenderer.loadSound end");

		return isSucceeded;
	}

	// モデルが読み込まれた事を通知する。
	public void setOnModelLoadedListener(NativeGLRenderer$OnModelLoadedListener listener) {
		onModelLoadedListener = listener;
	}

	// モーションが読み込まれた事を通知する。
	public void setOnMotionLoadedListener(NativeGLRenderer$OnMotionLoadedListener listener) {
		onMotionLoadedListener = listener;
	}

	// ポーズが読み込まれた事を通知する。
	public void setOnPoseLoadedListener(NativeGLRenderer$OnPoseLoadedListener listener) {
		onPoseLoadedListener = listener;
	}

	// モーションが更新された事を通知する。
	public void setOnMotionUpdatedListener(NativeGLRenderer$OnMotionUpdatedListener listener) {
		onMotionUpdatedListener = listener;
	}

	// キャプチャが完了した事を通知する。
	public void setOnCaptureCompletedListener(NativeGLRenderer$OnCaptureCompletedListener listener) {
		onCaptureCompletedListener = listener;
	}

	// FPSが更新された事を通知する。
	public void setOnFPSUpdatedListener(NativeGLRenderer$OnFPSUpdatedListener listener) {
		onFPSUpdatedListener = listener;
	}

	public boolean isSkeletonVisibled() {
		return skeletonVisibled;
	}

	// スケルトン表示状態を更新する。
	public void setSkeletonVisibled(boolean visibled) {
		skeletonVisibled = visibled;
		nativeSetBoolInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0, NativeGLRenderer$ContextInfoType.SkeletonVisibled, skeletonVisibled);
	}

	public boolean isModelInitialized() {
		return isModelInitialized;
	}

	public boolean isPhysicsVisibled() {
		return physicsVisibled;
	}

	// 物理演算表示状態を更新する。
	public void setPhysicsVisibled(boolean visibled) {
		physicsVisibled = visibled;
		nativeSetBoolInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0, NativeGLRenderer$ContextInfoType.PhysicsVisibled, physicsVisibled);
	}

	public PHYSICS_PRECISION getPhysicsPrecision() {
		return physicsPrecision;
	}

	// 物理演算精度状態を更新する。
	public void setPhysicsPrecision(PHYSICS_PRECISION precision) {
		physicsPrecision = precision;
		// Native code receives the ordinal times 30, so ordinal 2 gives 60, while the preference
		// read in onSurfaceCreated stores the ordinal itself.
		nativeSetIntInfo(NativeGLRenderer$NativeInfoType.Context, 0, 0, NativeGLRenderer$ContextInfoType.PhysicsPrecision, physicsPrecision.ordinal() * 30);
	}

	public Camera getFreeCamera() {
		return freeCamera;
	}

	public boolean getAxisVisible() {
		return axisVisibled;
	}

	// Axis表示状態を更新する。
	public void setAxisVisible(boolean axisVisibled) {
		this.axisVisibled = axisVisibled;

		nativeSetAxisVisible(axisVisibled);
	}

	public boolean getMeshXYVisible() {
		return meshXYVisibled;
	}

	// MeshXY表示状態を更新する。
	public void setMeshXYVisible(boolean meshXYVisibled) {
		this.meshXYVisibled = meshXYVisibled;

		nativeSetMeshXYVisible(meshXYVisibled);
	}

	public boolean getMeshYZVisible() {
		return meshYZVisibled;
	}

	// MeshYZ表示状態を更新する。
	public void setMeshYZVisible(boolean meshYZVisibled) {
		this.meshYZVisibled = meshYZVisibled;

		nativeSetMeshYZVisible(meshYZVisibled);
	}

	public boolean getMeshZXVisible() {
		return meshZXVisibled;
	}

	// MeshZX表示状態を更新する。
	public void setMeshZXVisible(boolean meshZXVisibled) {
		this.meshZXVisibled = meshZXVisibled;

		nativeSetMeshZXVisible(meshZXVisibled);
	}

	public void updateNativeTouchInfo() {
		// Sends position and rotation only when they differ from the last values recorded here,
		// and records them on every call. Because onUpdateFrame decays them by 0.8 after this
		// call, they are resent each update until the products stop changing, such as at zero.
		if (modelPosition[0] != preModelPositionX || modelPosition[1] != preModelPositionY || modelPosition[2] != preModelPositionZ) {
			nativeSetTouchPosition(modelPosition[0], modelPosition[1], modelPosition[2]);
		}
		preModelPositionX = modelPosition[0];
		preModelPositionY = modelPosition[1];
		preModelPositionZ = modelPosition[2];

		if (rotateX != preRotateX || rotateY != preRotateY) {
			nativeSetTouchRotate(rotateX, rotateY);
		}
		
		preRotateX = rotateX;
		preRotateY = rotateY;
	}
}
