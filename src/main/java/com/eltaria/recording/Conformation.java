/*
 * Asks, after a call, whether to keep the recording just made. The file is located as
 * /sdcard/Trigma/ followed by Recordinggggg.callStart, Recordinggggg.callNumber and ".amr". Yes
 * opens the recordings list in CallingTrigmaActivity. No and Back both collect .amr names from
 * /sdcard/ into amrNames and sort that folder's listing newest first. Each then deletes the
 * recording if it exists and goes to the home screen. Back also shows a toast and goes home
 * whether or not a file was deleted.
 */
package com.eltaria.recording;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Conformation extends Activity{
	
	/**
	 * Top level of the card only; the scans here do not look inside the Trigma subfolder where the
	 * recording lives.
	 */
	private static final String MEDIA_PATH = "/sdcard/";
	
	private AlertDialog alertDialog;
	private Intent intent;
	private File recording;
	/**
	 * Appended on every No or Back, so repeated presses add the same names again.
	 */
	private List<String> amrNames = new ArrayList<String>();
	private File f1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conformation);
		
	// The deprecated setButton and setButton2 below map to the positive and negative buttons.
	alertDialog = new AlertDialog.Builder(this).create();
	 alertDialog.setTitle("Your call has been recorded.Do you want to save it ?");
	    alertDialog.setMessage(Html.fromHtml("You can check your recordings in My Files folder.After pressing <b> YES Press home button to go to main menu</b>"));
		
		
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				
				// Conformation stays on the back stack under the list.
				intent = new Intent(getApplicationContext(),
						CallingTrigmaActivity.class);
				startActivity(intent);
			}
		});
		
		
		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(DialogInterface dialog, int which)
			{
				
	    		// The file name is Recordinggggg.callStart followed by Recordinggggg.callNumber and
	    		// ".amr". It must match the name used when the recording was written, or nothing is
	    		// removed.
	    		recording = new File("/sdcard/Trigma/"+Recordinggggg.callStart+Recordinggggg.callNumber+".amr");
	    		System.out.println("s is :"+Recordinggggg.callStart);
	    		
	     		
	         File home = new File(MEDIA_PATH);
	         // This click handler has no try block. listFiles returns null when MEDIA_PATH cannot be
	         // listed, and then both scans are skipped.
	         File[] amr = home.listFiles(new AmrFilter());
	         if (amr != null && amr.length > 0) {
	             for (File file : amr) {
	                 amrNames.add(file.getName());
	             }
	         }
    		
         	// Lists every entry in the folder, directories included, not just .amr files.
         	File[] files = home.listFiles();
         	// Sorts newest first
         	if (files != null)
         	Arrays.sort(files, new Comparator<File>()
         	{
         	    // Larger lastModified wins. For example, times 200 and 100 give -1, so the file
         	    // stamped 200 sorts first.
         	    public int compare(File o1, File o2) {

         	        if (o1.lastModified() > o2.lastModified()) {
         	        	System.out.println("last modified :"+o1);
         	        	
         	            return -1;
         	        } else if (o1.lastModified() < o2.lastModified()) {
         	            return +1;
         	        } else {
         	           
         	            return 0;
         	        }
         	    }

         	});

    		
    		System.out.println("n1 is :"+Recordinggggg.callNumber);
    		// When the file is missing, nothing is deleted and the dialog simply closes, leaving
    		// this screen in place.
    		if(recording.exists())
    		{
    			recording.delete();
    			
    			
    			// The home screen is brought forward, with CLEAR_TOP, so the app leaves the
    			// foreground.
    			intent  = new Intent(Intent.ACTION_MAIN);
    	        intent.addCategory(Intent.CATEGORY_HOME);
    	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	        startActivity(intent);
			}
			}
		});
		
		alertDialog.show();
	}

	/**
	 * Returns true for every key, Back or not, so no key reaches the default handling; exceptions
	 * inside are printed and still return true.
	 */
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		try{
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		
        { 
                   Toast.makeText(getApplicationContext(),
                     "Press back twice to exit from application",
                    Toast.LENGTH_LONG).show();
 
       // The same path rule as the No button, so both delete the same file.
       recording = new File("/sdcard/Trigma/"+Recordinggggg.callStart+Recordinggggg.callNumber+".amr");
	    		System.out.println("s is :"+Recordinggggg.callStart);
	    		
	     		
	         File home = new File(MEDIA_PATH);
	         File[] amr = home.listFiles(new AmrFilter());
	         if (amr != null && amr.length > 0) {
	             for (File file : amr) {
	                 amrNames.add(file.getName());
	             }
	         }
    		
         	File[] files = home.listFiles();
         	// Sorts newest first
         	if (files != null)
         	Arrays.sort(files, new Comparator<File>()
         	{
         	    public int compare(File o1, File o2) {

         	        if (o1.lastModified() > o2.lastModified()) {
         	        	System.out.println("last modified :"+o1);
         	        	
         	            return -1;
         	        } else if (o1.lastModified() < o2.lastModified()) {
         	        	System.out.println("modified:::" + o1);
         	        	
         	            return +1;
         	        } else {
         	           
         	            return 0;
         	        }
         	    }

         	});

    		
    		if(recording.exists())
    		{
    			recording.delete();
    			
    			
    			intent  = new Intent(Intent.ACTION_MAIN);
    	        intent.addCategory(Intent.CATEGORY_HOME);
    	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	        startActivity(intent);
			}
       
        
            // Runs regardless of the deletion; when the file existed, the home intent is started a
            // second time.
            intent  = new 
            		Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);	
                          
        } 
}
	
		catch(Exception e)
		{
			System.out.println(e);
		}
	return true;
		}

	
	/**
	 * Same case-sensitive ".amr" suffix match as the list screen's filter.
	 */
	class AmrFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return (name.endsWith(".amr"));
        }
    }
}
