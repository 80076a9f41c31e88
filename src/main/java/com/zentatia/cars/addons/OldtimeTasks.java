/*
 * Groups UI helpers around a static activity set by the constructor. They cover an update dialog
 * and an info dialog whose checkbox can hide it in future. An AsyncTask fetches the latest version
 * number from the server and picks which update dialog to show, and another empties the image
 * caches behind a progress dialog. Every method and task reads that static activity, so an
 * instance must be built first, and a later construction retargets all of them.
 */
package com.zentatia.cars.addons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentatia.cars.IndexActivity;
import com.zentatia.cars.R;
import com.zentatia.cars.classes.ImageDetailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OldtimeTasks {
	

    static Activity activity;
    
	
	public OldtimeTasks(Activity activity){
		
		this.activity = activity;
	}
	
	
	/**
	 * Dialogs are held in static fields. The update dialog's buttons dismiss their own dialog; the
	 * info dialog's button reads the fields when clicked, so a second info dialog is the one it
	 * dismisses.
	 */
	static Dialog updateDialog;
	static Dialog infoDialog;

	/**
	 * Holds the checkbox of the most recent info dialog. The OK listener reads this field, not a
	 * captured local.
	 */
	static CheckBox dialogCheckBox;	
	
	//Updates///////////////
	
    public static void showUpdateDialog(boolean ok){

        updateDialog = new Dialog(activity, android.R.style.Theme_Translucent);
        final Dialog dialog = updateDialog;
            
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.setCancelable(true);
              
    	LinearLayout layOk =  (LinearLayout) updateDialog.findViewById(R.id.layout_ok);
    	RelativeLayout layFalse =  (RelativeLayout) updateDialog.findViewById(R.id.layout_false);

        Button buttonOk = (Button) updateDialog.findViewById(R.id.buttonOk);
        Button buttonCancel = (Button) updateDialog.findViewById(R.id.button_cancel);
        Button buttonOkFalse = (Button) updateDialog.findViewById(R.id.ButtonOk_False);
        
        TextView text_ok = (TextView) updateDialog.findViewById(R.id.text_ok);
        TextView text_false = (TextView) updateDialog.findViewById(R.id.text_false);
        
        // Only one pair is made visible. A true ok shows the offer with OK and Cancel; false,
        // which CheckVersion passes when the installed version is not lower, shows the other
        // message with its single button.
        if (ok == true){
        	
            text_ok.setVisibility(View.VISIBLE);
        	
        	layOk.setVisibility(View.VISIBLE);
        }
        else{
        	
        	text_false.setVisibility(View.VISIBLE);
        	
        	layFalse.setVisibility(View.VISIBLE);
        }

        // Set click event listener for the positive button...
        buttonOk.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
            	
        		// Opens the store page for the app. If nothing handles the URI the error is
        		// ignored, and the activity is finished either way before the dialog is dismissed.
        		Intent intent = new Intent(Intent.ACTION_VIEW);
        		intent.setData(Uri.parse("market://details?id=com.example.wallpapers"));
        		try {
        			activity.startActivity(intent);
        		} catch (ActivityNotFoundException e) {}
        		activity.finish();
            	
            	dialog.dismiss();
            }
            
         });
        
         // Set click event listener for the negative button... cancel
        buttonCancel.setOnClickListener(new View.OnClickListener() {
             
             @Override
             public void onClick(View v) {
            	 dialog.dismiss();
             }
        });
         
         buttonOkFalse.setOnClickListener(new View.OnClickListener() {
             
             @Override
             public void onClick(View v) {
            	 dialog.dismiss();
             }
        });
         
        // Any exception from show is swallowed, so no dialog appears and nothing is reported.
        try{
        	updateDialog.show();
        } catch(Exception e){}
       
    }  
	
	
	/**
	 * Run this with the installed version as args[0], a decimal integer string. version stays 0
	 * when the request fails, returns null or lacks app_version, and in that case no dialog is
	 * shown.
	 */
	public static class CheckVersion extends AsyncTask<String, String, String> {
    	
    	int version = 0;
    	String current_version;
	
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    	protected String doInBackground(String... args) {
    		
    		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    		
			current_version = args[0];
			
			// Building Parameters
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		// The request is a GET to url_updates through IndexActivity's shared jParser, with
    		// app_name as its only parameter.
    		params.add(new BasicNameValuePair("app_name", "girls"));
	
    		try {
    			// Getting JSON from URL
    			JSONObject json = IndexActivity.jParser.makeHttpRequest(OldtimeOptions.url_updates, "GET", params);
    			
    			if (json != null){
	    			
	    			try {
	    				version = json.getInt("app_version");
	    			} catch (JSONException e) {
	    				
	    			}		    			
	    		}
    			
    			return null;
    			
    		}catch(Exception e){}	
			return null;
    	}
    	

	    @Override
	    protected void onPostExecute(String file_url) {
	    	
	    	 // onPostExecute already runs on the main thread, so runOnUiThread runs the block at
	    	 // once. For example, installed "3" with server version 4 shows the offer, while "4"
	    	 // or "5" with 4 shows the other message.
	    	 activity.runOnUiThread(new Runnable() {
	        	    @Override
	        	    public void run() {
	        	    	
	        	    	if (version != 0){    	    	
	        	    		if (Integer.valueOf(current_version) < version){
	        	    			showUpdateDialog(true);	        	    			
	        	    		}
	        	    		else
	        	    			showUpdateDialog(false);
	        	    	}
	        	    }
	     	});  	
	    }
	}

	
	
	///Clear Cache/////////////////////////////////////////////
	public static class clearCache extends AsyncTask<String, String, String> {
    	
    	private ProgressDialog pDialog;
	
    	/**
    	 * The progress dialog cannot be cancelled, so it stays up until onPostExecute dismisses
    	 * it.
    	 */
    	protected void onPreExecute() {
    		super.onPreExecute();
    		
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Cleaning... Whait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
    	}

    	protected String doInBackground(String... args) {
    		
    		ImageDetailLoader imageDetailLoader = new ImageDetailLoader(activity);
    		imageDetailLoader.clearCache();
    		
    		// Deletes only the direct entries of the app's cache directory. File.delete does not
    		// recurse, so subdirectories that still hold files remain.
    		File cacheDir = activity.getCacheDir();
            File[] files = cacheDir.listFiles();
            if (files != null) {
                    for (File f : files) {
                            f.delete();
                    }
            }
    		
    		// Also empties the disc and memory caches of the ImageLoader singleton that
    		// ImageAdapter configures.
    		ImageLoader imageLoader = ImageLoader.getInstance();  
    		imageLoader.clearDiscCache();
    		imageLoader.clearMemoryCache();
    		
			return null;
    	}
    	

	    @Override
	    protected void onPostExecute(String file_url) {
	    	
	    	Toast.makeText(activity.getApplicationContext(), "Ok!", Toast.LENGTH_SHORT).show();
            
	    	if (pDialog != null){
	    		
	    		pDialog.dismiss();	
	    	}
	    }
	}
    
    
	/////////////////////////////////////////////////////////
	
    public static void showInfoDialog() {
        // Any failure while building or showing the dialog, such as a missing view, is swallowed.
        try{
        	
        	infoDialog = new Dialog(activity, android.R.style.Theme_Translucent);
            
        	infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	infoDialog.setContentView(R.layout.dialog_info);
            
            infoDialog.setCancelable(true);
            
            Button okButton = (Button) infoDialog.findViewById(R.id.rank_dialog_button);
        
            dialogCheckBox = (CheckBox) infoDialog.findViewById(R.id.hideAlert);
        	
            okButton.setOnClickListener(new View.OnClickListener() { 
            	
                public void onClick(View v) {
                	
                	// A checked box calls add_showdialog(1), which stores 1 and sets showdialog
                	// false. An unchecked box leaves the stored setting alone.
                	if(dialogCheckBox.isChecked()){
                		
                		
                		OldtimeOptions.add_showdialog(1);	
    	            	
                	}
                    infoDialog.dismiss();
                }
            });
	
			infoDialog.show();
			
        } catch(Exception e){}
    	
		
		
	} 
	
}
