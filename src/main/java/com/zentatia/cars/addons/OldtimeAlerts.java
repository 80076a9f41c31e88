/*
 * Builds three full-screen translucent dialogs with no title bar, each from its own layout and
 * each cancelable with the back key. Two are exit prompts that close the option and warning
 * databases through OldtimeOptions.db_destroy before finishing the passed activity. The third only
 * shows a given title and text. Each call creates a fresh Dialog whose listeners capture that
 * dialog and the activity.
 */
package com.zentatia.cars.addons;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zentatia.cars.R;

public class OldtimeAlerts {
	
	View exitDialog;
	Activity activity;
	
	
	public OldtimeAlerts(){	
	}
	
    /**
     * The OK button closes the databases, dismisses the dialog and finishes the activity. The
     * button with id btnExit only dismisses, so the activity keeps running.
     */
    public void openQuitDialog(final Activity context){
        
    	
    	final Dialog exitDialog = new Dialog(context, android.R.style.Theme_Translucent);
        
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        // Cancelling with the back key runs neither handler, so the activity stays and the
        // databases stay open.
        exitDialog.setCancelable(true);
            
       
        Button buttonOk = (Button) exitDialog.findViewById(R.id.btnOk);
        Button buttonExit = (Button) exitDialog.findViewById(R.id.btnExit);
        // Set click event listener for the Explicitly positive dialog button
        buttonOk.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
 
            	OldtimeOptions.db_destroy();
            	exitDialog.dismiss();
            	context.finish();
            }
        });
         
        // Set click event listener for the Exit button
        buttonExit.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }  
    
    /**
     * Offers three choices. OK records a vote and leaves through the store page, No just
     * dismisses, and Exit closes the databases and finishes without voting.
     */
    public void openVoteQuitDialog(final Activity context){
        
    	
    	final Dialog exitDialog = new Dialog(context, android.R.style.Theme_Translucent);
        
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit_vote);
        exitDialog.setCancelable(true);
            
       
        Button buttonOk = (Button) exitDialog.findViewById(R.id.btnOk);
        Button buttonNo = (Button) exitDialog.findViewById(R.id.btnNo);
        Button buttonExit = (Button) exitDialog.findViewById(R.id.btnExit);
        // Set click event listener for the Explicitly positive dialog button
        buttonOk.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
 
            	// add_vote must come before db_destroy, because add_vote reopens the options
            	// database to write the rating and db_destroy then closes it.
            	OldtimeOptions.add_vote();
            	OldtimeOptions.db_destroy();
            	exitDialog.dismiss();
            	
        		Intent intent = new Intent(Intent.ACTION_VIEW);
        		// If no app handles this store URI, the ActivityNotFoundException is ignored and
        		// the activity still finishes.
        		intent.setData(Uri.parse("market://details?id=com.example.wallpapers"));
        		try {
        			context.startActivity(intent);
        		} catch (ActivityNotFoundException e) {}
            	
            	context.finish();
            }
        });
         
        buttonNo.setOnClickListener(new View.OnClickListener() {
            
            @Override
           public void onClick(View v) {
               exitDialog.dismiss();
           }
       });
        
        // Set click event listener for the Exit button
        buttonExit.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
            	OldtimeOptions.db_destroy();
                exitDialog.dismiss();
                context.finish();
            }
        });

        exitDialog.show();
    }  
    
    
    /**
     * Shows the given title and text in the layout's two text views. Its single OK button only
     * dismisses the dialog and changes no state.
     */
    public void openDialog(final Activity context, String title, String text){

     	final Dialog exitDialog = new Dialog(context, android.R.style.Theme_Translucent);
         
         exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         exitDialog.setContentView(R.layout.dialog_net_error);
         exitDialog.setCancelable(true);
         
         Button buttonOk = (Button) exitDialog.findViewById(R.id.btnOk);
         TextView tTitle = (TextView) exitDialog.findViewById(R.id.tTitle);
         TextView tText = (TextView) exitDialog.findViewById(R.id.tText);
         
         tTitle.setText(title);
         tText.setText(text);
         
         // Set click event listener for the Explicitly positive dialog button
         buttonOk.setOnClickListener(new View.OnClickListener() {
              
             @Override
             public void onClick(View v) {
                 
            	 exitDialog.dismiss();
             }
             
         });
         
         exitDialog.show();
         
     }

}
