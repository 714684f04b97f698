/*
 * Main menu screen of the app. On creation it runs background jobs, one to import data on first
 * launch and one to update tables until that succeeds, both behind a shared non-cancelable
 * progress dialog, and also calls the data transmitter. It then lays out the menu buttons with
 * custom fonts and reshaped Persian labels. The "purchased" preference decides between demo and
 * full labels and which of the register or buy-full rows is visible. Most buttons play an optional
 * click sound and open another activity; register goes through a connectivity check and a confirm
 * dialog before starting the purchase activity, and any returned result re-reads the preference
 * through displayUI.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvirio.database.DataTransmitter;
import com.renvirio.database.ExcelUtility;
import com.renvirio.database.MySQLiteHelper;

import util.IabHelper;

public class MainPageActivity extends Activity {
    /**
     * Progress dialog used by both LongProcess and updateData; it is non-cancelable, so it blocks
     * the menu while a job runs.
     */
    ProgressDialog dialog;
    /**
     * Second non-cancelable dialog, shown and hidden only through showWaitScreen.
     */
    ProgressDialog pendingDialog;
    /**
     * Private "prefs" store holding the first-run, table-update, sound and purchase flags read in
     * this class.
     */
    SharedPreferences prefs;
    Button startTest, report, learning, register, aboutus, setting, exit, tutorial, buyFull;
    /**
     * Read once in onCreate; every click listener checks this cached value rather than the
     * preference.
     */
    private boolean soundEnable;
    Typeface fontYekan;
    TextView title;
    IabHelper mHelper;
    boolean mIsPremium = false;

    /**
     * Log tag used in onActivityResult.
     */
    static final String TAG = "PooyaTest";

    // SKU of the premium upgrade
    static final String SKU_PREMIUM = "premium_version";

    static final int RC_REQUEST = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be loaded first, because the first-run and update checks below decide
        // which background jobs start.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Missing keys default so that a fresh install counts as first run with tables not yet
        // updated.
        boolean firstTime = prefs.getBoolean(Constants.MAIN_PAGE_FIRST_TIME, true);
        boolean isTablesUpdated = prefs.getBoolean("isUpdatedTable", false);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);

        dialog.setMessage(PersianReshape.reshape("لطفا کمی صبر کنید..."));
        pendingDialog = new ProgressDialog(this);
        pendingDialog.setCancelable(false);
        pendingDialog.setMessage(PersianReshape.reshape("در حال بررسی.."));
        // On first run the spreadsheet import starts in the background. The flag is written right
        // after the task is started, not when it ends, so later launches skip the import.
        if (firstTime) {
            new LongProcess().execute();
            prefs.edit().putBoolean(Constants.MAIN_PAGE_FIRST_TIME, false).commit();
        }
        // Unlike the first-run flag, isUpdatedTable is only set in updateData.onPostExecute, so
        // the update is started again on each creation until one run reaches that point.
        if (!isTablesUpdated) {
            new updateData().execute();
        }

        // Runs on every creation of this screen, before the layout is set.
        DataTransmitter.sendRegisterData(this, true);
        MySQLiteHelper db = new MySQLiteHelper(this);
        // Runs on each creation, passing the fixed arguments 1 and 0.
        db.insertToTestDateTable(1, 0);

        DataTransmitter.sendTestData(this, true);
        // Views can only be looked up after this call, so every findViewById below depends on it.
        setContentView(R.layout.new_main_page_layout);

        fontYekan = Typeface.createFromAsset(getAssets(), "fonts/B YEKAN.TTF");
        startTest = (Button) findViewById(R.id.main_page_start_test_btn);
        report = (Button) findViewById(R.id.main_page_report_btn);
        learning = (Button) findViewById(R.id.main_page_learning_btn);
        register = (Button) findViewById(R.id.main_page_register_btn);
        aboutus = (Button) findViewById(R.id.main_page_about_us_btn);
        setting = (Button) findViewById(R.id.main_page_setting_btn);
        tutorial = (Button) findViewById(R.id.main_page_tutorial_btn);
        exit = (Button) findViewById(R.id.main_page_exit_btn);
        buyFull = (Button) findViewById(R.id.main_page_buyfull_version_btn);

        // Sound defaults to on when the user has never changed it.
        soundEnable = prefs.getBoolean(Constants.SOUND_ENABLED, true);

        // Drives the title, the start-test label and which of the two action rows is shown;
        // displayUI repeats the same choice after a returned result.
        boolean isPurchased = prefs.getBoolean("purchased", false);

        title = (TextView) findViewById(R.id.main_page_title);
        if (isPurchased)
            title.setText(PersianReshape.reshape("صفحه اصلی"));
        else
            title.setText(PersianReshape.reshape("صفحه اصلی - نسخه نمایشی"));
        Typeface fontkoodak = Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf");
        title.setTypeface(fontkoodak);
        // Title is four units larger than the app's default size, for example 20 if the default
        // were 16.
        title.setTextSize(Constants.getDefaultFontSize(getApplicationContext()) + 4);

        startTest.setTypeface(fontYekan);
        report.setTypeface(fontYekan);
        learning.setTypeface(fontYekan);
        register.setTypeface(fontYekan);
        aboutus.setTypeface(fontYekan);
        setting.setTypeface(fontYekan);
        tutorial.setTypeface(fontYekan);
        exit.setTypeface(fontYekan);
        buyFull.setTypeface(fontYekan);

        if (isPurchased)
            startTest.setText(PersianReshape.reshape("شروع آزمون استاندارد"));
        else
            startTest.setText(PersianReshape.reshape("شروع آزمون نمایشی"));
        report.setText(PersianReshape.reshape("کارنامه آزمون های انجام شده "));
        learning.setText(PersianReshape.reshape("آموزش تابلوها"));
        register.setText(PersianReshape.reshape("فعال سازی برنامه"));
        buyFull.setText(PersianReshape.reshape("خرید نسخه کامل سوالات"));
        aboutus.setText(PersianReshape.reshape("درباره ما"));
        setting.setText(PersianReshape.reshape("تنظیمات"));
        tutorial.setText(PersianReshape.reshape("راهنمای کار با برنامه"));
        exit.setText(PersianReshape.reshape("خروج"));

        // Exactly one of the two rows is visible: purchased hides register and shows buy-full,
        // otherwise the reverse.
        if (isPurchased) {

            findViewById(R.id.main_page_register_layout).setVisibility(View.GONE);
            findViewById(R.id.main_page_buyfull_version_layout).setVisibility(View.VISIBLE);
        } else {

            findViewById(R.id.main_page_register_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.main_page_buyfull_version_layout).setVisibility(View.GONE);
        }

        tutorial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new MediaPlayer is made per click; the completion listener from Constants is
                // attached before start so the player can be released when playback ends.
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                Intent i = new Intent(MainPageActivity.this, TermOfUse.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                Intent i = new Intent(MainPageActivity.this, SettingActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Unlike the other menu buttons, settings also finishes this screen, so it is not
                // kept on the back stack behind the settings activity.
                finish();
            }
        });

        startTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                Intent i = new Intent(MainPageActivity.this, CategoryPageActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                Intent i = new Intent(MainPageActivity.this, ReportPageActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        learning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                Intent i = new Intent(MainPageActivity.this, AmuzeshActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        aboutus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                Intent i = new Intent(MainPageActivity.this, AboutUs.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog hides the ProgressDialog field of the same name inside this
                // listener; the exit button plays no click sound.
                final Dialog dialog = new Dialog(MainPageActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.confirm_endtest_popup);
                TextView title = (TextView) dialog.findViewById(R.id.confirm_popup_title);
                Button ok = (Button) dialog.findViewById(R.id.confirm_popup_ok);
                Button cancel = (Button) dialog.findViewById(R.id.confirm_popup_cancel);
                ok.setText(PersianReshape.reshape("بلی"));
                cancel.setText(PersianReshape.reshape("خیر"));
                title.setText(PersianReshape.reshape("پایان برنامه و خروج ...!؟"));
                Constants.implementFontStyle(MainPageActivity.this.getApplicationContext(), 2, ok, cancel);
                Constants.implementFontStyle(MainPageActivity.this.getApplicationContext(), 4, title);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirming closes only this activity via finish.
                        finish();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                ConnectionDetector cd = new ConnectionDetector(MainPageActivity.this);
                // Purchase is offered only when some network reports CONNECTED; otherwise an error
                // alert is shown and no dialog opens.
                if (!cd.isConnectingToInternet()) {
                    showAlert("مشکل در اتصال به اینترنت. لطفا از اتصال اینترنت خود مطمئن شوید ، سپس دوباره تلاش کنید.", TYPE_ERROR);
                } else {
                    // Confirm dialog reuses the end-test popup layout with continue and cancel
                    // labels and a message about moving to the store payment page.
                    final Dialog dialog = new Dialog(MainPageActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.confirm_endtest_popup);
                    TextView title = (TextView) dialog.findViewById(R.id.confirm_popup_title);
                    Button ok = (Button) dialog.findViewById(R.id.confirm_popup_ok);
                    Button cancel = (Button) dialog.findViewById(R.id.confirm_popup_cancel);
                    title.setTypeface(fontYekan);
                    ok.setTypeface(fontYekan);
                    cancel.setTypeface(fontYekan);
                    ok.setText(PersianReshape.reshape("ادامه"));
                    cancel.setText(PersianReshape.reshape("انصراف"));
                    title.setText(PersianReshape.reshape("شما با زدن دکمه ادامه به درگاه پرداخت کافه بازار منتقل خواهید شد و  بعد از خرید برنامه به نسخه کامل برنامه ارتقا پیدا خواهید کرد.\n آیا میخواهید ادامه دهید؟"));
                    Constants.implementFontStyle(MainPageActivity.this.getApplicationContext(), 2,
                            ok, cancel);
                    Constants.implementFontStyle(MainPageActivity.this.getApplicationContext(), 4, title);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent i = new Intent(MainPageActivity.this, InAppPurchase.class);
                            // Result comes back through onActivityResult, which does not check
                            // this request code.
                            startActivityForResult(i, 1010);
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });

        buyFull.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (soundEnable) {
                    MediaPlayer mp1 = MediaPlayer.create(getBaseContext(), R.raw.clicl);
                    mp1.setOnCompletionListener(Constants.RELEASE_ON_COMPLETION);
                    mp1.start();
                }
                try {
                    // Opens the store app page through its own URI scheme using the package name
                    // of the full edition.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + "com.renvirio.pooyapp_ranandegi_fullaeenname")));
                } catch (ActivityNotFoundException anfe) {
                    // Bazaar app not installed: open the store page in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/?id=" + "com.renvirio.pooyapp_ranandegi_fullaeenname")));
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the raw result; neither requestCode nor resultCode changes what happens next.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The screen is refreshed from preferences after any returning activity, so a purchase
        // recorded in "purchased" shows up without recreating the activity.
        displayUI();
    }

    /**
     * Repeats the purchased/demo choice from onCreate for both rows, the start-test label and the
     * title, using the current preference value.
     */
    private void displayUI() {
        boolean purchased = prefs.getBoolean("purchased", false);
        findViewById(R.id.main_page_register_layout).setVisibility(purchased ? View.GONE : View.VISIBLE);
        findViewById(R.id.main_page_buyfull_version_layout).setVisibility(purchased ? View.VISIBLE : View.GONE);
        if (purchased) {
            startTest.setText(PersianReshape.reshape("شروع آزمون استاندارد"));
            title.setText(PersianReshape.reshape("صفحه اصلی"));
        } else {
            startTest.setText(PersianReshape.reshape("شروع آزمون نمایشی"));
            title.setText(PersianReshape.reshape("صفحه اصلی - نسخه نمایشی"));
        }
    }


    /**
     * True shows the pending dialog and false dismisses it.
     */
    public void showWaitScreen(boolean show) {
        if (show)
            pendingDialog.show();
        else
            pendingDialog.dismiss();
    }

    /**
     * Builds a one-button alert; the title is the same Persian error word for both types.
     */
    public void showAlert(String error, int type) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle("خطا");
        bld.setMessage(error);
        // Only TYPE_MESSEGE gets the info icon; every other value, including TYPE_ERROR, gets the
        // alert icon.
        if (type == TYPE_MESSEGE)
            bld.setIcon(android.R.drawable.ic_dialog_info);
        else
            bld.setIcon(android.R.drawable.ic_dialog_alert);
        // A null listener means the neutral button just closes the dialog.
        bld.setNeutralButton("خب", null);
        bld.show();
    }


    /**
     * Type codes passed to showAlert: 0 selects the info icon, 1 the alert icon.
     */
    private static int TYPE_MESSEGE = 0;
    private static int TYPE_ERROR = 1;


    /**
     * First-run import job; the progress dialog is shown on the UI thread before the import runs
     * off it and dismissed afterwards.
     */
    class LongProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so it must not touch views; getBaseContext supplies the
            // context the import needs.
            ExcelUtility.importExcel(getBaseContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Table update job with the same dialog handling as LongProcess; it also records success.
     */
    class updateData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Shares the same dialog instance as LongProcess when both are started in one
            // onCreate.
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ExcelUtility.updateExcel(getBaseContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Written only after doInBackground returns, so an update that never completes is
            // retried on the next creation.
            prefs.edit().putBoolean("isUpdatedTable", true).commit();
            super.onPostExecute(result);
        }
    }


    /**
     * Connectivity check used only by the register button.
     */
    private class ConnectionDetector {

        private Context _context;

        public ConnectionDetector(Context context) {
            this._context = context;
        }

        /**
         * Returns true as soon as any network reports CONNECTED; a missing connectivity service, a
         * null array or an empty array all lead to false.
         */
        public boolean isConnectingToInternet() {
            ConnectivityManager connectivity = (ConnectivityManager) _context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    // Scans every network entry in order and stops at the first connected one.
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }

                    }

                }
            }
            // Reached when no network is connected or no network information is available.
            return false;
        }
    }


}
