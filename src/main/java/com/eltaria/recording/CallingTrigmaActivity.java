/*
 * Lists the .amr recordings found in the Trigma folder on external storage and passes the chosen
 * one to BeforePlayandDelete. onCreate makes sure the folder exists, adds an ad banner and starts
 * LoadRecordingsTask. That task fills recordings and recordingNames off the UI thread, then sets
 * the list adapter on the UI thread. A click stores the chosen file's absolute path in the MyPrefs
 * preferences under USER_POSITION before starting the next screen. Back opens an exit prompt, and
 * onStop finishes the activity, so a later visit builds a new instance that scans the folder
 * again.
 */
package com.eltaria.recording;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class CallingTrigmaActivity extends ListActivity {
	
	/**
	 * Preference file name shared with the screen that reads the chosen path; changing it here
	 * alone would separate writer and reader.
	 */
	static final String PREFS_NAME = "MyPrefs";
	private String root = "/";
	/**
	 * Key under which the selected recording's absolute path is stored.
	 */
	static final String USER_POSITION  = "user";
	
	SharedPreferences.Editor editor;
	
	/**
	 * Computed once when the class loads; the trailing slash lets a bare file name be appended
	 * directly.
	 */
	private static final String MEDIA_PATH = Environment.getExternalStorageDirectory().getPath()+"/Trigma/";

	/**
	 * File names with their extension, in listing order; list positions index straight into this
	 * list on click.
	 */
	private List<String> recordings = new ArrayList<String>();
	Context context=this;
	ProgressDialog prDialog;
	ImageView iv;

	Context mContext;
	private static final String APP_TITLE = "Call Recorder";
	private static final String APP_PNAME = "com.eltaria.----------recording";

	
	private AdView adView;
	String newString;
	/**
	 * Same names with ".amr" removed, kept in step with recordings.
	 */
	private List<String> recordingNames = new ArrayList<String>();
	File recordingFile;
	String finalno;
	File recordingsDirectory;
	String recordingPath;
	String hello1;
	String hello22;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		// Same path as MEDIA_PATH. mkdirs also creates missing parents; its result is not checked,
		// so a failed create only shows up later when listing returns null.
		recordingsDirectory = new File(
				Environment.getExternalStorageDirectory().getPath() + "/Trigma/");
				if (recordingsDirectory.exists()) {
					System.out.println("PP exists");
				} else {

					recordingsDirectory.mkdirs();
				}

		// The banner is built in code and attached to the layout's last container before the ad is
		// requested.
		adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
		RelativeLayout layout=findViewById(R.id.last);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		// The argument is ignored by doInBackground; only the task's callbacks matter.
		new LoadRecordingsTask().execute("");
	}

	/**
	 * Runs the same scan as LoadRecordingsTask, but on the calling thread. It sets an adapter only
	 * when at least one file is found. The dirPath argument plays no part in the result.
	 */
	private void getDir(String dirPath) {
		try {
			

			File home = new File(MEDIA_PATH);
			// If the folder cannot be listed, listFiles returns null and the length check throws
			// NullPointerException, which the catch below prints.
			if (home.listFiles(new AmrFilter()).length > 0) {
				for (File file : home.listFiles(new AmrFilter())) {
					recordings.add(file.getName());
					recordingNames.add(file.getName().replace(".amr", ""));
				}
				System.out.println("songs"+recordings);
				System.out.println("sonslist"+recordingNames);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.row, recordings);
				this.setListAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		}
	}

	/**
	 * Case-sensitive suffix match, so "call.amr" is accepted and "call.AMR" is not.
	 */
	class AmrFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return (name.endsWith(".amr"));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try {
			

			// The recording's full path, MEDIA_PATH plus its name, is written under USER_POSITION in
			// MyPrefs. commit is synchronous, so the value is stored before the next activity starts
			// and reads it.
			recordingFile = new File(MEDIA_PATH + recordings.get(position));
			recordingPath = recordingFile.getAbsolutePath();
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
		
			editor.putString(USER_POSITION, recordingPath);
			editor.commit();

			Intent intent = new Intent(getApplicationContext(),
					BeforePlayandDelete.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Fills recordings and recordingNames from the recordings folder, then rebuilds the list adapter
	 * on the UI thread. Both lists are only appended to, so running the task twice on one instance
	 * duplicates entries.
	 */
	class LoadRecordingsTask extends AsyncTask<String, String, String> {

		/**
		 * Indeterminate, non-cancelable dialog with no title or message, shown while the folder is
		 * scanned; a failure to show it is silently ignored.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				prDialog = ProgressDialog.show(CallingTrigmaActivity.this, null,
						null, true, false, null);
				prDialog.getWindow().setGravity(Gravity.CENTER);
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				

				File home = new File(MEDIA_PATH);
				// An unlistable folder makes listFiles return null; the resulting exception is
				// caught, the lists stay as they were, and the task still completes.
				if (home.listFiles(new AmrFilter()).length > 0) {
					for (File file : home.listFiles(new AmrFilter())) {
						recordings.add(file.getName());
						recordingNames.add(file.getName().replace(".amr", ""));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e);
			}

			// The returned text is not used by onPostExecute beyond passing it to super.
			return recordingNames.toString();
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before the adapter is set; an empty folder gives an empty list.
			prDialog.dismiss();

			// A fresh adapter is built on the UI thread from the filled recordings list, so the
			// list always reflects the completed scan.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					CallingTrigmaActivity.this, R.layout.row, recordings);
			CallingTrigmaActivity.this.setListAdapter(adapter);
			
		}
	}
	/**
	 * Handles only the first press of Back; held-key repeats are consumed without opening further
	 * prompts.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		
	                        { 
	                               if (event.getRepeatCount() == 0) 
	                               { 
	                            	   try
	                            		{
	                            	     // context refers to this activity, so the dialog is tied
	                            	     // to its window.
	                            	     final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	                   		               alertDialog.setMessage("Do you want to exit?");
	                   	                 alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
	                   	                   public void onClick(DialogInterface dialog, int which) {
	                   	CallingTrigmaActivity.this.finish();
	                   	                     
	                   	                   }
	                   	                   
	                   	                 });
	                   	             // No only closes the dialog, which AlertDialog does by
	                   	             // default after a button click.
	                   	             alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
	                   	                 public void onClick(DialogInterface dialog, int which) {
	                   	                 }
	                   	                 
	                   	                
	                   	             });
	                   	                 alertDialog.show();
	                            		}
	                            		 catch(Exception e)
	                            			{
	                            			 System.out.println(e);
	                            				
	                            			}
	                               } 
	                               // Back is consumed here, so only the prompt's Yes closes the list.
	                               return true;
	               } 
	               return super.onKeyDown(keyCode, event); 
	} 
	

	@Override
	public void onDestroy() {
		// Releases the ad view's resources before the activity is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	  public void onStop() {
	    super.onStop();  
	    // Finishing on every stop means leaving this screen for BeforePlayandDelete also ends it.
	    finish();
	  }

	
}
