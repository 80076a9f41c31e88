/*
 * Shows the detail screen for one picture and the actions on it. onCreate reads the picture id
 * from the launching Intent and calls init to bind views for the current orientation. It then
 * checks the local favorites and rating databases for that id and starts LoadPic. LoadPic fetches
 * the picture's JSON record in the background, stores it as the single map in picArray, and loads
 * the bitmap into the static picFromUrl; its onPostExecute fills the title, tags, resolution and
 * rating. Voting, favorites and the server updates read picArray.get(0), so they depend on LoadPic
 * having added that map. Save, share and set-as go through LoadDPic, which downloads the full
 * picture again and writes it as a JPEG; prev and next restart this activity with the neighbouring
 * id.
 */
package com.zentatia.cars.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zentatia.cars.IndexActivity;
import com.zentatia.cars.R;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.classes.ImageDetailLoader;
import com.zentatia.cars.classes.JSONParser;
import com.zentatia.cars.classes.Utils;
import com.zentatia.cars.crop.CropImage;
import com.zentatia.cars.sqllite.favorites;
import com.zentatia.cars.sqllite.favoritesDbHandler;
import com.zentatia.cars.sqllite.rate;
import com.zentatia.cars.sqllite.rateDbHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class detailActivity extends Activity {
	/**
	 * The most recently created instance, set at the start of onCreate. onDestroy compares it with
	 * this before recycling the shared bitmap, and SaveTmpPicture uses it to find the cache
	 * directory.
	 */
	public static Activity context;
	/**
	 * Bitmap shared across instances. LoadPic fills it for display, and LoadDPic replaces it with
	 * a fresh download of the full-size picture before writing it to a file.
	 */
	public static Bitmap picFromUrl;
	/**
	 * Full-size picture URL built by LoadPic from the record's folder and name. LoadDPic downloads
	 * from it, and btnSetValpPic_click passes it to CropImage.
	 */
	public static String picUrl;
	
	// JSON parser class
	JSONParser jParser = new JSONParser();
	
	/**
	 * Built anew on every openMenuDialog call and dismissed by each of its three buttons before
	 * the chosen action runs.
	 */
	Dialog menuDetailDialog;
	AlertDialog alertDialog;
	
	/**
	 * url_get_pic answers with the picture record read by LoadPic. url_send_data receives both
	 * download and vote updates, which are told apart by the "value" parameter, 1 or 2.
	 */
	static String url_get_pic = "http://pictures.example:80/android/picDetail.php";
	static String url_send_data = "http://pictures.example:80/android/picEdit.php";
	JSONArray pics = null;
	
	// array for string
	ArrayList<HashMap<String, String>> picArray;
	
	// JSON Node name
	static final String TAG_PIC = "pic";
	/**
	 * TAG_PIC, TAG_PIC_PREW and TAG_PIC_FULL are only map keys in picArray, holding URLs built by
	 * LoadPic. The other TAG_ constants name both JSON fields of the record and the keys under
	 * which they are copied into the map.
	 */
	static final String TAG_PIC_FULL = "pic_full";
	static final String TAG_PIC_PREW = "pic_pew";
	static final String TAG_TITLE = "title";
	static final String TAG_TAGS = "tags";
	static final String TAG_PIC_RAZR = "razr";
	static final String TAG_PIC_NEXT = "next";
	static final String TAG_PIC_PREV = "prev";
	static final String TAG_FOLDER = "folder";
	static final String TAG_AVG = "avg";
	static final String TAG_F_NAME = "name";
	static final String TAG_DOWNLOADS = "downloads";
	static final String TAG_VOTES = "votes";
	static final String TAG_SUM = "sum";
	static final String TAG_PID = "id";
	/**
	 * Shows the stored average on the screen; the ratingBar field below belongs to the rating
	 * dialog instead.
	 */
	RatingBar getRatingBar;
	TextView txtRatingStatistic;
	ImageView image;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton imgOptions;
	ImageButton img_opt_close;
	Button ratingButton;
	Button hideButton;
	Button setwalpButton;
	Button scrollButton;
	Button favoritesButton;
	Dialog rankDialog;
	RatingBar ratingBar;
	TextView ocenkaOk;
	LinearLayout header;
	RelativeLayout l_panel;
	RelativeLayout p_panel;
	RelativeLayout m_layout;
	public static boolean zooming = false;
	Matrix matrix;
	/**
	 * Ids of the previous and next pictures, written by LoadPic from the record's "prev" and
	 * "next" fields. Prev and next taps and switchTabs read them. Because they are static, the
	 * latest load from any instance sets them.
	 */
	public static String PREW;
	public static String NEXT;
	/**
	 * Screen width and height in pixels, read in onCreate. h2 is the height given to the image
	 * view.
	 */
	int w;
	int h;
	double h2;
	/**
	 * Parsed from razr, which has the form width:height, in LoadPic.onPostExecute.
	 */
	int pic_width;
	int pic_height;
	Bitmap pic;
	/**
	 * Written by LoadPic on the background thread and read afterwards in onPostExecute on the UI
	 * thread. Only 1 leads to the fields being filled.
	 */
	int success;
	/**
	 * Vote total and vote count from the record. The screen shows sum / votes, and
	 * showRatingDialog folds one new vote into both.
	 */
	double sum;
	double votes;
	File tmp_file;
	String dir_res;
	String file_res;
	File folder;
	File file;
	String name;
	ImageDetailLoader imageLoader;
	int loader = R.drawable.loader;

    /**
     * Picture id taken from the Intent extra "id". The database checks parse it as an int and
     * compare it with stored ids.
     */
    String currPic;
    /**
     * Resolution string of the form width:height from the record. It is passed to the image loader
     * and to CropImage.
     */
    String razr;
    ImageView btn_settings;

    private Uri mImageCaptureUri = null;
    PhotoViewAttacher mAttacher;

    static final String PIC_ARRAY = "product";
    
    /**
     * Tag text chosen by tapping a tag button. onCreate resets it to empty on each start.
     */
    public static String txt_search = "";
    private AdView adView;
    
    
    public void init(){
		// Landscape uses the landscape layout. Only that layout provides l_panel, m_layout and
		// p_panel, and only the landscape branch in onCreate touches them.
		if (OldtimeOptions.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
    		setContentView(R.layout.activity_detail_pic_landscape);
    		l_panel = (RelativeLayout) findViewById(R.id.l_panel);
    		m_layout = (RelativeLayout) findViewById(R.id.m_layout);
    		p_panel =  (RelativeLayout) findViewById(R.id.p_panel);
    	} else {
    		setContentView(R.layout.activity_detail_pic);
    	}
	
		// A fresh empty list on every init. Emptiness is the "not loaded yet" signal that
		// return_pic and btnVote_click check.
		picArray = new ArrayList<HashMap<String, String>>();
		header = (LinearLayout) findViewById(R.id.header);
		getRatingBar = (RatingBar) findViewById(R.id.ratingBar1);
		txtRatingStatistic = (TextView) findViewById(R.id.txtRatingStatistic);
        prevButton = (ImageButton) findViewById(R.id.butPrew);
        nextButton = (ImageButton) findViewById(R.id.butNext);
        setwalpButton = (Button) findViewById(R.id.btnSetValpPic);
        
        favoritesButton = (Button) findViewById(R.id.btnAddF);
        iButBack = (ImageView) findViewById(R.id.iBtnBack);
    	
    
        // The settings image opens the save/share/set-as menu anchored under the header.
        btn_settings = (ImageView) findViewById(R.id.settings);
        btn_settings.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMenuDialog();				
			}
		});
	}
	ImageView iButBack;
  
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	// Constructed before init, because init branches on
        	// OldtimeOptions.getScreenOrientation.
        	new OldtimeOptions(this, false);
        	// Set before the loader is built, since the loader and SaveTmpPicture take this static
        	// as their Context.
        	context = this;
        	
        	imageLoader = new ImageDetailLoader(context);
            init();

    
            Intent i = getIntent();
            // If the Intent has no extras, getExtras() returns null and the call throws. The catch
            // at the end of this block then shows the reload error and finishes.
            currPic = i.getExtras().getString("id");
           
            // Both database checks compare stored ids with currPic, so they must run after it is
            // read. A non-numeric id makes parseInt throw into the same catch.
            db_open();
            db_ocenka_open();
            
            w = getResources().getDisplayMetrics().widthPixels;
            h = getResources().getDisplayMetrics().heightPixels;
            // Landscape gives the image the whole screen height. Portrait gives it h/3 on screens
            // under 500 px tall and h/2.5 otherwise. For example, h=480 gives 160 and h=1280 gives
            // 512.
            if (OldtimeOptions.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            	h2 = h;	
            } else {
            	if (h<500) {
            		h2 = h/3;	
            	}else {
            		h2 = h / 2.5;
            	}
        		
        	}
            
            
            image = (ImageView) findViewById(R.id.scroll_image_view);
            // The image is stretched to the full screen width and the computed height before any
            // bitmap arrives.
            image.setLayoutParams(new RelativeLayout.LayoutParams( w , (int) h2 ));
            iButBack.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				finish();
    				
    			}
    		});
               
            
            // Started only after every view is bound, because its onPostExecute writes into them.
            loadPic = new LoadPic();
            loadPic.execute();
            
            if (OldtimeOptions.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
        		imgOptions = (ImageButton) findViewById(R.id.img_options);
            	img_opt_close = (ImageButton) findViewById(R.id.img_opt_close);
            	imgOptions.getBackground().setAlpha(85);
            	imgOptions.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// The button toggles the left panel. When the panel opens, p_panel gets a
    					// left padding of 280 dp so its content clears the panel; at density 1.5
    					// that is (int)(420 + 0.5) = 420 px.
    					if (l_panel.getVisibility()==RelativeLayout.GONE) {
    						// set left
    				    	float scale = getResources().getDisplayMetrics().density;
    				    	int padding_in_px = (int) (280 * scale + 0.5f);
    				    	p_panel.setPadding(padding_in_px, 0, 0, 0);
    						l_panel.setVisibility(RelativeLayout.VISIBLE);

    					} else {
    						
    						p_panel.setPadding(0, 0, 0, 0);
    						l_panel.setVisibility(RelativeLayout.GONE);
    					}
    					
    				}
    			});
            	// Closes the panel the same way the toggle does, resetting the padding to 0.
            	img_opt_close.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					p_panel.setPadding(0, 0, 0, 0);
						l_panel.setVisibility(RelativeLayout.GONE);
    					
    				}
    			});
            }
            
            // Alpha 85 out of 255 makes the arrow background mostly transparent over the picture.
            prevButton.getBackground().setAlpha(85);
            prevButton.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Reuses the launching Intent with the id replaced by PREW, finishing this
    				// instance first. FLAG_ACTIVITY_NO_ANIMATION suppresses the transition, so the
    				// swap looks like an in-place update.
    				Intent i = getIntent();
    				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            		finish();
            		i.putExtra("id", PREW);
            		startActivity(i);
    				
    			}
    		});
            
            nextButton.getBackground().setAlpha(85);
            nextButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = getIntent();
    				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            		finish();
            		i.putExtra("id", NEXT);
            		startActivity(i);
					
				}
			});
         // Clear text
            txt_search = "";
            
        } catch (Exception e1) {
			// Any exception during setup, such as missing extras, an unparsable id or a missing
			// view, shows the reload error and closes the screen.
			Toast.makeText(this, getResources().getString(R.string.error_pic_reload), Toast.LENGTH_SHORT).show();
        	finish();
		} catch (OutOfMemoryError e2) {
			Toast.makeText(this, getResources().getString(R.string.error_memory_full), Toast.LENGTH_SHORT).show();
        	finish();
		} catch (ExceptionInInitializerError e3) {
			Toast.makeText(this, getResources().getString(R.string.error_memory_full), Toast.LENGTH_SHORT).show();
        	finish();
		}
        
        
        // The banner has its own try, so an ad failure never closes the screen. The banner
        // container is shown at once and hidden again if no ad arrives.
        try {
    		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
    		final LinearLayout layout = (LinearLayout) findViewById(R.id.reklLayout);
    		layout.addView(adView);
    		adView.loadAd(new AdRequest());
    		
    		layout.setVisibility(LinearLayout.VISIBLE);
    		adView.setAdListener(new AdListener(){

    			@Override
    			public void onDismissScreen(Ad arg0) {
    				
    			}

    			@Override
    			public void onFailedToReceiveAd(Ad arg0,
    					com.google.ads.AdRequest.ErrorCode arg1) {
    				layout.setVisibility(LinearLayout.GONE);
    			}

    			@Override
    			public void onLeaveApplication(Ad arg0) {
    				
    			}

    			@Override
    			public void onPresentScreen(Ad arg0) {
    				
    			}

    			@Override
    			public void onReceiveAd(Ad arg0) {
    			}
    			
    		});
    		
    	} catch (Exception e) {

    	}
        
        
    }

    @Override
    public void onBackPressed()  {
    	finish();
    }

    
    public void openMenuDialog(){
    	// The three menu entries map to the codes that LoadDPic acts on: "1" saves, "2" shares and
    	// "3" opens "Set As".
    	menuDetailDialog = new Dialog(context,android.R.style.Theme_Translucent);
  	   	menuDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

  	   	menuDetailDialog.setContentView(R.layout.dialog_d_menu);
  	   	menuDetailDialog.setCanceledOnTouchOutside(true);
  	   	menuDetailDialog.setCancelable(true);
  	   	
  	   	TextView buttonSave = (TextView) menuDetailDialog.findViewById(R.id.btnSave);
        TextView buttonShare = (TextView) menuDetailDialog.findViewById(R.id.btnShare);
        TextView buttonContact = (TextView) menuDetailDialog.findViewById(R.id.btnContact);
        buttonSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuDetailDialog.dismiss();
				return_pic("1");	
			}
		});
        buttonShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuDetailDialog.dismiss();
				return_pic("2");	
			}
		});
        buttonContact.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuDetailDialog.dismiss();
				return_pic("3");	
			}
		});

  	   	
		WindowManager.LayoutParams wmlp = menuDetailDialog.getWindow().getAttributes(); 
		wmlp.gravity = Gravity.TOP| Gravity.RIGHT;
		wmlp.x = 0; 
		// Pins the menu to the top right corner, 1.7 header heights down. With a 100 px header,
		// the menu sits 170 px from the top, below the header.
		wmlp.y = (int) (1.7*header.getHeight());

		wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
    	
		
		menuDetailDialog.getWindow().setAttributes(wmlp);

  	   	// Removes the dim, so the picture stays fully visible behind the menu.
  	   	menuDetailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
  	   	menuDetailDialog.show();
    }
    
    public void showRatingDialog() {
		// custom dialog
		rankDialog = new Dialog(this,android.R.style.Theme_Translucent);
		rankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rankDialog.setContentView(R.layout.dialog_rank);
		rankDialog.setCancelable(true);

		// GET ratiobar element
		ratingBar = (RatingBar) rankDialog.findViewById(R.id.dialog_ratingbar);

		// GET ratiobutton element
		Button updateButton = (Button) rankDialog
				.findViewById(R.id.rank_dialog_button);
		updateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks a second vote in this session. The rate row added below also blocks
				// voting on later openings, through db_ocenka_open.
				rate_ok = false;

				float rate1 = ratingBar.getRating();
				
				  // The stars are truncated to an int before sending, so 3.5 is sent as "3".
				  // sendEditVotes puts the value under the downloads key with value "2".
				  new sendEditVotes().execute(String.valueOf((int)rate1));
				
				Toast.makeText(detailActivity.this, R.string.save_vote, 3000).show();

				db_pic_rating.addPic(new rate(Integer.valueOf(currPic)));
				// Updates the display locally without reloading. For example, sum 40 with 10 votes
				// plus a rating of 4 gives 44 / 11 = 4.0, and the text reads "4 / 11".
				double curRate = (sum + rate1) / (votes + 1);
				getRatingBar.setRating((float) curRate);
				txtRatingStatistic.setText(String.valueOf((int) curRate)
						+ " / " + String.valueOf((int) votes + 1));
				
				rankDialog.dismiss();

			}
		});
		rankDialog.show();

	}
    
    /**
     * True until a vote for currPic is found in the rating database or cast in this session.
     */
    Boolean rate_ok = true;
    /**
     * Takes a View so it can serve as a layout onClick handler. rate_ok is false once this picture
     * was voted on, either stored earlier or earlier in this session. Until LoadPic has added the
     * picture there is nothing to vote for.
     */
    public void btnVote_click(View v){
    	if (picArray.isEmpty()) return;
    	if (rate_ok) {
    		showRatingDialog();	
    	} else {
    		Toast.makeText(this, R.string.save_vote_ok, 3000).show();
    	}
    }
    
    private rateDbHandler db_pic_rating;    
    /**
     * Opens the rating database and sets rate_ok to false if currPic is already stored. An
     * SQLException from open is only printed, and reading continues.
     */
    public void db_ocenka_open() {
        db_pic_rating = new rateDbHandler(this);
        try {
            db_pic_rating.open();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<rate> pics = db_pic_rating.getAllPics();

        for (rate cn : pics) {
        	int id_bd_pic = cn.getID_PIC();
        	// currPic is parsed for each stored row, so with no rows it is never parsed here.
        	int id = Integer.parseInt(currPic);
        	if (id_bd_pic == id) {
        		rate_ok = false;
        		break;
            }
        }
    }
    
    private favoritesDbHandler db_favorites;
    private Cursor cursor;
    /**
     * 1 while currPic is in favorites, otherwise 0. It decides whether btnFav_click adds or
     * removes, and it matches the button label.
     */
    private int add_f = 0;
    
    /**
     * Sets the button to its "remove" label and add_f to 1 when currPic is already a favorite.
     * Reading happens inside the try, so an SQLException skips the check and the defaults remain.
     */
    public void db_open() {
        db_favorites = new favoritesDbHandler(this);
        try {
            db_favorites.open();

            // here check is in bd or it is possible add
            List<favorites> pics = db_favorites.getAllPics();

            for (favorites cn : pics) {
            	int id_bd = Integer.parseInt(cn.getID_F());
        		int id = Integer.parseInt(currPic);
        		if (id_bd == id) {
        			Button but = (Button) findViewById(R.id.btnAddF);
                    but.setText(R.string.btn_r_favorites);
                    add_f = 1;
                    break;
                }
            }
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    	// Releases the database handlers, the ad and, while this is the newest detail screen, the
    	// shared bitmap. Each failure is swallowed so super.onDestroy always runs.
    	try{
	    	if (db_favorites != null) {
	            db_favorites.close();
	        }
	        if (cursor != null) {
	            cursor.close();
	        }
	        if (db_pic_rating != null) {
	        	db_pic_rating.close();
	        }
	        try{
	        	adView.destroy();
	        } catch (Exception e) {
	            
	        }
	        if (picFromUrl!=null && context == this) {
				picFromUrl.recycle();
			}
	        
	        OldtimeOptions.db_destroy();
    	} catch (Exception e) {
            
        }
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
		super.onPause();
	}
    
    /**
     * Simple alert with only a title and an Ok button that just closes it; SavePicture uses it to
     * report a failed gallery update.
     */
    public void print_dialog(String title) {
		AlertDialog.Builder messageDialog = new AlertDialog.Builder(this);
		messageDialog.setTitle(title);
		messageDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		messageDialog.show();
	}
 
    /**
     * Does nothing until LoadPic has added the picture's map. Otherwise it downloads the full
     * picture and runs the action for type_l.
     */
    public void return_pic(String type_l){
    if (picArray.isEmpty()) return;
    new LoadDPic(this).execute(type_l);	
    }

    /**
     * Hands the full-size URL and the width:height string to CropImage under the extras "id" and
     * "razr".
     */
    public void btnSetValpPic_click(View v){
        Intent i = new Intent( getApplicationContext(), CropImage.class);
    	i.putExtra("id",picUrl);
		i.putExtra("razr",razr);
    	startActivity(i);	

    }
    /**
     * Toggles the favorite state. It needs LoadPic to have added the map, since it stores the
     * medium and preview URLs from it.
     */
    public void btnFav_click(View v){
    	Button but = (Button) findViewById(R.id.btnAddF);
        // The loaded picture's data
        HashMap<String, String> picData = picArray.get(0);
        
        List<favorites> pics = db_favorites.getAllPics();

        // The re-check can only raise add_f to 1, so a picture stored from another screen is
        // removed rather than added twice.
        for (favorites cn : pics) {
        	int id_bd = Integer.parseInt(cn.getID_F());
    		int id = Integer.parseInt(currPic);
    		if (id_bd == id) {
                add_f = 1;
                break;
            }
        }
        if (add_f==0) {
        	db_favorites.addPic(new favorites(currPic,
                    picData.get(TAG_PIC), 
                    picData.get(TAG_PIC_PREW)));
        	Toast.makeText(this, getString(R.string.add_f_ok),
					Toast.LENGTH_SHORT).show();
        	but.setText(R.string.btn_r_favorites);
        	add_f = 1;
        } else {
        	db_favorites.deletePic(currPic);
        	Toast.makeText(this, getString(R.string.remove_f_ok),
					Toast.LENGTH_SHORT).show();
        	but.setText(R.string.btn_favorites);
        	add_f = 0;
        }

    }
    

    /**
     * Writes the bitmap as a JPEG named from the current time and returns the file, or null on any
     * failure. The time parts are joined without separators or padding, and Time.month counts from
     * 0.
     */
    private File SavePicture( Bitmap bitmap, String folderToSave ){
    	Time time = new Time();
    	time.setToNow();
    	name = Integer.toString(time.year) + Integer.toString(time.month)+
    			Integer.toString(time.monthDay)+Integer.toString(time.hour)+Integer.toString(time.minute)+
    			Integer.toString(time.second)+".jpg";
        try {
                
        	folder = new File( folderToSave );
            // If the target folder is missing, creation is tried. If the folder still does not
            // exist, the app disk cache is used when Utils.getUsableSpace reports more than 20;
            // otherwise the user is told the memory is full and null is returned.
            if (!Utils.checkFile(folderToSave)) {
            	folder.mkdirs();

            	if (!Utils.checkFile(folderToSave)) {
            		File tempDir1 = Utils.getDiskCacheDir(context, OldtimeOptions.APP_DIR);
        			long availableInternalSize = Utils.getUsableSpace(tempDir1);
        			if (availableInternalSize>20) {
        				file = new File( tempDir1, name );
        			} else {
        				Toast.makeText(this,
        						"Error. Memory of your telephone is full. Try clear your phone for new pictures.",
        						Toast.LENGTH_SHORT).show();
        				return null;
                	}
                    
                } else {
                	// When the folder exists but reports 20 or less usable space, the file goes to
                	// the app disk cache directory instead.
                	long availableInternalSize = Utils.getUsableSpace(folder);
                	if (availableInternalSize>20) {
        				file = new File( folder, name );
        			} else {
        				File tempDir1 = Utils.getDiskCacheDir(context, OldtimeOptions.APP_DIR);
                		file = new File( tempDir1, name );
                	}
                }
            } else {
            	long availableInternalSize = Utils.getUsableSpace(folder);
            	if (availableInternalSize>20) {
    				file = new File( folder, name );
    			} else {
    				File tempDir1 = Utils.getDiskCacheDir(context, OldtimeOptions.APP_DIR);
            		file = new File( tempDir1, name );
            	}
            }
            FileOutputStream fOut = new FileOutputStream( file );
            try {
                // JPEG at quality 75. The finally block closes the stream even when compress or
                // flush throws.
                bitmap.compress( Bitmap.CompressFormat.JPEG, 75, fOut );
                fOut.flush();
            } finally {
                fOut.close();
            }
            try{
            	// A failed gallery update only shows a dialog; the written file is still returned
            	// as a success.
            	Utils.addImageToGallary(file, this);
            } catch (Exception e) {
		    	print_dialog(getResources().getString(R.string.save_file_error));
			}
            
        } catch ( Exception e ) {
           // Any failure, including a null bitmap, returns null, and LoadDPic then shows the save
           // error.
           Log.w("Error SavePicture:", e.toString());
            return null;
        }

        return file;
        
    }
    
    /**
     * Runs once the picture record is shown; it hides the loading spinner and enables the
     * navigation and action buttons.
     */
    private void enableButtons() {
		// Remove progress bar
		ProgressBar indicator = (ProgressBar) findViewById(R.id.popularProgressBar);
		indicator.setVisibility(View.GONE);

		// enable Buttons
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		setwalpButton.setEnabled(true);
		favoritesButton.setEnabled(true);
	}
    
    /**
     * true moves to PREW and false to NEXT, by the same finish-and-restart as the arrow buttons.
     */
    public void switchTabs(boolean direction) {
		Intent i = getIntent();
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		if (direction) {
		  i.putExtra("id", PREW);
		}
		else {
		i.putExtra("id", NEXT);
		}
		startActivity(i);
	}
    
    
    LoadPic loadPic;
    /**
     * Loads the record and the bitmap off the UI thread. The result code is "0" when the record
     * was read, "1" on an exception and "2" when the medium image also runs out of memory.
     */
    class LoadPic extends AsyncTask<String, String, String> {

		String picMediumUrl;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
			String res = "1";
			String sysLang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sysLang", sysLang ));
			params.add(new BasicNameValuePair("id", currPic));
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_get_pic, "GET", params);

			try {
				// Checking for SUCCESS TAG
				success = json.getInt("success");
				// One map is shared by the loop. If the array holds several records, the last
				// one's values win, along with NEXT, PREW, razr and the URLs.
				HashMap<String, String> map = new HashMap<String, String>();
				if (success == 1) {
					// pic found
					// Getting array of pics
					pics = json.getJSONArray(PIC_ARRAY);
					// looping through All pics
					for (int i = 0; i < pics.length(); i++) {
						JSONObject c = pics.getJSONObject(i);
						// Storing each json item in variable
						map.put(TAG_PID, c.getString(TAG_PID));
						map.put(TAG_TITLE, c.getString(TAG_TITLE));
						map.put(TAG_FOLDER, c.getString(TAG_FOLDER));
						map.put(TAG_F_NAME, c.getString(TAG_F_NAME));
						map.put(TAG_TAGS, c.getString(TAG_TAGS));
						map.put(TAG_PIC_RAZR, c.getString(TAG_PIC_RAZR));
						map.put(TAG_PIC_NEXT, c.getString(TAG_PIC_NEXT));
						NEXT = c.getString(TAG_PIC_NEXT);
						map.put(TAG_PIC_PREV, c.getString(TAG_PIC_PREV));
						PREW = c.getString(TAG_PIC_PREV);
						map.put(TAG_AVG, c.getString(TAG_AVG));
						map.put(TAG_VOTES, c.getString(TAG_VOTES));
						map.put(TAG_SUM, c.getString(TAG_SUM));
						map.put(TAG_DOWNLOADS,c.getString(TAG_DOWNLOADS));
						map.put(TAG_PIC,"http://images.pictures.example/wallpapers/"+c.getString(TAG_FOLDER)+"/"+c.getString(TAG_F_NAME)+"_medium.jpg");
						map.put(TAG_PIC_PREW,"http://images.pictures.example/wallpapers/"+c.getString(TAG_FOLDER)+"/"+c.getString(TAG_F_NAME)+"_prew.jpg");
						map.put(TAG_PIC_FULL,"http://images.pictures.example/wallpapers/"+c.getString(TAG_FOLDER)+"/"+c.getString(TAG_F_NAME)+".jpg");
						razr = c.getString(TAG_PIC_RAZR);
						picMediumUrl = "http://images.pictures.example/wallpapers/"+c.getString(TAG_FOLDER)+"/"+c.getString(TAG_F_NAME)+"_medium.jpg";
						picUrl = "http://images.pictures.example/wallpapers/"+c.getString(TAG_FOLDER)+"/"+c.getString(TAG_F_NAME)+".jpg";
					}
				} else {
					// pic with id not found
					map.put(TAG_PID, "0");
				}
				
				picArray.add(map);
				try {
					// Decodes the full image unless OldtimeOptions.optimize asks for the medium
					// one. A null or failed result is retried once with the medium URL.
					if (!OldtimeOptions.optimize) {
						picFromUrl = imageLoader.getBitmap(picUrl, razr);		
					} else {
						picFromUrl = imageLoader.getBitmap(picMediumUrl, razr);
					}
					
				} catch (Exception e2) {
					picFromUrl = null;
				}
				if (picFromUrl==null) {
					try {
						picFromUrl = imageLoader.getBitmap(picMediumUrl, razr);
					} catch (Exception e2) {
						picFromUrl = null;
					}
				}
				
				
			}catch (Exception e1) {
				res = "1";
				return res;
			} catch (OutOfMemoryError e2) {
				// On OutOfMemoryError the medium image is tried once more. If that also fails, "2"
				// is returned; if it succeeds, the method falls through to "0".
				try {
					picFromUrl = imageLoader.getBitmap(picMediumUrl, razr);
				} catch (OutOfMemoryError e21) {
					res = "2";
					return res;
				}
				
			}
			res = "0";
			return res;
		}

		@Override
		protected void onPostExecute(final String error) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The codes are compared by identity. This matches because doInBackground
					// returns these same literals, which Java interns; a code built at runtime
					// would match none of these branches.
					if (error == "0") {
						if (success == 1) {
							HashMap<String, String> picData = picArray.get(0);
							try {
								// A razr of "1920:1080" splits into width 1920 and height 1080.
								String[] razr_ = TextUtils.split(razr, ":");
								pic_width = Integer.valueOf(razr_[0]);
								pic_height = Integer.valueOf(razr_[1]);
								TextView tvTitle = (TextView) findViewById(R.id.picTitle);
								tvTitle.setText(picData.get(TAG_TITLE));
							
								TextView txtDownloads = (TextView) findViewById(R.id.textDownloads);
								txtDownloads.setText(getResources().getString(R.string.downloads)+" "+picData.get(TAG_DOWNLOADS));
								
								LinearLayout tagsLinear1 = (LinearLayout) findViewById(R.id.nameLinearTags1);
								LinearLayout tagsLinear2 = (LinearLayout) findViewById(R.id.nameLinearTags2);
								LinearLayout tagsLinear3 = (LinearLayout) findViewById(R.id.nameLinearTags3);
								
								String tags_string = picData.get(TAG_TAGS);
								// Tags arrive as one comma-separated string. Each tag gets its own
								// button.
								String[] tags = TextUtils.split(tags_string, ",");
								final 	Button but[] = new Button[tags.length];
								// The break at i == tags.length ends the loop after the last tag.
								for (int i = 0; i <= tags.length; i++) {
									if (i == tags.length){
										break;
									}
									final String name = tags[i];
									final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
									params.setMargins(2, 2, 2, 2);
									but[i] = new Button(detailActivity.this);
									but[i].setTextColor(Color.WHITE);
									but[i].setTextSize(14);
					                but[i].setBackgroundResource(R.drawable.tags_button_background);
					                but[i].setPadding(1, 1, 1, 1);
									if (i == tags.length-1) {
										but[i].setText(name);	
									} else {
										but[i].setText(name);
									}
									
									but[i].setLayoutParams(params);
									but[i].setOnClickListener(new OnClickListener() {
										
										// Tapping a tag hands its text to IndexActivity.searchText
										// and closes this screen.
										@Override
										public void onClick(View v) {
											txt_search = name;

											IndexActivity.searchText = txt_search;
											finish();
										}
									});
									// Indices 0 to 3 go to the first row, 4 to 7 to the second and
									// the rest to the third. Ten tags fill the rows 4, 4 and 2,
									// and each row becomes visible only when it gets a button.
									if (i<=3) {
										tagsLinear1.setVisibility(View.VISIBLE);
										tagsLinear1.addView(but[i]);
									} else if (i>=4 && i<=7) {
										tagsLinear2.setVisibility(View.VISIBLE);
										tagsLinear2.addView(but[i]);
									}else if (i>=8) {
										tagsLinear3.setVisibility(View.VISIBLE);
										tagsLinear3.addView(but[i]);
									}
								}
								
								TextView tvRazr = (TextView) findViewById(R.id.picRazr);
								tvRazr.setText(getResources().getString(R.string.page_resolution)+" "+picData.get(TAG_PIC_RAZR));
								
								// The average is sum / votes in double arithmetic, and the text
								// truncates it. For example, 45 over 10 gives 4.5 stars and the
								// text "4 / 10".
								sum = Integer.valueOf(picData.get(TAG_SUM));
								votes = Integer.valueOf(picData.get(TAG_VOTES));
								double curRate = (sum) / votes;
								getRatingBar.setRating((float) curRate);
								txtRatingStatistic.setText(String.valueOf((int) curRate)
										+ " / " + String.valueOf((int) votes));
								enableButtons();
								// Without a bitmap the texts stay filled and only an error toast
								// appears. With one, PhotoViewAttacher adds pinch and double-tap
								// zoom to the image view.
								if (picFromUrl==null) {
									Toast.makeText(detailActivity.this, getResources().getString(R.string.error_pic_reload), Toast.LENGTH_SHORT).show();
								} else {
									image.setImageBitmap(picFromUrl);
									mAttacher = new PhotoViewAttacher(image);
								}
							} catch (Exception e) {
								// A failure part way through is only logged, so later fields and
								// enableButtons may never run.
								Log.w("Exception", e.toString());
							}
							
							
						} else {
							Toast.makeText(detailActivity.this, getResources().getString(R.string.error_pic_reload), Toast.LENGTH_SHORT).show();
						}

					} else if (error=="1") {
						Toast.makeText(detailActivity.this, getResources().getString(R.string.error_pic_reload), Toast.LENGTH_SHORT).show();
						finish();
					}else if (error=="2") {
						Toast.makeText(detailActivity.this, getResources().getString(R.string.error_memory_full), Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			});
		}
	}
    
    
    
    /**
     * Reports a download after a successful save. It sends the loaded downloads count plus one,
     * the picture id, and value "1".
     */
    class sendEditPic extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			String sysLang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			HashMap<String, String> picData = picArray.get(0);
			int downloads = Integer.valueOf(picData.get(TAG_DOWNLOADS));
			downloads++;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(TAG_DOWNLOADS,
					String.valueOf(downloads)));
			params.add(new BasicNameValuePair(TAG_PID, picData
					.get(TAG_PID)));
			params.add(new BasicNameValuePair("value", "1"));
			params.add(new BasicNameValuePair("sysLang", sysLang));
			jParser.makeHttpRequest(url_send_data, "GET", params);

			return null;
		}

		
		@Override
		protected void onPostExecute(String file_url) {
		}
	}
    
    /**
     * Sends a vote. The star value from args[0] travels under the downloads key, with value "2"
     * marking it as a vote.
     */
    class sendEditVotes extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			String sysLang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			HashMap<String, String> picData = picArray.get(0);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(TAG_DOWNLOADS, args[0]));
			params.add(new BasicNameValuePair(TAG_PID, picData
					.get(TAG_PID)));
			params.add(new BasicNameValuePair("value", "2"));
			params.add(new BasicNameValuePair("sysLang", sysLang));
			jParser.makeHttpRequest(url_send_data, "GET", params);

			return null;
		}

		
		@Override
		protected void onPostExecute(String file_url) {
		}
	}
    
    /**
     * Downloads the full picture and then saves, shares or offers "Set As", according to the code
     * passed to execute. A progress dialog covers the work.
     */
    class LoadDPic extends AsyncTask<String, String, String> {

    	private ProgressDialog pd;
    	private Activity activity;
    	private String Type_l ;
    	
    	private LoadDPic(Activity act) {
    		activity = act;
        }
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// If the dialog cannot be shown, pd stays null and the dismissal at the end is
				// skipped.
				pd = ProgressDialog.show(activity, null,
						getResources().getString(R.string.save_file_process));
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... args) {
			// Both branches download the full-size picUrl into the shared picFromUrl, replacing
			// the reference to the displayed bitmap.
			Type_l = args[0];
			ImageDetailLoader imgeLoader = new ImageDetailLoader( getApplicationContext());
			if (Type_l=="1" || Type_l=="4") {
				picFromUrl = imgeLoader.downloadImage(picUrl, razr);
			} else  {
				picFromUrl = imgeLoader.downloadImage(picUrl, razr);
			} 
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// Like LoadPic, the codes are matched by identity against the literals passed in by
			// openMenuDialog.
			if (Type_l =="1") {
				File f = SavePicture(picFromUrl, OldtimeOptions.APP_DIR );
				if (f!=null) {
					Toast.makeText(detailActivity.this, getString(R.string.save_file_ok),
							Toast.LENGTH_SHORT).show();
					
					// The download is counted on the server only after the file was written.
					new sendEditPic().execute();
				} else {
					Toast.makeText(detailActivity.this, getString(R.string.save_file_error),
							Toast.LENGTH_SHORT).show();
				}
				
			} else if (Type_l =="2") {
				try {	
					tmp_file = SaveTmpPicture(picFromUrl, OldtimeOptions.APP_DIR );
					if(tmp_file!=null){
						mImageCaptureUri = Uri.fromFile( tmp_file );
				    	// Shares the file as an image stream through the system chooser.
				    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, mImageCaptureUri);
						shareIntent.putExtra(Intent.EXTRA_TEXT, "Send pic");
						startActivity(Intent.createChooser(shareIntent, "Share picture:"));
					} else {
						Toast.makeText(detailActivity.this, getString(R.string.save_file_error),
								Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					Toast.makeText(detailActivity.this, getString(R.string.save_file_error),
						Toast.LENGTH_SHORT).show();
				}
				
			} else if (Type_l =="3") {
				tmp_file = SaveTmpPicture(picFromUrl, OldtimeOptions.APP_DIR );
				if (tmp_file == null) {
					Toast.makeText(detailActivity.this, getString(R.string.save_file_error),
							Toast.LENGTH_SHORT).show();
				} else {
					mImageCaptureUri = Uri.fromFile( tmp_file );
					try{
						// ACTION_ATTACH_DATA with the file URI lets the user pick where to use the
						// image, for example as a contact photo. A missing handler is only logged.
						Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);  
						myIntent.setDataAndType(mImageCaptureUri,"image/jpg");  
						myIntent.putExtra("mimeType", "image/jpg");  
						startActivity(Intent.createChooser(myIntent, "Set As"));  
					} catch(ActivityNotFoundException anfe){
						Log.e("ImageContact", "Firing Intent to set image as contact failed.", anfe);
					}  
				}
			} else {
				Toast.makeText(detailActivity.this, getString(R.string.save_file_error),
						Toast.LENGTH_SHORT).show();
			}
			// Runs after every branch, so the progress dialog closes whether the action worked or
			// not.
			try{
				if (pd != null) 
					pd.dismiss();
			} catch (Exception e) {

			}
		}
		
		/**
		 * Writes the bitmap as a JPEG into the CACHE_SAVE_DIR cache subdirectory, creating it if
		 * needed. It uses the same time-based name as SavePicture and returns null on failure.
		 */
		private File SaveTmpPicture( Bitmap bitmap, String folderToSave ){
	    	Time time = new Time();
	    	time.setToNow();
	    	File file;
	    	File folder_;
	    	
			final File dir2 = Utils.getDiskCacheDir(detailActivity.context,
					OldtimeOptions.CACHE_SAVE_DIR);
			if (!dir2.exists()) {
				dir2.mkdirs();
			}
	    	folder_ = dir2;
	    	String name;
	    	name = Integer.toString(time.year) + Integer.toString(time.month)+
	    			Integer.toString(time.monthDay)+Integer.toString(time.hour)+Integer.toString(time.minute)+
	    			Integer.toString(time.second)+".jpg";
	        try {
	        	file = new File( folder_, name );
	            FileOutputStream fOut = new FileOutputStream( file );
	            try {
	                bitmap.compress( Bitmap.CompressFormat.JPEG, 75, fOut );
	                fOut.flush();
	            } finally {
	                fOut.close();
	            }
	        } catch ( Exception e ) {
	            Log.w("Error", e.toString());

	            return null;
	        }

	        return file;
	    }


	}

}
