/*
 * Keeps the driving-test app's local SQLite data: question banks, a separate trial question set,
 * categories, teaching items with image names, saved score reports and date-stamped action codes.
 * Each insert method opens the writable database, copies one item's getters into a ContentValues
 * row, inserts it and closes the database again. Most read methods run a raw SELECT into the
 * shared cursor field, copy each row into a new item through its setters, close both the cursor
 * and the helper, and return the items in a Vector. Report and test date rows get their date text
 * from PersianCalender at insert time, not from the caller.
 */
package com.renvirio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvirio.pooyapp_ranandegi.PersianCalender;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the database file does not exist
 * yet and onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "PooyaDrivingTestDB";
    // Table Names
    private static final String QUESTION_TRIAL_TABLE_NAME = "QUESTION_TRIAL_TABLE_NAME" ;
    private static final String AMUZESH_TABLE_NAME = "AMUZESH_TABLE_NAME" ;
    private static final String QUESTION_TABLE_NAME = "QUESTION_TABLE_NAME" ;
    private static final String CATEGORY_TABLE_NAME = "CATEGORY_TABLE_NAME" ;
    /**
     * Holds date-stamped action codes with a seen flag. Unlike the other tables, onUpgrade does
     * not drop it, so its rows survive a version change, and its IF NOT EXISTS create statement
     * leaves it in place.
     */
    private static final String TEST_DATE_TABLE_NAME = "TEST_DATE_TABLE_NAME" ;
    private static final String REPORT_TABLE_NAME = "REPORT_TABLE_NAME";
    // Common column names
    private static final String KEY_ID = "ID";
    /**
     * Used as the label column by both the category table and the teaching table.
     */
    private static final String KEY_NAME = "name";
    // REPORT Table columns names
        private static final String KEY_DATE = "key_date_str" ;
        /**
         * The total and correct counts of one finished run are stored as two separate integers,
         * and no ratio is stored.
         */
        private static final String KEY_ALL_QUESTION_NUM = "KEY_ALL_QUESTION_NUM" ;
        private static final String KEY_CORRECT_QUESTION_NUM = "KEY_CORRECT_QUESTION_NUM" ;
    // TEST_DATE_CODE Table columns names
        private static final String KEY_ACTION_CODE = "key_action_code" ;
        /**
         * Holds 0 while a row is unread; updateTestDates sets it to 1 on every row, and
         * getAllTestDates returns only the rows still at 0.
         */
        private static final String KEY_SEEN = "key_seen" ;
    // AMUZESH Table - column names
        private static final String KEY_IMAGE_NAME = "image_name";
    // Question table - column names
        private static final String KEY_QUESTION = "question";
        private static final String KEY_SELECTION_1 = "selection_1";
        private static final String KEY_SELECTION_2 = "selection_2";
        private static final String KEY_SELECTION_3 = "selection_3";
        private static final String KEY_SELECTION_4 = "selection_4";
        /**
         * Shared by the question, trial question and report tables; the category filters in
         * get30Question, getQuestionCount and getAllReportsByCategoryId all match on this column.
         */
        private static final String KEY_CATEGORY_ID = "category_id";
        private static final String KEY_ANSWER = "answer";
        /**
         * Copied in and out unchanged; no method in this class increments it.
         */
        private static final String KEY_SEEN_TIME = "seen_time";
        private static final String KEY_PHOTO_NAME = "photo_name";
    // Table Create Statements
        // QUESTION table create statement
        private static final String CREATE_QUESTION_TABLE = "CREATE TABLE IF NOT EXISTS " +
            QUESTION_TABLE_NAME +
                "(" +
                    KEY_ID + " INTEGER , " +
                    KEY_QUESTION + " TEXT , " +
                    KEY_CATEGORY_ID + " INTEGER , " +
                    KEY_SELECTION_1 + " TEXT , " +
                    KEY_SELECTION_2 + " TEXT , " +
                    KEY_SELECTION_3 + " TEXT , " +
                    KEY_SELECTION_4 + " TEXT , " +
                    KEY_ANSWER + " INTEGER , " +
                    KEY_PHOTO_NAME + " String , " +
                    KEY_SEEN_TIME + " INTEGER " +
                ")" ;
        // CATEGORY table create statement
        private static final String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " +
            CATEGORY_TABLE_NAME +
                " (" +
                    KEY_ID + " INTEGER, " +
                    KEY_NAME + " TEXT " +
                ")" ;
        // QUESTION Trial table create statement
        private static final String CREATE_TRIAL_QUESTION_TABLE = "CREATE TABLE IF NOT EXISTS " +
            QUESTION_TRIAL_TABLE_NAME +
                "(" +
                    KEY_ID + " INTEGER , " +
                    KEY_QUESTION + " TEXT , " +
                    KEY_CATEGORY_ID + " INTEGER , " +
                    KEY_SELECTION_1 + " TEXT , " +
                    KEY_SELECTION_2 + " TEXT , " +
                    KEY_SELECTION_3 + " TEXT , " +
                    KEY_SELECTION_4 + " TEXT , " +
                    KEY_ANSWER + " INTEGER , " +
                    KEY_PHOTO_NAME + " String , " +
                    KEY_SEEN_TIME + " INTEGER " +
                ")" ;
        // AMUZESH Table create statement
        private static final String CREATE_AMUZESH_TABLE = "CREATE TABLE " +
            AMUZESH_TABLE_NAME +
                " (" +
                    KEY_ID + " INTEGER, " +
                    KEY_NAME + " TEXT, " +
                    KEY_IMAGE_NAME + " TEXT " +
                ")" ;
        // REPORT Table create statement
        private static final String CREATE_REPORT_TABLE = "CREATE TABLE IF NOT EXISTS " +
            REPORT_TABLE_NAME +
                "(" +
                        KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
                        KEY_DATE + " TEXT, " +
                        KEY_CATEGORY_ID + " INTEGER, " +
                        KEY_ALL_QUESTION_NUM + " INTEGER, " +
                        KEY_CORRECT_QUESTION_NUM + " INTEGER " +
                ")" ;
        // DATABASE TESTING DATE Table create statement
        private static final String CREATE_TEST_DATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TEST_DATE_TABLE_NAME +
                "(" +
                    KEY_DATE + " TEXT , " +
                    KEY_ACTION_CODE + " INTEGER , " +
                    KEY_SEEN + " INTEGER " +
                ")" ;



    /**
     * Shared cursor: every query except getQuestionSpecific assigns its result here and closes it
     * before returning, so no cursor stays open between calls. Because the field is shared,
     * queries on one instance should not overlap.
     */
    Cursor c ;


    /**
     * Only records the name and version; the database file is not opened or created until the
     * first getWritableDatabase or getReadableDatabase call. The null factory means the default
     * cursor type is used.
     */
    public MySQLiteHelper (Context context) {
        super(context, DATABASE_NAME , null , DATABASE_VERSION);
    }

    @Override
    public void onCreate (SQLiteDatabase db) {

        // Runs only when the database file is new. The six statements are independent, with no
        // references between tables, so their order does not matter.
        db.execSQL(CREATE_QUESTION_TABLE)   ;
        db.execSQL(CREATE_CATEGORY_TABLE)   ;
        db.execSQL(CREATE_TRIAL_QUESTION_TABLE) ;
        // This statement has no IF NOT EXISTS, so running it while the teaching table still exists
        // would throw; onUpgrade drops that table first for this reason.
        db.execSQL(CREATE_AMUZESH_TABLE)    ;
        db.execSQL(CREATE_REPORT_TABLE)     ;
        db.execSQL(CREATE_TEST_DATE_TABLE)  ;

    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping then recreating these five tables discards all their rows on a version bump,
        // questions and reports included. The test date table is not in this list and keeps its
        // rows.
        db.execSQL("DROP TABLE IF EXISTS " + QUESTION_TABLE_NAME) ;
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME) ;
        db.execSQL("DROP TABLE IF EXISTS " + QUESTION_TRIAL_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + AMUZESH_TABLE_NAME) ;
        db.execSQL("DROP TABLE IF EXISTS " + REPORT_TABLE_NAME) ;

        // Rebuilds the dropped tables; without this call the upgraded database would have no
        // question, category, trial, teaching or report tables.
        onCreate(db);

    }

    /**
     * Copies every QuestionTableItem field, including the caller-chosen ID, into one new row. ID
     * is a plain INTEGER column here, not a key, so inserting the same item twice leaves two rows
     * with the same ID.
     */
    public void insertToQuestionTable (QuestionTableItem item) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID                , item.getId())             ;
        contentValues.put(KEY_QUESTION          , item.getQuestion())       ;
        contentValues.put(KEY_CATEGORY_ID       , item.getCategoryID())     ;
        contentValues.put(KEY_SELECTION_1       , item.getSelection1())     ;
        contentValues.put(KEY_SELECTION_2       , item.getSelection2())     ;
        contentValues.put(KEY_SELECTION_3       , item.getSelection3())     ;
        contentValues.put(KEY_SELECTION_4       , item.getSelection4())     ;
        contentValues.put(KEY_ANSWER            , item.getAnswer())         ;
        contentValues.put(KEY_SEEN_TIME         , item.getSeenTimes())      ;
        contentValues.put(KEY_PHOTO_NAME        , item.getPhotoName());
        db.insert(QUESTION_TABLE_NAME, null, contentValues);
        // Closing here means the next call on this helper reopens the database.
        db.close();

    }

    /**
     * Stores getIndex as the ID and getImageLocation under image_name; getAllAmuzeshes maps them
     * back through setIndex and setImageLocation.
     */
    public void insertToAmuzeshTable (AmuzeshItem item) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID            , item.getIndex())      ;
        contentValues.put(KEY_NAME          , item.getName())       ;
        contentValues.put(KEY_IMAGE_NAME    , item.getImageLocation());
        db.insert(AMUZESH_TABLE_NAME, null, contentValues);
        db.close();

    }

    /**
     * Uses the same column mapping as insertToQuestionTable but writes to the trial table. Only
     * getAllTrialQuestions reads these rows back; the get30Question overloads and getQuestionCount
     * never see them.
     */
    public void insertToTrialQuestionTable (QuestionTableItem item) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID                , item.getId())             ;
        contentValues.put(KEY_QUESTION          , item.getQuestion())       ;
        contentValues.put(KEY_CATEGORY_ID       , item.getCategoryID())     ;
        contentValues.put(KEY_SELECTION_1       , item.getSelection1())     ;
        contentValues.put(KEY_SELECTION_2       , item.getSelection2())     ;
        contentValues.put(KEY_SELECTION_3       , item.getSelection3())     ;
        contentValues.put(KEY_SELECTION_4       , item.getSelection4())     ;
        contentValues.put(KEY_ANSWER            , item.getAnswer())         ;
        contentValues.put(KEY_SEEN_TIME         , item.getSeenTimes());
        contentValues.put(KEY_PHOTO_NAME        , item.getPhotoName());
        db.insert(QUESTION_TRIAL_TABLE_NAME, null, contentValues);
        db.close();

    }

    /**
     * Category IDs are chosen by the caller, and getCategorySpecific looks rows up by this same
     * value.
     */
    public void insertToCategoryTable (CategoryTableItem item) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues() ;
        contentValues.put(KEY_ID                , item.getId())             ;
        contentValues.put(KEY_NAME              , item.getName())           ;
        db.insert(CATEGORY_TABLE_NAME, null, contentValues);
        db.close();

    }

    /**
     * Records an action code together with the current date; seen is stored as given, so a row
     * inserted with seen 1 is never returned by getAllTestDates.
     */
    public void insertToTestDateTable (int code , int seen) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // The date is taken when the row is written, not passed in, so each row carries the day it
        // was inserted.
        contentValues.put(KEY_DATE , new PersianCalender().getDateString());
        contentValues.put(KEY_ACTION_CODE, code);
        contentValues.put(KEY_SEEN , seen);
        db.insert(TEST_DATE_TABLE_NAME , null , contentValues) ;
        db.close();

    }

    /**
     * The ID is left out because the report table's ID is AUTOINCREMENT, so SQLite assigns a
     * rising value. getAllReportsByCategoryId relies on that value to list reports in insert
     * order.
     */
    public void insertToReportTable (ReportTableItem item) {

        Log.d("ITEM : " , item.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CATEGORY_ID            , item.getCategoryId());
        contentValues.put(KEY_ALL_QUESTION_NUM       , item.getAllNum());
        contentValues.put(KEY_CORRECT_QUESTION_NUM   , item.getCorrectNum());
        // Uses getMDDateString, a different PersianCalender method from the getDateString used for
        // the test date table.
        contentValues.put(KEY_DATE                   , new PersianCalender().getMDDateString());
        db.insert(REPORT_TABLE_NAME, null, contentValues);
        db.close();

    }

    /**
     * Returns only unseen rows. Reading does not change the seen flag, so the same rows come back
     * on every call until updateTestDates marks them.
     */
    public Vector<ActionTableItem> getAllTestDates () {

        Vector<ActionTableItem> actionItemsList = new Vector<>() ;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT *  FROM " + TEST_DATE_TABLE_NAME + " WHERE " + KEY_SEEN + " = 0";
        c = db.rawQuery(selectQuery , null) ;
        // moveToFirst comes before the count check; on an empty result the getCount test skips the
        // loop, so an empty table yields an empty Vector.
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            // The do/while reads the row that moveToFirst already selected before advancing, so
            // the first row is not skipped.
            do {

                ActionTableItem item = new ActionTableItem() ;
                item.setDate(c.getString(c.getColumnIndex(KEY_DATE))) ;
                item.setActionCode(c.getInt(c.getColumnIndex(KEY_ACTION_CODE)));
                item.setSeen(c.getInt(c.getColumnIndex(KEY_SEEN)));
                actionItemsList.add(item) ;

            }
            while (c.moveToNext());

        }

        c.close();
        // Closes the helper's database as well as the cursor; the next call reopens it.
        this.close();
        return actionItemsList ;

    }

    /**
     * Returns every teaching row as an AmuzeshItem with its index, name and image name. Rows come
     * back in table scan order, since there is no ORDER BY.
     */
    public Vector<AmuzeshItem> getAllAmuzeshes () {

        Vector<AmuzeshItem> amuzeshItemList = new Vector<>() ;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + AMUZESH_TABLE_NAME ;

        c = db.rawQuery(selectQuery , null) ;
        Log.i("SQL" , "QUERY RUN OK !") ;
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                AmuzeshItem item = new AmuzeshItem() ;
                item.setIndex(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setName(c.getString(c.getColumnIndex(KEY_NAME))) ;
                item.setImageLocation(c.getString(c.getColumnIndex(KEY_IMAGE_NAME)));
                amuzeshItemList.add(item) ;

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return amuzeshItemList;

    }

    /**
     * Returns all reports across every category, in whatever order SQLite scans the table, since
     * no ORDER BY is given.
     */
    public Vector<ReportTableItem> getAllReports () {

        Vector<ReportTableItem> reportTableItemsList =new Vector<>() ;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + REPORT_TABLE_NAME ;

        c = db.rawQuery(selectQuery , null) ;
        Log.i("SQL" , "QUERY RUN OK !") ;
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                ReportTableItem inItem = new ReportTableItem() ;
                inItem.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                inItem.setCategoryId(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                inItem.setAllNum(c.getInt(c.getColumnIndex(KEY_ALL_QUESTION_NUM)));
                inItem.setCorrectNum(c.getInt(c.getColumnIndex(KEY_CORRECT_QUESTION_NUM)));
                inItem.setDate(c.getString(c.getColumnIndex(KEY_DATE)));
                reportTableItemsList.add(inItem) ;

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return reportTableItemsList ;

    }

    /**
     * Returns only the reports for one category, oldest first.
     */
    public Vector<ReportTableItem> getAllReportsByCategoryId (int cId) {

        Vector<ReportTableItem> reportTableItemsList =new Vector<>() ;

        SQLiteDatabase db = this.getWritableDatabase();
        // The category ID is an int concatenated straight into the SQL. Ordering by the
        // AUTOINCREMENT ID lists reports in insert order: reports stored as IDs 3, 7 and 9 for
        // category 2 come back as 3, 7, 9.
        String selectQuery = "SELECT * FROM " + REPORT_TABLE_NAME +
                " WHERE " + KEY_CATEGORY_ID + " = " + cId + " " +
                "ORDER BY " + KEY_ID + " ASC ";

        c = db.rawQuery(selectQuery , null) ;
        Log.i("SQL" , "QUERY RUN OK !") ;
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                ReportTableItem inItem = new ReportTableItem() ;
                inItem.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                inItem.setCategoryId(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                inItem.setAllNum(c.getInt(c.getColumnIndex(KEY_ALL_QUESTION_NUM)));
                inItem.setCorrectNum(c.getInt(c.getColumnIndex(KEY_CORRECT_QUESTION_NUM)));
                inItem.setDate(c.getString(c.getColumnIndex(KEY_DATE)));
                reportTableItemsList.add(inItem) ;

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return reportTableItemsList ;

    }

    /**
     * Returns each category's ID and name; getCategoryCount gives the same number of rows without
     * building items.
     */
    public Vector<CategoryTableItem> getAllCategories () {

        Vector<CategoryTableItem> categoryItemsList = new Vector<>() ;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + CATEGORY_TABLE_NAME ;
        c = db.rawQuery(selectQuery , null) ;
        Log.i("SQL" , "QUERY RUN OK !") ;
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                CategoryTableItem item = new CategoryTableItem() ;
                item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setName(c.getString(c.getColumnIndex(KEY_NAME))) ;
                categoryItemsList.add(item) ;

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return categoryItemsList ;

    }

    /**
     * Loads the whole main question bank with no limit or shuffle, unlike the get30Question
     * overloads.
     */
    public Vector<QuestionTableItem> getAllQuestions () {

        Vector<QuestionTableItem> questionTableItemsList =new Vector<>() ;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + QUESTION_TABLE_NAME ;

        c = db.rawQuery(selectQuery , null) ;
        Log.i("SQL" , "QUERY RUN OK !") ;
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                QuestionTableItem item = new QuestionTableItem() ;
                item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setQuestion(c.getString(c.getColumnIndex(KEY_QUESTION)));
                item.setCategoryID(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                item.setSelection1(c.getString(c.getColumnIndex(KEY_SELECTION_1)));
                item.setSelection2(c.getString(c.getColumnIndex(KEY_SELECTION_2)));
                item.setSelection3(c.getString(c.getColumnIndex(KEY_SELECTION_3)));
                item.setSelection4(c.getString(c.getColumnIndex(KEY_SELECTION_4)));
                item.setAnswer(c.getInt(c.getColumnIndex(KEY_ANSWER)));
                item.setSeenTimes(c.getInt(c.getColumnIndex(KEY_SEEN_TIME)));
                item.setPhotoName(c.getString(c.getColumnIndex(KEY_PHOTO_NAME)));
                questionTableItemsList.add(item);

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return questionTableItemsList ;

    }

    /**
     * Builds an OR chain over the given category IDs and lets SQLite shuffle the matches and keep
     * at most 30. For cats [2, 5] the query becomes SELECT * FROM QUESTION_TABLE_NAME WHERE (
     * category_id = 2 OR category_id = 5 ) ORDER BY RANDOM() LIMIT 30. A null or empty list adds
     * no WHERE and draws from all questions.
     */
    public Vector<QuestionTableItem> get30Question (ArrayList<Integer> cats) {

        Log.d("FUNC" , "30Cats");
        Vector<QuestionTableItem> questionTableItemsList =new Vector<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery ="SELECT * FROM " + QUESTION_TABLE_NAME ;

        if (cats != null && cats.size() > 0) {

            selectQuery += " WHERE ( ";
            for (int i = 0; i < cats.size(); i++) {

                // A repeated ID only adds an equal term; it does not make any row appear twice.
                selectQuery += " " + KEY_CATEGORY_ID + " = " + cats.get(i);
                // The OR is added after every term except the last, so [4] gives just category_id
                // = 4 with no trailing OR.
                if (i < cats.size() - 1) selectQuery += " OR ";

            }

            selectQuery += " ) ";

        }

        // RANDOM() gives a new shuffle on every call. If fewer than 30 rows match, all of them
        // come back in random order, so the caller can get fewer than 30 items.
        selectQuery += " ORDER BY RANDOM() LIMIT 30 ";
        Log.i("SQL_QUERY" , selectQuery);
        c = db.rawQuery(selectQuery , null) ;

        Log.i("SQL" , "QUERY RUN OK !") ;

        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                QuestionTableItem item = new QuestionTableItem() ;
                item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setQuestion(c.getString(c.getColumnIndex(KEY_QUESTION)));
                item.setCategoryID(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                item.setSelection1(c.getString(c.getColumnIndex(KEY_SELECTION_1)));
                item.setSelection2(c.getString(c.getColumnIndex(KEY_SELECTION_2)));
                item.setSelection3(c.getString(c.getColumnIndex(KEY_SELECTION_3)));
                item.setSelection4(c.getString(c.getColumnIndex(KEY_SELECTION_4)));
                item.setAnswer(c.getInt(c.getColumnIndex(KEY_ANSWER)));
                item.setSeenTimes(c.getInt(c.getColumnIndex(KEY_SEEN_TIME)));
                item.setPhotoName(c.getString(c.getColumnIndex(KEY_PHOTO_NAME)));
                questionTableItemsList.add(item);

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return questionTableItemsList ;

    }

    /**
     * Builds the same query as the list overload from an int array; it logs only its entry tag,
     * not the built query.
     */
    public Vector<QuestionTableItem> get30Question (int[] cats) {

        Log.d("FUNC" , "30cats[]");
        Vector<QuestionTableItem> questionTableItemsList =new Vector<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery ="SELECT * FROM " + QUESTION_TABLE_NAME ;

        if (cats != null && cats.length > 0) {

            selectQuery += " WHERE ( ";
            for (int i = 0; i < cats.length; i++) {

                selectQuery += " " + KEY_CATEGORY_ID + " = " + cats[i];
                if (i < cats.length - 1) selectQuery += " OR ";

            }

            selectQuery += " ) ";

        }

        selectQuery += " ORDER BY RANDOM() LIMIT 30 ";
        c = db.rawQuery(selectQuery , null) ;

        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                QuestionTableItem item = new QuestionTableItem() ;
                item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setQuestion(c.getString(c.getColumnIndex(KEY_QUESTION)));
                item.setCategoryID(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                item.setSelection1(c.getString(c.getColumnIndex(KEY_SELECTION_1)));
                item.setSelection2(c.getString(c.getColumnIndex(KEY_SELECTION_2)));
                item.setSelection3(c.getString(c.getColumnIndex(KEY_SELECTION_3)));
                item.setSelection4(c.getString(c.getColumnIndex(KEY_SELECTION_4)));
                item.setAnswer(c.getInt(c.getColumnIndex(KEY_ANSWER)));
                item.setSeenTimes(c.getInt(c.getColumnIndex(KEY_SEEN_TIME)));
                item.setPhotoName(c.getString(c.getColumnIndex(KEY_PHOTO_NAME)));
                questionTableItemsList.add(item);

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return questionTableItemsList ;

    }

    /**
     * Has no category filter: it returns 30 random questions from the whole main bank, or all of
     * them if fewer than 30 exist.
     */
    public Vector<QuestionTableItem> get30Question () {

        Log.d("FUNC" , "30ques");
        Vector<QuestionTableItem> questionTableItemsList =new Vector<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery ="SELECT * FROM " + QUESTION_TABLE_NAME + " ORDER BY RANDOM() LIMIT 30 ";
        Log.i("SQL_QUERY" , selectQuery);
        c = db.rawQuery(selectQuery , null) ;

        Log.i("SQL" , "QUERY RUN OK !") ;

        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                QuestionTableItem item = new QuestionTableItem() ;
                item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setQuestion(c.getString(c.getColumnIndex(KEY_QUESTION)));
                item.setCategoryID(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                item.setSelection1(c.getString(c.getColumnIndex(KEY_SELECTION_1)));
                item.setSelection2(c.getString(c.getColumnIndex(KEY_SELECTION_2)));
                item.setSelection3(c.getString(c.getColumnIndex(KEY_SELECTION_3)));
                item.setSelection4(c.getString(c.getColumnIndex(KEY_SELECTION_4)));
                item.setAnswer(c.getInt(c.getColumnIndex(KEY_ANSWER)));
                item.setSeenTimes(c.getInt(c.getColumnIndex(KEY_SEEN_TIME)));
                item.setPhotoName(c.getString(c.getColumnIndex(KEY_PHOTO_NAME)));
                questionTableItemsList.add(item);

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return questionTableItemsList ;

    }

    /**
     * Counts the rows that match the same category filter the get30Question overloads build. This
     * tells how many of the 30 slots a filtered draw can fill: if 12 rows match, get30Question
     * with the same IDs returns 12 items.
     */
    public int getQuestionCount (ArrayList<Integer> categoryIds) {

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + QUESTION_TABLE_NAME ;

        if (categoryIds != null && categoryIds.size() > 0) {

            selectQuery += " WHERE ( ";
            for (int i = 0 ; i < categoryIds.size() ; i ++) {

                selectQuery += " " + KEY_CATEGORY_ID + " = " + categoryIds.get(i);
                if (i < categoryIds.size() - 1) selectQuery += " OR ";

            }

            selectQuery += " ) ";

        }

        c = db.rawQuery(selectQuery , null) ;
        // getCount walks the whole result set to count it; none of the column values are read.
        int count = c.getCount();
        c.close();
        this.close() ;
        return count ;

    }

    /**
     * Counts category rows by fetching all of them; duplicate IDs are counted as separate rows.
     */
    public int getCategoryCount () {

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + CATEGORY_TABLE_NAME ;

        c = db.rawQuery(selectQuery , null) ;
        int count = c.getCount();
        c.close();
        this.close() ;
        return count ;

    }

    /**
     * Reads the whole trial table with the same column mapping as getAllQuestions; there is no
     * shuffle and no limit.
     */
    public Vector<QuestionTableItem> getAllTrialQuestions () {

        Log.d("FUNC" , "TRIAL");

        Vector<QuestionTableItem> questionTrialTableItemsList =new Vector<>() ;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery ="SELECT * FROM " + QUESTION_TRIAL_TABLE_NAME ;

        c = db.rawQuery(selectQuery , null) ;
        Log.i("SQL" , "QUERY RUN OK !") ;
        c.moveToFirst() ;

        if (c.getCount() > 0) {

            do {

                QuestionTableItem item = new QuestionTableItem() ;
                item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                item.setQuestion(c.getString(c.getColumnIndex(KEY_QUESTION)));
                item.setCategoryID(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                item.setSelection1(c.getString(c.getColumnIndex(KEY_SELECTION_1)));
                item.setSelection2(c.getString(c.getColumnIndex(KEY_SELECTION_2)));
                item.setSelection3(c.getString(c.getColumnIndex(KEY_SELECTION_3)));
                item.setSelection4(c.getString(c.getColumnIndex(KEY_SELECTION_4)));
                item.setAnswer(c.getInt(c.getColumnIndex(KEY_ANSWER)));
                item.setSeenTimes(c.getInt(c.getColumnIndex(KEY_SEEN_TIME)));
                item.setPhotoName(c.getString(c.getColumnIndex(KEY_PHOTO_NAME)));
                questionTrialTableItemsList.add(item);

            }
            while (c.moveToNext());

        }

        c.close();
        this.close() ;
        return questionTrialTableItemsList ;

    }

    /**
     * Looks up one category by ID. When none matches, it returns a freshly constructed
     * CategoryTableItem with no setters called, not null. When IDs are duplicated, only the first
     * row the cursor returns is used.
     */
    public CategoryTableItem getCategorySpecific (int id) {

        CategoryTableItem item = new CategoryTableItem();

        SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery       = "SELECT * " +
                                        "FROM " + CATEGORY_TABLE_NAME + " " +
                                        "WHERE " + KEY_ID + " = " + id ;
        c = db.rawQuery(selectQuery, null);

        // The getCount test is what skips reading when no row matches.
        if (c != null && c.getCount() > 0) {

            c.moveToFirst();
            item.setId(c.getInt(c.getColumnIndex(KEY_ID)));
            item.setName(c.getString(c.getColumnIndex(KEY_NAME)));

        }

        c.close();
        this.close() ;
        return item ;

    }

    /**
     * Reads one question by ID, following the same pattern as getCategorySpecific. Qualifying the
     * column with the table name has no effect on a single-table query. Unlike the other reads, it
     * closes only its own cursor and leaves the helper's database open.
     */
    public QuestionTableItem getQuestionSpecific (int id) {

        QuestionTableItem item = new QuestionTableItem();

        SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery      = "SELECT * FROM " + QUESTION_TABLE_NAME + " " +
                                      "WHERE " + QUESTION_TABLE_NAME + "." + KEY_ID + " = " + id ;
        // This local cursor hides the field c, so this method leaves the shared field untouched.
        Cursor c = db.rawQuery(selectQuery , null);

        if (c != null && c.getCount() > 0) {

            c.moveToFirst();
            item.setId          (c.getInt       (c.getColumnIndex(KEY_ID)));
            item.setQuestion    (c.getString    (c.getColumnIndex(KEY_QUESTION)));
            item.setCategoryID  (c.getInt       (c.getColumnIndex(KEY_CATEGORY_ID)));
            item.setSelection1  (c.getString    (c.getColumnIndex(KEY_SELECTION_1)));
            item.setSelection2  (c.getString    (c.getColumnIndex(KEY_SELECTION_2)));
            item.setSelection3  (c.getString    (c.getColumnIndex(KEY_SELECTION_3)));
            item.setSelection4  (c.getString    (c.getColumnIndex(KEY_SELECTION_4)));
            item.setAnswer      (c.getInt       (c.getColumnIndex(KEY_ANSWER)));
            item.setSeenTimes   (c.getInt       (c.getColumnIndex(KEY_SEEN_TIME)));
            item.setPhotoName   (c.getString    (c.getColumnIndex(KEY_PHOTO_NAME)));

        }

        if (c != null) c.close();
        return item ;

    }

    /**
     * The 1=1 where clause matches every row, so all rows get key_seen = 1. After this,
     * getAllTestDates returns an empty Vector until new rows with seen 0 are inserted. The
     * database is left open.
     */
    public void updateTestDates () {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SEEN , 1);

        db.update(TEST_DATE_TABLE_NAME , values , " 1=1 ", null);

    }

    /**
     * Deletes every row but keeps the table, since a null where clause matches all rows;
     * insertToAmuzeshTable can refill it right away, and getAllAmuzeshes returns an empty Vector
     * until then.
     */
    public void removeAmuzeshTable () {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(AMUZESH_TABLE_NAME , null , null) ;
        db.close();

    }

}
