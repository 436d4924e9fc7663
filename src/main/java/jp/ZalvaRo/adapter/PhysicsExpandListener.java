/*
 * Toggles the controller section of a navigation list item. Expanding inflates a controller panel
 * into the item's contents container, and collapsing hides the container and removes its children.
 * The panel holds display, motion player, edit and physics rows. Each row opens by inflating its
 * own layout into its own contents container and closes by clearing it, so sub-panels are rebuilt
 * from scratch each time. The display toggle and the editors use listeners supplied by
 * NavigationListAdapter. The physics row is stored on the adapter and enabled according to whether
 * the model manager reports MMD data.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ZalvaRo.R;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.ModelManager;

/**
 * Keeps the adapter so every nested handler can reach its activity, its renderer, its shared
 * editor listeners and its layout fields.
 */
class PhysicsExpandListener implements View.OnClickListener
{
	final NavigationListAdapter navigationListAdapter;
	PhysicsExpandListener(NavigationListAdapter nla)
	{
		this.navigationListAdapter = nla;
	}

	@Override
	public void onClick(View v)
	{
		// The visibility of the contents container is the open/closed state: GONE means expand,
		// anything else means collapse.
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
		
		if(ll.getVisibility() == View.GONE)
		{
			LinearLayout l = (LinearLayout) this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_controller, null);
			
			ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
			iv.setImageDrawable(this.navigationListAdapter.act.getResources().getDrawable(R.drawable.nl_minus));
			
			ll.addView(l);
			
			ll.setVisibility(View.VISIBLE);
			
			/* Display */
			((LinearLayout) l.findViewById(R.id.viewPanel)).setOnClickListener(new BoneAndAxisToggleListener(new NavigationListAdapter.NavigationBoneAndAxisVisibilitySettings(this.navigationListAdapter)));
			/* Motion Player */
			final LinearLayout movePanelLayout = (LinearLayout) l.findViewById(R.id.movePanel);
			// The motion player row only adds or removes its inflated layout. No controls are
			// wired in this handler.
			movePanelLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Looked up inside the clicked row, so each sub-panel toggles its own
					// container independently of the outer one.
					LinearLayout ll = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
					if(ll.getVisibility() == View.GONE)
					{
						LinearLayout l = (LinearLayout) PhysicsExpandListener.this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_motion_player, null);

						ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
						iv.setImageDrawable(PhysicsExpandListener.this.navigationListAdapter.act.getResources().getDrawable(R.drawable.nl_minus));
						
						ll.addView(l);
						
						ll.setVisibility(View.VISIBLE);
					}
					else
					{
						ll.setVisibility(View.GONE);
						ll.removeAllViews();

						/* change plus image */
						ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
						iv.setImageDrawable(PhysicsExpandListener.this.navigationListAdapter.act.getResources().getDrawable(R.drawable.nl_plus));
					}
				}
			});

			/* Edit */
			LinearLayout editPanelLayout = (LinearLayout) l.findViewById(R.id.editPanel);
			editPanelLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LinearLayout ll = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
					if(ll.getVisibility() == View.GONE)
					{
						LinearLayout l = (LinearLayout) PhysicsExpandListener.this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_edit_controller, null);

						ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
						iv.setImageDrawable(PhysicsExpandListener.this.navigationListAdapter.act.getResources().getDrawable(R.drawable.nl_minus));
						
						// Once the layout is added, the three RGB editor rows share one adapter
						// listener and the vector editor row uses another, so the editors'
						// behaviour lives in the adapter.
						ll.addView(l);
						
						/* RGB editors */
						((LinearLayout) l.findViewById(R.id.rgbEditLayout1)).setOnClickListener(PhysicsExpandListener.this.navigationListAdapter.addRGBEditLayoutOnClickListener);
						((LinearLayout) l.findViewById(R.id.rgbEditLayout2)).setOnClickListener(PhysicsExpandListener.this.navigationListAdapter.addRGBEditLayoutOnClickListener);
						((LinearLayout) l.findViewById(R.id.rgbEditLayout3)).setOnClickListener(PhysicsExpandListener.this.navigationListAdapter.addRGBEditLayoutOnClickListener);
						
						/* vector editor */
						((LinearLayout) l.findViewById(R.id.vectorEditLayout)).setOnClickListener(PhysicsExpandListener.this.navigationListAdapter.addVectorEditLayoutOnClickListener);
						
						ll.setVisibility(View.VISIBLE);
					}
					else
					{
						ll.setVisibility(View.GONE);
						ll.removeAllViews();

						/* change plus image */
						ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
						iv.setImageDrawable(PhysicsExpandListener.this.navigationListAdapter.act.getResources().getDrawable(R.drawable.nl_plus));
					}
				}
			});

			/* Physics */
			this.navigationListAdapter.physicsLayout = (LinearLayout) l.findViewById(R.id.physics);
			// The physics row's enabled state follows hasMMD at the time of expansion, and the
			// click listener below is attached in either case.
			this.navigationListAdapter.enablePhysics(ModelManager.getModelManager().hasMMD());
			this.navigationListAdapter.physicsLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LinearLayout ll = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
					
					if(ll.getVisibility() == View.GONE)
					{
						LinearLayout l = (LinearLayout) PhysicsExpandListener.this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_physics_controller, null);
						
						ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
						iv.setImageDrawable(ActivityHelper.getDrawable(PhysicsExpandListener.this.navigationListAdapter.act, R.drawable.nl_minus));
						
						ll.addView(l);
						
						/* resource */
						LinearLayout llResource = (LinearLayout)l.findViewById(R.id.resource);
						// The adapter fills the resource area under a resource_list_header layout
						// and wires its clicks.
						PhysicsExpandListener.this.navigationListAdapter.addResourceAndOnClickListener(llResource, R.layout.resource_list_header);
						
						LinearLayout physicsVisibilityLayout = (LinearLayout)l.findViewById(R.id.physicsVisibility);
						CheckBox checkBox = (CheckBox) physicsVisibilityLayout.findViewById(R.id.physicsCheckBox);
						// The checkbox starts from the renderer's current physics visibility, so
						// reopening the panel shows earlier toggles. Each later change is written
						// straight back to the renderer.
						boolean enabled = PhysicsExpandListener.this.navigationListAdapter.nativeGLRenderer.isPhysicsVisibled();
						// setChecked runs before the listener is attached, so setting the initial
						// value does not call setPhysicsVisibled.
						checkBox.setChecked(enabled);
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
							{
								/* nativeGLRenderer */
								PhysicsExpandListener.this.navigationListAdapter.nativeGLRenderer.setPhysicsVisibled(isChecked);
							}
						});
						
						ll.setVisibility(View.VISIBLE);
					}
					else
					{
						ll.setVisibility(View.GONE);
						ll.removeAllViews();
						
						/* change plus image */
						ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
						iv.setImageDrawable(ActivityHelper.getDrawable(PhysicsExpandListener.this.navigationListAdapter.act, R.drawable.nl_plus));
					}
				}
			});
			
		}
		else
		{
			// Collapsing drops the whole controller panel, and every open sub-panel goes with it.
			ll.setVisibility(View.GONE);
			ll.removeAllViews();
			
			/* change plus image */
			ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
			iv.setImageDrawable(ActivityHelper.getDrawable(this.navigationListAdapter.act, R.drawable.nl_plus));
		}
	}

}
