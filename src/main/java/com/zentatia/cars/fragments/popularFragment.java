/*
 * Shows the category's most popular pictures in a grid, filled by one request and cached for
 * offline use. onActivityCreated and update both run init and then start LoadPopularPics. The task
 * first takes the cached list, replaces it with server data when the reply parses, and falls back
 * to the cache when the request fails or the reply cannot be parsed. Each run gives the grid a new
 * adapter, and getUpdate decides whether to show the update toast afterwards.
 */
package com.zentatia.cars.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zentatia.cars.IndexActivity;
import com.zentatia.cars.R;
import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.adapters.ImagePopularAdapter;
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

public class popularFragment extends Fragment {

	static Activity activity;
	View view;
	int success;
	GridView gridView;
	ProgressBar prg;

	JSONArray pics = null;
	ArrayList<HashMap<String, String>> popularPicsList;
	ImageButton mButton;

	AlertDialog alertDialog;

	OldtimeAlerts alerts = new OldtimeAlerts();

	JSONParser jParser = new JSONParser();

	// Initializing the views
	public void init() {
		// Each call starts a new empty list and looks up the views again, so activity must be
		// assigned first.
		popularPicsList = new ArrayList<HashMap<String, String>>();

		gridView = (GridView) activity.findViewById(R.id.popular_grid_view);

		prg = (ProgressBar) activity.findViewById(R.id.popularProgressBar);

		// в зависимости от ориентации экрана меняем количество колонок в гриде
		if (OldtimeOptions.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(5);
		} else {
			gridView.setNumColumns(3);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	// Set the view here
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tab_popularity_grid, container, false);

		return view;
	}

	// Initialize the data here
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		init();

		// loading the most popular pictures
		new LoadPopularPics().execute("");
	}

	public void update() {
		init();

		// The "update" argument makes getUpdate show the toast whatever the list holds.
		new LoadPopularPics().execute("update");
	}

	// Загружаем все картинки
	class LoadPopularPics extends AsyncTask<String, String, String> {

		/**
		 * Cleared whenever the cached list is the result, so onPostExecute does not attach the
		 * click listener.
		 */
		boolean detailClick = true;
		ListsToCache cacheList;

		String update = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			cacheList = new ListsToCache(activity,
					OldtimeOptions.CACHE_LIST_DIR);

			// The grid is hidden only when the progress bar was hidden, so a second run started
			// during a load does not toggle them again.
			if (prg.getVisibility() == View.GONE) {
				try {
					prg.setVisibility(View.VISIBLE);

					gridView.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}

		}

		protected String doInBackground(String... args) {

			Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

			popularPicsList.clear();

			// The cached list is loaded first, so a null reply leaves it as the result without
			// another cache read.
			popularPicsList = cacheList
					.getArrFromCache(OldtimeOptions.FILE_POPULAR_LIST);

			// Needs one argument; both callers pass either an empty string or "update".
			update = args[0];

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sysLang", IndexActivity.sysLang));
			params.add(new BasicNameValuePair("cat_id", OldtimeOptions.CAT_ID));

			// getting JSON string from URL
			JSONObject json;

			try {
				json = jParser.makeHttpRequest(OldtimeOptions.url_popular_pics,
						"GET", params);

				if (json == null) {
					detailClick = false;
				} else {
					// Drops the cached entries so only server data fills the list.
					popularPicsList.clear();

					// looping through all pictures
					try {
						success = json.getInt("success");

						// Getting Array of pictures
						pics = json.getJSONArray(OldtimeOptions.TAG_PICS);

						for (int i = 0; i < pics.length(); i++) {
							JSONObject c = pics.getJSONObject(i);

							String screen = c
									.getString(OldtimeOptions.TAG_SCREEN);
							String[] parts = TextUtils.split(screen, ":");
							// A non-numeric width throws NumberFormatException, which the outer
							// catch handles by reloading the cache.
							int width = Integer.valueOf(parts[0]);

							// skip pictures 5000 px wide or more
							if (width < 5000) {

								// Storing each json item in variable
								String id = c.getString(OldtimeOptions.TAG_PID);
								String title = c
										.getString(OldtimeOptions.TAG_TITLE);
								String date = c
										.getString(OldtimeOptions.TAG_FOLDER);
								String f_name = c
										.getString(OldtimeOptions.TAG_F_NAME);
								String scale = c
										.getString(OldtimeOptions.TAG_SCREEN);

								// creating new HashMap
								HashMap<String, String> map = new HashMap<String, String>();

								// adding each child node to HashMap key =>
								// value
								map.put(OldtimeOptions.TAG_PID, id);
								map.put(OldtimeOptions.TAG_TITLE, title);
								map.put(OldtimeOptions.TAG_FOLDER, date);
								map.put(OldtimeOptions.TAG_F_NAME, f_name);
								map.put(OldtimeOptions.TAG_SCREEN, scale);
								map.put(OldtimeOptions.TAG_PIC,
										"http://images.picture-host.example/wallpapers/"
												+ c.getString(OldtimeOptions.TAG_FOLDER)
												+ "/"
												+ c.getString(OldtimeOptions.TAG_F_NAME)
												+ "_medium.jpg");
								// Every server entry gets both a medium address and a preview
								// address. getUpdate checks the preview address on the first
								// entry.
								map.put(OldtimeOptions.TAG_PIC_PREW,
										"http://images.picture-host.example/wallpapers/"
												+ c.getString(OldtimeOptions.TAG_FOLDER)
												+ "/"
												+ c.getString(OldtimeOptions.TAG_F_NAME)
												+ "_prew.jpg");

								// adding HashList to ArrayList
								popularPicsList.add(map);
							}
						}

						// Cache the list
						cacheList.saveArrToCache(popularPicsList,
								OldtimeOptions.FILE_POPULAR_LIST);
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing data " + e.toString());
						// A parse error discards any partly built list and shows the cache
						// instead.
						popularPicsList = cacheList
								.getArrFromCache(OldtimeOptions.FILE_POPULAR_LIST);
						detailClick = false;
					}
				}
			} catch (Exception e) {
				// fall back to the cached list
				popularPicsList = cacheList
						.getArrFromCache(OldtimeOptions.FILE_POPULAR_LIST);
				detailClick = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			activity.runOnUiThread(new Runnable() {
				public void run() {

					// Create our ImagePopularAdapter, set it as the adapter to
					// the GridView
					ImagePopularAdapter adapter = new ImagePopularAdapter(
							activity, popularPicsList,
							OldtimeOptions.get_w(), OldtimeOptions.get_h(),
							gridView);
					try {
						gridView.setAdapter(adapter);

						if (detailClick) {
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent, View v,
										int position, long id) {
									// Starting new intent
									Intent i = new Intent(activity.getApplicationContext(),
											detailActivity.class);

									// Reads the field at click time, so positions match the list
									// given to this adapter.
									HashMap<String, String> currPic = popularPicsList.get(position);
									i.putExtra("id",
											currPic.get(OldtimeOptions.TAG_PID));

									// starting new activity
									activity.startActivity(i);
								}
							});
						}
					} catch (Exception e) {
						Log.w("Error", e);
					}
				}
			});

			try {
				// Runs outside the posted Runnable, right after it in the same UI-thread call.
				prg.setVisibility(View.GONE);

				gridView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}

			if (getUpdate(update)) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.update),
						Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * Returns true when the list is empty, when the task was started with "update", or when
		 * the first entry has no preview address. A 20-entry list with previews, loaded with "",
		 * gives false.
		 */
		private boolean getUpdate(String update) {
			boolean update_result = false;

			if (popularPicsList.size() == 0) {
				update_result = true;
			} else if (update == "update") {
				update_result = true;
			} else {
				HashMap<String, String> firstPic = popularPicsList.get(0);
				try {
					if (firstPic.get(OldtimeOptions.TAG_PIC_PREW) == null) {
						update_result = true;
					}
				} catch (Exception e) {
					update_result = true;
				}
			}

			return update_result;
		}
	}
}
