/*
 * One morph entry: a name, an end frame and an index, plus inflate, which builds a navigation list
 * row whose radio button is bound to a model. Checking a row sets that morph as the model's
 * pending morph and, through Model.updateCheckBox, unchecks the model's other morph rows.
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

public class Morph implements Serializable{
	private String name = "";
	private int endframe = 0;
	private int morphIndex = 0;
	
	public class SelectMorphInfo {
		public RadioButton selectedRadioButton = null;
		public Model model;
		public Morph morph;
		
		public SelectMorphInfo(Model model, Morph morph, RadioButton selectedRadioButton) {
			this.model = model;
			this.morph = morph;
			this.selectedRadioButton = selectedRadioButton;
		}
	}
	
	public int getEndframe() {
		return endframe;
	}
	
	public int getMorphIndex() {
		return morphIndex;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * The listener is attached before the initial setChecked call. Checking the row here therefore
	 * already runs selectMorph and updateCheckBox for this morph. A row starts checked when it is
	 * the model's current morph or when MotionManager holds at most one morph.
	 */
	public ViewGroup inflate(Activity activity, Model model) {
		ViewGroup motionItemLinearLayout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.nav_list_morph_item, null);
		
		TextView motionNameTextView = (TextView) motionItemLinearLayout.findViewById(R.id.GeometryList_TextView_Name);
		
		if (model.getType().equals("mmd")) {
			// show the file name without its extension
			File fileName = new File(getName());
			String nameStr = fileName.getName();
			// Drops the last four characters, so "dance.xyz" becomes "dance"; a name shorter than
			// four characters throws StringIndexOutOfBoundsException.
			nameStr = nameStr.substring(0, nameStr.length() - 4);
			motionNameTextView.setText(nameStr);
		} else {
			motionNameTextView.setText(getName());
		}
			
		RadioButton selectedRadioButton = (RadioButton) motionItemLinearLayout.findViewById(R.id.selectedRadioButton);
		

		SelectMorphInfo selectMorphInfo = new SelectMorphInfo(model, this, selectedRadioButton);
		selectedRadioButton.setTag(selectMorphInfo);
		
		selectedRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SelectMorphInfo selectMorphInfo = (SelectMorphInfo) buttonView.getTag();
				if (isChecked) {
					selectMorphInfo.model.selectMorph(selectMorphInfo.morph);
					selectMorphInfo.model.updateCheckBox(selectMorphInfo);
				}
			}
		});
		
		model.addSelectMorphInfo(selectMorphInfo);
		
		if ((model.getCurrentMorph() == this) || (MotionManager.getMotionManager().getMorphList().size() <= 1)) {
			selectedRadioButton.setChecked(true);
		} else {
			selectedRadioButton.setChecked(false);
		}
		
		return motionItemLinearLayout;
	}
	
	public void setEndframe(int endframe) {
		this.endframe = endframe;
	}
	
	public void setMorphIndex(int morphIndex) {
		this.morphIndex = morphIndex;
	}
	
	public void setName(String morphName) {
		this.name = morphName;
	}
}
