/*
 * Chooses between execute, which hands the task off and returns at once, and a direct
 * doInBackground call, which blocks the caller until the upload ends.
 */
package com.renvirio.database;

import android.app.Activity;

/**
 * Starts the uploads to the app-data server: in the background when asked, else on this thread.
 */
public class DataTransmitter {

	public static void sendRegisterData(Activity activity, boolean background) {
		if (background)
			new Register().execute(activity);
		else
			new Register().doInBackground(activity);
	}

	public static void sendTestData(Activity activity, boolean background) {
		if (background)
			new Stats().execute(activity);
		else
			new Stats().doInBackground(activity);
	}
}
