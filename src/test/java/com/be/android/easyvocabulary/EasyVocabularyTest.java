/*
 * Drives the main EasyVocabulary activity through its buttons, list rows, options menu and
 * dialogs, then checks the outcome twice: on screen through rows and text, and in the SQLite table
 * through stored. Every test starts a fresh activity with startMain, and the table then holds the
 * ten DEMO pairs, which the expected counts and positions depend on. The static helpers are also
 * used by ImportExportTest and StudyTest. Tests that leave a changed list end with comeBack, so a
 * cursor that can no longer be requeried fails the test.
 */
package com.be.android.easyvocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs, each pressed through its own buttons, menu items and dialog rows.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyVocabularyTest {

	/**
	 * The ten pairs of a fresh start in list order, as "language1;language2"; " | " inside a
	 * column separates alternatives, and StudyTest.translation looks answers up here, so any
	 * change to the seed data must be mirrored in this list.
	 */
	static final List<String> DEMO = Arrays.asList("air;Luft", "easy;leicht | einfach | nicht schwierig",
			"list;auflisten | Liste", "look;schauen | Aussehen", "old;alt", "only;nur", "run;laufen | Lauf",
			"story | history;Geschichte", "travel;reisen | Reise", "wood;Holz");

	//Helpers **************************************************************************************************
	/** Starts the launcher activity that the manifest names, as the host does. */
	static EasyVocabulary startMain() throws Exception {
		// The launch intent comes from the package manager, so the test follows the manifest's
		// launcher; the cast below fails if that launcher is not EasyVocabulary.
		Context context = RuntimeEnvironment.getApplication();
		return (EasyVocabulary) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Starts the activity that the intent names. */
	static Activity start(Intent intent) throws Exception {
		// asSubclass throws ClassCastException when the named class is not an Activity, which
		// fails the calling test at once.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so its list and fields are
		// filled before the caller looks at them.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The list's rows as "column1;column2". */
	static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lvwData);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Without an adapter the loop does not run and the result is an empty list; each row is
		// built through getView, so the text is what the row would display.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			android.view.View row = adapter.getView(i, null, list);
			// Rows show the decoded text, for example "don't;nicht | tu's nicht", while stored
			// returns the raw column values such as "donX99t", which lets tests compare both
			// forms.
			rows.add(((TextView) row.findViewById(R.id.text1)).getText() + ";" + ((TextView) row.findViewById(R.id.text2)).getText());
		}
		return rows;
	}

	/** Every stored pair as "language1;language2;level", ordered by _id. */
	static List<String> stored(Context context) {
		// Opens the app's database by name beside the activity's own connection, so the check does
		// not depend on what the screen currently lists.
		SQLiteDatabase db = context.openOrCreateDatabase(EasyVocabulary.MY_DB_NAME, Context.MODE_PRIVATE, null);
		// Ordering by _id gives insertion order, so a freshly added pair comes last.
		Cursor c = db.rawQuery("SELECT language1, language2, level FROM " + EasyVocabulary.MY_DB_TABLE + " ORDER BY _id", null);
		List<String> pairs = new ArrayList<String>();
		while (c.moveToNext()) {
			// The level is read as an int, so it shows as "1" rather than "1.0" in the joined
			// string.
			pairs.add(c.getString(0) + ";" + c.getString(1) + ";" + c.getInt(2));
		}
		c.close();
		db.close();
		return pairs;
	}

	/**
	 * Changes the table behind the activity's back; the screen does not refresh, so tests call
	 * this before the next action that reads the table.
	 */
	static void execSQL(Context context, String sql) {
		SQLiteDatabase db = context.openOrCreateDatabase(EasyVocabulary.MY_DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Every dialog helper acts on the most recently shown alert dialog, so the dialog must be
	 * opened just before the helper runs.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Only dialog messages are read here; toasts are checked through ShadowToast.
	 */
	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Presses a button of the latest dialog; the dialog hands the press on through the main looper. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		// The click only posts the listener call; idling the main looper runs it, so the dialog's
		// effect has happened before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Coming back to a stopped screen, Android requeries each cursor that it manages, and a false stops the app. */
	static void comeBack(Activity activity) {
		for (Cursor c : shadowOf(activity).getManagedCursors()) {
			// Requeries every cursor the activity manages, as a return to the screen would, and
			// fails if any one of them refuses.
			assertTrue(c.requery());
		}
	}

	static void tapRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lvwData);
		// No row view is passed, and the position also serves as the id; the click listener gets
		// only these values.
		list.performItemClick(null, position, position);
	}

	/**
	 * Sets the text directly, without key events, so no input filter or watcher step is needed
	 * before a button press.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	//Jobs **************************************************************************************************
	@Test
	public void start() throws Exception {
		EasyVocabulary main = startMain();

		// Prints the list so a failing run shows what the start actually produced.
		System.out.println("EasyVocabulary started, its list: " + rows(main));
		assertEquals(DEMO, rows(main));
		assertEquals(10, stored(main).size());
		// On start the first row's pair is already placed in the two fields.
		assertEquals("air", text(main, R.id.txtLanguage1));
		assertEquals("Luft", text(main, R.id.txtLanguage2));
	}

	@Test
	public void tapRowSelectsItsPair() throws Exception {
		EasyVocabulary main = startMain();
		// Position 2 is "list;auflisten | Liste" in DEMO.
		tapRow(main, 2);

		assertEquals("list", text(main, R.id.txtLanguage1));
		// The field shows the alternatives joined by " + " where the list shows " | ".
		assertEquals("auflisten + Liste", text(main, R.id.txtLanguage2));
	}

	@Test
	public void addStoresThePairEncoded() throws Exception {
		EasyVocabulary main = startMain();
		type(main, R.id.txtLanguage1, "don't");
		type(main, R.id.txtLanguage2, "nicht + tu's nicht");
		main.findViewById(R.id.btnAdd).performClick();

		// The apostrophe is stored as X99, the field's " + " as " | ", and a new pair starts on
		// level 1.
		assertTrue(stored(main).contains("donX99t;nicht | tuX99s nicht;1"));
		assertTrue(rows(main).contains("don't;nicht | tu's nicht"));
		comeBack(main);
	}

	@Test
	public void addRefusesEmptyFieldsAndExistingWords() throws Exception {
		EasyVocabulary main = startMain();
		type(main, R.id.txtLanguage1, "");
		type(main, R.id.txtLanguage2, "Haus");
		main.findViewById(R.id.btnAdd).performClick();
		// A blank first field is refused with a toast, even though the second one is filled.
		assertEquals("Please fill out both fields", ShadowToast.getTextOfLatestToast());

		type(main, R.id.txtLanguage1, "wood");
		// "wood" already exists with "Holz", so the pair is refused although the second field now
		// holds "Haus"; the check goes by the first field.
		main.findViewById(R.id.btnAdd).performClick();
		assertEquals("Entry already exists", ShadowToast.getTextOfLatestToast());
		// Neither refused add changed the table.
		assertEquals(10, stored(main).size());
	}

	@Test
	public void updateRewritesTheSelectedPair() throws Exception {
		EasyVocabulary main = startMain();
		// Position 9 is "wood;Holz".
		tapRow(main, 9);
		type(main, R.id.txtLanguage2, "Holz + Wald");
		main.findViewById(R.id.btnUpdate).performClick();

		assertTrue(stored(main).contains("wood;Holz | Wald;1"));
		// Update rewrites the selected row instead of adding one, so the count stays at ten.
		assertEquals(10, stored(main).size());
	}

	@Test
	public void deleteRemovesTheSelectedPair() throws Exception {
		EasyVocabulary main = startMain();
		// Position 3 is "look;schauen | Aussehen".
		tapRow(main, 3);
		main.findViewById(R.id.btnDelete).performClick();

		List<String> left = new ArrayList<String>(DEMO);
		left.remove("look;schauen | Aussehen");
		assertEquals(left, rows(main));

		type(main, R.id.txtLanguage1, "house");
		type(main, R.id.txtLanguage2, "Haus");
		// The newly added pair becomes the selection, so the Delete below removes "house" and the
		// list returns to the one above.
		main.findViewById(R.id.btnAdd).performClick();
		main.findViewById(R.id.btnDelete).performClick();
		assertEquals(left, rows(main));
	}

	@Test
	public void searchFiltersByTheFieldsWord() throws Exception {
		EasyVocabulary main = startMain();
		// "oo" is matched anywhere in language1: look and wood.
		type(main, R.id.txtLanguage1, "oo");
		main.findViewById(R.id.btnSearchLanguage1).performClick();
		assertEquals(Arrays.asList("look;schauen | Aussehen", "wood;Holz"), rows(main));

		// The first field still holds "oo", yet the second search filters only by language2: "ei"
		// is in leicht, einfach, reisen and Reise.
		type(main, R.id.txtLanguage2, "ei");
		main.findViewById(R.id.btnSearchLanguage2).performClick();
		assertEquals(Arrays.asList("easy;leicht | einfach | nicht schwierig", "travel;reisen | Reise"), rows(main));
		comeBack(main);
	}

	@Test
	public void studyStartsTheChosenMode() throws Exception {
		EasyVocabulary main = startMain();
		Class<?>[] modes = {EasyVocabularyLearnRead.class, EasyVocabularyLearnSelect.class, EasyVocabularyLearnWrite.class};
		for (int mode = 0; mode < 3; mode++) {
			// Menu item 0 opens the mode chooser; choosing mode 0, 1 or 2 starts Read, Select or
			// Write with request code mode + 2, that is 2, 3 or 4.
			shadowOf(main).clickMenuItem(0);
			shadowOf(dialog()).clickOnItem(mode);
			IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(modes[mode].getName(), started.intent.getComponent().getClassName());
			assertEquals(mode + 2, started.requestCode);
		}

		// This leaves at most four pairs, and Select mode refuses to start with fewer than five.
		execSQL(main, "DELETE FROM EasyVocabulary WHERE _id > 4");
		shadowOf(main).clickMenuItem(0);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("5 pairs of Vocabulary are necessary", message());

		execSQL(main, "DELETE FROM EasyVocabulary");
		// With an empty table the message appears before any chooser is shown.
		shadowOf(main).clickMenuItem(0);
		assertEquals("No data in the Database", message());
	}

	@Test
	public void menuDeleteEmptiesTheTable() throws Exception {
		EasyVocabulary main = startMain();
		// Menu item 3 only asks for confirmation; the table is emptied once Yes is pressed.
		shadowOf(main).clickMenuItem(3);
		assertEquals("Are you sure?", message());
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals(0, stored(main).size());
		assertEquals(0, rows(main).size());
	}

	@Test
	public void settingsPickedThereApplyOnReturn() throws Exception {
		EasyVocabulary main = startMain();
		// Menu item 4 opens the settings with request code 1, which is the code whose result makes
		// the main screen reread the settings.
		shadowOf(main).clickMenuItem(4);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);

		EasyVocabularySettings settings = (EasyVocabularySettings) start(started.intent);
		// Each list's labels and values must pair up, and every value must parse as an integer, or
		// Integer.valueOf throws and fails the test.
		for (String key : new String[] {"language_order", "message_interval", "font_size", "study_levels"}) {
			ListPreference list = (ListPreference) settings.findPreference(key);
			assertEquals(list.getEntries().length, list.getEntryValues().length);
			for (CharSequence value : list.getEntryValues()) {
				Integer.valueOf(value.toString());
			}
		}
		((ListPreference) settings.findPreference("language_order")).setValueIndex(1);
		settings.finish();

		// Hands the result back as the finished settings screen would.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		// The list now shows German first and is ordered by that column regardless of case: alt
		// comes first and schauen last, with Geschichte and Holz between auflisten and laufen.
		assertEquals("alt;old", rows(main).get(0));
		assertEquals("schauen | Aussehen;look", rows(main).get(9));
	}

	@Test
	public void menuExitCloses() throws Exception {
		EasyVocabulary main = startMain();
		// Menu item 5 finishes the activity.
		shadowOf(main).clickMenuItem(5);
		assertTrue(main.isFinishing());
	}

	@Test
	public void levelDialogSavesTheUsername() throws Exception {
		EasyVocabulary main = startMain();
		// Called directly; the dialog's layout contains the txtUsername field.
		main.levelDialog();
		((EditText) shadowOf(dialog()).getView().findViewById(R.id.txtUsername)).setText("Anna");
		press(DialogInterface.BUTTON_POSITIVE);

		// Yes stores the name under the key "username" in the default shared preferences.
		assertEquals("Anna", PreferenceManager.getDefaultSharedPreferences(main).getString("username", ""));
	}

	@Test
	public void otherPublicCalls() throws Exception {
		EasyVocabulary main = startMain();
		main.openListItem("wood", "Holz");
		// In the row's dialog, item 0 puts the pair into the fields and item 1 deletes it.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("wood", text(main, R.id.txtLanguage1));

		main.openListItem("old", "alt");
		shadowOf(dialog()).clickOnItem(1);
		assertTrue(!rows(main).contains("old;alt"));

		execSQL(main, "UPDATE EasyVocabulary SET level = 3");
		// resetLevel moves every pair back to level 1, overriding the level 3 set above.
		main.resetLevel();
		assertTrue(stored(main).get(0).endsWith(";1"));

		main.test();
		// Nine rows remain because "old" was deleted above.
		assertEquals(9, rows(main).size());
		main.clear();
		// clear empties both the list and the fields.
		assertEquals(0, rows(main).size());
		assertEquals("", text(main, R.id.txtLanguage1));
	}

	@Test
	public void infoShowsItsTextsAndCloses() throws Exception {
		// The info screen is built on its own, without the main screen, and its menu item 0
		// finishes it.
		Activity info = Robolectric.buildActivity(EasyVocabularyInfo.class).setup().get();
		for (int id : new int[] {R.id.txtInfo1, R.id.txtInfo7, R.id.txtInfo13}) {
			assertTrue(text(info, id).length() > 0);
		}
		shadowOf(info).clickMenuItem(0);
		assertTrue(info.isFinishing());
	}
}
