/*
 * Seeds the app's SQLite database from spreadsheets bundled as assets, read with the jxl library.
 * importExcel maps question ids to photo names from imgs.xls, then fills categories, questions
 * plus a fixed trial subset, and learning items, all through one MySQLiteHelper. Each workbook and
 * stream is closed before the next asset opens. updateExcel rebuilds only the learning table.
 */
package com.renvirio.database;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class ExcelUtility {

	/**
	 * Failing question or learning rows are counted and skipped. Any other exception stops the
	 * import there and logs Failed, and earlier inserts stay in place.
	 */
	public static void importExcel(Context c){
		int errorNum =0; 
		boolean failed = false;
		try{
			InputStream is = c.getAssets().open("imgs.xls");
			
			Workbook workbook = Workbook.getWorkbook(is);
			Sheet sheet = workbook.getSheet(0);
			// Column 0 holds an integer question id and column 1 its photo name. A non-numeric id
			// aborts everything before the database is opened.
			Hashtable<Integer, String> imgs = new Hashtable<Integer, String>();
			for (int j = 0; j< sheet.getRows(); j++) {
				imgs.put(Integer.parseInt(sheet.getCell(0, j).getContents()), sheet.getCell(1, j).getContents());
				
			}
			workbook.close();
			is.close();
			MySQLiteHelper db = new MySQLiteHelper(c);
			
			is = c.getAssets().open("cat.xls");
			workbook = Workbook.getWorkbook(is);
			sheet = workbook.getSheet(0);
			CategoryTableItem cat = new CategoryTableItem();
			for (int j = 0; j< sheet.getRows(); j++) {
				// Ids follow row order from 1. This loop has no per-row catch, so one failing
				// insert aborts the import.
				cat.setId(j+1);
				cat.setName(sheet.getCell(0, j).getContents());
				db.insertToCategoryTable(cat);
			}
			workbook.close();
			is.close();
			
			
			is = c.getAssets().open("q.xls");
			workbook = Workbook.getWorkbook(is);
			sheet = workbook.getSheet(0);
			// One item is refilled for every row, so the trial copies below keep a row's values
			// after later rows overwrite it.
			QuestionTableItem item = new QuestionTableItem();
			int[] trialId = {78748,79123,78808,79076,78943,79073,78967,78772,78997,79097,79021,79091,79122,79129,79154,79140,79166,78901,79168,79352,79198,78834,79201,79221,79232,79285,79300,79302,79305,79309};
			QuestionTableItem[] trialQuestions = new QuestionTableItem[30];
			// Starts at row 1, so the sheet's first row is never imported.
			for (int j = 1; j< sheet.getRows(); j++) {
				try{
					item.setId(Integer.parseInt(sheet.getCell(0, j).getContents()));
	
					item.setQuestion(sheet.getCell(1, j).getContents());
	
					item.setCategoryID(Integer.parseInt(sheet.getCell(2, j).getContents()));
					
					item.setSelection1(sheet.getCell(3, j).getContents());
	
					item.setSelection2(sheet.getCell(4, j).getContents());
	
					item.setSelection3(sheet.getCell(5, j).getContents());
	
					item.setSelection4(sheet.getCell(6, j).getContents());
	
					item.setAnswer(Integer.parseInt(sheet.getCell(7, j).getContents()));
	
					// A question whose id is absent from imgs.xls gets a null photo name.
					item.setPhotoName(imgs.get(item.getId()));
	
					db.insertToQuestionTable(item);
					for(int i=0;i<trialId.length ;i++){
						if(item.getId() == trialId[i]){
							// The slot is the id's position in trialId, so trial questions are
							// inserted in that list's order, not sheet order.
							trialQuestions[i] = item.copy();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					errorNum++;
				}
			}
			workbook.close();
			is.close();
			
			for(int j=0;j<trialQuestions.length;j++)
				db.insertToTrialQuestionTable(trialQuestions[j]);
			
			
			
			is = c.getAssets().open("bk.xls");
			workbook = Workbook.getWorkbook(is);
			sheet = workbook.getSheet(0);
			// Column 4 is the name and column 3 the image name. The row number from 0 becomes the
			// display index.
			for (int j = 0; j< sheet.getRows(); j++) {
				try{
					AmuzeshItem amuzeshItem = new AmuzeshItem();
					amuzeshItem.setName(sheet.getCell(4, j).getContents());
					amuzeshItem.setImageLocation(sheet.getCell(3, j).getContents());
					amuzeshItem.setIndex(j);
					db.insertToAmuzeshTable(amuzeshItem);
				}catch(Exception e){
					e.printStackTrace();
					errorNum++;
				}
			}
			workbook.close();
			is.close();
		}
		catch(Exception e){
			e.printStackTrace();
			failed = true;
		}
		if(failed)
			Log.d("", "Failed");
		else if(errorNum > 0)
			Log.d("", "ErrorNum : "+errorNum);
		else
			Log.d("", "success");
	}
	
	/**
	 * Runs the bk.xls step of importExcel alone, after removing the learning table. Only
	 * BiffException and IOException are caught, so other failures reach the caller.
	 */
	public static void updateExcel(Context c){
		int errorNum =0; 
		MySQLiteHelper db = new MySQLiteHelper(c);
		
		db.removeAmuzeshTable();
		try{
			InputStream is = c.getAssets().open("bk.xls");
			Workbook workbook = Workbook.getWorkbook(is);
			Sheet sheet = workbook.getSheet(0);
			for (int j = 0; j< sheet.getRows(); j++) {
				try{
					AmuzeshItem amuzeshItem = new AmuzeshItem();
					amuzeshItem.setName(sheet.getCell(4, j).getContents());
					amuzeshItem.setImageLocation(sheet.getCell(3, j).getContents());
					amuzeshItem.setIndex(j);
					db.insertToAmuzeshTable(amuzeshItem);
				}catch(Exception e){
					e.printStackTrace();
					errorNum++;
				}
			}
			workbook.close();
			is.close();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
