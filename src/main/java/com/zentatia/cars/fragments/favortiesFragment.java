/*
 * Shows the saved favorites in a grid and opens detailActivity for a tapped item. The database
 * handler is created in onAttach and opened in onActivityCreated and onResume, and each of those
 * starts a LoadAllPics task. That task reads every stored favorite into picsList on a background
 * thread, then hides the progress bar, toggles the empty view and binds a new adapter. The
 * fragment's fields are shared between lifecycle callbacks and the task, so db must be open before
 * a load runs.
 */
package com.zentatia.cars.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentatia.cars.R;
import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.adapters.ImageFavoritesAdapter;
import com.zentatia.cars.addons.OldtimeAlerts;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.classes.JSONParser;
import com.zentatia.cars.sqllite.favorites;
import com.zentatia.cars.sqllite.favoritesDbHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class favortiesFragment extends Fragment {
	
	View view;

	GridView favGridView;
	JSONParser jParser = new JSONParser();
	JSONArray pics = null;
	ProgressBar prg;
	AlertDialog alertDialog;
	Activity activity;
	/**
	 * Rows of id, picture path and preview path, keyed by OldtimeOptions tags.
	 */
	ArrayList<HashMap<String, String>> picsList;
	int success;
	
	LinearLayout l_free;
	TextView favorites_free;
	
	OldtimeAlerts alerts = new OldtimeAlerts();
	public Cursor cursor;
	public favoritesDbHandler db;
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, before any view exists, so the later lifecycle callbacks can open it.
        db = new favoritesDbHandler(activity);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tab_favorites_grid, container, false);
		favGridView =(GridView) view.findViewById(R.id.grid_view);
		prg = (ProgressBar)view.findViewById(R.id.favoritesProgressBar);
		// l_free is the empty-state layout, shown when no favorites are stored.
		l_free = (LinearLayout) view.findViewById(R.id.l_free);
        return view;    
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    	picsList = new ArrayList<HashMap<String, String>>();
    	try {
			db.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	// The column count below is set straight after the task starts, while the task's own
    	// binding waits until it finishes.
    	new LoadAllPics().execute();
    	
    	// Landscape gets five columns; anything else gets three.
    	if (OldtimeOptions.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
    		favGridView.setNumColumns(5);
    	else
    		favGridView.setNumColumns(3);
    }
	
	@Override
    public void onResume() {
        super.onResume();
        // The handler is closed before reopening, so each resume starts from one fresh open
        // connection. It is then loaded again, which picks up favorites added on other screens.
        if (db !=null)
        	db.close();
        try {
			db.open();
			new LoadAllPics().execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
    	
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (db !=null)
        	db.close();
	}
	 /**
	  * Its String type parameters carry no data. The result always comes back as null and is
	  * ignored, and the outcome is passed only through picsList.
	  */
	 class LoadAllPics extends AsyncTask<String, String, String> {
		 
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	           
	        }
	 
	        /**
	         * Reads all stored favorites from the database into picsList
	         * */
	        protected String doInBackground(String... args) {
	            try {
	                	 // The query runs on the background thread. Any exception is swallowed,
	                	 // which leaves picsList as the new empty list or partly filled.
	                	 List<favorites> favoritesList = db.getAllPics();
	                	 // A new list, so a repeated load replaces the rows instead of appending
	                	 // to them, while the grid still reads the one it shows.
	                	 picsList = new ArrayList<HashMap<String, String>>();
	                	  for (favorites cn : favoritesList) {
	                		 
	                		  HashMap<String, String> map = new HashMap<String, String>();
	                		  // Each favorite becomes a map with three entries, which
	                		  // ImageFavoritesAdapter reads by the same tags.
	                		  map.put(OldtimeOptions.TAG_PID, cn.getID_F());
	                		  map.put(OldtimeOptions.TAG_PIC, cn.getPath());
	                          map.put(OldtimeOptions.TAG_PIC_PREW, cn.getPathPrew());
	                          picsList.add(map);
	                	 }
	            
	            } catch (Exception e) {
	            }
	            return null;
	        }
	 
	        /**
	         * Hides the progress bar, shows the grid or the empty view and binds the adapter
	         * **/
	        protected void onPostExecute(String file_url) {
	        	prg.setVisibility(View.GONE);
	        	
	        	// An empty result shows the empty-state layout, and the grid's visibility is left
	        	// as it was.
	        	if (picsList.size()==0){
	        		l_free.setVisibility(View.VISIBLE);
	        	} else {
	        		if (l_free.getVisibility()==View.VISIBLE){
	        			l_free.setVisibility(View.GONE);
	        		}
	      		favGridView.setVisibility(View.VISIBLE);
	        	}
	        	// onPostExecute already runs on the UI thread, so this Runnable runs immediately.
	        	activity.runOnUiThread(new Runnable() {
			            public void run() {
			            	
			                // A new adapter over the newly loaded picsList is built on every load.
			                ImageFavoritesAdapter FavoritesAdapter = new ImageFavoritesAdapter(activity, picsList, OldtimeOptions.get_w(), OldtimeOptions.get_h());
			                FavoritesAdapter.notifyDataSetChanged();
			                try {
			                	
			                	// The old views are dropped before the new adapter is set, so no
			                	// stale cells stay on screen.
			                	favGridView.invalidateViews();
								favGridView.setAdapter(FavoritesAdapter);
					            favGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View v,  int position, long id) {
										// getting values from selected ListItem
										Intent i = new Intent(activity, detailActivity.class);
										// The row is copied from the adapter item. Only its id
										// goes to detailActivity, under the extra "id".
										final HashMap<String, String> currPic = new HashMap<String, String>();
										currPic.putAll((HashMap<String, String>) parent.getItemAtPosition(position));
										i.putExtra("id",  currPic.get(OldtimeOptions.TAG_PID));
										activity.startActivity(i);
									}
								});
					            
							} catch (Exception e) {
							}
			                
			            }
			        });
	        	
	        }
	 
	    }

}
