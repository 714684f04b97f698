/*
 * Sends this device's description to a web endpoint on a background thread and keeps the id the
 * server assigns. The REGISTERED_DATA_SENT flag in the prefs file gates the work. The id stored
 * under REGISTERED_DATA_ID is what Stats later reads to tag its posts.
 */
package com.renvirio.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.renvirio.pooyapp_ranandegi.Constants;
import com.renvirio.pooyapp_ranandegi.PersianCalender;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class Register extends AsyncTask<Activity, Void, String>{

	@Override
	protected String doInBackground(Activity... params) {
		// With no activity passed, nothing is read or sent.
		if(params != null && params.length>0){
			Activity activity = params[0];
			SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
			boolean registered = prefs.getBoolean(Constants.REGISTERED_DATA_SENT, false); 
			if(registered == false){		
				// The Android release string and API level, sent as AndroidVer and SDK.
				String myVersion = Build.VERSION.RELEASE; 
				int sdkVersion = Build.VERSION.SDK_INT; 
				
				String brand = Build.MANUFACTURER;
				String model = Build.MODEL;

				TelephonyManager tManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
				// A device without telephony has no id; it registers with an empty one.
				String IMEI = tManager.getDeviceId();
				IMEI = IMEI == null ? "" : IMEI.toUpperCase();
				
				Display d = activity.getWindowManager().getDefaultDisplay();
			    
				// Eleven form fields are posted. The initial capacity of 1 only sizes the list,
				// which grows as needed.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("Date", new PersianCalender().getDateString())); 
				nameValuePairs.add(new BasicNameValuePair("AppCode", Constants.getAppCode(activity)+" ")); 
				nameValuePairs.add(new BasicNameValuePair("AppVer", "1.0.6 ")); 
				nameValuePairs.add(new BasicNameValuePair("Brand", brand)); 
				nameValuePairs.add(new BasicNameValuePair("Model", model)); 
				nameValuePairs.add(new BasicNameValuePair("IMEI", IMEI)); 
				nameValuePairs.add(new BasicNameValuePair("AndroidVer", myVersion)); 
				nameValuePairs.add(new BasicNameValuePair("SDK", sdkVersion+"")); 
				nameValuePairs.add(new BasicNameValuePair("Layout", Constants.getLayoutString(activity))); 
				// Width and height are the default display's size in pixels.
				nameValuePairs.add(new BasicNameValuePair("Width", d.getWidth()+"")); 
				nameValuePairs.add(new BasicNameValuePair("Height", d.getHeight()+"")); 

				
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost("https://studio.example/appDataConnection/devicedata.php");
	
				try {
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// Blocks until the reply arrives, which is allowed here because doInBackground
					// runs off the UI thread.
					HttpResponse response = client.execute(post);
		
					BufferedReader rd = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent()));
		
					String line = "";
					String resp = "";
					// Reply lines are joined with no separator, and parseInt does not trim, so
					// whitespace inside or around the number takes the NumberFormatException path.
					while((line = rd.readLine())!=null){
						resp += line;
					}
					rd.close();

					// the server answers with the id assigned to this device
					int id = Integer.parseInt(resp);
					prefs.edit().putLong(Constants.REGISTERED_DATA_ID, id).commit();
					
				} catch (IOException | NumberFormatException e) {
					System.out.println("ERROR IN CONNECTION");
					// Returns before the flag is written, so the next run tries again. A non-numeric
					// reply, such as an error page, is taken the same way.
					return null;
				}
			}
			// Reached when already registered or after a numeric reply was stored.
			prefs.edit().putBoolean(Constants.REGISTERED_DATA_SENT, true).commit();

		}
		// Every path returns null, so callers get nothing back from this task.
		return null;
	}

}
