/*
 * Toggles the info section of a navigation list item. The first click inflates a panel of model,
 * motion, pose, camera and sound rows into the item's contents container, and the next click hides
 * that container and removes everything in it. On expansion each row's layout is stored on the
 * shared NavigationListAdapter and enabled or disabled through its enable...Info method, depending
 * on whether the model manager, motion manager or media player wrapper currently hold data. The
 * model row hands its clicks to the adapter. The motion, pose, camera and sound rows repeat the
 * same expand/collapse pattern one level down, rebuilding their child views from the current lists
 * each time they open.
 */
package jp.ZalvaRo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import jp.ZalvaRo.R;
import jp.ZalvaRo.layout.MotionInfoLayout;
import jp.ZalvaRo.layout.PoseInfoLayout;
import jp.ZalvaRo.sound.MediaPlayerWrapper;
import jp.ZalvaRo.utility.ActivityHelper;
import jp.talrelor.geometry.Camera;
import jp.talrelor.geometry.ModelManager;
import jp.talrelor.geometry.Motion;
import jp.talrelor.geometry.MotionManager;
import jp.talrelor.geometry.Pose;

/**
 * Keeps the adapter so every nested handler can reach its activity, which is used for inflating
 * layouts and loading drawables, and can fill the adapter's layout fields.
 */
class InfoExpandListener implements View.OnClickListener
{
	final NavigationListAdapter navigationListAdapter;
	InfoExpandListener(NavigationListAdapter nla)
	{
		this.navigationListAdapter = nla;
	}

	@Override
	public void onClick(View v)
	{
		// The contents container is looked up inside the clicked item, and its visibility is the
		// only record of whether the section is open: GONE means expand, anything else means
		// collapse.
		LinearLayout parent = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
		
		if(parent.getVisibility() == View.GONE)
		{
			// Inflated with a null parent, so the panel is attached only by the addView call
			// below.
			LinearLayout infoLayout = (LinearLayout) this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_info, null);
			
			ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
			iv.setImageDrawable(ActivityHelper.getDrawable(this.navigationListAdapter.act, R.drawable.nl_minus));
			
			parent.addView(infoLayout);
			parent.setVisibility(View.VISIBLE);
			
            /* modelInfo */
			this.navigationListAdapter.modelInfoLayout = (LinearLayout) infoLayout.findViewById(R.id.modelInfo);
			ModelManager mm = jp.talrelor.geometry.ModelManager.getModelManager();

			// The model row is clickable only when a model is loaded, and its click goes to the
			// adapter's modelViewUpdate instead of expanding anything here.
			if(mm.hasModel())
			{
				this.navigationListAdapter.enableModelInfo(true);
				this.navigationListAdapter.modelInfoLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        InfoExpandListener.this.navigationListAdapter.modelViewUpdate(v);
                    }
                });
			}
			else
			{
				this.navigationListAdapter.enableModelInfo(false);
			}
			
			/* motionInfo */
			this.navigationListAdapter.motionInfoLayout = (LinearLayout) infoLayout.findViewById(R.id.motionInfo);
			// The motion row needs more than one motion in the list; with exactly one motion it
			// stays disabled and gets no click handler.
			if(MotionManager.getMotionManager().getMotionList().size() > 1)
			{
				this.navigationListAdapter.enableMotionInfo(true);
				this.navigationListAdapter.motionInfoLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Searched within the clicked motion row, so this is the row's own child
						// container, separate from the outer item's container.
						LinearLayout parent = (LinearLayout)v.findViewById(R.id.navigationListItemContents);
                        
                        if(parent.getVisibility() == View.GONE)
                        {
                            // The size is checked again at click time because the motion list is
                            // read afresh on every click. If the list has shrunk, the row opens
                            // with no children but still switches to the minus icon.
                            if(MotionManager.getMotionManager().getMotionList().size() > 1)
                            {
                                for(Motion motion : MotionManager.getMotionManager().getMotionList())
                                {
                                    // Motions with a negative index get no child row.
                                    if(motion.getMotionIndex() >= 0)
                                    {
                                        // Each child row is given the adapter and is tagged with
                                        // its Motion, so the row itself can act on that motion
                                        // later.
                                        MotionInfoLayout motionInfoLayout = (MotionInfoLayout)InfoExpandListener.this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_motion, null);
                                        
                                        /* adapter */
                                        motionInfoLayout.setNavigationListAdapter(InfoExpandListener.this.navigationListAdapter);
                                        
                                        /* tag */
                                        motionInfoLayout.setTag(motion);

                                        /* text */
                                        TextView tv = (TextView)motionInfoLayout.findViewById(R.id.textView);
                                        String file = new File(motion.getName()).getName(); /* file name without fullpath */
                                        // Removes the extension by dropping the last four
                                        // characters. The match is case-sensitive, so
                                        // "/data/dance.vmd" shows as "dance" while "dance.VMD"
                                        // keeps its suffix.
                                        if(file.endsWith(".vmd")) { file = file.substring(0, file.length() - 4); }
                                        else if(file.endsWith(".mkm")) { file = file.substring(0, file.length() - 4); }
                                        tv.setText(file);
                                        
                                        /* add */
                                        parent.addView(motionInfoLayout);

                                        /* discardImage */
                                        ImageView discardImage = (ImageView)motionInfoLayout.findViewById(R.id.discardImage);
                                        // The discard icon is tagged with its own row, so its
                                        // listener can find the row to animate from the view it
                                        // receives.
                                        discardImage.setTag(motionInfoLayout);
                                        discardImage.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                ((MotionInfoLayout)v.getTag()).startDiscardAnimation();
                                            }
                                        });
                                    }
                                }
                            }

                            /* change minus image */
                            ImageView iv = (ImageView)v.findViewById(R.id.navigationListItemImage);
                            iv.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_minus));

                            parent.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // Collapsing removes all child rows, so the next expansion rebuilds
                            // them from the current motion list and never shows old entries.
                            parent.setVisibility(View.GONE);
                            parent.removeAllViews();

                            /* change plus image */
                            ImageView iv = (ImageView)v.findViewById(R.id.navigationListItemImage);
                            iv.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_plus));
                        }
					}
				});
			}
			else
			{
				this.navigationListAdapter.enableMotionInfo(false);
			}
			
			/* poseInfo */
			this.navigationListAdapter.poseInfoLayout = (LinearLayout) infoLayout.findViewById(R.id.poseInfo);
			// Unlike motions, a single pose is enough to enable the pose row.
			if(MotionManager.getMotionManager().getPoseList().size() > 0)
			{
				this.navigationListAdapter.enablePoseInfo(true);
				this.navigationListAdapter.poseInfoLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						LinearLayout parent = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
						
						if(parent.getVisibility() == View.GONE)
						{
							if(MotionManager.getMotionManager().getPoseList().size() > 0)
							{
								for(Pose pose : MotionManager.getMotionManager().getPoseList())
								{
								    if(pose.getPoseIndex() >= 0)
								    {
								        PoseInfoLayout poseInfoLayout = (PoseInfoLayout)InfoExpandListener.this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_pose, null);

								        /* adapter */
								        poseInfoLayout.setNavigationListAdapter(InfoExpandListener.this.navigationListAdapter);

								        /* tag */
								        poseInfoLayout.setTag(pose);
								        
								        /* text */
								        TextView tv = (TextView) poseInfoLayout.findViewById(R.id.text);
								        String file = new File(pose.getName()).getName(); /* file name without fullpath */
								        // The suffix test runs on a lower-cased copy, but the cut
								        // is made on the original name. So "Stand.VPD" becomes
								        // "Stand" and "stand.vpd" becomes "stand".
								        if(file.toLowerCase(Locale.ENGLISH).endsWith(".vpd")) { file = file.substring(0, file.length() - 4); }
								        tv.setText(file);

								        /* add */
								        parent.addView(poseInfoLayout);

								        /* discardImage */
								        ImageView discardImage = (ImageView)poseInfoLayout.findViewById(R.id.discardImage);
								        discardImage.setTag(poseInfoLayout);
								        discardImage.setOnClickListener(new View.OnClickListener()
								        {
								            @Override
								            public void onClick(View v)
								            {
								                ((PoseInfoLayout)v.getTag()).startDiscardAnimation();
								            }
								        });
								    }
								}
							}

							/* change minus image */
							ImageView imageView = (ImageView)v.findViewById(R.id.navigationListItemImage);
							imageView.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_minus));

							parent.setVisibility(View.VISIBLE);
						}
						else
						{
							parent.setVisibility(View.GONE);
							parent.removeAllViews();

							/* change plus image */
							ImageView imageView = (ImageView)v.findViewById(R.id.navigationListItemImage);
							imageView.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_plus));
						}
					}
				});
			}
			else
			{
				this.navigationListAdapter.enablePoseInfo(false);
			}
			
			/* cameraInfo */
			this.navigationListAdapter.cameraInfoLayout = (LinearLayout) infoLayout.findViewById(R.id.cameraInfo);
			// The camera row is enabled without any check. An empty camera list only means the row
			// opens with no children.
			this.navigationListAdapter.enableCameraInfo(true);
			
			this.navigationListAdapter.cameraInfoLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LinearLayout parent = (LinearLayout) v.findViewById(R.id.navigationListItemContents);
					
					if(parent.getVisibility() == View.GONE)
					{
					    if(MotionManager.getMotionManager().getCameraList().size() > 0)
					    {
					        for(Camera camera : MotionManager.getMotionManager().getCameraList())
					        {
					            // Each camera builds its own row view from the activity and the
					            // adapter, and the result is cast to LinearLayout before it is
					            // added.
					            parent.addView( (LinearLayout) camera.inflate(InfoExpandListener.this.navigationListAdapter.act, InfoExpandListener.this.navigationListAdapter) );
					        }
					    }
					    
					    /* change minus image */
					    ImageView iv = (ImageView)v.findViewById(R.id.navigationListItemImage);
					    iv.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_minus));

					    parent.setVisibility(View.VISIBLE);
					}
					else
					{
					    parent.setVisibility(View.GONE);
					    parent.removeAllViews();

					    /* change plus image */
					    ImageView iv = (ImageView)v.findViewById(R.id.navigationListItemImage);
					    iv.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_plus));
					}
				}
				
			});

			/* soundInfo */
			this.navigationListAdapter.soundInfoLayout = (LinearLayout) infoLayout.findViewById(R.id.soundInfo);

			// The sound row is enabled only when the media player wrapper reports that it holds a
			// sound.
			if(!MediaPlayerWrapper.getMediaPlayerWrapper().empty())
			{
				this.navigationListAdapter.enableSoundInfo(true);
				this.navigationListAdapter.soundInfoLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						LinearLayout parent = (LinearLayout)v.findViewById(R.id.navigationListItemContents);

						if(parent.getVisibility() == View.GONE)
						{
							// A new sound row is inflated on every expansion and dropped on
							// collapse, so the name shown is the one read at the moment the row
							// opens.
							ViewGroup vg = (ViewGroup)InfoExpandListener.this.navigationListAdapter.act.getLayoutInflater().inflate(R.layout.navigation_list_item_sound, null);
							TextView textView = (TextView)vg.findViewById(R.id.soundText);
							// Only the file name is shown and its extension is kept, so
							// "/music/song.mp3" becomes "song.mp3".
							String file = new File(MediaPlayerWrapper.getMediaPlayerWrapper().getName()).getName();
							textView.setText(file);
							parent.addView(vg);

							/* change minus image */
							ImageView iv = (ImageView)v.findViewById(R.id.navigationListItemImage);
							iv.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_minus));

							parent.setVisibility(View.VISIBLE);
						}
						else
						{
							parent.setVisibility(View.GONE);
							parent.removeAllViews();

							/* change plus image */
							ImageView iv = (ImageView)v.findViewById(R.id.navigationListItemImage);
							iv.setImageDrawable(ActivityHelper.getDrawable(InfoExpandListener.this.navigationListAdapter.act, R.drawable.nl_plus));
						}
					}
				});
			}
			else
			{
				this.navigationListAdapter.enableSoundInfo(false);
			}
			
		}
		else
		{
			// Collapsing the outer item drops the whole info panel, including every sub-row and
			// its handlers. The adapter's layout fields are pointed at new views on the next
			// expansion.
			parent.setVisibility(View.GONE);
			parent.removeAllViews();
			
			/* change plus image */
			ImageView iv = (ImageView) v.findViewById(R.id.navigationListItemImage);
			iv.setImageDrawable(ActivityHelper.getDrawable(this.navigationListAdapter.act, R.drawable.nl_plus));
		}
	}
}
