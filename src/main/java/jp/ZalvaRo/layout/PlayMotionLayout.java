package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.ZalvaRo.R;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.ZalvaRo.main.ZalvaRo;
import jp.talrelor.geometry.MotionManager;

/**
 * The play bar: play/stop, repeat, a seek bar over the frames and the frame display, all over
 * MotionManager, which the renderer advances every frame.
 */
public class PlayMotionLayout extends LinearLayout {
	/**
	 * The bar of the running activity, for updateFrameDirect.
	 */
	private static PlayMotionLayout playMotionLayout = null;

	private Button playButton;
	private TextView frameText;
	private SeekBar seekBar;
	private float fps = 0.0f;

	public PlayMotionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialLayout(ZalvaRo zalvaRo, NativeGLRenderer renderer) {
		playMotionLayout = this;
		playButton = (Button) findViewById(R.id.PlayButton);
		frameText = (TextView) findViewById(R.id.PlayMotionFrame);
		seekBar = (SeekBar) findViewById(R.id.PlayMotionSeekBar);
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MotionManager motionManager = MotionManager.getMotionManager();
				if (motionManager.isPlay()) {
					motionManager.stop();
				} else {
					motionManager.play();
				}
				updateFrameDirect();
			}
		});
		((CheckBox) findViewById(R.id.RepeatButton)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MotionManager.getMotionManager().setRepeat(isChecked);
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser) {
					MotionManager.getMotionManager().setCurrentFrame(progress);
					updateFrameDirect();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	/**
	 * Shows MotionManager's frame on the bar. Runs on the UI thread.
	 */
	public static void updateFrameDirect() {
		if (playMotionLayout != null) {
			MotionManager motionManager = MotionManager.getMotionManager();
			playMotionLayout.onMotionUpdated(motionManager.getCurrentFrame(), motionManager.getMaxFrame());
		}
	}

	/**
	 * Called on the GL thread when the frame advanced; the display follows on the UI thread.
	 */
	public void updateFrame() {
		post(new Runnable() {
			@Override
			public void run() {
				updateFrameDirect();
			}
		});
	}

	public void onMotionUpdated(int newFrame, int endFrame) {
		seekBar.setMax(endFrame);
		seekBar.setProgress(newFrame);
		frameText.setText(newFrame + " / " + endFrame + (fps > 0.0f ? "  " + (int) fps + "fps" : ""));
		playButton.setText(MotionManager.getMotionManager().isPlay() ? "\u25a0" : "\u25b6");
	}

	public void onFPSUpdated(float newFps) {
		fps = newFps;
		updateFrameDirect();
	}

	/**
	 * A new motion may end later: the seek bar takes MotionManager's new last frame.
	 */
	public void onMotionStart() {
		updateFrameDirect();
	}

	public void onPoseStart() {
		updateFrameDirect();
	}

	public boolean isViewVisibled() {
		return getVisibility() == View.VISIBLE;
	}

	public void startEnterAnimation() {
		setVisibility(View.VISIBLE);
		startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
	}

	public void startExitAnimation() {
		startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
		setVisibility(View.GONE);
	}

	public void toFront() {
		bringToFront();
	}
}
