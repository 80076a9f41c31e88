/*
 * Builds a URL-encoded query from the name-value pairs and opens an HttpURLConnection with a 15 s
 * connect timeout and a 30 s read timeout. It then reads the whole body and parses it as one JSON
 * object. Any exception, including the IOException getInputStream throws for a status of 400 or
 * above, is logged and returns null.
 */
package com.zentatia.cars.classes;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a request to the app's server and parses its JSON answer. It keeps no state between
 * requests, so one instance serves every thread.
 */
public class JSONParser {

	/**
	 * "GET" sends the parameters as the query string, "POST" as a form body. Returns null when the
	 * request or the JSON fails.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// Separators go only between pairs. An empty list leaves the query empty, so a GET
				// URL then ends in a bare "?".
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// Any method other than exactly "POST", including "post", is sent as a GET.
			boolean post = method.equals("POST");
			HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + query)
					.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (post) {
				// setDoOutput must come before getOutputStream; it turns the request into a POST
				// that carries the form as its body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares. A top-level JSON
			// array fails to parse here and returns null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", "Request to " + url + " failed: " + e);
			return null;
		}
	}
}
