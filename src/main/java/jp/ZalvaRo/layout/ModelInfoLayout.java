package jp.ZalvaRo.layout;

import android.content.Context;
import android.util.AttributeSet;

import jp.talrelor.geometry.Model;
import jp.talrelor.geometry.ModelManager;

/**
 * The drawer row of one model; its tag is the Model.
 */
public class ModelInfoLayout extends DiscardableLayout {

	public ModelInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void discard() {
		ModelManager.getModelManager().deleteModel(navigationListAdapter, (Model) getTag());
	}
}
