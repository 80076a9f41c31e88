/*
 * Holds app-wide settings in static fields: server endpoint strings, JSON keys, list file names
 * and cache paths, all filled by the constructor, plus state read from two SQLite tables through
 * optionsDbHandler and warningDbHandler. Constructing it stores the activity that every static
 * helper uses, so it must run before get_w, get_h or any database call. With load_bd true, the
 * constructor opens both tables, inserts a default row into any that is empty, and copies the
 * optimize and showdialog flags from the stored rows.
 */
package com.zentatia.cars.addons;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Environment;

import com.zentatia.cars.sqllite.options;
import com.zentatia.cars.sqllite.optionsDbHandler;
import com.zentatia.cars.sqllite.warning;
import com.zentatia.cars.sqllite.warningDbHandler;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class OldtimeOptions {
	
	//URLs
		
	public static String url_all_products;
	
	public static String url_all_count;
	
	
	public static String url_cat_lists;
	
	
	public static String url_cat_pics;
	public static String url_popular_pics;
	public static String url_search_pics;
	public static String url_updates;
	public static String url_cat_pics_paged;
	
	
	//CONST
	
	public static String TAG_PID;
	public static String TAG_PICS;
	public static String TAG_TITLE;
	public static String TAG_FOLDER;
	public static String TAG_F_NAME;
	
	public static String TAG_PIC;
	public static String TAG_PIC_PREW;
	public static String TAG_SCREEN;
	public static String TAG_PIC_RAZR;
	public static String TAG_COUNT;
	public static String TAG_CATS;
	public static String TAG_NUMS;
	
	public static String TAG_P_FOLDER;
	public static String TAG_P_NAME;
	public static String TAG_C_PIC;
	
	//FILES
	public static String FILE_LAST_LIST;
	public static String FILE_CATS_LIST;
	
	public static String FILE_POPULAR_LIST;
	
	public static String CAT_ID = "36";
	
	//BD 
	//SQLITE:	
		//DATABASE
		private static optionsDbHandler prog_options;
		public static List<options> pics;
		static boolean create = false;
		
		private static warningDbHandler prog_warning;
		public static List<warning> warnings;
		static boolean w_create = false;
	
	//Common variables
	static Activity activity;
	
	
	//CACHE
	public static String APP_DIR;
	public static String CACHE_PIC_DIR;
	public static String CACHE_WALLP_DIR;
	public static String CACHE_LIST_DIR;
	public static String CACHE_SAVE_DIR;	
	public static boolean optimize = false;
	public static boolean showdialog = true;
	
	
	public OldtimeOptions(Activity activity, boolean load_bd){
		
		this.activity = activity;
		
		//ALL PRODUCTS
		this.url_all_products = "http://wallpapers.example:80/android/picList.php";
		
		this.url_all_count = "http://wallpapers.example:80/android/picCount.php";
		
		//CATES
		this.url_cat_lists = "http://wallpapers.example:80/android/catList.php";
		
		this.url_cat_pics = "http://wallpapers.example:80/android/picCatList.php";
		
		this.url_popular_pics = "http://wallpapers.example:80/android/popularPicList.php";
		
		this.url_search_pics = "http://wallpapers.example:80/android/searchPicList.php";	
		
		this.url_updates = "http://wallpapers.example:80/android/version.php";
		
		this.url_cat_pics_paged = "http://wallpapers.example:80/android/picCatListPages.php";
		
		//CONST		
		this.TAG_PID = "id";
		this.TAG_PICS = "product";
		this.TAG_TITLE = "title";
		this.TAG_FOLDER = "folder";
		this.TAG_F_NAME = "name";
		this.TAG_PIC = "pic";
		this.TAG_PIC_PREW = "pic_full";
		// Some keys share a value: TAG_SCREEN and TAG_PIC_RAZR are the same key, as are TAG_COUNT
		// and TAG_NUMS, and TAG_PIC and TAG_C_PIC.
		this.TAG_SCREEN = "resolution";
		this.TAG_PIC_RAZR = "resolution";
		this.TAG_COUNT = "count";
		this.TAG_CATS = "categories";
		this.TAG_NUMS = "count";
		this.TAG_P_FOLDER = "pic_folder";
		this.TAG_P_NAME = "pic_name";
		this.TAG_C_PIC = "pic";
		
		
		
		//FILES
		FILE_LAST_LIST = "picList.io";
		FILE_CATS_LIST = "catList.io";
		FILE_POPULAR_LIST = "popList.io";
		
		//CACHE
		this.APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/VintageCars/";
		this.CACHE_PIC_DIR = "/VintageCars/cache/images/";
		this.CACHE_WALLP_DIR = "/VintageCars/wallp/";
		this.CACHE_LIST_DIR = "/VintageCars/lists/";
		this.CACHE_SAVE_DIR = "/VintageCars/save/";
		

		// Both tables must be open and their create flags set before add_options_base reads them.
		// The flag readers then iterate the pics list that open_options loaded.
		if (load_bd == true){
			
			open_options();		
        	open_warnings();
        	
        	add_options_base();	
        	
        	get_optimize();
        	get_showdialog();
		}
		
	}
	
	public static int getScreenOrientation()   {
         return activity.getResources().getConfiguration().orientation;
	}
	
	/**
	 * Tile width in pixels is a fifth of the screen width in landscape, otherwise the width over
	 * 2.95. For example, 1080 px in portrait gives 366 and 1920 px in landscape gives 384. In
	 * landscape, w / 5 is integer division before the result widens to double.
	 */
	public static Integer get_w() {
    	
		double m = 1;
		
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		
		if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
    		m = w / 5;
		else
			m = w / 2.95;

		return (int) m;
    }
    
    /**
     * Tile height is a third of the screen height in landscape and a fifth in portrait, both by
     * integer division. For example, 1920 px in portrait gives 384.
     */
    public static Integer get_h() {
    	
    	double s = 1;
    	
    	int h = activity.getResources().getDisplayMetrics().heightPixels;
    	    	
		if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
    		s = h / 3;
		else
			s = h / 5;
		
    	return (int) s;
    }
	
	
	
	
	
	///DATABESES
	public static void open_options(){
		  		
		
    	  // Any previous handler is closed before a new one replaces it. A SQLException from
    	  // opening is only printed, and the rows are still read from prog_options afterwards.
    	  try {
    		  
    		  if(prog_options != null){
    			  prog_options.close();
    		  }
    		  
    		  prog_options = new optionsDbHandler(activity);
    		  prog_options.open();
    		  
    	  } catch (SQLException e) {
    		  e.printStackTrace();
    	  }		 

    	  pics = prog_options.getAll();
          
    	  
    	  // An empty table sets create, which add_options_base reads to insert one default row.
    	  if (prog_options.getOptionsCount() == 0){
    		  
    		  create = true;	            		  
    	  }
    	  
		
	}
	
	
	/**
	 * Returns true when option equals 1. An empty pics list returns false.
	 */
	public static boolean db_prog_ocenka_open(){
		  
		  boolean rate_ok = false;
		 
		  // only the first stored row is checked
		  Iterator<options> iterator = pics.iterator();
		  if (iterator.hasNext()) {
			  options cn = iterator.next();
	
			  int option = cn.getOption();
			  
			  if (option == 1)
				  rate_ok = true;
			  else
				  rate_ok = false;		  
		  }
		  
		  return rate_ok;
		
	  }
	
	
	/**
	 * Any row with optimize 1 turns optimize on. No row turns it off, so otherwise it keeps its
	 * prior value.
	 */
	public static void get_optimize(){
		
		for (options cn : pics) {

			
			int ok = cn.getOptimize();
			if (ok == 1)
				OldtimeOptions.optimize = true;
		}
	}
	
	/**
	 * Each row overwrites showdialog, so the last row decides: showDialog 1 sets it false and
	 * anything else sets it true. With no rows the field keeps its value.
	 */
	public static void get_showdialog(){
		
		for (options cn : pics) {

			
			int ok = cn.getShowDialog();
			if (ok == 1){
				OldtimeOptions.showdialog = false;
			}
			else{
				OldtimeOptions.showdialog = true;
			}
		}
	}
	
	
	
	  /**
	   * Closes and reopens the options table, which also reloads pics, before writing the rating
	   * through updateRating.
	   */
	  public static void add_vote(){
		  
		  if (prog_options != null){ 

    		prog_options.db_close();
    		open_options();
    		
		  }
		  
		  prog_options.updateRating(new options(0, 1));
		  
	  }
	  
	  /**
	   * An i of 1 sets optimize true and any other value sets it false. The same i is stored
	   * through updateOptimize after the table is reopened.
	   */
	  public static void add_optimize(int i){
		  
		  if (prog_options != null){ 

			prog_options.db_close();
			open_options();
			
		  }
		  
		  if (i == 1)
			  OldtimeOptions.optimize = true;
		  else
			  OldtimeOptions.optimize = false;
		  
		  prog_options.updateOptimize(new options(0, i));
		  
	  }
	  
	  /**
	   * The mapping is inverted: an i of 1 makes showdialog false. The raw i is the value that
	   * gets stored.
	   */
	  public static void add_showdialog(int i){
		  if (prog_options != null){ 

			prog_options.db_close();
			open_options();
			
		  }
		  
		  if (i == 1)
			  OldtimeOptions.showdialog = false;
		  else
			  OldtimeOptions.showdialog = true;
		  
		  prog_options.updateShowDialog(new options(0, i));
	  }
	 
	  
	 //WARNINGS
	  
	  public static void open_warnings(){
		  
	    	  // Follows the same open and reload steps as open_options, for the warning table, and
	    	  // sets w_create when that table is empty.
	    	  try {
	    		  
	    		  if(prog_warning != null){
	    			  prog_warning.close();
	    		  }
	    		  
	    		  prog_warning = new warningDbHandler(activity);
	    		  prog_warning.open();
	    		  
	    	  } catch (SQLException e) {
	    		  e.printStackTrace();
	    	  }		 

	    	  warnings = prog_warning.getAll();
	          
	    	  
	    	  if (prog_warning.getOptionsCount() == 0){
	    		  
	    		  w_create = true;	            		  
	    	  }
	    	  

		  
	  }
	  
	  /**
	   * Inserts at most one default row per table, guarded by the flags that the open methods set.
	   */
	  public static void add_options_base(){
		  
		  
		  
		  if (create == true){
			  
			  prog_options.addAll(new options(0, 0, 0, 0));   
		  }
		  
		  if (w_create == true){
			  
			  prog_warning.addAll(new warning(0));   
		  }
		  
	  }

    /**
     * Closes whichever handlers exist. The static references stay set, so a later open_ call
     * closes them again before reopening.
     */
    public static void db_destroy(){
		  
		  if(prog_options != null){
			  prog_options.close();
		  }
		  
		  if(prog_warning != null){
			  prog_warning.close();
		  }
		  
	  }
	
}
