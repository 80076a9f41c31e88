/*
 * Shows a category's pictures in a grid that fills page by page, with up to 100 entries per page
 * appended to one shared list behind one adapter. getCount runs first to fetch the total. When it
 * finishes while the fragment is attached, it clears the list and starts LoadAllPics, and later
 * pages start from GVOnScrollListener when the user scrolls near the end. Views, the list, page
 * counters and loading flags are static, so backSearch can reset them without an instance, and the
 * counters carry over between instances until onDestroy or backSearch resets them. When a request
 * fails or there was no network at start, the list last saved to the cache is shown and item
 * clicks are not wired.
 */
package com.zentatia.cars.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zentatia.cars.IndexActivity;
import com.zentatia.cars.R;
import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.adapters.ImageAdapter;
import com.zentatia.cars.addons.ListsToCache;
import com.zentatia.cars.addons.OldtimeAlerts;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.classes.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class picturesFragment extends Fragment {

	public static TextView title,title_1;
	static Activity activity;
	static int success;
	static ImageAdapter adapter;
	public static ProgressBar prg;
	static RelativeLayout loadMore;
	static JSONParser jParser = new JSONParser();
	static JSONArray pics = null;
	static ArrayList<HashMap<String, String>> picsList;
	/**
	 * True while a scroll-started page load runs. onScroll starts no new load until onPostExecute
	 * clears it.
	 */
	static boolean isLoading = false;
	/**
	 * Stays true until the user scrolls past the second item. Until then onScroll starts no loads,
	 * and onPreExecute shows the full progress bar instead of the loadMore footer.
	 */
	static boolean isFLoading = true;
	Display display;
	OldtimeAlerts alerts = new OldtimeAlerts();
	public static InputMethodManager imm;
	/**
	 * Set false when no network is found at creation. Every later load then shows the cached list,
	 * and no connection-error dialog appears.
	 */
	boolean inetactivity = true;
	//Pagination
	static int count;
	int PAGES_LIMIT = 100;
	static int PAGE_COUNT = 1;
	static int PAGE_CURRENT = 1;
	static int PAGE_START = 1;
	int activity_s = 0;
	/**
	 * Grid position restored by setSelection after each load. onScroll sets it about 20 items
	 * before the point that started the load.
	 */
	static int index = 0;
	
	ImageAdapter search_adapter;
	
	public static GridView allGrid;
	public static GridView SearchGridView;
	public static RelativeLayout allTitle, searchTitle, searchFreeLayout;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	// Inizialize the Views
	public void init() {
		EasyTracker.getInstance().setContext(activity);
		picsList = new ArrayList<HashMap<String, String>>();
		
		title = (TextView) activity.findViewById(R.id.countTitlePage);
		title.setText(activity.getResources().getString(
				R.string.page_count_title) + " " + String.valueOf(count));
		prg = (ProgressBar) activity.findViewById(R.id.allProgressBar);
		
		allGrid = (GridView) activity.findViewById(R.id.allGrid);
		allTitle = (RelativeLayout) activity.findViewById(R.id.basicTitle);
		searchFreeLayout = (RelativeLayout) activity.findViewById(R.id.searchResult);
		SearchGridView =(GridView) activity.findViewById(R.id.searchGrid);
		searchTitle = (RelativeLayout) activity.findViewById(R.id.searchTitle);
		title_1 = (TextView) activity.findViewById(R.id.secTitlePage);
		title = (TextView) activity.findViewById(R.id.countTitlePage);
		
		loadMore = (RelativeLayout) activity.findViewById(R.id.loadingMore);
		
		
		
		// в зависимости от ориентации экрана меняем количество колонок в гриде
		if (OldtimeOptions.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			allGrid.setNumColumns(5);
			SearchGridView.setNumColumns(5);
		} else {
			allGrid.setNumColumns(3);
			SearchGridView.setNumColumns(3);
		}
		
		// The adapter is built around the current picsList. A later load replaces picsList with a
		// longer copy or the cached one, which is why onPostExecute hands it over through setArray.
		adapter = new ImageAdapter(activity,
				picsList, OldtimeOptions.get_w(), OldtimeOptions.get_h(), allGrid);
	}

	// Set the Tab view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_grid, container, false);

		return view;
	}

	// Initialize the data
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// getCount starts even without a network. If its request fails, count keeps its previous
		// static value, which starts at 0.
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		init();

		if (!isNetworkConnected()) {
			alerts.openDialog(activity, getResources().getString(
					R.string.alert_d_title), getResources().getString(
					R.string.alert_d_context));
			inetactivity = false;
		}
		
		//Узнаем общее количество
		new getCount().execute();

		
	}

	public static void backSearch(){
		// Needs init to have run, since every view used here is a static field assigned there. It
		// shows the main grid, hides the search views and resets paging to the first page.
		allTitle.setVisibility(View.VISIBLE);
		allGrid.setVisibility(View.VISIBLE);
		searchTitle.setVisibility(View.GONE);
		searchFreeLayout.setVisibility(View.GONE);
		SearchGridView.setVisibility(View.GONE);
		
		PAGE_COUNT = 1;
		PAGE_CURRENT = 1;
		PAGE_START = 1;
		index = 1;
		allGrid.refreshDrawableState();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(activity);
	}
	
	@Override
	public void onDestroy() {
		// The counters are static and outlive this fragment, so resetting them makes the next
		// instance start on the first page.
		PAGE_COUNT = 1;
		PAGE_CURRENT = 1;
		PAGE_START = 1;
		index = 1;
		super.onDestroy();
	}
	
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports only whether the system returns any active network info.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	public int getPage() {
		// Turns the page number into a row offset. With count 250, PAGE_COUNT = 250/100 + 1 = 3; a
		// PAGE_CURRENT of 5 is clamped to 3, and PAGE_START = 3*100 - 100 = 200. That offset, not
		// the page number, is what doInBackground sends as "page".
		PAGE_COUNT = count / PAGES_LIMIT + 1;
		if (PAGE_CURRENT >= PAGE_COUNT) {
			PAGE_CURRENT = PAGE_COUNT;
		}
		PAGE_START = PAGE_CURRENT * PAGES_LIMIT - PAGES_LIMIT;
		return PAGE_START;
	}

	// Загружаем все картинки
	class LoadAllPics extends AsyncTask<String, String, String> {
		/**
		 * Cleared whenever the cached list is shown, so onPostExecute does not attach the click
		 * listener.
		 */
		boolean detailClick = true;
		boolean errorConnect = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
				// A load started by scrolling shows the small loadMore footer. The first load
				// shows the full progress bar.
				if (isLoading && !isFLoading) {
					loadMore.setVisibility(View.VISIBLE);
				} else {
					prg.setVisibility(View.VISIBLE);
				}

			
		}

		protected String doInBackground(String... args) {
			// This first call updates PAGE_COUNT and may clamp PAGE_CURRENT. The second call, used
			// for the parameter, returns the same offset.
			getPage();
			ListsToCache cacheList = new ListsToCache(activity,
					OldtimeOptions.CACHE_LIST_DIR);
			String sysLang = activity.getResources().getConfiguration().locale.getLanguage();
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", OldtimeOptions.CAT_ID));
			params.add(new BasicNameValuePair("sysLang", sysLang));
			params.add(new BasicNameValuePair("page", String
					.valueOf(getPage())));
			// getting JSON string from URL
			JSONObject json;

			try {
				json = IndexActivity.jParser.makeHttpRequest(
						OldtimeOptions.url_cat_pics_paged, "GET", params);
				// With no reply the cached list is shown. The error dialog is flagged only when a
				// network was found at start, because otherwise the offline dialog has already
				// been shown.
				if (json == null) {
					picsList = cacheList
							.getArrFromCache(OldtimeOptions.FILE_LAST_LIST);
					success = 0;
					detailClick = false;
					if (inetactivity) {
						errorConnect = true;
					}
				} else {
					// looping through all pictures
					try {
						success = json.getInt("success");

						pics = json.getJSONArray(OldtimeOptions.TAG_PICS);

						// The page is added to a copy: the grid reads the shown list until
						// onPostExecute hands this one over.
						picsList = new ArrayList<HashMap<String, String>>(picsList);
						for (int i = 0; i < pics.length(); i++) {
							JSONObject c = pics.getJSONObject(i);

							String screen = c.getString(OldtimeOptions.TAG_SCREEN);
		                    // The screen value is split on ":" and its first part is read as the
		                    // width. Entries 5000 or wider are skipped. A non-numeric first part
		                    // throws NumberFormatException, which is not a JSONException, so the
		                    // outer catch replaces the whole list with the cache.
		                    String[] parts = TextUtils.split(screen, ":");  
		                    int width = Integer.valueOf(parts[0]);
							
		                    if(width < 5000){
		                    
							// Storing each json item in variable
							String id = c.getString(OldtimeOptions.TAG_PID);
							String title = c.getString(OldtimeOptions.TAG_TITLE);
							String date = c.getString(OldtimeOptions.TAG_FOLDER);
							String f_name = c.getString(OldtimeOptions.TAG_F_NAME);
							String scale = c.getString(OldtimeOptions.TAG_SCREEN);

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put(OldtimeOptions.TAG_PID, id);
							map.put(OldtimeOptions.TAG_TITLE, title);
							map.put(OldtimeOptions.TAG_FOLDER, date);
							map.put(OldtimeOptions.TAG_F_NAME, f_name);
							map.put(OldtimeOptions.TAG_SCREEN, scale);
							// The optimize option picks the "_prew" image variant instead of
							// "_medium".
							if(!OldtimeOptions.optimize){
								map.put(OldtimeOptions.TAG_PIC,
										"http://images.picture-host.example/wallpapers/"
												+ c.getString(OldtimeOptions.TAG_FOLDER) + "/"
												+ c.getString(OldtimeOptions.TAG_F_NAME) + "_medium.jpg");
							}else{
								map.put(OldtimeOptions.TAG_PIC,
										"http://images.picture-host.example/wallpapers/" + c.getString(OldtimeOptions.TAG_FOLDER) + "/"
												+ c.getString(OldtimeOptions.TAG_F_NAME) + "_prew.jpg");
							}
							// adding HashList to ArrayList
							picsList.add(map);
		                    }//scale - end
						}

						// Saves the whole accumulated list, every page loaded so far, so an
						// offline start shows all of it.
						cacheList.saveArrToCache(picsList,
								OldtimeOptions.FILE_LAST_LIST);
					} catch (JSONException e) {
						// picsList keeps any entries added before the error, and the cache is not
						// updated.
						success = 0;
					}
				}
			} catch (Exception e) {
				// fall back to the cached list
				picsList = cacheList
						.getArrFromCache(OldtimeOptions.FILE_LAST_LIST);
				detailClick = false;
				if (inetactivity) {
					errorConnect = true;
				}
			}
			// Without a network at start, the cache replaces the result whatever the request
			// returned.
			if (!inetactivity) {
				picsList = cacheList
						.getArrFromCache(OldtimeOptions.FILE_LAST_LIST);
				detailClick = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// isAdded guards getResources, which a detached fragment cannot serve.
					if (errorConnect && isAdded()) {
						alerts.openDialog(activity,
								getResources().getString(R.string.alert_c_title),
								getResources().getString(R.string.alert_c_context));
					}
					try {
						// Populate our ImageAdapter
						adapter.setArray(picsList);
						adapter.notifyDataSetChanged();
						if (detailClick) {
							// The listener reads the static picsList when clicked, so positions
							// match the list now shown.
							allGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
									Intent i = new Intent(activity, detailActivity.class);
									HashMap<String, String> currPic = picsList.get(position);
									i.putExtra("id", currPic.get(OldtimeOptions.TAG_PID));
									try {
										activity.startActivity(i);
									} catch (Exception e) {
									}
								}
							});
						}
					} catch (Exception e) {
						Log.w("Error", e);
					}

					try {
						allGrid.setAdapter(adapter);
						if (loadMore.getVisibility() == View.VISIBLE) {
							loadMore.setVisibility(View.GONE);
						}
						if (prg.getVisibility() == View.VISIBLE) {
							prg.setVisibility(View.GONE);
						}
						// isLoading is cleared only while count is at least the list size.
						// Otherwise it stays true and scrolling starts no further loads.
						if (isLoading && count >= picsList.size()) {
							isLoading = false;
						}

						allGrid.setVisibility(View.VISIBLE);
						allGrid.setOnScrollListener(new GVOnScrollListener());

						// Because setAdapter above resets the grid's position, this moves it back
						// near where the user was.
						allGrid.setSelection(index);
					} catch (Exception e) {
						Log.w("Error", e);
					}
				}
			});
		}

	}//asynch task - end
	

	// ============================ PAGINATION ============================

	public final class GVOnScrollListener implements AbsListView.OnScrollListener {
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d("onScroll ", firstVisibleItem+"-"+visibleItemCount+"-"+totalItemCount);
		
	
		
		if(firstVisibleItem > 1){
			isFLoading = false;
		}
	
		
		
			// 10 items to go
			int loadedItems = firstVisibleItem + visibleItemCount + 10;
	
			if (!isFLoading && loadedItems >= totalItemCount && !isLoading) {
				isLoading = true;
				index = loadedItems - 20;
				// Incrementing pagination
				PAGE_CURRENT = PAGE_CURRENT + 1;
	
				// load next page
				if (PAGE_CURRENT <= PAGE_COUNT) {
					new LoadAllPics().execute();
				}
			}
		
		}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	



}
	

	// ============================ PAGINATION ============================
	
	class getCount extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		protected String doInBackground(String... args) {
			String sysLang = activity.getResources().getConfiguration().locale.getLanguage();
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", OldtimeOptions.CAT_ID));
			params.add(new BasicNameValuePair("sysLang", sysLang));

			// getting JSON string from URL
			JSONObject json;

			try {
				json = IndexActivity.jParser.makeHttpRequest(
						OldtimeOptions.url_cat_pics, "GET", params);

				if (json == null) {
					success = 0;
				} else {
					try {
						count = json.getInt("count");
					} catch (JSONException e) {
						success = 0;
					}

				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The titles are set, and the first page loaded, only while the fragment is
					// attached.
					if (isAdded()) {
						title_1.setText(activity.getResources().getString(
								R.string.page_title));
						title.setText(activity.getResources().getString(
								R.string.page_count_title)
								+ " " + String.valueOf(count));

						// Clearing the list
						picsList.clear();
						new LoadAllPics().execute();
					}
				}
			});
		}
	}
}
