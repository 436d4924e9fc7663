/*
 * Runs the main screen: a transparent GL surface drawn by NativeGLRenderer, a navigation drawer
 * whose items are enabled from the loaded models, a motion playback bar, PocketFinderView and
 * LisenceView sharing one area, and an optional camera preview. Touches on the root layout become
 * rotate, pinch-scale and two-finger pan calls on the renderer, with the gesture state kept in
 * static fields. Loading, capture and camera events travel to uiHandler as Bundle-keyed messages,
 * and the UI changes that follow are posted as runnables. mainMenuId decides which menu is
 * inflated and which view gets menu picks and key-ups. The renderer is created in onCreate, before
 * the adapter, the playback bar and any touch use it, and it then follows onResume, onPause and
 * onDestroy.
 */
package jp.ZalvaRo.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import jp.ZalvaRo.R;
import jp.ZalvaRo.adapter.NavigationListAdapter;
import jp.ZalvaRo.layout.PlayMotionLayout;
import jp.talrelor.geometry.GeometryObject;
import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.log.Logger;
import jp.talrelor.view.CameraView;
import jp.talrelor.view.GLSurfaceView;
import jp.talrelor.view.LisenceView;
import jp.talrelor.view.PocketFinderView;

/**
 * The gesture fields and cameraIndex are static, so their values outlive any one instance of this
 * activity and are reset by hand in onCreate and onDestroy.
 */
public class ZalvaRo extends AppCompatActivity {
	private static final String TAG = "ZalvaRo";

	private GLSurfaceView		mGLSurfaceView;
	/**
	 * The playback bar is found in onCreate. After that the touch handler, the menu handler and
	 * the renderer callbacks all call into it without a null check.
	 */
	PlayMotionLayout playMotionLayout;
	/**
	 * Null whenever no camera preview is running. The camera item in onOptionsItemSelected creates
	 * it and sets it back to null when that preview is torn down, and the pointer-up branch of the
	 * touch handler checks for null before asking it to focus.
	 */
	CameraView cameraView;
	/**
	 * Created in onCreate and handed to the surface view, the drawer adapter and the playback bar.
	 * Every gesture, load, capture and background-colour change goes through it.
	 */
	NativeGLRenderer nativeRenderer;

	DrawerLayout						drawerLayout;
    private ActionBarDrawerToggle		drawerToggle;
 
    NavigationListAdapter				navigationListAdapter;
    private ListView					navigationListView;
    /**
     * Kept from onCreateOptionsMenu so that onActivityResult can re-enable the share item. It
     * stays null until the menu is first created.
     */
    Menu mainMenu = null;
    Activity activity;

    private final int ACTIVITY_REQUEST_DONATE = 10001;
    /**
     * The menu resource in use. onCreateOptionsMenu inflates it, and onOptionsItemSelected and
     * onKeyUp read it to decide whether this screen, the finder view or the license view gets the
     * event.
     */
    int mainMenuId = R.menu.main;
    Dialog objectScaleDialog = null;
    private Dialog fileSelectDialog = null;

    float touchPoint = -1f;
    
	/**
	 * Set only in onStart or onRestart when the launch intent carries a URI. The model, motion and
	 * pose callbacks post their message only while it is non-null.
	 */
	ProgressDialog progressDialog = null;

    /**
     * Each filter is a regular-expression alternation of file extensions, anchored at the end with
     * $, and the matching load*Start method hands it to PocketFinderView.start. The escaped dot is
     * literal, so "a.pmx" fits and "apmx" does not.
     */
    private String		modelFileFilter = ".*\\.mqo$|.*\\.pmd$|.*\\.pmx$";
    private String		soundFileFilter = ".*\\.3gp$|.*\\.mp4$|.*\\.m4a$|.*\\.aac$|.*\\.flac$|.*\\.mp3$|.*\\.ogg$|.*\\.wav$";
    private String		poseLoadFilter = ".*\\.vpd$";
    private String		motionLoadFilter = ".*\\.vmd$";
    /**
     * Bound to this activity when the field is initialised, which happens before onCreate runs.
     */
    DecodeZip			zipDecorder = new DecodeZip(this);

	/**
	 * True from the second finger's ACTION_POINTER_DOWN until any ACTION_POINTER_UP. While it
	 * holds, ACTION_MOVE pans or scales instead of rotating.
	 */
	static boolean hasPinch = false;
	/**
	 * Set by ACTION_DOWN and cleared by ACTION_POINTER_UP, ACTION_UP and ACTION_CANCEL. Lifting
	 * one of two fingers therefore leaves the remaining finger unable to rotate until a fresh
	 * ACTION_DOWN.
	 */
	static boolean hasRotate = false;
	/**
	 * The distance between the first two pointers at the last event. Each ACTION_MOVE scales by
	 * the change from this value and then stores the new distance, so scale steps are per event,
	 * not measured from the start of the pinch.
	 */
	static float pinchPreDistance = 0;
	/**
	 * Written on ACTION_POINTER_DOWN alongside pinchPreDistance and cleared in onDestroy. The move
	 * handling reads only pinchPreDistance.
	 */
	static float pinchLastDistance = 0;
	/**
	 * Positions of pointers 0 and 1 at the last event. ACTION_MOVE subtracts them from the current
	 * positions to get each finger's movement for panning.
	 */
	static float prePos1X = 0;
	static float prePos1Y = 0;
	static float prePos2X = 0;
	static float prePos2Y = 0;
	/**
	 * Index of the camera the next preview opens. The camera branch of onOptionsItemSelected
	 * advances it and wraps it back to 0.
	 */
	static public int cameraIndex = 0;
	
	private ViewGroup cameraLayout;
	private ViewGroup cameraRoot;
	ArrayList targetFileList = new ArrayList();
	
	AlertDialog fileSelectableDialog = null;

	/**
	 * The last file chosen for loading. The messages posted by loadModelFromFile,
	 * loadMotionFromFile and loadPoseFromFile carry only keys and no path, so this field is where
	 * the chosen file is held when they are sent.
	 */
	File pocketFinderResult = null;
	
	/**
	 * The request codes are the ordinals: 0 for model, 1 for motion, 2 for sound and 3 for share.
	 * onActivityResult compares against ordinal(), so reordering the constants changes both the
	 * codes sent and the codes matched.
	 */
	enum ACTIVITY_REQUEST {
		ACTIVITY_REQUEST_LOADMODEL,
		ACTIVITY_REQUEST_LOADMOTION,
		ACTIVITY_REQUEST_LOADSOUND,
		ACTIVITY_REQUEST_SHARE,
	};

	public ZalvaRo() {
	}

	/**
	 * Builds the screen in an order the later steps rely on. The content view is set before any
	 * findViewById, the renderer exists before the drawer adapter, the playback bar and
	 * modelViewUpdate, and the renderer listeners are registered before a launch URI is loaded.
	 * Finally it asks for any storage and camera permissions still missing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// cameraIndex is static and may still hold a later camera from an earlier instance, so a
		// new screen starts again from the first camera.
		cameraIndex = 0;
		super.onCreate(savedInstanceState);
		// Keeps the display on while this window is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitle("");

		Logger.outputInfo(TAG, "onCreate start");
		
		// リソースアクセス用のactivity
		activity = this;
		
		// Every findViewById below depends on this layout being set first.
		this.setContentView(R.layout.activity_main);

		MotionManager.getMotionManager().setMainActivity(this);


	    // ドロワーの画面〜リストビュー関係部分を設定
	    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    // On each open and close, the toggle switches the action-bar title between the app title
	    // and the navigation title and rebuilds the options menu.
	    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open_description, R.string.drawer_close_description) {
	    	@Override
	        public void onDrawerClosed(View view) {
	        	super.onDrawerClosed(view);
	        	getSupportActionBar().setTitle(getResources().getString(R.string.app_title));
	            invalidateOptionsMenu();
	        }
	    	@Override
	        public void onDrawerOpened(View drawerView) {
	            super.onDrawerOpened(drawerView);
	            getSupportActionBar().setTitle(getResources().getString(R.string.navigation_title));
	            invalidateOptionsMenu();
	            // On open, the drawer and its list are made visible and raised above their
	            // siblings, and the list is made focusable, so the list is not hidden behind the
	            // other layers of the root layout.
	            drawerLayout.setVisibility(View.VISIBLE);
	            drawerLayout.bringToFront();
	            ListView listView = (ListView)findViewById(R.id.navigation_list);
	            listView.setVisibility(View.VISIBLE);
	            listView.bringToFront();
	            listView.setFocusable(true);
	        }
	    };

	    drawerLayout.addDrawerListener(drawerToggle);
	    ViewGroup rootLayout = (ViewGroup)findViewById(R.id.top_layout);
	    // While the playback controls are visible, a touch-down anywhere starts their exit
	    // animation. Every touch is consumed, so the gestures below receive the whole of it.
	    rootLayout.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// モーション再生なら
				if (findViewById(R.id.layout_playmotion).getVisibility() == View.VISIBLE) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						playMotionLayout.startExitAnimation();
					}
				}
				// Gesture state lives in static fields of ZalvaRo, so every instance shares it.
				// Masking with ACTION_MASK drops the pointer index and keeps the action code.
				switch (MotionEvent.ACTION_MASK & event.getAction()) {
					// Any other action is consumed and has no effect.
					default:
						return true;
					// One finger down starts a rotation anchored at the touch point. Later moves
					// feed renderer.rotate while hasRotate holds.
					case MotionEvent.ACTION_DOWN:
						nativeRenderer.initialRotate(event.getX(), event.getY());
						ZalvaRo.hasRotate = true;
						return true;
					// Only pointers 0 and 1 are read, so a third finger does not change the pinch.
					// Example: fingers at (100, 100) and (400, 500) give dx -300 and dy -400, a
					// starting distance of 500.
					case MotionEvent.ACTION_POINTER_DOWN:
						if (event.getPointerCount() >= 2) {
							float distanceX = event.getX(0) - event.getX(1);
							float distanceY = event.getY(0) - event.getY(1);
							ZalvaRo.pinchLastDistance = ZalvaRo.pinchPreDistance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY);
							ZalvaRo.prePos1X = event.getX(0);
							ZalvaRo.prePos1Y = event.getY(0);
							ZalvaRo.prePos2X = event.getX(1);
							ZalvaRo.prePos2Y = event.getY(1);
							ZalvaRo.hasPinch = true;
						}
						return true;
					// Any finger leaving while others stay ends both pinch and rotation, and a
					// running camera preview is asked to focus again.
					case MotionEvent.ACTION_POINTER_UP:
						ZalvaRo.hasPinch = false;
						ZalvaRo.hasRotate = false;
						if (cameraView != null)
							cameraView.startAutoFocus();
						return true;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// On lift or cancel, fullscreen is cleared and the system UI and action bar
						// come back.
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						((ViewGroup)findViewById(R.id.top_layout)).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
						getSupportActionBar().show();
						// The playback bar slides back in only if it is hidden and there is
						// something to play: either a playable model, or a next camera that
						// differs from the renderer's free camera.
						if (!playMotionLayout.isViewVisibled()
								&& (ModelManager.getModelManager().isPlayable()
										|| !MotionManager.getMotionManager().getNextCamera().equals(nativeRenderer.getFreeCamera())))
							playMotionLayout.startEnterAnimation();
						nativeRenderer.initialRotate(-999.0F, -999.0F);
						ZalvaRo.hasRotate = false;
						return true;
					case MotionEvent.ACTION_MOVE:
						if (ZalvaRo.hasPinch && event.getPointerCount() >= 2) {
							float distanceX = event.getX(0) - event.getX(1);
							float distanceY = event.getY(0) - event.getY(1);
							float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY);
							float move1X = event.getX(0) - ZalvaRo.prePos1X;
							float move1Y = event.getY(0) - ZalvaRo.prePos1Y;
							float move2X = event.getX(1) - ZalvaRo.prePos2X;
							float move2Y = event.getY(1) - ZalvaRo.prePos2Y;
							// Both fingers moving the same way pans; otherwise the change in distance zooms
							float panX;
							// On each axis a pan value exists only when both fingers move more
							// than 0.05 pixels the same way, and it is their average. Example: x
							// moves of -4 and -6 give panX -5, while -4 and +6 give panX 0.
							if ((move1X < -0.05F) && (move2X < -0.05F))
								panX = (move1X + move2X) / 2.0F;
							else if ((move1X > 0.05F) && (move2X > 0.05F))
								panX = (move1X + move2X) / 2.0F;
							else
								panX = 0.0F;
							float panY;
							if ((move1Y < -0.05F) && (move2Y < -0.05F))
								panY = (move1Y + move2Y) / 2.0F;
							else if ((move1Y > 0.05F) && (move2Y > 0.05F))
								panY = (move1Y + move2Y) / 2.0F;
							else
								panY = 0.0F;
							// Scaling happens only on events with no pan, and only when the
							// distance changed by more than 0.05. Example: a change from 500 to
							// 510 calls scale(10), while 500 to 500.03 scales nothing.
							if ((panX == 0.0F) && (panY == 0.0F)) {
								if (((distance - ZalvaRo.pinchPreDistance) > 0.05F) || ((distance - ZalvaRo.pinchPreDistance) < -0.05F))
									nativeRenderer.scale(distance - ZalvaRo.pinchPreDistance);
							} else {
								nativeRenderer.translate(panX, panY);
							}
							// The baselines are updated on every two-finger move, including moves
							// that neither panned nor scaled, so each delta is measured from the
							// previous event.
							ZalvaRo.pinchPreDistance = distance;
							ZalvaRo.prePos1X = event.getX(0);
							ZalvaRo.prePos1Y = event.getY(0);
							ZalvaRo.prePos2X = event.getX(1);
							ZalvaRo.prePos2Y = event.getY(1);
							return true;
						}
						// Reached whenever no pinch is in progress. Rotation continues only while
						// hasRotate is still set from ACTION_DOWN.
						if (ZalvaRo.hasRotate)
							nativeRenderer.rotate(event.getX(), event.getY());
						return true;
				}
			}
	    });
	    
	    // OPENGL 関係
		Logger.outputInfo(TAG, "onCreate GLSurfaceView initialize start");
		mGLSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceview);
	    // GLSurfaceView 設定
		Logger.outputInfo(TAG, "onCreate GLSurfaceView setWillNotDraw=false");
	    // Clears the will-not-draw flag so the view's own onDraw is called.
	    mGLSurfaceView.setWillNotDraw(false);	    
		Logger.outputInfo(TAG, "onCreate GLSurfaceView setZOrderMediaOverlay=true");
	    // The media-overlay z-order and the transparent pixel format let a surface placed behind
	    // this one, such as the camera preview, show through wherever the renderer draws with zero
	    // alpha.
	    mGLSurfaceView.setZOrderMediaOverlay(true);
		Logger.outputInfo(TAG, "onCreate GLSurfaceView setFormat=TRANSPARENT");
	    mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		Logger.outputInfo(TAG, "onCreate GLSurfaceView create renderer start");
		// レンダラーを生成
		nativeRenderer = new NativeGLRenderer(this);
		Logger.outputInfo(TAG, "onCreate GLSurfaceView create renderer end");
		Logger.outputInfo(TAG, "onCreate GLSurfaceView create renderer start");
		// レンダラーを登録
		mGLSurfaceView.setCallback(nativeRenderer);
		Logger.outputInfo(TAG, "onCreate GLSurfaceView create renderer end");
		
		
	    // ARRAYADAPTERをセット
		navigationListAdapter = new NavigationListAdapter(this, nativeRenderer);
	    navigationListView = (ListView) findViewById(R.id.navigation_list);
	    // The adapter is given the renderer and must be set before modelViewUpdate, which writes
	    // its item states.
	    navigationListView.setAdapter(navigationListAdapter);

	    // UIの有効化
	    ActionBar actionBar = getSupportActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayShowHomeEnabled(true);
	    actionBar.setIcon(R.drawable.ic_drawer);
	    actionBar.setLogo(R.drawable.ic_drawer);
	    actionBar.setDisplayUseLogoEnabled(false);

	    // ドロワーとリストビューが絶対に母艦より前にあるように設定
	    drawerLayout.bringToFront();
	    drawerLayout.setVisibility(View.VISIBLE);
	    navigationListView.bringToFront();
	    navigationListView.setVisibility(View.VISIBLE);
	    
	    // モーション再生用レイアウト
	    playMotionLayout = (PlayMotionLayout) findViewById(R.id.layout_playmotion);
		playMotionLayout.initialLayout(this, nativeRenderer);
		
		// Sets the drawer items from whatever ModelManager holds at start-up; with no models,
		// every item this method governs is off.
		modelViewUpdate();

		// The renderer calls these on the GL thread. Messages to uiHandler close the progress dialog
		// and refresh the screen; view changes of their own are posted after them to the UI thread.
		nativeRenderer.setOnModelLoadedListener(new NativeGLRenderer$OnModelLoadedListener() {
			
			@Override
			public void onModelLoadedListener(final boolean isLoaded) {
				// Posts only while a progress dialog exists. The keys carry empty values.
				if (progressDialog != null) {
					Message message = uiHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putString("update_motion", "");
					bundle.putString("exit", "");
					message.setData(bundle);
					uiHandler.sendMessage(message);
				}
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed load leaves the UI as it was.
						if (isLoaded) {
							// On success the model view is shown, the drawer items are recomputed,
							// any pose motion is dropped and the playback bar is hidden. A failed
							// load leaves the UI as it was.
							findViewById(R.id.modelview).setVisibility(View.VISIBLE);
							modelViewUpdate();
							MotionManager.getMotionManager().deletePoseMotion();

							findViewById(R.id.layout_playmotion).setVisibility(View.GONE);

							navigationListAdapter.setBackgroundTransparent(0);
							navigationListAdapter.setBackgroundColor(0);
							navigationListAdapter.setBackgroundImage(-1);
							// モデルが読み込まれてないならファイル選択を開く
							if (ModelManager.getModelManager().findLoadedModel() == null ||
									ModelManager.getModelManager().getModelList().size() < 1) {
								// If the load left no model, the finder reopens on model files and
								// the last chosen file is cleared.
								pocketFinderResult = null;
								loadModelStart();
							}
						}
					}
				});
			}
		});
		
		nativeRenderer.setOnMotionLoadedListener(new NativeGLRenderer$OnMotionLoadedListener() {
			
			@Override
			public void onMotionLoadedListener(final boolean isLoaded, boolean isCamera) {
				// The camera flag goes along as "isCamera". It posts only while a progress dialog
				// exists.
				if (progressDialog != null) {
					Message message = uiHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.clear();
					bundle.putString("update_motion", "");
					bundle.putString("exit", "");
					bundle.putBoolean("isCamera", isCamera);
					message.setData(bundle);
					uiHandler.sendMessage(message);
				}
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Build.VERSION.SDK is the API level as a text string, and FROYO is level
						// 8, so on any newer device the bar is told that a motion started.
						if (isLoaded) {
							if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.FROYO) {
								playMotionLayout.onMotionStart();
							}
						}
					}
				});
			}
		});
		
		nativeRenderer.setOnPoseLoadedListener(new NativeGLRenderer$OnPoseLoadedListener() {
			
			@Override
			public void onPoseLoadedListener() {
				// Unlike the model and motion callbacks there is no success flag, so the bar
				// always starts pose display once a pose load reports back.
				if (progressDialog != null) {
					Message message = uiHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.clear();
					bundle.putString("update_pose", "");
					bundle.putString("exit", "");
					message.setData(bundle);
					uiHandler.sendMessage(message);
				}
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.FROYO) {
							playMotionLayout.onPoseStart();
						}
					}
				});
			}
		});

		nativeRenderer.setOnFPSUpdatedListener(new NativeGLRenderer$OnFPSUpdatedListener(){

			@Override
			public void onFPSUpdatedListener(final int newFps) {
				// This message is posted on every FPS change whether or not a progress dialog
				// exists. The bar's FPS readout is then updated through a posted runnable.
				Message message = uiHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.clear();
				bundle.putInt("update_fps", newFps);
				message.setData(bundle);
				uiHandler.sendMessage(message);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.FROYO) {
							playMotionLayout.onFPSUpdated(newFps);
						}
					}
				});
			}
		});

		nativeRenderer.setOnMotionUpdatedListener(new NativeGLRenderer$OnMotionUpdatedListener(){

			@Override
			public void onMotionUpdatedListener() {
				// The bar posts the new frame to the UI thread itself.
				((PlayMotionLayout)findViewById(R.id.layout_playmotion)).updateFrame();
			}
		});
		
		nativeRenderer.setOnCaptureCompletedListener(new NativeGLRenderer$OnCaptureCompletedListener() {
			@Override
			public void onCaptureCompletedListener(String filename) {
				// The captured file name goes to the UI handler under "capture_completed".
				Logger.outputInfo("ZalvaRo", "ZalvaRo::setOnCaptureCompletedListener capture completed filename=" + filename);
				Message message = uiHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.clear();
				bundle.putString("capture_completed", filename);
				message.setData(bundle);
				uiHandler.sendMessage(message);
			}
		});
		
		
		// intent にファイルパスが含まれてるかどうか
		Intent intent = getIntent();
		// Only VIEW and MAIN intents are checked. The data is cleared from the intent before
		// loading, so onStart, which runs after this and reads the same intent, finds no URI and
		// does not load the file a second time.
		if (Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_MAIN.equals(intent.getAction())) {
			Uri data = intent.getData();
			intent.setData(null);
			// URIの指定があるなら読み込む
			if (data != null) {
				// Uri.decode turns percent escapes back into characters, so the encoded path
				// "/sdcard/My%20Model.pmx" becomes the file "/sdcard/My Model.pmx". No progress
				// dialog is created on this path, unlike in onStart and onRestart.
				pocketFinderResult = new File(Uri.decode(data.getEncodedPath()));
				loadModelFromFile(pocketFinderResult);
			}
		}

		// permission check
		ArrayList<String> permissions = new ArrayList<String>();
		// Collects each of the three permissions not yet granted, so all of them are asked for in
		// one request with code 1.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
			permissions.add( Manifest.permission.READ_EXTERNAL_STORAGE );
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			permissions.add( Manifest.permission.WRITE_EXTERNAL_STORAGE );
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
			permissions.add( Manifest.permission.CAMERA );
		}
		// request permission
		if (permissions.size() > 0) {
			// The answer arrives in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
		}
		else {
			// invalidate is for camera permission refresh
			this.invalidateOptionsMenu();
		}
	}
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Ignores the code and the grants and only rebuilds the menu, so onCreateOptionsMenu
        // checks the camera permission again and keeps or drops the camera item.
        this.invalidateOptionsMenu();
    }

    /**
     * Inflates whichever menu mainMenuId names, so switching to the finder or license view changes
     * the action bar once the menu is invalidated. The camera item is checked only for the main
     * menu and is dropped when the permission is missing or the device reports no camera.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(this.mainMenuId, menu);
	    mainMenu = menu;
		if (this.mainMenuId == R.menu.main) {
			// カメラが使えないならカメラメニューを外す
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
					|| Camera.getNumberOfCameras() <= 0) {
				mainMenu.removeItem(R.id.action_camera);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

    /**
     * Opens the drawer that holds the navigation list; closeNavigationDrawer closes every open
     * drawer.
     */
    public void openNavigationDrawer() {
        drawerLayout.openDrawer(findViewById(R.id.navigation_list));
    }
	public void closeNavigationDrawer() {
		drawerLayout.closeDrawers();
	}

	/**
	 * Routes by mainMenuId. In the main menu the share, fullscreen and camera items are handled
	 * here, any other item goes first to the drawer toggle for the home button, and only what the
	 * toggle rejects reaches the base class. In the finder and license menus the view gets the
	 * item and the result is always true.
	 */
	@SuppressLint("NewApi") @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected start");
		boolean addIdMenuSelect = true;
		if (this.mainMenuId == R.menu.main) {
			if (item.getItemId() == R.id.action_share) {
				Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected share");
				// キャプチャ
				File captureFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zalvaro_capture.png");
				// The capture always goes to the same file in external storage, and any old copy
				// is deleted first. The renderer reports the finished name through the capture
				// listener, and the item stays disabled until onActivityResult gets the share
				// request code.
				if (captureFile.exists()) {
					captureFile.delete();
				}
				nativeRenderer.saveCapture(captureFile.getAbsolutePath());
				item.setEnabled(false);
				addIdMenuSelect = true;
			}
			else
			if (item.getItemId() == R.id.action_fullscreen) {
				// Hides the status bar and the action bar. From KitKat (API 19) it also uses
				// sticky immersive mode, from Jelly Bean (API 16) fullscreen plus hidden
				// navigation, and before that only hidden navigation. The next ACTION_UP or
				// ACTION_CANCEL in the touch handler undoes all of this.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        getSupportActionBar().hide();
				ViewGroup viewGroup = (ViewGroup)findViewById(R.id.top_layout);
			    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			    	viewGroup.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			    }
			    else
			    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			    	viewGroup.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			    }
			    else
			    {
			    	viewGroup.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			    }
				// A visible playback bar is sent out as well.
				if (playMotionLayout.isViewVisibled()) {
					playMotionLayout.startExitAnimation();
				}
				addIdMenuSelect = true;
			}
			else
			if (item.getItemId() == R.id.action_camera) {
				Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected camera");
				ViewGroup parent = (ViewGroup)findViewById(R.id.top_layout);
				// Each press moves to the next camera and, after the last one, turns the preview
				// off. Example with two cameras: the first press opens index 0, the second tears
				// it down and opens index 1, and the third raises the index to 2, which is not
				// below 2, so the preview stays off and the saved background returns. The fourth
				// press finds cameraView null and starts again at 0.
				if (cameraView == null) {
					cameraIndex = 0;
					cameraLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.camera_view, parent);
					cameraRoot = (ViewGroup)cameraLayout.findViewById(R.id.cameraRoot);
					cameraView = (CameraView)cameraRoot.findViewById(R.id.cameraview);
					// When the preview starts, the renderer background becomes fully transparent
					// and a camera-update message is posted.
					cameraView.setOnStartedPreview(new CameraView.OnStartedPreview() {
						public void onStartedPreview() {
							Logger.outputInfo("ZalvaRo", "ZalvaRo::onOptionsItemSelected start preview");
							nativeRenderer.setBackgroundColor(0.0F, 0.0F, 0.0F, 0.0F);
							sendCameraUpdated();
						}
					});
				}
				else {
					Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected stop preview");
					// The preview is released before its views are detached. The three fields are
					// then nulled so the null check above sees no camera.
					cameraView.releasePreview();
					parent.removeView(cameraRoot);
					parent.removeView(cameraView);
					parent.removeView(cameraLayout);
					cameraRoot = null;
					cameraLayout = null;
					cameraView = null;
					cameraIndex += 1;
					if (Camera.getNumberOfCameras() > cameraIndex) {
						cameraLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.camera_view, parent);
						cameraRoot = (ViewGroup)cameraLayout.findViewById(R.id.cameraRoot);
						cameraView = (CameraView)cameraRoot.findViewById(R.id.cameraview);
						cameraView.setOnStartedPreview(new CameraView.OnStartedPreview() {
							public void onStartedPreview() {
								Logger.outputInfo("ZalvaRo", "ZalvaRo::onOptionsItemSelected start preview");
								nativeRenderer.setBackgroundColor(0.0F, 0.0F, 0.0F, 0.0F);
								sendCameraUpdated();
							}
						});
					}
					else {
						// Restores the background saved in the "ZalvaRo_PREF" preferences. With
						// nothing saved it is an opaque grey of 0.75 in each channel.
						final SharedPreferences prefs = getSharedPreferences("ZalvaRo_PREF", MODE_PRIVATE);
						float bgColorR = prefs.getFloat("BG_COLOR_R", 0.75f);
						float bgColorG = prefs.getFloat("BG_COLOR_G", 0.75f);
						float bgColorB = prefs.getFloat("BG_COLOR_B", 0.75f);
						float bgColorA = prefs.getFloat("BG_COLOR_A", 1.0f);
						nativeRenderer.setBackgroundColor(bgColorR, bgColorG, bgColorB, bgColorA);
					}
				}
				// Raises the playback bar over the views the camera inflation just added to the
				// root layout.
				playMotionLayout.toFront();
				addIdMenuSelect = true;
			}
			else
			if (drawerToggle.onOptionsItemSelected(item)) {
				Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected option item selected");
				addIdMenuSelect = true;
			}
			else {
				Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected option item not selected");
				addIdMenuSelect = super.onOptionsItemSelected(item);
			}
		}
		else
		if (this.mainMenuId == R.menu.pocketfinder) {
			// The finder and license views act on the selection themselves, and this method
			// reports every item as handled for them.
			ViewGroup pocketfinderview = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketfinderview).onOptionsItemSelected(item);
			addIdMenuSelect = true;
		}
		else
		if (this.mainMenuId == R.menu.license_menu) {
			ViewGroup licenseview = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseview).onOptionsItemSelected(item);
			addIdMenuSelect = true;
		}
		Logger.outputInfo(TAG, "ZalvaRo::onOptionsItemSelected end");
		return addIdMenuSelect;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		Logger.outputInfo(TAG, "ZalvaRo::onPostCreate start");
		super.onPostCreate(savedInstanceState);
		// syncState runs after the activity has restored its state, so the home indicator matches
		// whether the drawer is open.
		drawerToggle.syncState();
		Logger.outputInfo(TAG, "ZalvaRo::onPostCreate end");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.outputInfo(TAG, "ZalvaRo::onConfigurationChanged start");
		super.onConfigurationChanged(newConfig);
		Logger.outputInfo(TAG, "ZalvaRo::onConfigurationChanged end");
	}
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.outputInfo(TAG, "onRestoreInstanceState");
    }    
    
	@Override
	protected void onResume() {
		super.onResume();
		
		// The renderer resumes and pauses with the activity. The menu is rebuilt on resume so that
		// a permission change made elsewhere shows in the camera item.
		nativeRenderer.resume(this);
		invalidateOptionsMenu();
		
		Logger.outputInfo(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		nativeRenderer.pause();

		Logger.outputInfo(TAG, "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Logger.outputInfo(TAG, "onSaveInstance");
	}
	
	/**
	 * Runs the same launch-URI check as onStart. onStart runs right after onRestart, and whichever
	 * sees the data first clears it, so the file is loaded only once.
	 */
	@Override
	protected void onRestart() {
        super.onRestart();
		
		activity = this;
		
        Logger.outputInfo(TAG, "onRestart");

		Intent intent = activity.getIntent();
		Logger.outputInfo(TAG, "intent action=" + intent.getAction());
		if (Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_MAIN.equals(intent.getAction())) {
			// URIの指定があるなら読み込む
			Uri uri = intent.getData();
			if (uri != null) {
				Logger.outputDebug(TAG, "received uri=" + uri.toString());
			}
			else {
				Logger.outputDebug(TAG, "received uri not found");
			}
			Uri data = intent.getData();
			intent.setData(null);
			if (data != null) {
				// モデルを読み込む
		        progressDialog = new ProgressDialog(activity);
		        // The spinner cannot be cancelled by the user. The load callbacks post their
		        // messages to uiHandler only while this dialog field is set.
		        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        progressDialog.setTitle(getResources().getString(R.string.title_loadmodeling_dialog));
		        progressDialog.setMessage(getResources().getString(R.string.message_loadmodeling_dialog));
		        progressDialog.setCancelable(false); // ダイアログのキャンセル不可
		        progressDialog.show();
		        
		        // Unlike loadModelFromFile, this calls the renderer directly with the current
		        // object scale and does not look at the extension, so there is no archive or
		        // object-scale step.
		        nativeRenderer.loadModel(new File(Uri.decode(data.getEncodedPath())).getAbsolutePath(), NativeGLRenderer.getObjectScale());
			}
		}
    }
    
	@Override
	protected void onStart() {
        super.onStart();
		
		activity = this;
		
        Logger.outputInfo(TAG, "onStart");

		Intent intent = activity.getIntent();
		Logger.outputInfo(TAG, "intent action=" + intent.getAction());
		if (Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_MAIN.equals(intent.getAction())) {
			// URIの指定があるなら読み込む
			Uri uri = intent.getData();
			if (uri != null) {
				Logger.outputDebug(TAG, "received uri=" + uri.toString());
			}
			else {
				Logger.outputDebug(TAG, "received uri not found");
			}
			Uri data = intent.getData();
			intent.setData(null);
			if (data != null) {
				// モデルを読み込む
		        progressDialog = new ProgressDialog(activity);
		        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        progressDialog.setTitle(getResources().getString(R.string.title_loadmodeling_dialog));
		        progressDialog.setMessage(getResources().getString(R.string.message_loadmodeling_dialog));
		        progressDialog.setCancelable(false); // ダイアログのキャンセル不可
		        progressDialog.show();
		        
		        nativeRenderer.loadModel(new File(Uri.decode(data.getEncodedPath())).getAbsolutePath(), NativeGLRenderer.getObjectScale());
			}
		}
    }

	/**
	 * Frees the renderer and clears the static pinch and rotate state so the next instance starts
	 * with no gesture in progress. The stored finger positions and cameraIndex are left as they
	 * are.
	 */
	@Override
	protected void onDestroy() {
        Logger.outputInfo(TAG, "onDestroy");
		
		nativeRenderer.release();
		
		hasPinch = false;
		hasRotate = false;
		pinchPreDistance = 0;
		pinchLastDistance = 0;
		
		super.onDestroy();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
	    super.onTitleChanged(title, color);
	}

    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        Logger.outputInfo(TAG, "ZalvaRo::onCreateSupportNavigateUpTaskStack start");
    	super.onCreateSupportNavigateUpTaskStack(builder);
        Logger.outputInfo(TAG, "ZalvaRo::onCreateSupportNavigateUpTaskStack end");
    }

    @Override
    public void onPrepareSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        Logger.outputInfo(TAG, "ZalvaRo::onPrepareSupportNavigateUpTaskStack start");
    	super.onPrepareSupportNavigateUpTaskStack(builder);
        Logger.outputInfo(TAG, "ZalvaRo::onPrepareSupportNavigateUpTaskStack end");
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        Logger.outputInfo(TAG, "ZalvaRo::onSupportActionModeStarted start");
    	super.onSupportActionModeStarted(mode);
        Logger.outputInfo(TAG, "ZalvaRo::onSupportActionModeStarted start");
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        Logger.outputInfo(TAG, "ZalvaRo::onSupportActionModeFinished start");
    	super.onSupportActionModeFinished(mode);
        Logger.outputInfo(TAG, "ZalvaRo::onSupportActionModeFinished end");
    }

    @Override
    public boolean onSupportNavigateUp() {
        Logger.outputInfo(TAG, "ZalvaRo::onSupportNavigateUp start");
    	boolean supportNavigateUp;
    	supportNavigateUp = super.onSupportNavigateUp();
        Logger.outputInfo(TAG, "ZalvaRo::onSupportNavigateUp start");
    	return supportNavigateUp;
    }

	/**
	 * Model and sound results both go through loadModelFromFile, and motion results through
	 * loadMotionFromFile. A share result only re-enables the share item, whatever its result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        Logger.outputInfo(TAG, "ZalvaRo::onActivityResult start");
		if (requestCode == ACTIVITY_REQUEST.ACTIVITY_REQUEST_LOADMODEL.ordinal() ||
				requestCode == ACTIVITY_REQUEST.ACTIVITY_REQUEST_LOADSOUND.ordinal()) {
			if (resultCode == Activity.RESULT_OK) {
				pocketFinderResult = new File(Uri.decode(intent.getData().getEncodedPath()));
				loadModelFromFile(pocketFinderResult);
			}
		}
		else
		if (requestCode == ACTIVITY_REQUEST.ACTIVITY_REQUEST_LOADMOTION.ordinal()) {
			if (resultCode == Activity.RESULT_OK) {
				pocketFinderResult = new File(Uri.decode(intent.getData().getEncodedPath()));
				loadMotionFromFile(pocketFinderResult);
			}
		}
		else
		if (requestCode == ACTIVITY_REQUEST.ACTIVITY_REQUEST_SHARE.ordinal()) {
			mainMenu.findItem(R.id.action_share).setEnabled(true);
		}
        Logger.outputInfo(TAG, "ZalvaRo::onActivityResult end");
	}

	/**
	 * This is the only load message that carries a path, under "archive". Its "decode_zip" value
	 * "archive" tells it apart from the model, motion and pose archive messages.
	 */
	public void startDecode(File file) {
		Message message = uiHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.clear();
		bundle.putString("decode_zip", "archive");
		bundle.putString("archive", file.getAbsolutePath());
		message.setData(bundle);
		uiHandler.sendMessage(message);
	}
	
	/**
	 * Picks the message by the lower-cased end of the file name, and Locale.ENGLISH keeps that
	 * lower-casing independent of the device language. Example: "Pack.ZIP" posts decode_zip
	 * "model", "robot.MQO" posts set_object_scale and "miku.pmx" posts start. Only the tail is
	 * checked, so a name ending in "mmz" with no dot also counts as an archive.
	 */
	public void loadModelFromFile(File sourceFile) {
		pocketFinderResult = sourceFile;
		if (sourceFile.getName().toLowerCase(Locale.ENGLISH).endsWith("mmz") ||
				sourceFile.getName().toLowerCase(Locale.ENGLISH).endsWith("zip")) {

			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("decode_zip", "model");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
		else
		if (sourceFile.getName().toLowerCase(Locale.ENGLISH).endsWith("mqo")) {
			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("set_object_scale", "");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
		else {
			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("start", "");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
	}
	/**
	 * The finder and the license view share the screen, so opening the finder on model files also
	 * hides the license view.
	 */
	public void loadModelStart() {
		ViewGroup pocketFinderViewParent = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketFinderViewParent).start(this, "model", modelFileFilter, drawerToggle);
		ViewGroup licenseViewParent = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseViewParent).setVisibility(View.GONE);
	}
	/**
	 * For motions only "zip" counts as an archive; any other name goes straight to "start".
	 */
	public void loadMotionFromFile(File sourceFile) {
		pocketFinderResult = sourceFile;
		if (sourceFile.getName().toLowerCase(Locale.ENGLISH).endsWith("zip")) {

			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("decode_zip", "motion");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
		else {
			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("start", "");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
	}
	/**
	 * Opens the finder on .vmd files and hides the license view.
	 */
	public void loadMotionStart() {
		ViewGroup pocketFinderViewParent = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketFinderViewParent).start(this, "motion", motionLoadFilter, drawerToggle);
		ViewGroup licenseViewParent = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseViewParent).setVisibility(View.GONE);
	}
	/**
	 * Routes poses the same way, with decode_zip "pose" for a zip.
	 */
	public void loadPoseFromFile(File sourceFile) {
		pocketFinderResult = sourceFile;
		if (sourceFile.getName().toLowerCase(Locale.ENGLISH).endsWith("zip")) {

			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("decode_zip", "pose");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
		else {
			Message message = uiHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.clear();
			bundle.putString("start", "");
			message.setData(bundle);
			uiHandler.sendMessage(message);
		}
	}
	/**
	 * Opens the finder on .vpd files and hides the license view.
	 */
	public void loadPoseStart() {
		ViewGroup pocketFinderViewParent = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketFinderViewParent).start(this, "pose", poseLoadFilter, drawerToggle);
		ViewGroup licenseViewParent = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseViewParent).setVisibility(View.GONE);
	}
	/**
	 * Works in reverse of the load starts: the license view opens with the given title and the
	 * finder is hidden.
	 */
	public void startLicenseView(String title) {
		ViewGroup licenseViewParent = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseViewParent).start(this, title, drawerToggle);
		ViewGroup pocketFinderViewParent = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketFinderViewParent).setVisibility(View.GONE);
	}
	/**
	 * The sound finder is the only one opened with an empty kind string.
	 */
	public void loadSoundStart() {
		ViewGroup pocketFinderViewParent = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketFinderViewParent).start(this, "", soundFileFilter, drawerToggle);
		ViewGroup licenseViewParent = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseViewParent).setVisibility(View.GONE);
	}

    public void requestDonate(String sku) {
    }

	/**
	 * Recomputes which drawer items are enabled from every loaded model, and a flag set by any
	 * model stays set. Example: one "mmd" model enables all six items, while a lone "mqo" model
	 * with no "bone:" objects leaves all six off.
	 */
	public void modelViewUpdate() {
		boolean edgeStrokeEnabled = false;
		boolean boneVisibledEnabled = false;
		boolean physicsEnabled = false;
		boolean soundLoadEnabled = false;
		boolean poseLoadEnabled = false;
		boolean motionLoadEnabled = false;
		
		for (Model model : ModelManager.getModelManager().getModelList()) {
			if (model.getType().equals("mqo")) {
				// For an mqo model not yet marked, the first object whose name starts with "bone:"
				// marks the model as skeletal and is taken out of its object list. Later calls see
				// the mark and skip the search.
				if (!model.getHasSkeleton()) {
					// "bone:" で始まるオブジェクトがあればスケルトン扱い
					Iterator iterator = model.getObjectList().iterator();
					while (iterator.hasNext()) {
						GeometryObject object = (GeometryObject) iterator.next();
						if (object.getName().startsWith("bone:")) {
							model.setHasSkeleton(true);
							model.getObjectList().remove(object);
							boneVisibledEnabled = true;
							motionLoadEnabled = true;
							// The loop stops right after the removal, so the iterator is never
							// advanced over the changed list.
							break;
						}
					}
				}
				else {
					boneVisibledEnabled = true;
					motionLoadEnabled = true;
				}
			}

			if (model.getType().equals("mmd")) {
				model.setHasSkeleton(true);
				edgeStrokeEnabled = true;
				boneVisibledEnabled = true;
				physicsEnabled = true;
				soundLoadEnabled = true;
				poseLoadEnabled = true;
				motionLoadEnabled = true;
			}
		}

		navigationListAdapter.enableMotionLoad(motionLoadEnabled);
		navigationListAdapter.enableSoundLoad(soundLoadEnabled);
		navigationListAdapter.enablePoseLoad(poseLoadEnabled);
		navigationListAdapter.enableBoneVisibled(boneVisibledEnabled);
		navigationListAdapter.enableEdgeStroke(edgeStrokeEnabled);
		navigationListAdapter.enablePhysics(physicsEnabled);
	}
	
	/**
	 * Only stores the id. The action bar changes when the options menu is next created, for
	 * example after invalidateOptionsMenu.
	 */
	public void setMainMenuId(int newMainMenuId) {
		mainMenuId = newMainMenuId;
	}

	public int getCurrentViewId() {
		return -1;
	}

	/**
	 * Posted from the camera preview's start callback, after the renderer background has been made
	 * transparent.
	 */
	public void sendCameraUpdated() {
		Message message = uiHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.clear();
		bundle.putString("update_camera", "");
		message.setData(bundle);
		uiHandler.sendMessage(message);
	}

	/**
	 * All loading, dialog and camera work is routed through this handler as messages. The Bundle
	 * key decides the branch. Callbacks from the renderer, decoder and camera post here instead of
	 * touching views themselves.
	 */
	final Handler uiHandler = new UIHandler(this);
	
	/**
	 * Holds the closing toast from the first back press until a second press within the time limit
	 * closes the app.
	 */
	private Toast exitCheckToast = null;
	/**
	 * When the closing toast was shown. A text toast has no view of its own to ask whether it is
	 * still on screen, so it counts as shown for its LENGTH_SHORT time, 2 seconds.
	 */
	private long exitCheckShownTime = 0;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if (mainMenuId == R.menu.pocketfinder) {
			ViewGroup pocketFinderViewParent = (ViewGroup)findViewById(R.id.pocketfinder_view_parent);
			((PocketFinderView)pocketFinderViewParent).onKeyUp(keyCode, event);
		}
		else
		if (mainMenuId == R.menu.license_menu) {
			ViewGroup licenseViewParent = (ViewGroup)findViewById(R.id.license_view_parent);
			((LisenceView)licenseViewParent).onKeyUp(keyCode, event);
		}
		else
		if (mainMenuId == R.menu.main) {
			switch(keyCode) {
			    // 「戻る」ボタン.
				case KeyEvent.KEYCODE_BACK:
					// Back exits only when pressed again within 2000 ms of the toast. Example: the
					// first press comes at 10,000 ms. A press at 11,500 gives 1,500 and exits; a
					// press at 12,500 gives 2,500, so the toast is shown again and the clock
					// restarts.
					if (exitCheckToast != null && SystemClock.uptimeMillis() - exitCheckShownTime < 2000) {
						// Toastをキャンセルし、アプリを閉じる
						exitCheckToast.cancel();
						exitCheckToast = null;
						try{
							// Before leaving, every file in the app's private files directory is
							// deleted. A failure is logged and the exit goes on.
							for(String file : activity.fileList()){
								activity.deleteFile( file );
							}
						}catch(Exception e){
							Logger.outputDebug(TAG, "cashe delete error");
						}
						// The surface view is told to exit before finish ends the activity.
						mGLSurfaceView.exit();
						finish();
					}
					else {
						// 一度バックキーを押すと、終了の確認が必要
						exitCheckToast = Toast.makeText(ZalvaRo.this, getResources().getString(R.string.closing_check_comment), Toast.LENGTH_SHORT);
						exitCheckToast.show();
						exitCheckShownTime = SystemClock.uptimeMillis();
					}
					break;
			}
		}
		// Back is handled above; the base class would close the app at once.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
	}
    
    
    /**
     * Starts the given PendingIntent, via startIntentSender when it is available.
     */
    /*package*/ void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
        // Uses startIntentSender through reflection when initCompatibilityLayer found it, and
        // PendingIntent.send otherwise. A failure on either path is only logged.
        if (mStartIntentSender != null) {
            // use the startIntentSender method...
            try {
                // The arguments follow the startIntentSender signature: the sender, the fill-in
                // intent, then 0 for flagsMask, flagsValues and extraFlags. The argument array is
                // a field and is overwritten on each call.
                mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
                mStartIntentSenderArgs[1] = intent;
                mStartIntentSenderArgs[2] = Integer.valueOf(0);
                mStartIntentSenderArgs[3] = Integer.valueOf(0);
                mStartIntentSenderArgs[4] = Integer.valueOf(0);
                mStartIntentSender.invoke(this, mStartIntentSenderArgs);
            }
            catch (Exception e) {
                Logger.outputDebug(TAG, "error starting activity(" + 
                        e.getMessage() + ")");
            }
        }
        else {
            try {
                // Sends with result code 0 and the given intent as the fill-in.
                pendingIntent.send(this, 0, intent);
            }
            catch (PendingIntent.CanceledException e) {
                Logger.outputDebug(TAG, "error starting activity(" + 
                        e.getMessage() + ")");
            }
        }
    }
    
    
    // REFLECTED FIELDS for startIntentSender handling
    private Method mStartIntentSender;
    /**
     * Must match Activity.startIntentSender(IntentSender, Intent, int, int, int) exactly, or
     * getMethod does not find it.
     */
    private static final Class[] START_INTENT_SENDER_SIG = new Class[] {
        IntentSender.class, Intent.class, int.class, int.class, int.class
    };
    private Object[] mStartIntentSenderArgs = new Object[5];

    
    /**
     * getMethod finds public methods, inherited ones included. When the lookup fails because the
     * method is missing or a security check refuses it, the field ends up null and
     * startBuyPageActivity falls back to PendingIntent.send.
     */
    private void initCompatibilityLayer() {
        try {
            mStartIntentSender = getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
            return;
        }
        catch (SecurityException e) {
        }
        catch (NoSuchMethodException e) {
        }
        
        mStartIntentSender = null;
    }
}
