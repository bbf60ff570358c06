/*
 * Fills the table through SQL, picks a drill in the main screen's Study chooser, and starts the
 * returned intent as a real activity that works on the same database. The levels set beforehand
 * steer which word a drill asks: it asks from the lowest level present, txtLevel shows "Level n
 * (left/total)", a right answer moves the word up one level and a wrong one sends it back to 1.
 * Results are read through level, toasts and dialogs. Each drill is started only after table has
 * run, because main is null before that.
 */
package com.be.android.easyvocabulary;

import static com.be.android.easyvocabulary.EasyVocabularyTest.DEMO;
import static com.be.android.easyvocabulary.EasyVocabularyTest.comeBack;
import static com.be.android.easyvocabulary.EasyVocabularyTest.dialog;
import static com.be.android.easyvocabulary.EasyVocabularyTest.execSQL;
import static com.be.android.easyvocabulary.EasyVocabularyTest.message;
import static com.be.android.easyvocabulary.EasyVocabularyTest.press;
import static com.be.android.easyvocabulary.EasyVocabularyTest.startMain;
import static com.be.android.easyvocabulary.EasyVocabularyTest.stored;
import static com.be.android.easyvocabulary.EasyVocabularyTest.text;
import static com.be.android.easyvocabulary.EasyVocabularyTest.type;
import static com.be.android.easyvocabulary.ImportExportTest.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The three drills, each started from the main screen's Study menu on the table it filled.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	/**
	 * Set by table and used by every helper that opens the database or the menu.
	 */
	EasyVocabulary main;

	/** Starts the main screen and runs the SQL on its table before a drill is chosen. */
	void table(String sql) throws Exception {
		main = startMain();
		// A null SQL keeps the ten demo pairs unchanged on level 1.
		if (sql != null) {
			execSQL(main, sql);
		}
	}

	/** Picks the mode in the Study menu's chooser and starts the activity it asks for. */
	Activity study(int mode) throws Exception {
		shadowOf(main).clickMenuItem(0);
		shadowOf(dialog()).clickOnItem(mode);
		// Takes the intent that the chooser click started, so the drill under test is exactly the
		// one main asked for.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		return EasyVocabularyTest.start(started.intent);
	}

	/** The stored level of the pair whose language1 is given. */
	int level(String language1) {
		// Stops at the first pair in _id order, so with duplicate language1 values the earliest
		// row is the one checked; a missing word throws AssertionError.
		for (String pair : stored(main)) {
			if (pair.startsWith(language1 + ";")) {
				return Integer.parseInt(pair.substring(pair.lastIndexOf(';') + 1));
			}
		}
		throw new AssertionError(language1);
	}

	static String translation(String word) {
		for (String pair : DEMO) {
			if (pair.startsWith(word + ";")) {
				// Returns the whole second column, for example "leicht | einfach | nicht
				// schwierig" for easy; Select offers translations in this form.
				return pair.substring(word.length() + 1);
			}
		}
		throw new AssertionError(word);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Menu Reset Level puts every word back on level 1; menu Close finishes the drill. */
	void resetLevelAndClose(Activity drill) {
		// Raises every pair first, so the reset by the drill's menu item 0 is visible as a change
		// back to level 1.
		execSQL(main, "UPDATE EasyVocabulary SET level = 2");
		shadowOf(drill).clickMenuItem(0);
		assertEquals(1, level("air"));
		shadowOf(drill).clickMenuItem(1);
		assertTrue(drill.isFinishing());
	}

	//Read-Mode **************************************************************************************************
	@Test
	public void readShowsTheTranslationAndNextMovesTheWordUp() throws Exception {
		table(null);
		Activity read = study(0);
		String word = text(read, R.id.txtLanguage1);
		assertEquals("Level 1 (10/10)", text(read, R.id.txtLevel));
		assertEquals("", text(read, R.id.txtLanguage2));
		// Next stays disabled until the translation has been viewed.
		assertFalse(read.findViewById(R.id.btnNext).isEnabled());

		click(read, R.id.btnView);
		assertEquals(translation(word), text(read, R.id.txtLanguage2));
		assertTrue(read.findViewById(R.id.btnAgain).isEnabled());
		assertTrue(read.findViewById(R.id.btnNext).isEnabled());

		click(read, R.id.btnNext);
		// The word moves from level 1 to 2, and the count of words left on level 1 drops from 10
		// to 9.
		assertEquals(2, level(word));
		assertEquals("Level 1 (9/10)", text(read, R.id.txtLevel));
		comeBack(read);
	}

	@Test
	public void readGoesThroughTheLevelsAndRestarts() throws Exception {
		// Only wood stays on level 1, so a single right answer empties that level.
		table("UPDATE EasyVocabulary SET level = 2 WHERE language1 <> 'wood'");
		Activity read = study(0);
		click(read, R.id.btnView);
		click(read, R.id.btnNext);
		assertEquals("Level 1 complete", message());
		// After the message the drill moves on to level 2, where all ten words now are.
		assertEquals("Level 2 (10/10)", text(read, R.id.txtLevel));

		// Wood, the only word on level 3, is asked; moving it up leaves every word on level 4,
		// which ends the run and offers a restart.
		execSQL(main, "UPDATE EasyVocabulary SET level = CASE language1 WHEN 'wood' THEN 3 ELSE 4 END");
		read = study(0);
		click(read, R.id.btnView);
		click(read, R.id.btnNext);
		assertEquals("Restart Study-Mode?", message());
		// Yes puts every pair back on level 1 and starts again at Level 1 (10/10).
		press(DialogInterface.BUTTON_POSITIVE);
		for (String pair : stored(main)) {
			assertTrue(pair, pair.endsWith(";1"));
		}
		assertEquals("Level 1 (10/10)", text(read, R.id.txtLevel));

		resetLevelAndClose(read);
	}

	//Select-Mode **************************************************************************************************
	@Test
	public void selectOffersFiveTranslationsAndMovesTheRightOneUp() throws Exception {
		table(null);
		Activity select = study(1);
		String word = text(select, R.id.btnLanguage1);
		click(select, R.id.btnLanguage2);
		List<CharSequence> offered = Arrays.asList(shadowOf(dialog()).getItems());
		// Five distinct translations are offered, and one of them is the right one.
		assertEquals(5, new HashSet<CharSequence>(offered).size());
		assertTrue(offered.contains(translation(word)));

		shadowOf(dialog()).clickOnItem(offered.indexOf(translation(word)));
		assertEquals("Correct", ShadowToast.getTextOfLatestToast());
		assertEquals(2, level(word));
		comeBack(select);
		resetLevelAndClose(select);
	}

	@Test
	public void selectingAWrongTranslationSendsTheWordToLevelOne() throws Exception {
		table("UPDATE EasyVocabulary SET level = 2");
		Activity select = study(1);
		String word = text(select, R.id.btnLanguage1);
		click(select, R.id.btnLanguage2);
		List<CharSequence> offered = Arrays.asList(shadowOf(dialog()).getItems());
		// Picks entry 0, or entry 1 when the right translation is entry 0, so the choice is always
		// wrong.
		shadowOf(dialog()).clickOnItem(offered.indexOf(translation(word)) == 0 ? 1 : 0);

		assertEquals("Wrong\nCorrect is " + translation(word), ShadowToast.getTextOfLatestToast());
		// A wrong answer sends the word from level 2 back to level 1.
		assertEquals(1, level(word));
	}

	@Test
	public void selectOffersEmptyRowsWhenTooFewOtherWordsAreLeft() throws Exception {
		// With every language1 equal, the offered list contains empty entries, and picking one
		// counts as wrong.
		table("UPDATE EasyVocabulary SET language1 = 'same'");
		Activity select = study(1);
		click(select, R.id.btnLanguage2);
		List<CharSequence> offered = Arrays.asList(shadowOf(dialog()).getItems());
		shadowOf(dialog()).clickOnItem(offered.indexOf(""));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wrong\nCorrect is "));
	}

	//Write-Mode **************************************************************************************************
	@Test
	public void writeAcceptsAnyAlternativeWithoutSpacesInAnyCase() throws Exception {
		// Only easy stays on level 1, so it is the word the drill asks.
		table("UPDATE EasyVocabulary SET level = 2 WHERE language1 <> 'easy'");
		Activity write = study(2);
		assertEquals("easy", text(write, R.id.txtLanguage1));
		// Matches the third alternative "nicht schwierig" although the case differs and a space is
		// added.
		type(write, R.id.txtInput, "NICHT Schwierig ");
		click(write, R.id.btnCheck);

		assertEquals("Correct", ShadowToast.getTextOfLatestToast());
		assertEquals(2, level("easy"));
		comeBack(write);
		resetLevelAndClose(write);
	}

	@Test
	public void writeChecksItsInputAndHelps() throws Exception {
		table("UPDATE EasyVocabulary SET level = CASE language1 WHEN 'wood' THEN 2 ELSE 3 END");
		// Adds a pair with a two-letter answer so that the hint can be checked on a short word.
		execSQL(main, "INSERT INTO EasyVocabulary (language1, language2, fault, level) VALUES ('to', 'zu', 0, 3)");
		Activity write = study(2);
		// Checking an empty input is refused with a toast, and the level is not changed.
		click(write, R.id.btnCheck);
		assertEquals("Please enter the translation", ShadowToast.getTextOfLatestToast());
		click(write, R.id.btnHelp);
		// The hints expected here fit the lowercased first half of the answer: Holz gives "ho" and
		// zu gives "z".
		assertEquals("ho", text(write, R.id.txtInput));

		type(write, R.id.txtInput, "Wald");
		click(write, R.id.btnCheck);
		assertEquals("Wrong\nCorrect is Holz", ShadowToast.getTextOfLatestToast());
		// The wrong answer "Wald" sends wood from level 2 to 1.
		assertEquals(1, level("wood"));

		// Puts "to" alone on the lowest level so that the new drill asks it.
		execSQL(main, "UPDATE EasyVocabulary SET level = CASE language1 WHEN 'to' THEN 1 ELSE 2 END");
		write = study(2);
		assertEquals("to", text(write, R.id.txtLanguage1));
		click(write, R.id.btnHelp);
		assertEquals("z", text(write, R.id.txtInput));
	}

	//Each drill **************************************************************************************************
	@Test
	public void aWordLeftEmptyIsStillAsked() throws Exception {
		table("UPDATE EasyVocabulary SET level = 2 WHERE language1 <> 'wood'");
		execSQL(main, "UPDATE EasyVocabulary SET language2 = '' WHERE language1 = 'wood'");
		for (int mode = 0; mode < 3; mode++) {
			Activity drill = study(mode);
			// Wood, with its empty translation, is still the one word asked on level 1, and
			// starting a drill leaves its level at 1.
			assertEquals("Level 1 (1/10)", text(drill, R.id.txtLevel));
			assertEquals(1, level("wood"));
		}
	}

	//Language order **************************************************************************************************
	@Test
	public void swappedOrderAsksTheOtherColumnAndUpdatesTheRightRow() throws Exception {
		// Written before startMain so that the drills read the swapped order from the start.
		setting("language_order", "1");
		table("UPDATE EasyVocabulary SET level = 2 WHERE language1 <> 'wood'");
		Activity read = study(0);
		// With the order swapped, each drill asks the German column and expects the English one.
		assertEquals("Holz", text(read, R.id.txtLanguage1));
		click(read, R.id.btnView);
		assertEquals("wood", text(read, R.id.txtLanguage2));

		Activity select = study(1);
		assertEquals("Holz", text(select, R.id.btnLanguage1));
		click(select, R.id.btnLanguage2);
		shadowOf(dialog()).clickOnItem(Arrays.asList(shadowOf(dialog()).getItems()).indexOf("wood"));
		assertEquals("Correct", ShadowToast.getTextOfLatestToast());
		// The answer updates the row of wood although the drill asked Holz.
		assertEquals(2, level("wood"));

		// Puts wood back on level 1 so that Write asks it next.
		execSQL(main, "UPDATE EasyVocabulary SET level = 1 WHERE language1 = 'wood'");
		Activity write = study(2);
		assertEquals("Holz", text(write, R.id.txtLanguage1));
		// The capital letter is accepted, since the check ignores case.
		type(write, R.id.txtInput, "Wood");
		click(write, R.id.btnCheck);
		assertEquals("Correct", ShadowToast.getTextOfLatestToast());
		assertEquals(2, level("wood"));
	}
}
