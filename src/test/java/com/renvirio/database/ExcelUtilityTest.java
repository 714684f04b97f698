/*
 * Packs the app's real imgs, cat and bk spreadsheets, plus a hand-written q.xls, into a zip laid
 * out like an APK. It loads that zip as an asset path and runs importExcel against a context whose
 * getAssets returns it. The question sheet has a header, two good rows and one row whose id is not
 * a number. Two stored questions, with the last row's text intact, show the bad row was skipped
 * without stopping the import.
 */
package com.renvirio.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

@RunWith(RobolectricTestRunner.class)
public class ExcelUtilityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aBadQuestionRowIsSkippedAndTheRestImported() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		File apk = folder.newFile("assets.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			for (String name : new String[] { "imgs.xls", "cat.xls", "bk.xls" }) {
				// AssetManager looks for assets under the assets/ folder of the archive.
				zip.putNextEntry(new ZipEntry("assets/" + name));
				try (InputStream in = app.getAssets().open(name)) {
					zip.write(in.readAllBytes());
				}
			}
			zip.putNextEntry(new ZipEntry("assets/q.xls"));
			// The workbook is written into the open q.xls entry and finished before the zip stream
			// closes at the end of the try block.
			WritableWorkbook workbook = Workbook.createWorkbook(zip);
			WritableSheet sheet = workbook.createSheet("q", 0);
			String[][] rows = { { "id" }, { "78748", "a", "1", "1", "2", "3", "4", "2" },
					{ "not a number", "b", "1", "1", "2", "3", "4", "2" }, { "79123", "c", "2", "1", "2", "3", "4", "3" } };
			for (int r = 0; r < rows.length; r++)
				for (int c = 0; c < rows[r].length; c++)
					sheet.addCell(new Label(c, r, rows[r][c]));
			workbook.write();
			workbook.close();
		}
		// Both calls go through reflection, and the new manager reads assets from the archive just
		// written.
		final AssetManager assets = AssetManager.class.getConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		ExcelUtility.importExcel(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		MySQLiteHelper db = new MySQLiteHelper(app);
		assertEquals(2, db.getAllQuestions().size());
		assertEquals("c", db.getQuestionSpecific(79123).getQuestion());
	}
}
