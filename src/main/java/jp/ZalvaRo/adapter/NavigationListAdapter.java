/*
 * Builds the rows of a side navigation list from two static tables, one of title string IDs and
 * one of icon drawables, and gives each row a click listener that loads a file or opens a nested
 * submenu. getView keeps some rows in fields, and the enable methods later grey out or re-enable
 * those rows through the fields; until a row is stored they return without doing anything. Event
 * names sent through the handler, for example by the postDelete methods, make it recompute which
 * rows are enabled from the current ModelManager and MotionManager state. The licence, model and
 * operation submenus switch between closed-and-empty and open-and-filled, so their children are
 * rebuilt each time they open.
 */
package jp.ZalvaRo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import jp.ZalvaRo.R;
import jp.ZalvaRo.layout.ModelInfoLayout;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Camera;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.Morph;
import jp.talrelor.geometry.Motion;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.log.Logger;
import jp.talrelor.math.ColorRGBA;

/**
 * ナビゲーション(サイドバー)のリストアダプタ-クラス.
 */
public class NavigationListAdapter extends ArrayAdapter {
	/** 呼び出し元のアクティビティ. */
	Activity act = null;

	/** 表示名 IDリスト (多言語対応のためリソースIDを設定). */
	private static Integer[] navigationoTitleList = { R.string.navigation_title_00, R.string.navigation_title_01,
			R.string.navigation_title_02, R.string.navigation_title_03, R.string.navigation_title_04,
			R.string.navigation_title_07, R.string.navigation_title_05, R.string.navigation_title_06 };

	/** 表示アイコンリスト. */
	private static Integer[] navigationImageList = { R.drawable.menu_icon_deploy4, R.drawable.menu_icon_deploy4,
			R.drawable.menu_icon_deploy4, R.drawable.menu_icon_deploy4, R.drawable.menu_icon_scene,
			R.drawable.menu_icon_deploy2, R.drawable.menu_icon_operation, R.drawable.menu_icon_about,
			2130837598};
	
	/** ライセンスファイルリスト (assetsディレクトリに格納). */
	static String []  licenseItems     = null;

	/** モーション読み込みレイアウト. */
	private LinearLayout motionLoadLayout = null;
	
	/** ポーズ読み込みレイアウト. */
	private LinearLayout poseLoadLayout   = null;

	/** 操作レイアウト. */
	LinearLayout operationLayout = null;
	
	/** バージョン情報呼び出しレイアウト. */
	private LinearLayout aboutLayout = null;
	
	/** サウンド読み込みレイアウト. */
	private LinearLayout soundLoadLayout = null;
	
	/** 骨表示設定レイアウト. */
	LinearLayout boneVisibleLayout = null;
	
	/** エッジ幅設定レイアウト. */
	LinearLayout edgeStrokeLayout = null;
	
	/** Toon特性設定レイアウト. */
	LinearLayout toonIntensityLayout = null;
	
	/** 物理演算設定レイアウト. */
	LinearLayout physicsLayout = null;
	
	/** 支援設定レイアウト. */
	private LinearLayout donateLayout = null;
	
	/** モデル情報設定レイアウト. */
	LinearLayout modelInfoLayout = null;
	
	/** モーション情報設定レイアウト. */
	LinearLayout motionInfoLayout = null;
	
	/** ポーズ情報設定レイアウト. */
	LinearLayout poseInfoLayout = null;
	
	/** カメラ情報設定レイアウト. */
	LinearLayout cameraInfoLayout = null;

	/** サウンド情報設定レイアウト. */
	LinearLayout soundInfoLayout = null;

	/** シーン設定レイアウト. */
	private LinearLayout sceneLayout = null;

	/** 設定レイアウト. */
	private LinearLayout settingsLayout = null;
	
	/** モーションファイル読み込みまたはポーズファイル読み込みボタンの状態更新ハンドラ. */
	final private Handler handler = new Handler() {
		// Created with the no-argument Handler constructor, so it is bound to the looper of the
		// thread that built the adapter, and queued messages run here on that thread after the
		// sender has returned.
		@Override
		public void handleMessage(Message msg) {
			// Read before the event is known, but only the selection branch uses it, and that
			// branch returns early when no model is active.
			Model activeModel = ModelManager.getModelManager().getActiveModel();
			Bundle data = msg.getData();
			// Only the first key of the Bundle is taken as the event name, and its value is
			// ignored (the post methods store null). An empty Bundle leaves the key as "", which
			// matches no branch, so the message has no effect.
			Iterator<String> keylist = data.keySet().iterator();
			String key = "";
			if(keylist.hasNext()) {
				key = keylist.next();
			}
			if(key.equals(Model.MODEL_DELETE_COMPLETE)) {
				// After a model deletion, the load rows follow whether the manager still reports a
				// skeleton.
				if(ModelManager.getModelManager().hasSkeleton()) {
					enableMotionLoad(true);
					enablePoseLoad(true);
					enableBoneVisibled(true);
					
					// The info rows are enabled only if at least one listed model has a skeleton,
					// and the loop stops at the first one found. If the manager reports a skeleton
					// but no listed model does, the two info rows keep whatever state they had.
					for(int index = 0;index < ModelManager.getModelManager().getModelList().size();index++) {
						Model model = ModelManager.getModelManager().getModelList().get(index);
						if(model.getHasSkeleton()) {
							enableMotionInfo(true);
							enablePoseInfo(true);
							break;
						}
					}
					
				} else {
					enableMotionLoad(false);
					enablePoseLoad(false);
					enableBoneVisibled(false);
					enableMotionInfo(false);
					enablePoseInfo(false);
				}
				// Sound rows depend only on isPlayable, separately from the skeleton check above.
				if(ModelManager.getModelManager().isPlayable()) {
					enableSoundLoad(true);
					enableSoundInfo(true);
				} else {
					enableSoundLoad(false);
					enableSoundInfo(false);
				}
			} else if (key.equals(Model.MODEL_DELETE_COMPLETE_FALSE)) {
				// Only pose loading is disabled here, and only while models remain; with an empty
				// model list nothing changes.
				if(ModelManager.getModelManager().getModelList().size() > 0) {
					enablePoseLoad(false);
				}
			} else if (key.equals(Model.MODEL_SELECTED_COMPLETE)) {
				// With no active model, every row keeps its current state, including the physics
				// row.
				if (activeModel == null) {
					return;
				}
				// The active model's skeleton alone decides these five rows, whatever the other
				// loaded models have.
				if(activeModel.getHasSkeleton()) {
					enableBoneVisibled(true);
					enableMotionLoad(true);
					enablePoseLoad(true);
					enableMotionInfo(true);
					enablePoseInfo(true);
				} else {
					enableBoneVisibled(false);
					enableMotionLoad(false);
					enablePoseLoad(false);
					enableMotionInfo(false);
					enablePoseInfo(false);
				}
				// Physics is disabled in EDIT_MODE and enabled otherwise; disabling it also closes
				// the physics submenu (see enablePhysics).
				if(ModelManager.getModelManager().getMode() == ModelManager.EDIT_MODE) {
					enablePhysics(false);
				} else {
					enablePhysics(true);
				}
			} else if (key.equals(Model.DELETE_PMD_MODEL)) {
				// Unlike the model-deletion branch, this one only disables rows and never
				// re-enables them.
				if(!ModelManager.getModelManager().hasSkeleton()) {
					enableMotionLoad(false);
					enablePoseLoad(false);
					enableBoneVisibled(false);
					enableMotionInfo(false);
					enablePoseInfo(false);
				}
				// Physics stays enabled as long as any model remains.
				if(ModelManager.getModelManager().getModelList().size() <= 0) {
					enablePhysics(false);
				} 
			} else if(key.equals(Model.SOUND_DELETE_COMPLETE)) {
				// Same rule as after a model deletion: both sound rows follow isPlayable.
				if(ModelManager.getModelManager().isPlayable()) {
					enableSoundLoad(true);
					enableSoundInfo(true);
				} else {
					enableSoundLoad(false);
					enableSoundInfo(false);
				}
			} else if(key.equals(Model.SOUND_LOAD_COMPLETE)) {
				// A load event with no sound object changes nothing. Otherwise only the info row
				// is enabled and the sound load row is left as it is.
				if (ModelManager.getModelManager().getSound() == null) {
					return;
				}
				NavigationListAdapter.this.enableSoundInfo(true);
			} else if (key.equals("motion_delete_completed")) {
				if (modelInfoLayout != null) {
					// modelViewUpdate toggles: when the model submenu is open it closes and
					// empties it, and when it is closed it opens it and builds it afresh.
					modelViewUpdate(modelInfoLayout);
				}
				// The limit is 1 rather than 0 because the constructor makes sure index 0 holds a
				// motion, a placeholder when the list was empty. So a list of one entry may hold
				// no loaded motion.
				if (MotionManager.getMotionManager().getMotionList().size() <= 1) {
					enableMotionInfo(false);
				}
			} else if (key.equals("pose_delete_completed")) {
				if (modelInfoLayout != null) {
					modelViewUpdate(modelInfoLayout);
				}
				// Poses get no placeholder, so only an empty list disables pose info.
				if (MotionManager.getMotionManager().getPoseList().size() <= 0) {
					enablePoseInfo(false);
				}
			} else if (key.equals("camera_delete_completed")) {
				// Sets the checked flags again so that only the manager's current camera is
				// checked. If that camera is not in the list, every camera ends up unchecked.
				for (Camera temp : MotionManager.getMotionManager().getCameraList()) {
					if (temp == MotionManager.getMotionManager().getCurrentCamera()) {
						temp.setChecked(true);
					} else {
						temp.setChecked(false);
					}
				}
			}
		}
	};
	
	/** モーション用変数を初期化するためのモーションオブジェクト. */
	private Motion nothingMotion = null;
	
	/** モーフ用変数を初期化するためのモーフオブジェクト. */
	private Morph  nothingMorph = null;
	
	/** ジオメトリ描画用OpenGLカスタムクラス. */
	NativeGLRenderer nativeGLRenderer = null;
	
	/** 支援(RGB)項目のレイアウトが選択された際の処理. */
	OnClickListener addRGBEditLayoutOnClickListener = new RGBAEditExpandListener(this);
	
	/** 支援(Axis)項目のレイアウトが選択された際の処理. */
	OnClickListener addVectorEditLayoutOnClickListener = new VectorEditExpandListener(this);
	
	/** 支援(Scalar)項目のレイアウトが選択された際の処理. */
	OnClickListener addScalarEditLayoutOnClickListener = new ScalarEditExpandListener(this);
	
	/** 背景の透過度, 背景色と背景画像の番号 (-1は画像なし). */
	int backgroundTransparent = 0;
	int backgroundColor = 0;
	/**
	 * Only the setters below write these three values.
	 */
	int backgroundImage = -1;

	/** 表示設定 (軸, メッシュ, 骨, エッジ) の項目が使うアダプタを保持するクラス. */
	static class NavigationBoneAndAxisVisibilitySettings {
		/**
		 * The holder's only state is this back reference to the owning adapter, fixed when it is
		 * built.
		 */
		final NavigationListAdapter adapter;

		NavigationBoneAndAxisVisibilitySettings(NavigationListAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/** モデル一覧アイテムのリソースID. */
	int inflateResource = 0;
	
	/** 物理エンジン精度変更時のレイアウトのリソースID. */
	int [] physicsPrecisionResources = {R.id.nav_donate_physics_normal_checkbox,
										R.id.nav_donate_physics_low1_checkbox,
										R.id.nav_donate_physics_low2_checkbox,
										R.id.nav_donate_physics_low3_checkbox,
										R.id.nav_donate_physics_low4_checkbox};

	/** 支援(物理演算精度)のチェックボックスリスト. */
	RadioButton [] physicsPrecisionCheckBoxArray = new RadioButton[PHYSICS_PRECISION.PHYSICS_PRECISION_MAX.ordinal()];
	
	/**
	 * 	リストアダプタ-のコンストラクタ.
	 * @param act 呼び出し元のアクティビティ.
	 * @param nativeGLRenderer OpenGL描画用カスタムクラス.
	 */
	public NavigationListAdapter(Activity act, NativeGLRenderer nativeGLRenderer) {
		// The title ID array is the adapter's backing list, so getCount is its length (eight) and
		// each position indexes both static arrays.
		super(act,
				R.layout.navigationlist_item,
				NavigationListAdapter.navigationoTitleList);
		
		Logger.outputInfo("ZalvaRo", "ZalvaRo::NavigationListAdapter start");
		
		this.act = act;
		this.notifyDataSetInvalidated();
		this.notifyDataSetChanged();
		
		this.nativeGLRenderer = nativeGLRenderer;

		//モーションが無い場合、ダミーオブジェクトを生成
		if(MotionManager.getMotionManager().getMotionList().size() <= 0) { 
			// The placeholder has end frame 0, index -1 and a name made from the localized
			// "nothing" string plus ".vmd". It is added to the manager, so index 0 of the motion
			// list is this placeholder.
			this.nothingMotion = new Motion();
			this.nothingMotion.setEndframe(0);
			this.nothingMotion.setMotionIndex(-1);
			this.nothingMotion.setName(act.getResources().getString(R.string.title_menu_nothing) + ".vmd");
			MotionManager.getMotionManager().addMotion(nothingMotion);
		} else {
			// When motions already exist, the first one serves as the placeholder and nothing is
			// added, so building another adapter later does not add a second placeholder.
			this.nothingMotion = MotionManager.getMotionManager().getMotionList().get(0);
		}
		
		//モーフが無い場合、ダミーオブジェクトを生成
		if(MotionManager.getMotionManager().getMorphList().size() <= 0) {
			// Morphs follow the same rule as motions, checked on their own: each list gets a
			// placeholder only when that list is empty.
			this.nothingMorph = new Morph();
			this.nothingMorph.setEndframe(0);
			this.nothingMorph.setMorphIndex(-1);
			this.nothingMorph.setName(act.getResources().getString(R.string.title_menu_nothing) + ".vmd");
			MotionManager.getMotionManager().addMorph(nothingMorph);
		} else {
			this.nothingMorph = MotionManager.getMotionManager().getMorphList().get(0);
		}
		
		Logger.outputInfo("ZalvaRo", "ZalvaRo::NavigationListAdapter end");
	}
	
	/**
	 * 	チェック時の精度変更イベントリスナを設定.
	 * @param precision チェックボックスと結び付ける値
	 */
	final void setPrecisionCheckChangedListener(PHYSICS_PRECISION precision) {
		// The enum value goes into the tag so one listener class can tell which precision a button
		// stands for. The slot for this ordinal must already hold a RadioButton. The array length
		// is PHYSICS_PRECISION_MAX.ordinal(), so passing PHYSICS_PRECISION_MAX itself would go
		// past the end of the array.
		this.physicsPrecisionCheckBoxArray[precision.ordinal()].setTag(precision);
		this.physicsPrecisionCheckBoxArray[precision.ordinal()].setOnCheckedChangeListener(new PhysicsPrecisionCheckListener(this));
	}
	/**
	 * 	精度変更時のチェックボックスレイアウトとリソースIDを設定.
	 * @param layout 設定項目のレイアウト
	 * @param resource 選択時に展開するレイアウトのリソースID.
	 */
	public void addResourceAndOnClickListener(LinearLayout layout, int resource) {
		// The resource ID is not given to the listener. It is kept in this single field, so each
		// call replaces the value left by the previous call, whichever layout that call was for.
		this.inflateResource = resource;
		layout.setOnClickListener(new ResourceExpandListener(this));
	}
	
	/**
	 *  骨表示設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableBoneVisibled(boolean enabled) {
		// Each enable method returns at once while its layout field is still null, so calls made
		// before the row exists change nothing.
		if(boneVisibleLayout == null) { return; }
		boneVisibleLayout.setEnabled(enabled);
		// The bone row has its own title ID and a checkbox in place of the arrow icon, so it has
		// no icon tint.
		TextView  title = (TextView)boneVisibleLayout.findViewById(R.id.nav_bone_visible_title);
		CheckBox check = (CheckBox)boneVisibleLayout.findViewById(R.id.submenu_show_bone_switch_id);
		title.setEnabled(enabled);
		check.setEnabled(enabled);
	}
	
	/**
	 *  カメラ情報設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableCameraInfo(boolean enabled) {
		if(cameraInfoLayout == null) { return; }
		cameraInfoLayout.setEnabled(enabled);
		// The arrow is looked up and recoloured by the same steps as in the other info rows.
		ImageView icon = (ImageView)cameraInfoLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)cameraInfoLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			// Setting the right arrow in both branches also replaces a down arrow that may remain
			// from an opened submenu.
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			// SRC_IN with white at alpha 0.25 keeps the arrow's shape but draws it in faint white
			// to mark the row as disabled. Clearing the filter in the other branch gives back the
			// original colours.
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}
	
	/**
	 *  支援設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableDonate(boolean enabled) {
		if(donateLayout == null) { return; }
		// Disabling also hides and empties the donate submenu, the same closed state the expand
		// toggles use, so nothing stays open under a disabled row.
		if(!enabled) {
			LinearLayout pmdViewMenuLayout = (LinearLayout)donateLayout.findViewById(R.id.navigationlist_item_view_menu_container);
			pmdViewMenuLayout.setVisibility(View.GONE);
			pmdViewMenuLayout.removeAllViews();
		}
			
		donateLayout.setEnabled(enabled);
		ImageView icon = (ImageView)donateLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)donateLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}
	
	/**
	 *  エッジ太さ設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableEdgeStroke(boolean enabled) {
		// Like the bone row, the edge row uses its own title ID, but it keeps the tinted arrow.
		if(edgeStrokeLayout == null) { return; }
		edgeStrokeLayout.setEnabled(enabled);
		ImageView icon = (ImageView)edgeStrokeLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)edgeStrokeLayout.findViewById(R.id.nav_edge_stroke_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}
	
	/**
	 *  モデル情報設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableModelInfo(boolean enabled) {
		if(modelInfoLayout == null) { return; }
		modelInfoLayout.setEnabled(enabled);
		ImageView icon = (ImageView)modelInfoLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)modelInfoLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}

	}
	
	/**
	 *  モーション情報設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableMotionInfo(boolean enabled) {
		// An early return here leaves motion info out of every handler update until the row
		// exists.
		if(motionInfoLayout == null) { return; }
		motionInfoLayout.setEnabled(enabled);
		ImageView icon = (ImageView)motionInfoLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)motionInfoLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}
	
	/**
	 *  モーション読み込みの有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableMotionLoad(boolean enabled) {
		// Load rows are not tinted. Their look comes only from the enabled state of the row, its
		// two icons and its title.
		if(motionLoadLayout == null) { return; }
		motionLoadLayout.setEnabled(enabled);
		ImageView iconfolder = (ImageView)motionLoadLayout.findViewById(R.id.navigation_right_icon);
		ImageView icon  = (ImageView)motionLoadLayout.findViewById(R.id.navigation_list_icon);
		TextView  title = (TextView)motionLoadLayout.findViewById(R.id.navigation_title);
		iconfolder.setEnabled(enabled);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
	}
	
	/**
	 *  物理演算設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enablePhysics(boolean enabled) {
		if(physicsLayout == null) { return; }
		// When disabling, the physics submenu is closed and emptied first and its arrow is reset,
		// before the shared enable and tint steps below.
		if(!enabled) {
			LinearLayout pmdViewMenuLayout = (LinearLayout)physicsLayout.findViewById(R.id.navigationlist_item_view_menu_container);
			pmdViewMenuLayout.setVisibility(View.GONE);
			pmdViewMenuLayout.removeAllViews();
			
			ImageView icon = (ImageView)physicsLayout.findViewById(R.id.navigation_right_icon);
			icon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_rightarrow));
		}
		physicsLayout.setEnabled(enabled);
		// icon here is a second lookup of the same view that the disable branch already reset.
		ImageView icon = (ImageView)physicsLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)physicsLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}
	
	/**
	 *  ポーズ情報設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enablePoseInfo(boolean enabled) {
		if(poseInfoLayout == null) { return; }
		poseInfoLayout.setEnabled(enabled);
		ImageView icon = (ImageView)poseInfoLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)poseInfoLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}

	/**
	 *  ポーズ読み込みの有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enablePoseLoad(boolean enabled) {
		// Same steps as motion loading, applied to the pose load row.
		if(poseLoadLayout == null) { return; }
		poseLoadLayout.setEnabled(enabled);
		ImageView iconfolder = (ImageView)poseLoadLayout.findViewById(R.id.navigation_right_icon);
		ImageView icon  = (ImageView)poseLoadLayout.findViewById(R.id.navigation_list_icon);
		TextView  title = (TextView)poseLoadLayout.findViewById(R.id.navigation_title);
		iconfolder.setEnabled(enabled);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
	}

	/**
	 *  サウンド情報設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableSoundInfo(boolean enabled) {
		if(soundInfoLayout == null) { return; }
		// The row's look follows the same pattern as the other info rows: the enabled state goes
		// on the row, icon and title, and the arrow is tinted when disabled.
		soundInfoLayout.setEnabled(enabled);
		ImageView icon = (ImageView)soundInfoLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)soundInfoLayout.findViewById(R.id.navigation_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}

	}
	
	/**
	 *  サウンド読み込みの有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableSoundLoad(boolean enabled) {
		// Same steps as motion loading, applied to the sound load row.
		if(soundLoadLayout == null) { return; }
		soundLoadLayout.setEnabled(enabled);
		ImageView iconfolder = (ImageView)soundLoadLayout.findViewById(R.id.navigation_right_icon);
		ImageView icon  = (ImageView)soundLoadLayout.findViewById(R.id.navigation_list_icon);
		TextView  title = (TextView)soundLoadLayout.findViewById(R.id.navigation_title);
		iconfolder.setEnabled(enabled);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
	}
	
	/**
	 *  Toon特性設定の有効無効を設定.
	 * @param enabled 設定項目の有効無効
	 */
	public void enableToonIntensity(boolean enabled) {
		// The toon row looks up its own title ID, like the edge row.
		if(toonIntensityLayout == null) { return; }
		toonIntensityLayout.setEnabled(enabled);
		ImageView icon = (ImageView)toonIntensityLayout.findViewById(R.id.navigation_right_icon);
		TextView  title = (TextView)toonIntensityLayout.findViewById(R.id.nav_toon_intensity_title);
		icon.setEnabled(enabled);
		title.setEnabled(enabled);
		if(enabled) {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.clearColorFilter();
		} else {
			icon.setImageResource(R.drawable.menu_right_rightarrow);
			icon.setColorFilter(new PorterDuffColorFilter(new ColorRGBA(1.0f, 1.0f, 1.0f, 0.25f).getIntRGBA(), PorterDuff.Mode.SRC_IN));
		}
	}

	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The title ID, not the position, decides each row's role, but the icon is taken by
		// position. So the two arrays must be kept in the same order.
		Integer titlename = NavigationListAdapter.navigationoTitleList[position];
		
		LayoutInflater inflater = act.getLayoutInflater();
		@SuppressWarnings("resource")
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.navigationlist_item, null);
		ImageView iconfolder = (ImageView)layout.findViewById(R.id.navigation_right_icon);
		ImageView icon  = (ImageView)layout.findViewById(R.id.navigation_list_icon);
		TextView  title = (TextView)layout.findViewById(R.id.navigation_title);
		Resources resources = act.getResources();
		title.setText(resources.getString(titlename));
		icon.setImageDrawable(resources.getDrawable(NavigationListAdapter.navigationImageList[position]));

		// The four loading rows hide the right-hand arrow. The other rows keep it as the expand
		// marker that the update methods switch between right and down arrows.
		if(titlename == R.string.navigation_title_00 || 
				titlename == R.string.navigation_title_01 || 
				titlename == R.string.navigation_title_02 || 
				titlename == R.string.navigation_title_03) {
			iconfolder.setVisibility(View.GONE);
		}
		if(titlename == R.string.navigation_title_00) {	
			//モデル読み込み項目
			layout.setOnClickListener(new LoadModelListener(this));
		} else if(titlename == R.string.navigation_title_01) {
			//モーション読み込み項目			
			this.motionLoadLayout = layout;
			// The row starts out enabled or disabled from the manager state at the moment it is
			// built. Later changes come through the handler.
			if(ModelManager.getModelManager().hasSkeleton()) {
				this.enableMotionLoad(true);
			} else {
				this.enableMotionLoad(false);
			}
			
			layout.setOnClickListener(new LoadMotionListener(this));
		} else if(titlename == R.string.navigation_title_02) {
			//ポーズ読み込み項目			
			this.poseLoadLayout = layout;
			if(ModelManager.getModelManager().hasSkeleton()) {
				this.enablePoseLoad(true);
			} else {
				this.enablePoseLoad(false);
			}
			
			layout.setOnClickListener(new LoadPoseListener(this));
		}else if(titlename == R.string.navigation_title_05) {
			//操作項目			
			this.operationLayout = layout;
			
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The clicked row is passed in so operationViewUpdate can find that row's
					// submenu container and arrow.
					NavigationListAdapter.this.operationViewUpdate(view);
				}
			});
		}  else if(titlename == R.string.navigation_title_06) {
			//バージョン情報項目			
			this.aboutLayout = layout;
			
			// The about row toggles the licence list on click.
			layout.setOnClickListener(new LicenseToggleListener(this));
		} else if(titlename == R.string.navigation_title_03) {
			//サウンド読み込み項目			
			this.soundLoadLayout = layout;
			// Sound loading starts enabled only when the manager reports something playable.
			if(ModelManager.getModelManager().isPlayable()) {
				this.enableSoundLoad(true);
			} else {
				this.enableSoundLoad(false);
			}
			
			layout.setOnClickListener(new LoadSoundListener(this));
		} else if(titlename == R.string.navigation_title_07) {
			//設定項目			
			this.settingsLayout = layout;
			
			// The settings row (title_07) uses the physics expand listener.
			layout.setOnClickListener(new PhysicsExpandListener(this));
		} else if(titlename == R.string.navigation_title_04) {
			//シーン項目			
			this.sceneLayout = layout;
			
			// The scene row (title_04) uses the info expand listener.
			layout.setOnClickListener(new InfoExpandListener(this));
		}
		return layout;
	}
	
	/**
	 * ライセンスビューを描画.
	 * @param view リスト項目のレイアウト.
	 */
	public void lisenceViewUpdate(View view) {
		// ライセンス情報のビューを表示
		LinearLayout lisenceLayout = (LinearLayout)view.findViewById(R.id.navigationlist_item_view_menu_container);
		// GONE is the closed state. Opening fills the container and closing removes all of its
		// children, so each opening builds the list again.
		if(lisenceLayout.getVisibility() == View.GONE) {
			//assetsからファイル一覧を取得
			if(licenseItems == null) {
				Resources resource = this.act.getResources();
				AssetManager assetManager = resource.getAssets();
				try {
					// AssetManager.list returns names relative to the "license" folder, without
					// the folder prefix.
					licenseItems = assetManager.list("license");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(licenseItems != null) {
				for (String gname : licenseItems) {
					LayoutInflater inflater = this.act.getLayoutInflater();
					@SuppressWarnings("resource")
					LinearLayout licenseItemLayout = (LinearLayout) inflater.inflate(R.layout.navigationlist_item_light, null);

					TextView licenseTitle = (TextView) licenseItemLayout.findViewById(R.id.navigation_light_title);
					// Every ".html" is removed from the shown title, for example "sample.html" is
					// shown as "sample". The tag keeps the full name.
					licenseTitle.setText(gname.replace(".html", ""));
					// The tag keeps the full asset file name, which the licence view opens.
					licenseItemLayout.setTag(gname);
					
					lisenceLayout.addView(licenseItemLayout);
					
					// Each item gets its own listener, which can read the file name from the
					// clicked view's tag.
					licenseItemLayout.setOnClickListener(new LicenseFileClickListener(this));					
				}
			}
			
			ImageView lisenceIcon = (ImageView)view.findViewById(R.id.navigation_right_icon);
			// The down arrow marks the open state, and the close branch puts back the right arrow.
			lisenceIcon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_downarrow));
			lisenceLayout.setVisibility(View.VISIBLE);
		} else {
			lisenceLayout.setVisibility(View.GONE);
			lisenceLayout.removeAllViews();
			
			ImageView lisenceIcon = (ImageView)view.findViewById(R.id.navigation_right_icon);
			lisenceIcon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_rightarrow));
		}	
	}
	
	/**
	 * 背景の透過度を設定. 新しいモデルの読み込みで0に戻る.
	 * @param transparent 透過度
	 */
	public void setBackgroundTransparent(int transparent) {
		this.backgroundTransparent = transparent;
	}

	/**
	 * 背景色の番号を設定.
	 * @param color 背景色の番号
	 */
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	/**
	 * 背景画像の番号を設定. -1は画像なし.
	 * @param image 背景画像の番号
	 */
	public void setBackgroundImage(int image) {
		this.backgroundImage = image;
	}

	/**
	 * モデルビューを描画.
	 * @param view リスト項目のレイアウト.
	 */
	public void modelViewUpdate(View view) {
		// モデル一覧のビューを表示
		LinearLayout menuLayout = (LinearLayout)view.findViewById(R.id.navigationlist_item_view_menu_container);
		// This works the same way as the licence toggle: opening adds one row per model in list
		// order, and closing removes them all.
		if(menuLayout.getVisibility() == View.GONE) {
			for (Model model : ModelManager.getModelManager().getModelList()) {
				LayoutInflater inflater = this.act.getLayoutInflater();
				@SuppressWarnings("resource")
				ModelInfoLayout mmdlayout = (ModelInfoLayout) inflater.inflate(R.layout.navigationlist_pmd_item_light, null);
				// Each model row keeps a reference back to this adapter.
				mmdlayout.setNavigationListAdapter(this);
				TextView mmdTitle = (TextView) mmdlayout.findViewById(R.id.navigation_pmd_title);
				File file = new File(model.getName());
				// Only the last part of the model path is shown, for example "dir/sample.pmd" is
				// shown as "sample.pmd".
				mmdTitle.setText(file.getName());
				mmdlayout.setTag(model);
				ImageView viewAndLoadIcon = (ImageView)mmdlayout.findViewById(R.id.navigation_pmd_view_and_delete);
				// The model is the row's tag and the row is the delete icon's tag, so the delete
				// listener can get from the icon to the row and then to the model.
				viewAndLoadIcon.setTag(mmdlayout);
				viewAndLoadIcon.setOnClickListener(new DeleteModelClickListener(this));
				menuLayout.addView(mmdlayout);
				mmdlayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						ModelInfoLayout mmdlayout = (ModelInfoLayout)view;
						Model model = (Model)mmdlayout.getTag();
						// The details toggle always runs first. The selection below only changes
						// if the checks after it pass.
						new ModelDetailsExpandListener(NavigationListAdapter.this).onClick(view);
						File file = new File(model.getName());
						// If the model file is missing or the model is already active, the click
						// only toggles the details and the selection stays the same.
						if(!file.exists()) { return; }
						if(ModelManager.getModelManager().getActiveModel() == model) { return; }
						
						Logger.outputInfo("ZalvaRo", "ZalvaRo::Model3DPmd select start");
						
						// The selection uses the model's own index, not its position in this
						// submenu.
						ModelManager.getModelManager().setSelectedModelIndex(model.getModelIndex());
						
						Logger.outputInfo("ZalvaRo", "ZalvaRo::Model3DPmd select end");		
					}
				});					
			}
			
			ImageView menuIcon = (ImageView)view.findViewById(R.id.navigation_right_icon);
			menuIcon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_downarrow));
			menuLayout.setVisibility(View.VISIBLE);
		} else {
			menuLayout.setVisibility(View.GONE);
			menuLayout.removeAllViews();
			
			ImageView menuIcon = (ImageView)view.findViewById(R.id.navigation_right_icon);
			menuIcon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_rightarrow));
		}	
	}

	/**
	 * 操作ビューを描画.
	 * @param view リスト項目のレイアウト.
	 */
	public void operationViewUpdate(View view) {
		// 操作対象のビューを表示
		LinearLayout menuLayout = (LinearLayout)view.findViewById(R.id.navigationlist_item_view_menu_container);
		if(menuLayout.getVisibility() == View.GONE) {
			// Clears the radio buttons registered with the manager before new ones are added, so
			// the manager holds only the buttons of this menu.
			ModelManager.getModelManager().clearOperationRadioButton();
			
			LayoutInflater inflater = this.act.getLayoutInflater();
			@SuppressWarnings("resource")
			LinearLayout allmmdItemLayout = (LinearLayout) inflater.inflate(R.layout.navigationlist_operation_item_light, null);
			TextView mmdTitle = (TextView) allmmdItemLayout.findViewById(R.id.nav_operation_title);
			mmdTitle.setText(this.act.getResources().getString(R.string.title_menu_all));
			RadioButton allCheckButton = (RadioButton)allmmdItemLayout.findViewById(R.id.nav_operation_radio);
			// A negative selected index means no single model is chosen, so the "All" entry starts
			// checked.
			if(ModelManager.getModelManager().getSelectedModelIndex() < 0) {
				allCheckButton.setChecked(true);
			} else {
				allCheckButton.setChecked(false);
			}
			
			// The "All" target has no model and index -1.
			allCheckButton.setTag(new OperationTarget(this, null, -1));
			// The listener is attached after setChecked, so setting the initial state does not
			// call it.
			allCheckButton.setOnCheckedChangeListener(new ClearModelSelectionOnCheckListener(this));
			//シンクロナイザに追加
			ModelManager.getModelManager().addOperationRadioButton(allCheckButton);
			// A tap on the row opens the position and rotation resets of all models.
			allmmdItemLayout.setOnClickListener(new OperationMenuToggleListener(this));
			menuLayout.addView(allmmdItemLayout);

			// counter is the model's position in the list. It goes into the row's OperationTarget
			// and is compared with getSelectedModelIndex(); for example, the third model (counter
			// 2) starts checked when the selected index is 2.
			int counter = 0;
			for (Model model : ModelManager.getModelManager().getModelList()) {
				inflater = this.act.getLayoutInflater();
				@SuppressWarnings("resource")
				LinearLayout mmdItemLayout = (LinearLayout) inflater.inflate(R.layout.navigationlist_operation_item_light, null);
				TextView mmdItemTitle = (TextView) mmdItemLayout.findViewById(R.id.nav_operation_title);
				File file = new File(model.getName());
				mmdItemTitle.setText(file.getName());
				
				RadioButton checkButton = (RadioButton)mmdItemLayout.findViewById(R.id.nav_operation_radio);
				checkButton.setTag(new OperationTarget(this, model, counter));
				
				if(counter == ModelManager.getModelManager().getSelectedModelIndex()) {
					checkButton.setChecked(true);
				} else {
					checkButton.setChecked(false);
				}
				// As with the "All" button, the listener comes after the initial setChecked so
				// building the rows does not call it.
				checkButton.setOnCheckedChangeListener(new SelectModelOnCheckListener(this));
					
				mmdItemLayout.setTag(model);
				// A tap on the row opens the resets of this model.
				mmdItemLayout.setOnClickListener(new ModelOperationToggleListener(this));
								
				menuLayout.addView(mmdItemLayout);
				
				//シンクロナイザに追加
				ModelManager.getModelManager().addOperationRadioButton(checkButton);
				counter++;
			}
			
			ImageView menuIcon = (ImageView)view.findViewById(R.id.navigation_right_icon);
			menuIcon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_downarrow));
			menuLayout.setVisibility(View.VISIBLE);
		} else {
			menuLayout.setVisibility(View.GONE);
			menuLayout.removeAllViews();
			
			ImageView menuIcon = (ImageView)view.findViewById(R.id.navigation_right_icon);
			menuIcon.setImageDrawable(ActivityHelper.getDrawable(this.act, R.drawable.menu_right_rightarrow));
		}	
	}

	/**
	 * カメラモーション削除メッセージを送信.
	 */
	public void postDeleteCameraMotion() {
			// メッセージ送信
			Message toMsg = handler.obtainMessage();
			// The Bundle's only key is the event name, with a null value, which is all the handler
			// reads. sendMessage only queues the message, and the handler runs it later.
			Bundle data = new Bundle();
			data.putString("camera_delete_completed", null);
			toMsg.setData(data);
			handler.sendMessage(toMsg);		
	}
	
	/**
	 * モデル削除メッセージを送信.
	 */
	public void postDeleteModel() {
			// メッセージ送信
			Message toMsg = handler.obtainMessage();
			Bundle data = new Bundle();
			// This key is compared with the constants in the handler's branches. Rows change only
			// if it matches one of them.
			data.putString("model_delete_completed", null);
			toMsg.setData(data);
			handler.sendMessage(toMsg);		
	}

	/**
	 * モーション削除メッセージを送信.
	 */
	public void postDeleteModelMotion() {
			// メッセージ送信
			Message toMsg = handler.obtainMessage();
			Bundle data = new Bundle();
			// The handler refreshes the model submenu and may disable motion info.
			data.putString("motion_delete_completed", null);
			toMsg.setData(data);
			handler.sendMessage(toMsg);	
	}

	/**
	 * ポーズ削除メッセージを送信.
	 */
	public void postDeleteModelPose() {
			// メッセージ送信
			Message toMsg = handler.obtainMessage();
			Bundle data = new Bundle();
			// The handler refreshes the model submenu and may disable pose info.
			data.putString("pose_delete_completed", null);
			toMsg.setData(data);
			handler.sendMessage(toMsg);		
	}

	/**
	 * シーン・設定・操作の展開中のviewを閉じる.
	 */
	public void updateScene() {
		// The scene and settings rows use the IDs navigationListItemContents and
		// navigationListItemImage and get the nl_plus icon back. The operation row uses the same
		// IDs as operationViewUpdate.
		if(this.sceneLayout != null) {
			LinearLayout sceneLayout = (LinearLayout)this.sceneLayout.findViewById(R.id.navigationListItemContents);
			// Only a container that is not closed is hidden and emptied, so calling this again
			// changes nothing.
			if(sceneLayout.getVisibility() != View.GONE) {
				sceneLayout.setVisibility(View.GONE);
				sceneLayout.removeAllViews();

				ImageView sceneIcon = (ImageView)this.sceneLayout.findViewById(R.id.navigationListItemImage);
				sceneIcon.setImageDrawable(ContextCompat.getDrawable(this.act, R.drawable.nl_plus));
			}
		}
		
		if(this.settingsLayout != null) {
			LinearLayout sceneLayout = (LinearLayout)this.settingsLayout.findViewById(R.id.navigationListItemContents);
			if(sceneLayout.getVisibility() != View.GONE) {
				sceneLayout.setVisibility(View.GONE);
				sceneLayout.removeAllViews();

				ImageView sceneIcon = (ImageView)this.settingsLayout.findViewById(R.id.navigationListItemImage);
				sceneIcon.setImageDrawable(ContextCompat.getDrawable(this.act, R.drawable.nl_plus));
			}
		}

		if(this.operationLayout != null) {
			LinearLayout sceneLayout = (LinearLayout)this.operationLayout.findViewById(R.id.navigationlist_item_view_menu_container);
			if(sceneLayout.getVisibility() != View.GONE) {
				sceneLayout.setVisibility(View.GONE);
				sceneLayout.removeAllViews();

				ImageView sceneIcon = (ImageView)this.operationLayout.findViewById(R.id.navigation_right_icon);
				sceneIcon.setImageDrawable(ContextCompat.getDrawable(this.act, R.drawable.menu_right_rightarrow));
				// Closing the operation menu also clears the registered radio buttons, so the
				// manager keeps none from the removed rows.
				ModelManager.getModelManager().clearOperationRadioButton();
			}
		}
	}
}
