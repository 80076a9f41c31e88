/*
 * Runs the app's main screen: three swipeable pages of pictures, popular items and favorites, each
 * paired with a tab in a strip, plus a search bar, a settings menu and an ad banner. onCreate
 * prepares the helper objects, the splash screen, the tab strip, the search bar, the banner and
 * the pager in that order. Tab clicks and page swipes feed each other through onTabChanged and
 * onPageSelected, so both always show the same index. A search runs LoadSearchPics, which fills
 * the static picsSearchList off the UI thread and then redraws the grid that picturesFragment
 * exposes through static fields. The back and menu keys come through onKeyDown, which decides
 * between leaving search mode and showing a quit dialog.
 */
package com.zentatia.cars;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.activity.infoActivity;
import com.zentatia.cars.activity.splashActivity;
import com.zentatia.cars.adapters.ImageSearchAdapter;
import com.zentatia.cars.addons.OldtimeAlerts;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.addons.OldtimeTasks;
import com.zentatia.cars.classes.JSONParser;
import com.zentatia.cars.classes.Utils;
import com.zentatia.cars.fragments.favortiesFragment;
import com.zentatia.cars.fragments.picturesFragment;
import com.zentatia.cars.fragments.popularFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class IndexActivity extends FragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{
	/**
	 * One parser held in a static field, shared by every instance of this activity and by each
	 * LoadSearchPics run.
	 */
	public static JSONParser jParser = new JSONParser();
	/**
	 * Static so it outlives one activity instance; each search replaces it, and onPostExecute
	 * reads its size for the count and the adapter.
	 */
	public static ArrayList<HashMap<String, String>> picsSearchList;
	public static JSONArray pics = null;
	
	/**
	 * Set to 0 on a null response or a JSON error, otherwise taken from the response's "success"
	 * field.
	 */
	public static int success;
	private AdView adView;
	/**
	 * showDialog is cleared after a search finishes; showCategories, when true, stops the back key
	 * from opening the quit dialog.
	 */
	public static boolean showDialog = true, showCategories = false;
	public static String sysLang;
	
	/**
	 * Static, so once it is true a later onCreate in the same process skips the splash.
	 */
	public static boolean showSplashScreen = false;
	public static String id_qrcode = "NULL";
	/**
	 * Holds the marker value "free" when no query is waiting; any other value makes search() run
	 * it as a query on its next call.
	 */
	public static String searchText = "free";
    
    private String PIC_LIST, PIC_BEST, PIC_FAVORITES;
    
    /**
     * Filled in initialiseTabHost, one entry per tab, keyed by each TabInfo's tag.
     */
    private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
    private PagerAdapter mPagerAdapter;
    private TabHost mTabHost;
    private ViewPager mViewPager;
    public static ImageView imgSettgins;
    public static ImageView logoButton;
    public static ImageView refreshButton;
    ImageView imgBtnBack;
    HorizontalScrollView strip;
    View view;
    RelativeLayout tab_element;
    
    OldtimeAlerts alerts = new OldtimeAlerts();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built before any other step. The objects are not kept; only the act of
        // building them is used.
        new OldtimeOptions(this, true);
        new OldtimeTasks(this);
        
    	showSplashScreen();
    	
    	// Created here so a search result count can be read before any search completes.
    	picsSearchList = new ArrayList<HashMap<String, String>>();
    	
    	PIC_LIST = getResources().getString(R.string.tab_1);
        PIC_BEST = getResources().getString(R.string.tab_3);
        PIC_FAVORITES = getResources().getString(R.string.tab_5);
        
    	// The layout must be set before any findViewById call below, or those lookups find
    	// nothing.
    	setContentView(R.layout.tabs_viewpager_layout);
    	
        strip = (HorizontalScrollView) findViewById(R.id.sv);
        imgSettgins = (ImageView) findViewById(R.id.settings);
        imgBtnBack = (ImageView) findViewById(R.id.iBtnBack);
        header = (LinearLayout) findViewById(R.id.header);
        
        sysLang = getResources().getConfiguration().locale.getLanguage();
        
        // The tab host must exist before search(), which may call mTabHost.setCurrentTab. On a
        // restored instance the first tab is selected rather than the tag saved in
        // onSaveInstanceState.
        this.initialiseTabHost(savedInstanceState);
        if (savedInstanceState != null) {
            mTabHost.setCurrentTab(0);
        }
        
        imgSettgins.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	           openMenuDialog();
	        }
        });
        
        imgBtnBack.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	back_pressed();
	        }
        });
        
        search();
        rekl_add();
        intialiseViewPager();
        // With only three pages, a limit of 5 keeps every page in memory once created, so no page
        // is torn down while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
    }
    LinearLayout header;
    Dialog menuDialog;
    CheckBox cOptimize;
    LinearLayout lOptimize;
    
    /**
     * Builds a new dialog on every call; menuDialog, cOptimize and lOptimize are reassigned each
     * time, so the listeners below always act on the dialog now showing.
     */
    public void openMenuDialog(){
    	menuDialog = new Dialog(this, android.R.style.Theme_Translucent);
    	menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	menuDialog.setContentView(R.layout.dialog_s_menu);
    	menuDialog.setCanceledOnTouchOutside(true);
    	menuDialog.setCancelable(true);
    	
    	TextView version = (TextView)menuDialog.findViewById(R.id.tVersion);
    	LinearLayout lCache = (LinearLayout)menuDialog.findViewById(R.id.lCache);
    	LinearLayout lAbout = (LinearLayout)menuDialog.findViewById(R.id.lAbout);
    	LinearLayout lCUpdates = (LinearLayout)menuDialog.findViewById(R.id.lCUpdates);
    	LinearLayout lRecommend = (LinearLayout)menuDialog.findViewById(R.id.lRecommend);
    	
    	cOptimize = (CheckBox)menuDialog.findViewById(R.id.optimize);
    	lOptimize = (LinearLayout) menuDialog.findViewById(R.id.lOptimize);
    	
    	PackageInfo pInfo;
    	// Remains empty if the package lookup fails, so the version label shows blank.
    	String strVersion = "";
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			strVersion = pInfo.versionName;
	    	
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	version.setText(strVersion);
    	
    	lCUpdates.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	menuDialog.dismiss();
	        	// Falls back to 0 when the lookup fails. The code is passed to CheckVersion as a
	        	// string, e.g. 12 becomes "12".
	        	int curVersionCode = 0;
	        	try {
	        		curVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	        	} catch (NameNotFoundException e1) {
	        		e1.printStackTrace();
	        	}
	        	OldtimeTasks.CheckVersion checkVersion = new OldtimeTasks.CheckVersion();
				checkVersion.execute(String.valueOf(curVersionCode));
	        }
        });
    	
    	lAbout.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	menuDialog.dismiss();
	        	Intent in = new Intent(IndexActivity.this, infoActivity.class);
	            startActivity(in);
	        }
        });
    	
    	lCache.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	menuDialog.dismiss();
	        	// Starts the cache-clearing task with no arguments.
	        	new OldtimeTasks.clearCache().execute(new String[0]);
	        }
        });
    	
    	lRecommend.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        	shareIntent.setType("text/html");
	        	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.recomend_subject));
	        	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.recomend_text)+" http://www.vintage-gallery.example/"); 
	        	startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.recomend_chooser)));
	        	// The chooser is started before the dialog is dismissed.
	        	menuDialog.dismiss();
	        }
        });
    	
    	// When the menu opens, the checkbox copies the stored optimize flag.
    	if(OldtimeOptions.optimize) cOptimize.setChecked(true);
    	else cOptimize.setChecked(false);
    	// The next state comes from the stored flag, not from the checkbox, and the checkbox is
    	// then set explicitly. So the row and the checkbox, whose own click already flips it, both
    	// end in the same state.
    	lOptimize.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	 if(OldtimeOptions.optimize){
	        		 cOptimize.setChecked(false);
	        		 OldtimeOptions.add_optimize(0);
	        	 }else{
	        		 cOptimize.setChecked(true);
	        		 OldtimeOptions.add_optimize(1);
	        	 }
	        	 if(OldtimeOptions.showdialog) OldtimeTasks.showInfoDialog();
	        	 menuDialog.dismiss();
	        }
        });
    	
    	// Same toggle as the row above. Here the explicit setChecked overrides the flip the
    	// checkbox's own click already made.
    	cOptimize.setOnClickListener(new OnClickListener(){
	        public void onClick(View v){
	        	 if(OldtimeOptions.optimize){
	        		 cOptimize.setChecked(false);
	        		 OldtimeOptions.add_optimize(0);
	        	 }else{
	        		 cOptimize.setChecked(true);
	        		 OldtimeOptions.add_optimize(1);
	        	 }
	        	 if(OldtimeOptions.showdialog) OldtimeTasks.showInfoDialog();
	        	 menuDialog.dismiss();
	        }
        });
    	
    	WindowManager.LayoutParams wmlp = menuDialog.getWindow().getAttributes();
    	wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
    	wmlp.x = 0;   // x position 
    	// Drops the menu below the header, e.g. a 100 px header gives y = 170; with TOP|RIGHT
    	// gravity, x = 0 aligns it to the right edge.
    	wmlp.y = (int)(header.getHeight()*1.7);   // y position
    	
    	wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	menuDialog.getWindow().setAttributes(wmlp);
    	// Removing the dim flag leaves the screen behind the translucent menu at full brightness.
    	menuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	menuDialog.show();
    }
    
    /**
     * Hides the ad container when there is no network. Otherwise it adds a smart banner and hides
     * the container if no ad arrives. Any exception while setting up is swallowed and the
     * container stays as it was.
     */
    public void rekl_add(){
    	final LinearLayout layout = (LinearLayout)findViewById(R.id.reklLayout);
    	
    	Boolean net = Utils.getNetState((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
    	if(!net){
    		layout.setVisibility(View.GONE);
    	}else{
	    	try{
		    	adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    	layout.addView(adView);
				adView.loadAd(new AdRequest());
	
				adView.setAdListener(new AdListener() {
		    		public void onReceiveAd(Ad arg0) {
		    		}
		    		
		    		public void onPresentScreen(Ad arg0) {
		    		}
		    		
		    		public void onLeaveApplication(Ad arg0) {
		    		}
		    		
		    		public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		    			layout.setVisibility(View.GONE);
		    		}
		    		
		    		public void onDismissScreen(Ad arg0) {
		    		}
		    	});
	    	}catch(Exception e){}
    	}
    }
    
    protected void getQrCode() {
    	try{
	    	String data = getIntent().getDataString();
	    	if(data != ""){
	    		id_qrcode = data.split("/")[5].split("_")[1];
	    	}
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Starts the splash activity only on the first call while the static flag is false, then sets
     * the flag.
     */
    protected void showSplashScreen(){
    	if(!showSplashScreen){
    		Intent splashScreen = new Intent(this, splashActivity.class);
        	startActivity(splashScreen);
    	}
    	showSplashScreen = true;
    }
    
    EditText inputSearch;
    RelativeLayout logoLayout;
    LinearLayout searchLayout;
    ImageView imgBut;
    ImageButton imgDoBut;
    
    /**
     * Called from onCreate and again from every onResume, so it re-binds the views and listeners
     * each time and runs any pending searchText query.
     */
    public void search(){
    	inputSearch = (EditText) findViewById(R.id.editSearch);
    	logoLayout = (RelativeLayout) findViewById(R.id.logoLayout);
    	searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
    	imgBut = (ImageView) findViewById(R.id.iSearch);
    	imgBut.setOnClickListener(new OnClickListener() {
     		public void onClick(View v) {
     			// Toggles between the search bar and the logo. Only opening the bar sets
     			// searchActive; closing it here leaves the flag as it was.
     			if(searchLayout.getVisibility() == View.GONE){
     				searchLayout.setVisibility(View.VISIBLE);
     				logoLayout.setVisibility(View.GONE);
     				searchActive = true;
     			}else{
     				searchLayout.setVisibility(View.GONE);
     				logoLayout.setVisibility(View.VISIBLE);
     			}
     		}
      	});
    	
    	inputSearch.setOnEditorActionListener(new OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            // Only the keyboard's search action is handled: it starts the query, switches to
	            // the first tab where results show, hides the keyboard and returns true to consume
	            // the event.
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	new LoadSearchPics().execute(inputSearch.getText().toString());
	    			mTabHost.setCurrentTab(0);
	    			

	    			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    		    imm.hideSoftInputFromWindow(IndexActivity.this.getWindow().getCurrentFocus().getWindowToken(), 0);
	             
	                handled = true;
	            }
	            return handled;
	        }
	    });
    	
    	if(IndexActivity.searchText != "free"){
    		new LoadSearchPics().execute(IndexActivity.searchText);
			mTabHost.setCurrentTab(0);
    	}
    }
    
    boolean searchActive = false;
    
    /**
     * Runs one query. onPreExecute swaps the grid for a progress bar on the UI thread,
     * doInBackground requests and filters the results, and onPostExecute fills picturesFragment's
     * search grid or shows its empty layout.
     */
    class LoadSearchPics extends AsyncTask<String, String, String> {
    	/**
    	 * Always true, so every result grid gets an item click listener that opens the detail
    	 * screen.
    	 */
    	boolean detailClick = true;
    	String search_text;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			picturesFragment.allGrid.setVisibility(View.GONE);
			picturesFragment.prg.setVisibility(View.VISIBLE);
			picturesFragment.allTitle.setVisibility(View.GONE);
			picturesFragment.searchTitle.setVisibility(View.VISIBLE);

			picturesFragment.imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			picturesFragment.imm.hideSoftInputFromWindow(IndexActivity.this.getWindow().getCurrentFocus().getWindowToken(), 0);
		}
		
		@Override
		protected String doInBackground(String... args) {
			// Kept so onPostExecute can show the query in the result title.
			search_text = args[0];
			String sysLang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("sysLang", sysLang));
	        params.add(new BasicNameValuePair("q", args[0]));
	        // A GET request carrying the device language and the query text as parameters.
	        JSONObject json = jParser.makeHttpRequest(OldtimeOptions.url_search_pics, "GET", params);
	        // Earlier results are replaced by a new list before the response is checked, while the
	        // grid still reads its own. A failed request therefore shows a count of 0 and the
	        // empty-result layout.
	        picsSearchList = new ArrayList<HashMap<String, String>>();
			try {
				if(json == null){
					success = 0;
				}else{
					success = json.getInt("success");
					pics = json.getJSONArray(OldtimeOptions.TAG_PICS);
					// Each entry's screen value is "width:height"; only entries narrower than 5000
					// are kept, e.g. "1920:1080" passes while "6000:4000" is dropped.
					for (int i = 0; i < pics.length(); i++) {
	            		JSONObject c = pics.getJSONObject(i);
	            		String[] screen = TextUtils.split(c.getString(OldtimeOptions.TAG_SCREEN), ":");
	            		int screen_w = Integer.valueOf(screen[0]);
	
	            		if(screen_w < 5000){
		            		HashMap<String, String> map = new HashMap<String, String>();
		            		map.put(OldtimeOptions.TAG_PID, c.getString(OldtimeOptions.TAG_PID));
		                   	map.put(OldtimeOptions.TAG_TITLE, c.getString(OldtimeOptions.TAG_TITLE));
		                   	map.put(OldtimeOptions.TAG_FOLDER, c.getString(OldtimeOptions.TAG_FOLDER));
		                   	map.put(OldtimeOptions.TAG_F_NAME, c.getString(OldtimeOptions.TAG_F_NAME));
		                   	map.put(OldtimeOptions.TAG_SCREEN, c.getString(OldtimeOptions.TAG_SCREEN));
		                   	
		                   	// Builds the medium and preview image addresses from the folder and
		                   	// file name as folder/name_medium.jpg and folder/name_prew.jpg.
		                   	map.put(OldtimeOptions.TAG_PIC, 
		                		"http://images.vintage-gallery.example/wallpapers/"+c.getString(OldtimeOptions.TAG_FOLDER)+"/"+c.getString(OldtimeOptions.TAG_F_NAME)+"_medium.jpg");
		                   	map.put(OldtimeOptions.TAG_PIC_PREW, 
		                   		"http://images.vintage-gallery.example/wallpapers/"+c.getString(OldtimeOptions.TAG_FOLDER)+"/"+c.getString(OldtimeOptions.TAG_F_NAME)+"_prew.jpg");	
		                   	picsSearchList.add(map);
	            		}
	                }
				}
			} catch (JSONException e) {
				// Entries added before the failing one stay in picsSearchList, so a JSON error can
				// still show a partial list.
				success = 0;
			}
    		
			// The result is unused; onPostExecute works only from the fields set above.
			return null;
		}
		
		protected void onPostExecute(String file_url) {
			
	    	// onPostExecute already runs on the UI thread, so runOnUiThread executes the block at
	    	// once.
	    	IndexActivity.this.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  
				  TextView title_1 = (TextView) findViewById(R.id.searchTextTitle);
				  title_1.setText(getResources().getString(R.string.search_result) + " " + search_text);
				  		
				  TextView title = (TextView) findViewById(R.id.searchCount);
				  // Shows the count label followed by the number of kept entries, e.g. "... 12".
				  title.setText(getResources().getString(R.string.page_count_title)+" "+String.valueOf(picsSearchList.size()));
				  
				  if(picturesFragment.searchFreeLayout.getVisibility() == View.VISIBLE){
			             picturesFragment.searchFreeLayout.setVisibility(View.GONE);
			      }
				  
				  // A new adapter is built for each non-empty result; an empty result hides the
				  // grid and shows the empty layout instead.
				  if(picsSearchList.size() != 0 ){
					  ImageSearchAdapter adapter_search = new ImageSearchAdapter(IndexActivity.this, picsSearchList , OldtimeOptions.get_w(), OldtimeOptions.get_h(), picturesFragment.SearchGridView);
					  try{
						  adapter_search.notifyDataSetChanged();
						  picturesFragment.SearchGridView.setAdapter(adapter_search);
						  if(detailClick){
							  picturesFragment.SearchGridView.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
										Intent in = new Intent(getApplicationContext(), detailActivity.class);
										// position indexes the list the adapter was built
										// from, which a later search does not change.
										HashMap<String, String> currPic = (HashMap<String, String>) parent.getItemAtPosition(position);
										in.putExtra("id", currPic.get(OldtimeOptions.TAG_PID));
										startActivity(in);					
									}
								});
						  }
					  }
					  catch(Exception e)
					  {
						Log.w("Error", e);				      	        	
					  } 
					  picturesFragment.prg.setVisibility(View.GONE);
					  picturesFragment.SearchGridView.setVisibility(View.VISIBLE);
				  }else{
					  picturesFragment.prg.setVisibility(View.GONE);
					  picturesFragment.SearchGridView.setVisibility(View.GONE);
					  picturesFragment.searchFreeLayout.setVisibility(View.VISIBLE);
				  }	
					// Marks search mode so the next back key leaves it, and resets searchText so
					// the next onResume does not repeat this query.
					searchActive = true;
					showDialog = false;
					IndexActivity.searchText = "free";
			  }           
		    });
		}
    }
	
    /**
     * Handles the back key. Outside search mode, and when showCategories is false, it shows the
     * quit dialog. In search mode it restores the normal grid, closes the search bar and clears
     * the flag, so the next back press can quit.
     */
    private void getShowDialog(){
    	if(!searchActive && !showCategories){
    		showQuitDialog();
    	}
    	
    	if(searchActive){
			picturesFragment.backSearch();
			if(searchLayout.getVisibility() == View.VISIBLE){
    			searchLayout.setVisibility(View.GONE);
				logoLayout.setVisibility(View.VISIBLE);
    		}
			searchActive = false;
		}
    }
    
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean eventProgressed = false;
        if(keycode == KeyEvent.KEYCODE_MENU) 
        {
        	openMenuDialog();
            eventProgressed = true;
        }else if(keycode == KeyEvent.KEYCODE_BACK)
        {
        	getShowDialog();
        	eventProgressed = true;
        }
        else 
        {
       		eventProgressed = super.onKeyDown(keycode, event);
        }
        return eventProgressed;
    }
    
    /**
     * The header's back button: it clears the query, then closes an open search bar or, if the bar
     * is closed, shows the quit dialog. It does not change searchActive.
     */
    public void back_pressed(){
    	inputSearch.setText("");
    	if(searchLayout.getVisibility() == View.VISIBLE){
			searchLayout.setVisibility(View.GONE);
			logoLayout.setVisibility(View.VISIBLE);
    	}else{
    		showQuitDialog();
    	}
    }
    
    /** *******DIALOGS****** */
    /** Quit Dialog */
    protected void showQuitDialog(){
    	// The result of db_prog_ocenka_open chooses between the plain quit dialog and the
    	// vote-and-quit dialog.
    	if(OldtimeOptions.db_prog_ocenka_open()) alerts.openQuitDialog(this);
    	else alerts.openVoteQuitDialog(this);
    }
    
	
	@Override
	public void onResume(){
		super.onResume();
		// Re-runs search() so a searchText set while the activity was away runs when it returns.
		search();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the current tab tag before the superclass saves its own state.
		outState.putString("tab", mTabHost.getCurrentTabTag()); 
		super.onSaveInstanceState(outState);
	}
	 
	/**
	 * Page order must match the tab order built in initialiseTabHost, because tab index and page
	 * index are used as each other's value.
	 */
	private void intialiseViewPager() {
	    List<Fragment> fragments = new Vector<Fragment>();
	    fragments.add(Fragment.instantiate(this, picturesFragment.class.getName()));
	    fragments.add(Fragment.instantiate(this, popularFragment.class.getName()));
	    fragments.add(Fragment.instantiate(this, favortiesFragment.class.getName()));
        this.mPagerAdapter  = new PagerAdapter(super.getSupportFragmentManager(), fragments);
        this.mViewPager = (ViewPager)super.findViewById(R.id.tabviewpager);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
	}
	 
	/**
	 * Builds three tabs that serve only as indicators. The Intent content given to each spec is
	 * replaced in AddTab by an empty placeholder, since the real pages live in the pager.
	 */
	private void initialiseTabHost(Bundle args) {
	    mTabHost = (TabHost)findViewById(android.R.id.tabhost);
	    mTabHost.setup();
	    TabInfo tabInfo = null;
	    View view = createTabView(mTabHost.getContext(), PIC_LIST, R.drawable.icon_last);
	    TabSpec tabSpec = mTabHost.newTabSpec("PIC_LIST").setIndicator(view).setContent(new Intent(this, picturesFragment.class));
	    AddTab(this, this.mTabHost, tabSpec, ( tabInfo = new TabInfo( PIC_LIST, picturesFragment.class, args)));
	    this.mapTabInfo.put(tabInfo.tag, tabInfo);
	    
	    view = createTabView(mTabHost.getContext(), PIC_BEST, R.drawable.icon_important);
	    tabSpec = mTabHost.newTabSpec("PIC_BEST").setIndicator(view).setContent(new Intent(this, popularFragment.class));
	    AddTab(this, this.mTabHost, tabSpec, ( tabInfo = new TabInfo( "PIC_BEST", popularFragment.class, args)));
	    this.mapTabInfo.put(tabInfo.tag, tabInfo);
	    
	    view = createTabView(mTabHost.getContext(), PIC_FAVORITES, R.drawable.icon_favorite);
	    tabSpec = mTabHost.newTabSpec("PIC_FAVORITES").setIndicator(view).setContent(new Intent(this, favortiesFragment.class));
	    AddTab(this, this.mTabHost, tabSpec, ( tabInfo = new TabInfo( "PIC_FAVORITES", favortiesFragment.class, args)));
	    this.mapTabInfo.put(tabInfo.tag, tabInfo);
	    
	    // Registered after all tabs exist, so selections made while tabs are added do not reach
	    // onTabChanged, which needs mViewPager, created later in onCreate.
	    mTabHost.setOnTabChangedListener(this);
	}
    
    /**
     * The favorites tab is matched by being the same String object as PIC_FAVORITES and gets the
     * end layout. Each tab is a third of the screen width, e.g. 1080 px gives 360; the integer
     * division runs before the cast, so 1081 also gives 360.
     */
    private View createTabView(final Context context, final String text, final int img) {
    	if(text == PIC_FAVORITES){
    		view = LayoutInflater.from(context).inflate(R.layout.element_tab_end, null);
    	}else{
    		view = LayoutInflater.from(context).inflate(R.layout.element_tab, null);
    	}
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        ImageView image = (ImageView) view.findViewById(R.id.tabImage);
        image.setImageResource(img);
        
        int w = context.getResources().getDisplayMetrics().widthPixels;
 		double w2 = w/(3);
 		tab_element = (RelativeLayout) view.findViewById(R.id.tab_element);
 		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)w2, RelativeLayout.LayoutParams.MATCH_PARENT);
 		tab_element.setLayoutParams(layoutParams); 
        return view;
    }
    
    /**
     * Replaces the spec's content with a TabFactory, then adds the tab; the TabInfo argument is
     * not read.
     */
    private static void AddTab(IndexActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        tabSpec.setContent(activity.new TabFactory(activity));
        tabHost.addTab(tabSpec);
    }
    
	@Override
	public void onTabChanged(String tag) {
		int pos = this.mTabHost.getCurrentTab();
		this.mViewPager.setCurrentItem(pos);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}
	 
	/**
	 * Mirrors onTabChanged: a swipe selects the tab with the same index.
	 */
	public void onPageSelected(int position) {
		this.mTabHost.setCurrentTab(position);
	}
	 
	@Override
	public void onPageScrollStateChanged(int state) {}
		
    /**
     * Only the tag is stored; the class and bundle passed to the constructor are discarded.
     */
    private class TabInfo {
		private String tag;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
        }
    }

    /**
     * Gives every tab an empty zero-sized View as content, so the tab host draws nothing under the
     * indicators and the pager shows the pages.
     */
    class TabFactory implements TabContentFactory {

        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
		}

    }
}
