/*
 * Shows extracted file paths in the file selection dialog, one row per path, and turns a tap into
 * the same UI-handler message DecodeZip sends for a single match. Each row shows the path relative
 * to the app's files directory beside an app icon. The row keeps the full path as its tag. On
 * click it sets owner.pocketFinderResult, posts the message and dismisses the dialog.
 */
package jp.ZalvaRo.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import jp.ZalvaRo.R;

class FileSelectableAdapter extends ArrayAdapter
{
	/** ZalvaRo */
	final ZalvaRo	owner;
	
	private LayoutInflater	inflater	= null;
	/**
	 * Files directory whose absolute path is stripped from each displayed entry.
	 */
	File				outputDir;
	/**
	 * Target type sent back under "decode_zip_failed" when a tapped file has none of the handled
	 * extensions.
	 */
	String				targetFileType	= "";
	
	public FileSelectableAdapter(ZalvaRo owner, Context context, int textViewResourceId, List objects, String targetFileType)
	{
		super(context, textViewResourceId, objects);
		
		this.owner = owner;
		outputDir = owner.getFilesDir();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.targetFileType = targetFileType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		Drawable icon;

		// Items are absolute path strings; "<files>/model/a.pmx" is displayed as "model/a.pmx".
		final String str = (String)getItem(position);
		
		// A recycled row is reused as is; its text, icon, tag and click listener are all set again
		// below, so nothing from the previous item survives.
		if(view == null){
			view = inflater.inflate(R.layout.selectable_file_view, null);
		}
		
		TextView textView = (TextView)view.findViewById(R.id.txtViewFilename);
		// /data/data/<package>/fileの部分を抜く
		textView.setText(str.replaceFirst(outputDir.getAbsolutePath() + "/", ""));
		
		ImageView imageView = (ImageView)view.findViewById(R.id.imageViewFile);
		// アイコンを取得
		PackageManager packageManager = owner.activity.getPackageManager();
		// The icon comes from the first activity that resolves the owner's own launching intent,
		// so every row shows the same icon; with no match the app's drawable is used.
		List infos = packageManager.queryIntentActivities(owner.activity.getIntent(), 0);
		ResolveInfo resolveInfo;
		if(infos.size() > 0){
			// もし見つかれば、最初のを選ぶ。得られない場合はnull
			resolveInfo = (ResolveInfo)infos.get(0);
			icon = packageManager.getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
		}else{
			icon = null;
		}
		if(icon != null){
			imageView.setImageDrawable(icon);
		}else{
			// アイコン取得に失敗したとき
			imageView.setImageResource(R.drawable.icon);
		}
		
		// The listener reads the path back from this tag rather than from the adapter.
		view.setTag(str);
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view)
			{
				final String str = (String)view.getTag();
				
				// Same extension order as the single-match case in DecodeZip: .mqo asks for
				// "set_object_scale", while .pmd, .pmx, .vmd and .vpd send "start" after
				// pocketFinderResult is set.
				if(str != null && str.length() > 0
				   && str.toLowerCase(Locale.ENGLISH).endsWith(".mqo")){
					// MQO
					Message message;
					Bundle bundle;
					
					message = owner.uiHandler.obtainMessage();
					bundle = new Bundle();
					bundle.clear();
					bundle.putString("set_object_scale", "");
					message.setData(bundle);
					
					owner.pocketFinderResult = new File(str);
					owner.uiHandler.sendMessage(message);
				}else if(str != null && str.length() > 0
				   && (str.toLowerCase(Locale.ENGLISH).endsWith(".pmd")
					   || str.toLowerCase(Locale.ENGLISH).endsWith(".pmx")) ){
					// PMD, PMX
					Message message;
					Bundle bundle;
					
					message = owner.uiHandler.obtainMessage();
					bundle = new Bundle();
					bundle.clear();
					bundle.putString("start", "");
					message.setData(bundle);
					
					owner.pocketFinderResult = new File(str);
					owner.uiHandler.sendMessage(message);
				}else if(str != null && str.length() > 0
						 && str.toLowerCase(Locale.ENGLISH).endsWith(".vmd")){
					// VMD
					Message message;
					Bundle bundle;
					
					message = owner.uiHandler.obtainMessage();
					bundle = new Bundle();
					bundle.clear();
					bundle.putString("start", "");
					message.setData(bundle);
					
					owner.pocketFinderResult = new File(str);
					owner.uiHandler.sendMessage(message);
				}else if(str != null && str.length() > 0
						 && str.toLowerCase(Locale.ENGLISH).endsWith(".vpd")){
					// VPD
					Message message;
					Bundle bundle;
					
					message = owner.uiHandler.obtainMessage();
					bundle = new Bundle();
					bundle.clear();
					bundle.putString("start", "");
					message.setData(bundle);
					
					owner.pocketFinderResult = new File(str);
					owner.uiHandler.sendMessage(message);
				}else{
					// 対象外のファイル
					Message message;
					Bundle bundle;
					
					// Any other extension reports failure with the adapter's target type.
					message = owner.uiHandler.obtainMessage();
					bundle = new Bundle();
					bundle.clear();
					bundle.putString("decode_zip_failed", targetFileType);
					message.setData(bundle);
					
					owner.uiHandler.sendMessage(message);
				}
				
				// The dialog is dismissed and its reference cleared after every tap, whichever
				// message was sent; the null check allows for a dialog already gone.
				if(owner.fileSelectableDialog != null){
					owner.fileSelectableDialog.dismiss();
					owner.fileSelectableDialog = null;
				}

			}
		});
		
		return view;
	}
}
