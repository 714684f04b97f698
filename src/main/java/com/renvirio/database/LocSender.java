/*
 * An AsyncTask over activities that does no work and returns null.
 */
package com.renvirio.database;

import android.app.Activity;
import android.os.AsyncTask;

class LocSender extends AsyncTask<Activity, Void, String>{

	@Override
	protected String doInBackground(Activity... params) {
		return null;
	}

}
