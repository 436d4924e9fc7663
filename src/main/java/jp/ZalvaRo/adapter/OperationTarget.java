/*
 * Bundles a model and an index with the navigation list adapter they belong to, as a plain holder
 * for an operation's target.
 */
package jp.ZalvaRo.adapter;

import jp.talrelor.geometry.Model;

public class OperationTarget
{
	final NavigationListAdapter navigationListAdapter;
	
	public Model targetModel;
	public int targetIndex;
	
	public OperationTarget(NavigationListAdapter nla, Model model, int index)
	{
		this.navigationListAdapter = nla;
		this.targetModel = null;
		this.targetIndex = 0;
		
		this.targetModel = model;
		this.targetIndex = index;
	}
}
