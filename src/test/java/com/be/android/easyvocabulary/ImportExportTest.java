/*
 * Writes CSV files into the import/export folder on external storage, drives Import (menu item 1)
 * and Export (menu item 2) on the main screen, and checks the table, the list and the files
 * written. The folder defaults to Easy-Vocabulary and the export file to Export.csv; values put
 * through setting before startMain change both. startMain creates the configured folder when
 * storage is mounted, which is why the state is set and the files are written only after it
 * starts. Import runs in the background behind myProgressDialog, so importFile waits for that
 * dialog to close before any check.
 */
package com.be.android.easyvocabulary;

import static com.be.android.easyvocabulary.EasyVocabularyTest.DEMO;
import static com.be.android.easyvocabulary.EasyVocabularyTest.dialog;
import static com.be.android.easyvocabulary.EasyVocabularyTest.execSQL;
import static com.be.android.easyvocabulary.EasyVocabularyTest.message;
import static com.be.android.easyvocabulary.EasyVocabularyTest.press;
import static com.be.android.easyvocabulary.EasyVocabularyTest.rows;
import static com.be.android.easyvocabulary.EasyVocabularyTest.startMain;
import static com.be.android.easyvocabulary.EasyVocabularyTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Import and export through the main screen's menu, on Robolectric's stand-in for the SD card.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {

	/**
	 * Resolves a folder name against the external storage directory.
	 */
	static File folder(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	static void setting(String key, String value) {
		// commit writes synchronously, so the next startMain already reads the new value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	/** Picks the file in the import dialog, answers Yes and waits for the background import. */
	static void importFile(EasyVocabulary main, String name) throws Exception {
		shadowOf(main).clickMenuItem(1);
		// The chooser lists the folder's files, and the test expects the given file to be the
		// first entry.
		assertEquals(name, shadowOf(dialog()).getItems()[0]);
		shadowOf(dialog()).clickOnItem(0);
		press(DialogInterface.BUTTON_POSITIVE);
		// Polls up to 3000 times at 10 ms, about 30 s, and idles the main looper each time so the
		// background import's posts to the UI thread run and can close the dialog.
		for (int wait = 0; wait < 3000 && main.myProgressDialog.isShowing(); wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void importAddsTheFilesPairs() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EasyVocabulary main = startMain();
		Files.write(new File(folder("Easy-Vocabulary"), "New.csv").toPath(),
				Arrays.asList("house;Haus", "don't;tu's nicht", "car;Auto | Wagen"), StandardCharsets.UTF_8);
		importFile(main, "New.csv");

		// Ten demo pairs plus three imported ones.
		assertEquals(13, rows(main).size());
		assertTrue(rows(main).containsAll(Arrays.asList("house;Haus", "don't;tu's nicht", "car;Auto | Wagen")));
		// Imported apostrophes are stored encoded, just like typed ones.
		assertTrue(stored(main).contains("donX99t;tuX99s nicht;1"));

		Files.write(new File(folder("Easy-Vocabulary"), "New.csv").toPath(),
				Arrays.asList("bike;Rad;Fahrrad", "cup", "", "pen;Stift"), StandardCharsets.UTF_8);
		importFile(main, "New.csv");
		// A third field is dropped ("bike;Rad;Fahrrad" gives bike;Rad), and a line without a
		// separator stores an empty second column.
		assertTrue(stored(main).containsAll(Arrays.asList("bike;Rad;1", "cup;;1", "pen;Stift;1")));
		assertTrue(rows(main).contains("pen;Stift"));
	}

	@Test
	public void importStopsAtTheLimit() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EasyVocabulary main = startMain();
		List<String> lines = new ArrayList<String>();
		// Writes 19901 lines, 0 through 19900.
		for (int line = 0; line <= 19900; line++) {
			lines.add("word" + line + ";Wort" + line);
		}
		Files.write(new File(folder("Easy-Vocabulary"), "Big.csv").toPath(), lines, StandardCharsets.UTF_8);
		importFile(main, "Big.csv");
		assertEquals("too much data", message());
		// Only 19900 of them are imported on top of the ten demo pairs; the import then stops with
		// "too much data" at 19910 rows.
		assertEquals(19910, stored(main).size());
		assertEquals(19910, rows(main).size());
	}

	@Test
	public void importNeedsTheCardAndTheFolder() throws Exception {
		EasyVocabulary main = startMain();
		shadowOf(main).clickMenuItem(1);
		// Storage is not mounted by default, so import stops with this message.
		assertEquals("No SD card present.", message());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setting("import_export_folder", "Missing");
		main = startMain();
		// The folder created at start is removed here so that import finds it missing.
		assertTrue(folder("Missing").delete());
		shadowOf(main).clickMenuItem(1);
		assertEquals("Folder Missing doesn't exist on SD card.", message());
	}

	@Test
	public void exportWritesTheDatabaseAndTheExample() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EasyVocabulary main = startMain();
		// Puts an encoded word into the table to check that export writes it decoded.
		execSQL(main, "UPDATE EasyVocabulary SET language1 = 'donX99t' WHERE language1 = 'only'");
		shadowOf(main).clickMenuItem(2);
		shadowOf(dialog()).clickOnItem(0);
		List<String> expected = new ArrayList<String>(DEMO);
		expected.remove("only;nur");
		// Export is ordered by language1, so "don't" falls between air and easy.
		expected.add(1, "don't;nur");
		assertEquals(expected, Files.readAllLines(new File(folder("Easy-Vocabulary"), "Export.csv").toPath()));
		EasyVocabularyTest.comeBack(main);

		shadowOf(main).clickMenuItem(2);
		// Item 1 writes Example.csv with the ten demo pairs, checked without regard to order.
		shadowOf(dialog()).clickOnItem(1);
		List<String> example = Files.readAllLines(new File(folder("Easy-Vocabulary"), "Example.csv").toPath());
		assertEquals(10, example.size());
		assertTrue(example.containsAll(DEMO));

		execSQL(main, "DELETE FROM EasyVocabulary");
		shadowOf(main).clickMenuItem(2);
		shadowOf(dialog()).clickOnItem(0);
		// Exporting from an empty table shows a message.
		assertEquals("No data in the Database", message());
	}

	@Test
	public void exportedFileImportsBackTheSamePairs() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// export_file names the file, so the export is written as Words.csv.
		setting("export_file", "Words");
		EasyVocabulary main = startMain();
		List<String> before = stored(main);
		shadowOf(main).clickMenuItem(2);
		shadowOf(dialog()).clickOnItem(0);
		assertTrue(new File(folder("Easy-Vocabulary"), "Words.csv").exists());

		execSQL(main, "DELETE FROM EasyVocabulary");
		importFile(main, "Words.csv");
		List<String> after = stored(main);
		// Both lists are sorted because import order need not match the old _id order; levels are
		// compared too, and every pair starts on level 1.
		before.sort(null);
		after.sort(null);
		assertEquals(before, after);
	}
}
