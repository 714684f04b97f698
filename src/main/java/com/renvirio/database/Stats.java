/*
 * Uploads recorded test actions on a background thread, one POST for each row returned by
 * getAllTestDates, tagged with the device id that Register stored. Nothing is sent until that id
 * exists. db.updateTestDates is called only after every row has been posted with status 200.
 */
package com.renvirio.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.renvirio.pooyapp_ranandegi.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class Stats extends AsyncTask<Activity, Void, String>{

	@Override
	protected String doInBackground(Activity... params) {
		if(params != null && params.length>0){
			Activity activity = params[0];
			
			MySQLiteHelper db = new MySQLiteHelper(activity);
			Vector<ActionTableItem> items = db.getAllTestDates();
			// With nothing to send, this returns before prefs or the network are touched.
			if(items.size()==0)
				return null;
			SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
			long id = prefs.getLong(Constants.REGISTERED_DATA_ID, -1);
			// -1 is the default until Register has stored an id.
			if(id == -1)
				return null;
			
			TelephonyManager tManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			String IMEI = tManager.getDeviceId();
			IMEI = IMEI == null ? "" : IMEI.toUpperCase();
			
			// A new HttpClient is built for each item, and each reply is only printed.
			for(ActionTableItem item: items){
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("Date", item.getDate())); 
				nameValuePairs.add(new BasicNameValuePair("IMEI", IMEI)); 
				nameValuePairs.add(new BasicNameValuePair("AppCode", Constants.getAppCode(activity)+"")); 
				// Time comes from Constants.getTime at send time, while Date comes from the item.
				nameValuePairs.add(new BasicNameValuePair("Time", Constants.getTime())); 
				nameValuePairs.add(new BasicNameValuePair("ActionCode", item.actionCode+"")); 
				nameValuePairs.add(new BasicNameValuePair("Device_id", id+"")); 

				
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost("https://studio.example/appDataConnection/statsdata.php");
	
				try {
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = client.execute(post);
		
					BufferedReader rd = new BufferedReader(				new InputStreamReader(response.getEntity().getContent()));
		
					String line = "";
					while((line = rd.readLine())!=null){
						System.out.println("RESPONSE : "+line);
					}
					rd.close();
					// Shutdown runs before the status check, so it also happens on a non-200
					// reply. An IOException skips it.
					client.getConnectionManager().shutdown();
					// An error status is a failed post too: the items stay unseen.
					if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
						return null;
					
				} catch (IOException e) {
					System.out.println("ERROR IN CONNECTION");
					return null;
				}
			}
			
			// Reached only when the whole loop succeeds. If item three of five fails, this line is
			// skipped, and the next run posts all five again, the first two included.
			db.updateTestDates();
		}
		return null;
	}

}
