/*
 * Holds a pose's name and index, and builds the list row that lets the user apply or release the
 * pose on one model. inflate shows the name without its directories or a .vpd extension, and wires
 * the check box straight to Model.changeSelectedPose.
 */
package jp.talrelor.geometry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import jp.ZalvaRo.R;

public class Pose implements Serializable {

	private String			name;
	/**
	 * Position in MotionManager's poseList; it is rewritten after deletions and passed to the
	 * native renderer when this pose is deleted.
	 */
	private int				poseIndex;

	public Pose() {
		super();
		name = "";
		poseIndex = 0;
	}

	public String getName() {
		return name;
	}

	public int getPoseIndex() {
		return poseIndex;
	}

	public ViewGroup inflate(Activity activity, Model targetModel) {

		LayoutInflater inflater = activity.getLayoutInflater();
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.pose, null);

		TextView textView = (TextView) viewGroup
				.findViewById(R.id.textViewMotion);
		// The check ignores case, so a name ending in /poses/Stand.VPD shows as Stand; any other
		// name is shown in full.
		if (getName().toLowerCase(Locale.ENGLISH).endsWith(".vpd")) {
			File file = new File(getName());
			textView.setText(file.getName().substring(0,
					file.getName().length() - 4));
		} else {
			textView.setText(getName());
		}

		CheckBox checkBox = (CheckBox) viewGroup
				.findViewById(R.id.checkBoxMotion);
		// The model travels on the tag, so the listener reads it back from the view that fired.
		checkBox.setTag(targetModel);
		checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				Model model = (Model) buttonView.getTag();
				model.changeSelectedPose(Pose.this, checked);
			}
		});

		// The state is set after the listener is attached, so when the pose is already selected,
		// checking the box here also calls changeSelectedPose(this, true).
		if ( targetModel.isSelectedPose(this)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		
		return viewGroup;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoseIndex(int poseIndex) {
		this.poseIndex = poseIndex;
	}

	public class SelectMotionInfo {
		public Pose motion = null;
		public Model model = null;
		public RadioButton selectedRadioButton = null;
		public SelectMotionInfo(Model model, Pose motion, RadioButton rb) {
			this.selectedRadioButton = null;
			this.model = model;
			this.motion = motion;
			this.selectedRadioButton = rb;
		}
	}
}
