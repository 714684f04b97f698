/*
 * Drives the main page through Robolectric against the local app-data server. It covers the
 * first-launch import, registration and action upload, their failure cases, the purchase round
 * trip and the exit prompt. Every launch within one test builds a new activity on the same
 * application, so the database, the preferences and the server's records carry over from launch to
 * launch.
 */
package com.renvirio.pooyapp_ranandegi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.renvirio.database.MySQLiteHelper;
import com.renvirio.database.QuestionTableItem;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
	private static final String IMEI = "358240051111110";

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		// The purchase flag is set through a static call, so it is reset after every test to keep
		// the paid case from leaking into the next one.
		IabHelper.setPurchasedForTest(false);
	}

	private static MainPageActivity launch() {
		// setup runs the lifecycle through resume. The assertions after each launch rely on Host's
		// inline executor having finished the tasks started during setup.
		return Robolectric.buildActivity(MainPageActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		// Screens show reshaped text, so the expected strings below are passed through
		// PersianReshape before they are compared.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	@Test
	public void firstLaunchImportsTheSpreadsheetsAndShowsTheDemoMenu() {
		MainPageActivity main = launch();
		MySQLiteHelper db = new MySQLiteHelper(main);
		// These counts come from the spreadsheets bundled in assets, so editing those files means
		// editing these numbers.
		assertEquals(3, db.getCategoryCount());
		List<QuestionTableItem> questions = db.getAllQuestions();
		assertEquals(43, questions.size());
		int withPhoto = 0;
		for (QuestionTableItem q : questions)
			if (q.getPhotoName() != null)
				withPhoto++;
		assertEquals(4, withPhoto);
		List<QuestionTableItem> trial = db.getAllTrialQuestions();
		assertEquals(30, trial.size());
		assertEquals(78748, trial.get(0).getId());
		assertEquals(5, db.getAllAmuzeshes().size());
		assertEquals(PersianReshape.reshape("صفحه اصلی - نسخه نمایشی"), text(main, R.id.main_page_title));
		assertEquals(PersianReshape.reshape("شروع آزمون نمایشی"), text(main, R.id.main_page_start_test_btn));
		assertEquals(View.GONE, main.findViewById(R.id.main_page_buyfull_version_layout).getVisibility());
		assertTrue(prefs(main).getBoolean("isUpdatedTable", false));
	}

	@Test
	public void rotationWhileImportingKeepsTheScreenAndItsDialog() {
		List<Runnable> tasks = new ArrayList<>();
		// Collecting the tasks instead of running them keeps the import pending, so the rotation
		// happens while its dialog is up.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
		MainPageActivity main = controller.get();
		assertTrue(main.dialog.isShowing());
		Configuration land = new Configuration(main.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		// Getting the same instance back means the activity was not recreated, so its dialog and
		// pending task still belong to it.
		assertSame(main, controller.get());
		// Runs over a copy of the list, since a task may queue more tasks while it runs.
		for (Runnable task : new ArrayList<>(tasks))
			task.run();
		// Idles the main looper so the work the tasks posted to it runs before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.dialog.isShowing());
		assertTrue(prefs(main).getBoolean("isUpdatedTable", false));
	}

	@Test
	public void startRegistersTheDeviceOnceAndSendsEachActionOnce() {
		MainPageActivity main = launch();
		long id = prefs(main).getLong(Constants.REGISTERED_DATA_ID, -1);
		assertEquals((long) Host.server.deviceIds.get(IMEI), id);
		assertEquals(new PersianCalender().getDateString(), Host.server.devices.get(IMEI).get("Date"));
		// An empty list of pending action dates means every action recorded so far was marked
		// sent.
		assertEquals(0, new MySQLiteHelper(main).getAllTestDates().size());
		int sent = Host.server.actions.get(id + "").size();
		// A second launch must send exactly one new action, with code 1 for app start, and resend
		// nothing.
		launch();
		List<Map<String, String>> actions = Host.server.actions.get(id + "");
		assertEquals(sent + 1, actions.size());
		assertEquals("1", actions.get(actions.size() - 1).get("ActionCode"));
	}

	@Test
	public void registerConnectionErrorLeavesTheDeviceUnregistered() throws Exception {
		// While the server is down, the device stays unregistered and the app-start action waits
		// in the table.
		Host.server.stop();
		try {
			MainPageActivity main = launch();
			assertFalse(prefs(main).contains(Constants.REGISTERED_DATA_SENT));
			assertEquals(-1, prefs(main).getLong(Constants.REGISTERED_DATA_ID, -1));
			assertEquals(1, new MySQLiteHelper(main).getAllTestDates().size());
		} finally {
			// Restarted in finally so later tests, which share the static server, still find it
			// running.
			Host.server.start();
		}
	}

	@Test
	public void registerErrorPageLeavesTheDeviceUnregistered() throws Exception {
		// The usual server is stopped so this one can take its place; every request gets a 500
		// with an HTML body instead of data.
		Host.server.stop();
		HttpsServer errors = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		errors.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		errors.createContext("/", exchange -> {
			byte[] page = "<html>Internal Server Error</html>".getBytes();
			exchange.sendResponseHeaders(500, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		errors.start();
		try {
			MainPageActivity main = launch();
			// A reply that is not registration data must leave the device just as unregistered as
			// no reply does.
			assertFalse(prefs(main).contains(Constants.REGISTERED_DATA_SENT));
			assertEquals(-1, prefs(main).getLong(Constants.REGISTERED_DATA_ID, -1));
		} finally {
			errors.stop(0);
			Host.server.start();
		}
	}

	@Test
	public void deviceWithoutIdRegistersAndSendsItsActions() {
		Application app = RuntimeEnvironment.getApplication();
		// A null device id must not stop registration: the server still records the device, and
		// every action is marked sent.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		MainPageActivity main = launch();
		long id = prefs(main).getLong(Constants.REGISTERED_DATA_ID, -1);
		assertEquals((long) Host.server.deviceIds.get(""), id);
		assertEquals(0, new MySQLiteHelper(main).getAllTestDates().size());
	}

	@Test
	public void failedStatsPostLeavesTheActionsUnseen() throws Exception {
		MainPageActivity main = launch();
		// The first launch has already sent its actions, so only the second launch's app-start
		// action stays unsent while the server is down.
		Host.server.stop();
		try {
			launch();
			assertEquals(1, new MySQLiteHelper(main).getAllTestDates().size());
		} finally {
			Host.server.start();
		}
		// Once the server is back, the next launch sends the queued action along with its own.
		launch();
		assertEquals(0, new MySQLiteHelper(main).getAllTestDates().size());
	}

	private static Intent confirmPurchase(MainPageActivity main) {
		// Walks the purchase path: the register button, the confirm popup, and then the activity
		// started for result.
		main.findViewById(R.id.main_page_register_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_popup_ok).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1010, started.requestCode);
		assertEquals(InAppPurchase.class.getName(), started.intent.getComponent().getClassName());
		// The purchase activity is built from that same intent, and the helper under test has
		// already finished it by the end of setup.
		Activity purchase = Robolectric.buildActivity(InAppPurchase.class, started.intent).setup().get();
		assertTrue(purchase.isFinishing());
		// RESULT_CANCELED is delivered in both the paid and the unpaid case, so the page's state
		// afterwards must come from the stored PURCHASED flag, not from the result code.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		return started.intent;
	}

	@Test
	public void unpaidPurchaseReturnsToTheDemoMenu() {
		MainPageActivity main = launch();
		confirmPurchase(main);
		assertFalse(prefs(main).getBoolean(Constants.PURCHASED, false));
		assertEquals(PersianReshape.reshape("صفحه اصلی - نسخه نمایشی"), text(main, R.id.main_page_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_page_register_layout).getVisibility());
	}

	@Test
	public void paidPurchaseShowsTheFullVersionAndItsStorePage() {
		// Set before launch, so the helper reports a successful purchase when the flow runs.
		IabHelper.setPurchasedForTest(true);
		MainPageActivity main = launch();
		confirmPurchase(main);
		assertTrue(prefs(main).getBoolean(Constants.PURCHASED, false));
		assertEquals(PersianReshape.reshape("صفحه اصلی"), text(main, R.id.main_page_title));
		assertEquals(PersianReshape.reshape("شروع آزمون استاندارد"), text(main, R.id.main_page_start_test_btn));
		assertEquals(View.GONE, main.findViewById(R.id.main_page_register_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_page_buyfull_version_layout).getVisibility());
		// In the full version, this button opens the store page of the full package.
		main.findViewById(R.id.main_page_buyfull_version_btn).performClick();
		assertEquals("bazaar://details?id=com.renvirio.pooyapp_ranandegi_fullaeenname",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void registerWithoutNetworkOnlyShowsTheAlert() {
		MainPageActivity main = launch();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network marked inactive, the register button must stop at an alert.
		shadowOf(cm).setDefaultNetworkActive(false);
		main.findViewById(R.id.main_page_register_btn).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void exitAsksAndFinishesOnlyOnYes() {
		MainPageActivity main = launch();
		main.findViewById(R.id.main_page_exit_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_popup_cancel).performClick();
		assertFalse(main.isFinishing());
		main.findViewById(R.id.main_page_exit_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_popup_ok).performClick();
		// Idles the looper so any work posted by the OK click runs before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
