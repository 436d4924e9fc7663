/*
 * One motion entry: a name, an end frame, an index, a morph-only flag and an attached Morph.
 * inflate builds a navigation list row whose radio button sets the motion as the model's pending
 * motion, and Model.updateCheckBox unchecks the model's other motion rows. Motions flagged
 * morph-only get no row at all.
 */
package jp.talrelor.geometry;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;

import jp.ZalvaRo.R;

public class Motion implements Serializable{
	private String name = "";
	private int endframe = 0;
	private int motionIndex = 0;
	private boolean morphOnly = false;
	private Morph morph = null;
	
	public class SelectMotionInfo {
		public RadioButton selectedRadioButton = null;
		public Model model;
		public Motion motion;
		
		public SelectMotionInfo(Model model, Motion motion, RadioButton selectedRadioButton) {
			this.model = model;
			this.motion = motion;
			this.selectedRadioButton = selectedRadioButton;
		}
	}
	
	public int getEndframe() {
		return endframe;
	}
	
	public Morph getMorph() {
		return morph;
	}
	
	public boolean getMorphOnly() {
		return morphOnly;
	}
	
	public int getMotionIndex() {
		return motionIndex;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns null for a morph-only motion, so callers must handle a missing row. The listener is
	 * attached before the initial setChecked, so checking the row here already calls selectMotion
	 * for this motion. A row starts checked when it is the model's current motion or when
	 * MotionManager holds at most one motion.
	 */
	public ViewGroup inflate(Activity activity, Model model) {
		ViewGroup motionItemLinearLayout = null;		
		
		if (!morphOnly) {
			motionItemLinearLayout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.nav_list_motion_item, null);

			TextView motionNameTextView = (TextView) motionItemLinearLayout.findViewById(R.id.Motion_Item_TextView_MotionName);
		
			if (model.getType().equals("mmd")) {
				// show the file name without its extension
				File fileName = new File(getName());
				String nameStr = fileName.getName();
				// Drops the last four characters, so "walk.xyz" becomes "walk"; a name shorter
				// than four characters throws StringIndexOutOfBoundsException.
				nameStr = nameStr.substring(0, nameStr.length() - 4);
				motionNameTextView.setText(nameStr);
			} else {
				motionNameTextView.setText(getName());
			}
		
			RadioButton selectedRadioButton = (RadioButton) motionItemLinearLayout.findViewById(R.id.selectedRadioButton);		
			SelectMotionInfo selectMotionInfo = new SelectMotionInfo(model, this, selectedRadioButton);
			selectedRadioButton.setTag(selectMotionInfo);
		
			selectedRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The info is read back from the button's tag rather than captured, so it
					// always refers to the row that fired.
					SelectMotionInfo selectMotionInfo = (SelectMotionInfo) buttonView.getTag();
					if (isChecked) {
						selectMotionInfo.model.selectMotion(selectMotionInfo.motion);
						selectMotionInfo.model.updateCheckBox(selectMotionInfo);
					}
				}
			});
		
			model.addSelectMotionInfo(selectMotionInfo);
		
			if ((model.getCurrentMotion() == this) || (MotionManager.getMotionManager().getMotionList().size() <= 1)) {
				selectedRadioButton.setChecked(true);
			} else {
				selectedRadioButton.setChecked(false);
			}
		}
		
		return motionItemLinearLayout;
	}
	
	public void setEndframe(int endframe) {
		this.endframe = endframe;
	}
	
	public void setMorph(Morph morph) {
		this.morph = morph;
	}
	
	public void setMorphOnly(boolean morphOnly) {
		this.morphOnly = morphOnly;
	}
	
	public void setMotionIndex(int motionIndex) {
		this.motionIndex = motionIndex;
	}
	
	public void setName(String motionName) {
		this.name = motionName;
	}
}
