/*
 * Process-wide singleton holding the loaded models in display order, the selected model index and
 * the operation-target radio buttons. Model indices always equal list positions: addModel assigns
 * the current size, and completeDeleteModel renumbers after removal. Deletion takes two steps:
 * deleteModel only queues a model and records the adapter to notify, and completeDeleteModel
 * removes the model, tells the native renderer, moves the selection and notifies that adapter.
 */
package jp.talrelor.geometry;

import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.LinkedList;

import jp.ZalvaRo.adapter.NavigationListAdapter;
import jp.ZalvaRo.adapter.OperationTarget;
import jp.ZalvaRo.main.NativeGLRenderer;
import jp.ZalvaRo.sound.MediaPlayerWrapper;

public class ModelManager {
	private static ModelManager modelManager = new ModelManager();
	
	private ArrayList<Model> modelList = new ArrayList<Model> ();
	private LinkedList<Model> deletedModelList = new LinkedList<Model> ();
	
	private ArrayList<RadioButton> operationRadioButtonList = new ArrayList<RadioButton> ();
	private int selectedModelIndex = -1;
	/**
	 * The index last seen by isChangedSelectedModelIndex. It starts at -999 so that the first
	 * check reports a change even when the selection is -1.
	 */
	private int previewSelectedModelIndex = -999;
	NavigationListAdapter deleteModelOwner = null;

	/**
	 * The drawer's mode; models are edited only in EDIT_MODE, which nothing enters yet.
	 */
	public static final int VIEW_MODE = 0;
	public static final int EDIT_MODE = 1;
	private int mode = VIEW_MODE;
	
	public static ModelManager getModelManager() {
		return modelManager;
	}
	
	public void addModel(Model model) {
		model.setModelIndex(modelList.size());
		modelList.add(model);
	}
	
	public void addOperationRadioButton(RadioButton rb) {
		operationRadioButtonList.add(rb);
	}
	
	public void clearOperationRadioButton() {
		operationRadioButtonList.clear();
	}
	
	/**
	 * Each deleted model's index is still its old one, because renumbering happens after the loop.
	 * Example: four models, selection 2. Deleting model 1 gives 2 >= 1, so the selection becomes
	 * 1, which is where the former model 2 sits after renumbering. Deleting model 3 leaves the
	 * selection at 2. Deleting model 2 moves the selection to 1, the previous model. The result is
	 * clamped at 0, and an emptied list resets it to -1.
	 */
	public void completeDeleteModel() {
		int index = 0;
		int newIndex = selectedModelIndex;
		
		for (Model deletedModel : deletedModelList) {
			modelList.remove(deletedModel);
			NativeGLRenderer.nativeDeleteModel(deletedModel.getModelIndex());
			
			if (selectedModelIndex >= deletedModel.getModelIndex()) {
				newIndex--;
				
				if (newIndex < 0) {
					newIndex = 0;
				}
			}
		}
		
		if (modelList.size() <= 0) {
			selectedModelIndex = -1;
		} else {
			selectedModelIndex = newIndex;
		}
		
		for (Model model : modelList) {
			model.setModelIndex(index);
			index++;
		}
		
		deletedModelList.clear();
		
		if (deleteModelOwner != null) {
			deleteModelOwner.postDeleteModel();
		}
	}
	
	/**
	 * Only queues the model; nothing is removed until completeDeleteModel runs. A later call
	 * replaces the recorded owner.
	 */
	public void deleteModel(NavigationListAdapter owner, Model deletedModel) {
		deletedModelList.add(deletedModel);
		deleteModelOwner = owner;
	}
	
	/**
	 * The model at the selected index, or null while all models (-1) or none are selected.
	 */
	public Model getActiveModel() {
		if (selectedModelIndex >= 0 && selectedModelIndex < modelList.size()) {
			return modelList.get(selectedModelIndex);
		}
		return null;
	}

	/**
	 * The first loaded model, or null when none is loaded.
	 */
	public Model findLoadedModel() {
		return modelList.isEmpty() ? null : modelList.get(0);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * The name of the loaded sound, or null when there is none.
	 */
	public String getSound() {
		MediaPlayerWrapper mediaPlayerWrapper = MediaPlayerWrapper.getMediaPlayerWrapper();
		return mediaPlayerWrapper.empty() ? null : mediaPlayerWrapper.getName();
	}

	public LinkedList<Model> getDeletedModelList() {
		return deletedModelList;
	}
	
	public ArrayList<Model> getModelList() {
		return modelList;
	}
	
	public int getSelectedModelIndex() {
		return selectedModelIndex;
	}
	
	/**
	 * True as soon as any model's type is "mmd"; the loop stops at the first match.
	 */
	public boolean hasMMD() {
		boolean result = false;
		
		for (Model model : modelList) {
			result = model.getType().equals("mmd");
			if (result) break;
		}
		
		return result;
	}
	
	public boolean hasModel() {
		return (modelList.size() > 0);
	}
	
	public boolean hasSkeleton() {
		boolean result = false;

		for (Model model : modelList) {
			result = model.getHasSkeleton();
			if (result) break;
		}
		
		return result;
	}
	
	/**
	 * Reading also records the current index, so a second call with no change in between returns
	 * false.
	 */
	public boolean isChangedSelectedModelIndex() {
		boolean result = (selectedModelIndex != previewSelectedModelIndex);
		previewSelectedModelIndex = selectedModelIndex;
		return result;
	}
	
	/**
	 * Looks at pending (next) choices, so a model that has only just been given a motion or morph
	 * already counts as playable.
	 */
	public boolean isPlayable() {
		boolean result = false;
		
		for (Model model : modelList) {
			if (model.getNextMotion() != null) {
				result = true;
				break;
			} else if (model.getNextMorph() != null) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Offers the morph as the pending choice only to models with no current morph or a negative
	 * morph index; models that already have one keep it.
	 */
	public void selectFirstMorph(Morph morph) {
		for (Model model : modelList) {
			if ((model.getCurrentMorph() == null) || model.getCurrentMorph().getMorphIndex() < 0) {
				model.selectMorph(morph);
			}
		}
	}
	
	public void selectFirstMotion(Motion motion) {
		for (Model model : modelList) {
			if ((model.getCurrentMotion() == null) || model.getCurrentMotion().getMotionIndex() < 0) {
				model.selectMotion(motion);
			}
		}
	}
	
	/**
	 * Each button's tag must be an OperationTarget; the button whose targetIndex equals the new
	 * index is checked and all others are unchecked.
	 */
	public void setSelectedModelIndex(int selectedModelIndex) {
		this.selectedModelIndex = selectedModelIndex;
		
		if (operationRadioButtonList.size() > 0) {
			for (RadioButton rb : operationRadioButtonList) {
				OperationTarget operationTarget = (OperationTarget)rb.getTag();
				if (operationTarget.targetIndex == selectedModelIndex) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
			}
		}
	}
}
