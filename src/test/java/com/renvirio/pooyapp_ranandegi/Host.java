/*
 * setUp runs before each test and must come before any activity is built. The server sits in a
 * static field: it starts once and is shared by every test class, so a test that stops it must
 * start it again. With tasks run inline, execute has done its work by the time it returns.
 * MediaInfo(100, 0) gives every source a 100 ms length and no preparation delay.
 */
package com.renvirio.pooyapp_ranandegi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import appdata.AppDataServer;

/**
 * The host's part that a phone gives the app and Robolectric does not: a device id with
 * READ_PHONE_STATE granted, media playback, and the app-data server stand-in. The app's
 * AsyncTasks run in line, one after another as the serial executor runs them.
 */
public class Host {
	static AppDataServer server;

	static void setUp() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (server == null) {
			server = new AppDataServer();
			server.start();
		}
	}
}
