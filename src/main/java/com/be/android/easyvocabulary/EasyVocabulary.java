/*
 * Keeps a personal vocabulary of word pairs in a private SQLite table and lets the user browse,
 * search, add, change and delete pairs, move them to and from semicolon-separated CSV files on
 * external storage, and start study screens. Every database method opens its own connection and
 * closes it before returning. After each change, openDB reloads the rows into the parallel arrays
 * lv_arr1 and lv_arr2, and the list adapter reads those arrays by position. Stored text has
 * apostrophes replaced by a placeholder and '+' by '|'; on reading, only the apostrophe is
 * restored. The languageChange preference swaps which column appears on the left. onCreate loads
 * preferences before the first openDB because that Boolean is unboxed there.
 */
package com.be.android.easyvocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class EasyVocabulary extends Activity {

	/**
	 * Database and table names are shared by every query in the class, including those in
	 * createDBAndDBTabled and dropDatabase.
	 */
	static final String MY_DB_NAME = "EasyVocabularyDb";
	static final String MY_DB_TABLE = "EasyVocabulary";

	/**
	 * Number of rows loaded by the most recent openDB; reset to 0 at the start of each load.
	 */
	int items;
	private TextView txtInfo;
	private EditText txtLanguage1;
	private EditText txtLanguage2;
	/**
	 * Row count set only by the SqlItems() method, so callers must invoke that method right before
	 * reading this field.
	 */
	int SqlItems;
	/**
	 * Capacity of lv_arr1 and lv_arr2. openDB never loads more rows than this, and importCSV stops
	 * 100 lines short of it, at 19900 lines per import.
	 */
	int array_count = 20000;
	Boolean short_message = false;
	/**
	 * Result flag written by checkItemDB and read by add right after the call to decide whether to
	 * insert.
	 */
	Boolean checkItem = false;
	int count; //import csv
	/**
	 * Set to true in the finally block of createDBAndDBTabled, even when creating the table threw.
	 */
	Boolean database;
	
	/**
	 * Paths listed by getFiles; index 0 holds the go-to-root label, so real entries start at 1.
	 */
	private List<String> importItems = null;
	/**
	 * One placeholder object per loaded row. Only the size matters, because ListItemsAdapter takes
	 * its text from lv_arr1 and lv_arr2 by position.
	 */
	private List<Object> listItems = new ArrayList<Object>();
	private ListItemsAdapter adapter = null;

	/**
	 * Index i holds the display-ordered pair for row i of the last openDB. Entries at or beyond
	 * items are left over from earlier, longer loads.
	 */
	String[] lv_arr1 = new String[array_count];
	String[] lv_arr2 = new String[array_count];
	int selectListItem;
	/**
	 * The currently selected pair in display order. updateItemDB uses it in its WHERE clause to
	 * find the row to overwrite.
	 */
	String languageVocab1;
	String languageVocab2;

	//Preferences
	Boolean languageChange;
	/**
	 * Filled by GetPreferences from string-valued preferences. language_order 0 keeps language1 on
	 * the left; any other value sets languageChange.
	 */
	int message_interval;
	int textview_font_size;
	int study_levels;
	int language_order;
	String username;
	/**
	 * Absolute path of the CSV chosen for import; read later by importCSV on the worker thread.
	 */
	String importFile;
	String password;

	/**
	 * Defaults only: GetPreferences overwrites these, and writes the defaults back when the stored
	 * value is empty.
	 */
	String exportFile="Export.csv";
	String fileFolder = "Easy-Vocabulary";
	int count_arr = 0;
	/**
	 * File names of the CSV files found by getFiles, followed by a final "Exit" entry.
	 */
	CharSequence[] itemsCSV; 
	
	ProgressDialog myProgressDialog = null;

	/**
	 * Created in VocabularyImport on the UI thread, so work posted to it from the import thread
	 * runs on the UI thread.
	 */
	private Handler mHandler;
	/**
	 * Posted after a CSV import to reload the list in "start" mode, which also fills both fields
	 * with the first row.
	 */
	private Runnable showUpdate = new Runnable(){
		public void run(){
			openDB("start", false, false);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Locked to portrait, so a rotation never recreates the activity and reruns this setup.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Focus goes to the info label, so neither edit field starts out focused.
		txtInfo = (TextView) findViewById(R.id.txtInfo);
		txtInfo.setFocusableInTouchMode(true);
		txtInfo.requestFocus();
		
		txtLanguage1 = (EditText) findViewById(R.id.txtLanguage1);
		txtLanguage2 = (EditText) findViewById(R.id.txtLanguage2);
		
		//create database if necessary
		createDBAndDBTabled();
		//get settings from the preferences
		GetPreferences();
		// Runs after GetPreferences, so the folder it creates uses the configured name rather than
		// the field default.
		createExportFolder();
		//import demo data if database is empty
		SqlItems();
		// Relies on the SqlItems() call just above. The ten demo pairs are inserted only when the
		// table is empty at startup.
		if (SqlItems == 0) {
			importDemoFile();
		}

		//fill ListView with data
		openDB("start", false, false);

		//ListView
		ListView list = (ListView) findViewById(R.id.lvwData);
		list.setTextFilterEnabled(true);
		// Copies the clicked pair into both fields and into languageVocab1/2, so a following
		// Update can find the original row. '|' is shown as '+'; for example, "reisen | Reise"
		// becomes "reisen + Reise".
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
				languageVocab1 = lv_arr1[position].replace("|", "+");
				languageVocab2 = lv_arr2[position].replace("|", "+");
				txtLanguage1.setText(lv_arr1[position].replace("|", "+"));
				txtLanguage2.setText(lv_arr2[position].replace("|", "+"));
			}
		});


		// ******************************************** Add ****************************************
		Button btnAdd = (Button) findViewById(R.id.btnAdd);
		// Each button runs its database action first and then hides the soft keyboard.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				add();
				hideKeyboard();
				return;
			}
		});

		// ******************************************** Update ****************************************
		Button btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				update();
				hideKeyboard();
				return;
			}
		});

		// ******************************************** Delete ****************************************
		Button btnDelete = (Button) findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delete();
				hideKeyboard();
				return;
			}
		});

		// ******************************************** Search ****************************************
		Button btnSearchLanguage1 = (Button) findViewById(R.id.btnSearchLanguage1);
		// Filters on the left field's text. openDB maps this flag to the language2 column when
		// languageChange is set.
		btnSearchLanguage1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDB(txtLanguage1.getText().toString(), true, false);
				hideKeyboard();
				return;
			}
		});

		// ******************************************** Search Language2 ****************************************
		Button btnSearchLanguage2 = (Button) findViewById(R.id.btnSearchLanguage2);
		// Filters on the right field's text; the column mapping is the mirror image of the
		// left-field search.
		btnSearchLanguage2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDB(txtLanguage2.getText().toString(), false, true);
				hideKeyboard();
				return;
			}
		});


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Request codes come from startActivityForResult: 1 for settings and 2 to 4 for the study
		// modes. Each case reloads preferences, since they may have changed, and then reloads the
		// list.
		switch(requestCode)  
		{  
		case 0: 
			openDB("", false, false);
			break;  
			//Settings
		case 1:
			GetPreferences();
			// Only the settings return uses "start", which also overwrites both fields with the
			// first row of the new order. The other cases pass "" and leave the fields alone.
			openDB("start", false, false);
			break;  
			//Read
		case 2: 
			GetPreferences();
			openDB("", false, false);
			break;  
			//Select
		case 3: 
			GetPreferences();
			openDB("", false, false);
			break;  
			//Write
		case 4: 
			GetPreferences();
			openDB("", false, false);
			break;  
		}  

	}   


	//Alert Dialog **************************************************************************************************
	public void AlertDialog(final String note) {
		// Posts to the UI thread, so importCSV can call it safely from its worker thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ad = new AlertDialog.Builder(EasyVocabulary.this);
				ad.setMessage(note);
				ad.setPositiveButton("OK", null);
				ad.show();
			}
		});
	}

	/**
	 * Unlike AlertDialog, this does not switch threads; it is called only from UI-thread paths
	 * here.
	 */
	public void toast(String note) {
		Toast.makeText(this, note, Toast.LENGTH_LONG).show();
	}

	//Create DB and DBTabled **************************************************************************************************
	public void createDBAndDBTabled(){
		SQLiteDatabase myDB = null;
		try 
		{
			// IF NOT EXISTS makes this a no-op on every start after the first. fault and level are
			// set by the inserts to 0 and 1.
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			myDB.execSQL("CREATE TABLE IF NOT EXISTS " 
					+ MY_DB_TABLE 
					+ " (_id integer primary key autoincrement, language1 TEXT(100), language2 TEXT(100), fault TINYINT(1), level TINYINT (1));");
		} 
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}
			database = true;
		}
	}

	/**
	 * Lists the three study modes. Select-Mode needs at least five stored pairs; request codes 2,
	 * 3 and 4 tell onActivityResult which mode returned.
	 */
	public void study()
	{
		final CharSequence[] items = {"Read-Mode", "Select-Mode", "Write-Mode", "Exit"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Study-Mode");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0)//mode 1
				{
					Intent EasyVocabularyLearnRead1 = new Intent(getBaseContext(), EasyVocabularyLearnRead.class);
					startActivityForResult(EasyVocabularyLearnRead1, 2); 
				}
				else if (item == 1)//mode 2
				{
					SqlItems();
					// Uses the count refreshed on the line above; "> 4" means at least five rows.
					if (SqlItems > 4) 
					{
						Intent EasyVocabularyLearnSelect1 = new Intent(getBaseContext(), EasyVocabularyLearnSelect.class);
						startActivityForResult(EasyVocabularyLearnSelect1, 3); 
					}
					else
					{
						AlertDialog("5 pairs of Vocabulary are necessary");
					}
				}
				else if (item == 2)//mode 3
				{
					Intent EasyVocabularyLearnWrite1 = new Intent(getBaseContext(), EasyVocabularyLearnWrite.class);
					startActivityForResult(EasyVocabularyLearnWrite1, 4); 
				}
				else if (item == 3)//Exit
				{
					dialog.cancel();
				}


			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	//Preferences **************************************************************************************************
	private void GetPreferences() {
		// Preferences are stored as strings, so each number is parsed with Integer.valueOf. A
		// non-numeric value throws, the error is logged, and every field after it keeps its
		// previous value.
		try {
			//Get settings from the Preferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());  
			language_order = Integer.valueOf(prefs.getString("language_order", "0"));
			if (language_order == 0) {
				languageChange = false;
			}
			else {
				languageChange = true;
			}

			message_interval = Integer.valueOf(prefs.getString("message_interval", "0"));
			// An interval of 0 selects short messages; any other value turns them off.
			if (message_interval == 0) {
				short_message = true;
			}
			else {
				short_message = false;	
			}
			textview_font_size = Integer.valueOf(prefs.getString("font_size", "25"));
			study_levels = Integer.valueOf(prefs.getString("study_levels", "3"));

			fileFolder = prefs.getString("import_export_folder","");

			// An empty folder name is replaced with the default and written back, so later reads
			// find a value.
			if (fileFolder.length()==0) {
				fileFolder = "Easy-Vocabulary";

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("import_export_folder", fileFolder);
				editor.commit();
			}
			//Export
			exportFile = prefs.getString("export_file","");
			if (exportFile.length()==0) {
				exportFile = "Export.csv";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("export_file", exportFile);
				editor.commit();
			}
			else if (exportFile.length()>0 && exportFile.toLowerCase().indexOf(".csv") < 0) {
				exportFile = exportFile + ".csv";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("export_file", exportFile);
				editor.commit();
			}
		}
		catch(Exception e)
		{
			Log.e("getFiles", "Error GetPreferences", e);
		}
	}

	//MENU **************************************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 to 5 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "Study").setIcon(R.drawable.ic_menu_view);
		menu.add(0, 1, 1, "Import").setIcon(R.drawable.ic_menu_open);
		menu.add(0, 2, 2, "Export").setIcon(R.drawable.ic_menu_save);
		menu.add(0, 3, 3, "Delete").setIcon(R.drawable.ic_menu_delete);
		menu.add(0, 4, 4, "Settings").setIcon(R.drawable.ic_menu_preferences);
		menu.add(0, 5, 5, "Exit").setIcon(R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	// Menu item Click Listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			//Check items
			SqlItems();
			if (SqlItems > 0) 
			{
				study();
			}
			else
			{
				AlertDialog("No data in the Database");
			}
			break;
			
			//Import
		case 1:
			// Import needs mounted storage and an existing folder, because listFiles on a missing
			// folder gives no array for getFiles to walk.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				File dir = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder);
				
				if ((dir.exists()) && (dir.isDirectory())) {
					VocabularyImport();
				}
				else {
					AlertDialog("Folder " + fileFolder + " doesn't exist on SD card.");	      	
				}
			}
			else {
				AlertDialog("No SD card present.");	      	
			}
			
			break;
			
			//Export to CSV file
		case 2:
			//Check if SD Card is mounted
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				exportAlertDialog();
			}
			else {
				AlertDialog("No SD card present.");	      	
			}

			break;
			
			//Drob Database
		case 3:
			//Check items
			SqlItems();
			if (SqlItems > 0) 
			{
				drobDatabaseDialog();
			}
			else
			{
				AlertDialog("No data in the Database");
			}
			break;

			//Settings
		case 4:
			Intent EasyVocabularySettings1 = new Intent(getBaseContext(), EasyVocabularySettings.class);
			startActivityForResult(EasyVocabularySettings1, 1); 

			break;

			//Exit
		case 5:
			finish();
			break;
		}
		// Returns false in every case, after the chosen action has already run.
		return false;

	}

	//Drop database  **************************************************************************************************
	//Alert Dialog
	public void drobDatabaseDialog() {
	    // Asks for confirmation; only "Yes" calls dropDatabase.
	    String title = "Delete all data in the database";
	    String note = "Are you sure?";
	    AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	    alertbox.setTitle(title);
	    alertbox.setMessage(note);

	    alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface arg0, int arg1) {
	        	dropDatabase();
	        }
	    });

	    alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface arg0, int arg1) {
	        }
	    });
	    alertbox.show();
	}
	//Drop table and recreate it
	public void dropDatabase(){
		SQLiteDatabase myDB = null;
		try 
		{
			//clear ListView
			ListView list = (ListView) findViewById(R.id.lvwData);
			// The list is emptied first, so the view shows no rows even though lv_arr1/lv_arr2
			// still hold the old text.
			listItems.clear();
			list.setAdapter(adapter);
			
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			myDB.execSQL("DROP TABLE IF EXISTS " + MY_DB_TABLE + ";");
			
			// Recreates the empty table through createDBAndDBTabled, which opens and closes its
			// own second connection while this one is still open.
			createDBAndDBTabled();
		} 
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}
		}
	}

	//Reset level
	public void resetLevel(){
		SQLiteDatabase myDB = null;
		try 
		{
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			//Level
			int level=1;
			// Puts every row back to level 1, the level that new rows start with.
			myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET level='" + level + "'");
		} 
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}
		}
	}

	//Clear **************************************************************************************************
	public void clear() {
		//clear ListView
		ListView list = (ListView) findViewById(R.id.lvwData);
		listItems.clear();
		// adapter is assigned only by openDB or test, so this needs one of them to have run first.
		adapter.clear();
		list.setAdapter(adapter);
		txtLanguage1.setText("");
		txtLanguage2.setText("");
	}

	//Check Item **************************************************************************************************
	public void checkItemDB(String language1, String language2){
		SQLiteDatabase myDB = null;
		try 
		{
			// Reset before the query, so an exception leaves it false and add goes on to insert.
			checkItem = false;
			//Replace apostrophe with a placeholder
			language1 = language1.replace("'", "X99");
			language2 = language2.replace("'", "X99");
			//Replace
			language1 = language1.replace("+", "|");
			language2 = language2.replace("+", "|");
			//Check item
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			// LIKE without wildcards acts as an equality test that SQLite makes case-insensitive
			// for ASCII. Because of the OR, a pair is rejected when either word already exists;
			// for example, "Wood"/"Baum" is rejected because of the stored "wood"/"Holz".
			Cursor c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " WHERE language1 LIKE '" + language1 + "' OR language2 LIKE '" + language2 + "'", null);
			startManagingCursor(c);
			// Shows one toast for each matching row, so several matches produce several toasts.
			while (c.moveToNext()) {	
				toast("Entry already exists");
				checkItem = true;
			}
			stopManagingCursor(c);
			c.close();
		}
		catch(Exception e)
		{
			Log.e("checkItemDB", "Error checkItemDB", e);
		}
		finally
		{
			if (myDB != null) {
				myDB.close();
			}  
		}
	}

	//Add **************************************************************************************************
	public void add() {
		// Both fields must be non-empty. With languageChange set, the left field holds the
		// language2 column, so the arguments are swapped to keep the columns fixed.
		if ((!txtLanguage1.getText().toString().equals("")) && (!txtLanguage2.getText().toString().equals(""))) {
			//check item
			if (languageChange) {
				checkItemDB(txtLanguage2.getText().toString(), txtLanguage1.getText().toString());
				//Insert
				if (!checkItem) {
					addItemDB(txtLanguage2.getText().toString(), txtLanguage1.getText().toString());
				}
			}
			else
			{
				checkItemDB(txtLanguage1.getText().toString(), txtLanguage2.getText().toString());
				//Insert
				if (!checkItem) {
					addItemDB(txtLanguage1.getText().toString(), txtLanguage2.getText().toString());
				}
			}
		}
		else
		{
			toast("Please fill out both fields");
		}
	}
	//Add
	public void addItemDB(String language1, String language2){
		SQLiteDatabase myDB = null;
		try 
		{
			//Replace apostrophe with a placeholder
			language1 = language1.replace("'", "X99");
			language2 = language2.replace("'", "X99");
			//Replace
			language1 = language1.replace("+", "|");
			language2 = language2.replace("+", "|");
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			//default number (begin)
			int fault = 0; 
			int level = 1;
			myDB.execSQL("INSERT INTO "
					+ MY_DB_TABLE
					+ " (language1, language2, fault, level)"
					+ " VALUES ('" + language1 + "','" + language2 + "','" + fault + "','" + level + "');");
		}
		catch(Exception e)
		{
			Log.e("addItemDB", "Error addItemDB", e);
		}
		finally
		{
			if (myDB != null) {
				myDB.close();
			}
			// Runs even when the insert failed. "addItemDB" copies the field text into
			// languageVocab1/2, so an immediate Update targets the pair just added.
			openDB("addItemDB", false, false);
		}
	}

	//Update **************************************************************************************************
	public void update() {
		// Passes the fields in display order; updateItemDB swaps the columns when languageChange
		// is set.
		updateItemDB(txtLanguage1.getText().toString(), txtLanguage2.getText().toString());
	}
	//Update Item
	public void updateItemDB(String language1, String language2){
		SQLiteDatabase myDB = null;
		try 
		{
			//Replace apostrophe with a placeholder
			language1 = language1.replace("'", "X99");
			language2 = language2.replace("'", "X99");
			//Replace
			language1 = language1.replace("+", "|");
			language2 = language2.replace("+", "|");
			//Replace apostrophe with a placeholder
			languageVocab1 = languageVocab1.replace("'", "X99");
			languageVocab2 = languageVocab2.replace("'", "X99");
			languageVocab1 = languageVocab1.replace("+", "|");
			languageVocab2 = languageVocab2.replace("+", "|");
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			//check language change
			if (languageChange) {
				// With languageChange set, languageVocab1 holds the language2 column value, so the
				// WHERE clause pairs it with language2. The match is exact and case-sensitive, and
				// when no row matches, nothing changes and no message appears.
				myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET language1='" + language2 + "', language2='" + language1 + "' WHERE  language1='" + languageVocab2 + "' AND language2='" + languageVocab1 + "'");
			}
			else {
				myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET language1='" + language1 + "', language2='" + language2 + "' WHERE  language1='" + languageVocab1 + "' AND language2='" + languageVocab2 + "'");
			}
		}
		catch(Exception e)
		{
			Log.e("updateItemDB", "Error updateItemDB", e);
		}
		finally
		{
			if (myDB != null) {
				myDB.close();
			}
			openDB("updateItemDB", false, false);
		}
	}

	//Delete **************************************************************************************************
	public void delete() {
		// Same column swap as in add, so the arguments always reach deleteItemDB in column order.
		if (languageChange) {
			deleteItemDB(txtLanguage2.getText().toString(), txtLanguage1.getText().toString());	
		}
		else {
			deleteItemDB(txtLanguage1.getText().toString(), txtLanguage2.getText().toString());	
		}
	}
	//deleteNote Item
	public void deleteItemDB(String language1, String language2){
		SQLiteDatabase myDB = null;
		try 
		{
			//Replace apostrophe with a placeholder
			language1 = language1.replace("'", "X99");
			language2 = language2.replace("'", "X99");
			//Replace
			language1 = language1.replace("+", "|");
			language2 = language2.replace("+", "|");
			
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			// Values are bound as arguments but still encoded above, so they equal the stored
			// text. A delete that matches no row raises no error and shows no message.
			myDB.execSQL("DELETE FROM " + MY_DB_TABLE + " WHERE language1=? AND language2=?", new Object[] {language1, language2});
		}
		catch(Exception e)
		{
			Log.e("deleteItemDB", "Error deleteItemDB", e);
			AlertDialog("No data found");		
		}
		finally
		{
			if (myDB != null) {
				myDB.close();
			}
			// "deleteItemDB" copies the fields, which still show the deleted pair, into
			// languageVocab1/2.
			openDB("deleteItemDB", false, false);
		}
	}

	/**
	 * Offers to put the pair into the fields or to delete it; the delete choice passes both
	 * strings straight to deleteItemDB as column values.
	 */
	public void openListItem(final String language1, final String language2) {
		final CharSequence[] items = {"Select Item", "Delete Item"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0)//Select item
				{
					txtLanguage1.setText(language1);
					txtLanguage2.setText(language2);
				}
				else 
				{
					deleteItemDB(language1, language2);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	//SQL Items **************************************************************************************************
	public void SqlItems() {
		SQLiteDatabase myDB = null;
		try 
		{
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			// Counts rows through the cursor's getCount. There is no catch here, so errors reach
			// the caller.
			Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE , null);
			SqlItems = c.getCount();
			c.close();
		}
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}  
		}
	}

	public void test() {

		ListView list = (ListView) findViewById(R.id.lvwData);

		// Attaches a new adapter over the current placeholders and scrolls to position 100.
		adapter = new ListItemsAdapter(listItems);
		list.setAdapter(adapter);
		list.setFastScrollEnabled(isChild());
		list.setSelection(100);

	}

	//Adapter ListView **************************************************************************************************
	private class ListItemsAdapter extends ArrayAdapter<Object> {

		/**
		 * The item list holds only placeholders. getView ignores the item and reads
		 * lv_arr1/lv_arr2 at the same position, so the arrays and listItems must be filled
		 * together, as openDB does.
		 */
		public ListItemsAdapter(List<Object> items) {
			super(EasyVocabulary.this, android.R.layout.simple_list_item_1, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh two-line row each time and puts the left and right words into it.
			View view = getLayoutInflater().inflate(R.layout.list_items, null);

			ViewHolder holder = new ViewHolder();
			holder.text1 = (TextView) view.findViewById(R.id.text1);
			holder.text2 = (TextView) view.findViewById(R.id.text2);
			view.setTag(holder);

			holder.text1.setText(lv_arr1[position]);
			holder.text2.setText(lv_arr2[position]);

			return view;
		}

		private class ViewHolder
		{
			TextView text1;
			TextView text2;
		}

	}

	//**************************************************************************************************
	//Open DB
	public void openDB(String search, Boolean searchLanguage1, Boolean searchLanguage2) {

		// search serves two purposes. With both flags false it is a mode tag ("start",
		// "addItemDB", "updateItemDB", "deleteItemDB") or empty, and the whole table is listed.
		// With a flag set and non-empty text, it becomes a substring filter.
		SQLiteDatabase myDB = null;
		try 
		{
			// Counts up with i in the loop below; both end equal to the number of rows loaded.
			items = 0;

			//Replace apostrophe with a placeholder
			search = search.replace("'", "X99");
			//Replace 
			search = search.replace("+", "|");
			
			//check language change
			String order = "language1";
			// Rows are sorted by whichever column is shown on the left.
			if (languageChange) {
				order = "language2";
			}

			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			//DB Query Upper-Case
			Cursor c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " ORDER BY UPPER (" + order +") ASC", null);

			// Mode tags are non-empty but have both flags false, so they keep the full-table
			// cursor opened above.
			if (!search.equals(""))
			{
				if ((searchLanguage1))
				{				
					c.close();
					if (languageChange) {
						// With languageChange set, the left field shows language2, so the
						// left-field search filters that column. For example, "ho" gives language2
						// LIKE '%ho%'.
						c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " WHERE language2 LIKE '%" + search + "%' ORDER BY UPPER (" + order +") ASC", null);
					}
					else {
						c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " WHERE language1 LIKE '%" + search + "%' ORDER BY UPPER (" + order +") ASC", null);
					}
				}
				else if ((searchLanguage2))
				{
					c.close();
					if (languageChange) {
						c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " WHERE language1 LIKE '%" + search + "%' ORDER BY UPPER (" + order +") ASC", null);
					}
					else {
						c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " WHERE language2 LIKE '%" + search + "%' ORDER BY UPPER (" + order +") ASC", null);
					}
				}
			}

			// Managed by the activity only until stopManagingCursor below, which runs before the
			// explicit close.
			startManagingCursor(c);

			String language1 = "";
			String language2 = "";
			int i = 0;

			// Stops at array capacity, so rows past 20000 are never shown.
			while (i < array_count && c.moveToNext()) {	
				if (languageChange) {
					// Swaps the columns into display order and restores apostrophes; '|' stays
					// until a row is clicked.
					language1 = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
					language2 = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
				}
				else {
					language1 = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
					language2 = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
				}
				
				//first row
				if (i == 0)
				{
					// The first row becomes the default selection; with no rows, the previous
					// selection stays.
					languageVocab1 = language1;
					languageVocab2 = language2;
				}

				lv_arr1[i]=language1;
				lv_arr2[i]=language2;

				i++;
				items++;
			}

			// Only "start" with no search flag pushes the first row into the fields. A typed
			// search for the word "start" sets a flag and skips this branch.
			if ((search.equals("start")) && (!searchLanguage1) && (!searchLanguage2))
			{
				txtLanguage1.setText(languageVocab1);
				txtLanguage2.setText(languageVocab2);
			}
			else if ((search.equals("deleteItemDB")) && (!searchLanguage1) && (!searchLanguage2))
			{
				// After a change, the text the user entered becomes the current selection, so a
				// following update finds the edited row.
				languageVocab1 = txtLanguage1.getText().toString();
				languageVocab2 = txtLanguage2.getText().toString();
			}
			else if ((search.equals("updateItemDB")) && (!searchLanguage1) && (!searchLanguage2))
			{
				languageVocab1 = txtLanguage1.getText().toString();
				languageVocab2 = txtLanguage2.getText().toString();
			}
			else if ((search.equals("addItemDB")) && (!searchLanguage1) && (!searchLanguage2))
			{
				languageVocab1 = txtLanguage1.getText().toString();
				languageVocab2 = txtLanguage2.getText().toString();
			}

			// Rebuilds the placeholders to match the i rows just loaded, then swaps in a new
			// adapter so the list redraws.
			listItems.clear();
			int u = 0;
			while (u < i)
			{
				Object object = new Object();
				listItems.add(object);
				u++;
			}

			ListView list = (ListView) findViewById(R.id.lvwData);
			adapter = new ListItemsAdapter(listItems);
			list.setAdapter(adapter);

			stopManagingCursor(c);
			c.close();
		}
		catch(Exception e)
		{
			Log.e("openDB", "Error openDB", e);
		}
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}  
		}

	}


	//hide keyboard
	public void hideKeyboard() {
		// Hides the keyboard for the windows of both edit fields, since either one may hold focus.
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(txtLanguage1.getWindowToken(),0);
		mgr.hideSoftInputFromWindow(txtLanguage2.getWindowToken(),0);
	}

	//Import CSV **************************************************************************************************
	public void VocabularyImport() {
		// Lists the configured folder and opens the CSV picker. The Handler is created here on the
		// UI thread, before importProgressDialog's thread posts to it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
			getFiles(new File(Environment.getExternalStorageDirectory() + "/" + fileFolder).listFiles());
			mHandler = new Handler(); 
		}
		else
			AlertDialog("No SD card present.");
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the go-to-root entry. Directories are opened by listing them again; files
		// must end in "csv", ignoring case, such as "words.CSV".
		int selectedRow = (int)id;
		if (selectedRow==0) {
			getFiles(Environment.getExternalStorageDirectory().listFiles());
		}
		else {
			File file = new File(importItems.get(selectedRow));
			if (file.isDirectory()) {
				getFiles(file.listFiles());
			}
			else {
				int i = importItems.get(selectedRow).lastIndexOf('/');
				String s = importItems.get(selectedRow).substring(i+1);
				String ext = s.substring(s.lastIndexOf('.')+1); 
				if (ext.toUpperCase().equals("CSV")) {
					importFile = importItems.get(selectedRow);
				importDialog(s);
				}
				else {
					AlertDialog("Please check data.\nOnly CSV files can be imported.");	
				}	
			}					
		}
	}
	
	/**
	 * Makes two passes over the listed paths: the first counts CSV names, the second copies them
	 * into itemsCSV. count_arr starts at 1 to reserve the final "Exit" slot.
	 */
	private void getFiles(File[] files) {		
		try {
			count_arr = 1;
			importItems = new ArrayList<String>();
			importItems.add(getString(R.string.goto_root));
			// If files is null, this loop throws and the error is only logged.
			for (File file : files) {
				importItems.add(file.getPath());
				int i = file.getPath().lastIndexOf('/');		
				String s = file.getPath().substring(i+1);
				// A name without a dot yields the whole name as the extension, so it is not
				// treated as CSV unless it is literally "csv".
				String ext = s.substring(s.lastIndexOf('.')+1);
				if (ext.toUpperCase().equals("CSV")) {
					count_arr += 1;
				}
			}
						
			//collect the names of all CSV files
			itemsCSV = new String[count_arr];
			int n = 0;
			for (int u = 1; u < importItems.size(); u += 1) {				
				int i = importItems.get(u).lastIndexOf('/');		
				String s = importItems.get(u).substring(i+1);
				String ext = s.substring(s.lastIndexOf('.')+1); 
				
				if (ext.toUpperCase().equals("CSV")) {
					itemsCSV[n] = s;
					n += 1;
				}
			}
			// For example, a folder with a.csv, b.txt and c.CSV gives count_arr 3 and the entries
			// {"a.csv", "c.CSV", "Exit"}.
			itemsCSV[count_arr-1] = "Exit";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (count_arr == 1) {
				builder.setTitle("No CSV-Files found");
			}
			else {
				builder.setTitle("CSV-Files");
			}
			builder.setItems(itemsCSV, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// The last entry is Exit. Any other choice joins the file name to the
					// configured folder and asks for confirmation.
					if (item == count_arr-1) {
						dialog.cancel();
					}
					else {
						importFile = Environment.getExternalStorageDirectory() + "/" + fileFolder + "/" + itemsCSV[item].toString();

					importDialog(itemsCSV[item].toString());
				}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
			ArrayAdapter<String> fileList =
					new ArrayAdapter<String>(this,
							R.layout.file_list_row, importItems);

			setListAdapter(fileList);			
		}
		catch(Exception e)
		{
			Log.e("getFiles", "Error getFiles", e);
		}	
	}
	private void setListAdapter(ArrayAdapter<String> fileList) {
		
	}

	public void importCSV() {
		// Runs on the worker thread started by importProgressDialog. Each line is split on ';' and
		// its first two fields are appended as a new row, with no duplicate check.
		try {
			count = 0;
			int i = 0;
			String[] array = new String[2];
			//Reader for the CSV file
			BufferedReader vocabreader = new BufferedReader(new FileReader(importFile));
			String line;
			SQLiteDatabase myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			while ((line = vocabreader.readLine()) != null) {
				// count is reset per import, so the limit applies to lines in this file, not to
				// the total rows in the table.
				if (count < array_count-100)
				{
					StringTokenizer st = new StringTokenizer(line, ";");
					//replace empty value (row)
					if (array[0] == null) {
						array[0] = "";
					}
					if (array[1] == null) {
						array[1] = "";
					}

					// The check i < 2 ignores any third and later fields; for example,
					// "wood;Holz;x" stores only wood and Holz.
					while (st.hasMoreTokens() && i < 2) {
						array[i] = st.nextToken();
						i++;
					} 			
				}
				else
				{
					AlertDialog("too much data");			
					break;
				}

				//Replace apostrophe with a placeholder
				array[0] = array[0].replace("'", "X99");
				array[1] = array[1].replace("'", "X99");
				
				//insert csv data 
				//default number (begin)
				int fault = 0; 
				//db default level
				int level = 1; 
				myDB.execSQL("INSERT INTO "
						+ MY_DB_TABLE
						+ " (language1, language2, fault, level)"
						+ " VALUES ('" + array[0] + "','" + array[1] + "','" + fault + "','" + level + "');");
				// Resetting the index and array prepares the next line, so values never carry over
				// from the previous one.
				i = 0;
				array = new String[2];
				//count rows in the CSV file
				count += 1;
			}

			//clean up
			vocabreader.close();
			myDB.close();

		}
		catch(Exception e)
		{
			AlertDialog("Import Error. Check CSV file.");	
			Log.e("Import", "Error importCSV", e);
		}

	}

	//import Sample File **************************************************************************************************
	public void importDemoFile() {
		// Inserts ten fixed pairs with fault 0 and level 1. None contains an apostrophe, so no
		// encoding is needed.
		try {
			int fault = 0; 
			int level = 1;
			count = 0;

			String[] demoArray1 = new String[10];
			String[] demoArray2 = new String[10];

			SQLiteDatabase myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			demoArray1[0]="list";
			demoArray2[0]="auflisten | Liste";
			demoArray1[1]="look";
			demoArray2[1]="schauen | Aussehen";
			demoArray1[2]="story | history";
			demoArray2[2]="Geschichte";
			demoArray1[3]="wood";
			demoArray2[3]="Holz";
			demoArray1[4]="travel";
			demoArray2[4]="reisen | Reise";
			demoArray1[5]="run";
			demoArray2[5]="laufen | Lauf";
			demoArray1[6]="only";
			demoArray2[6]="nur";
			demoArray1[7]="easy";
			demoArray2[7]="leicht | einfach | nicht schwierig";
			demoArray1[8]="old";
			demoArray2[8]="alt";
			demoArray1[9]="air";
			demoArray2[9]="Luft";

			int i = 0;
			while (i < 10)
			{
				myDB.execSQL("INSERT INTO "
						+ MY_DB_TABLE
						+ " (language1, language2, fault, level)"
						+ " VALUES ('" + demoArray1[i] + "','" + demoArray2[i] + "','" + fault + "','" + level + "');");

				i++;
			}

			myDB.close();

		}
		catch(Exception e)
		{
			Log.e("importDemoFile", "Error importDemoFile", e);
		}
	}

	//Alert Dialog for file import **************************************************************************************************
	public void importDialog(String Filename) {
		// "Yes" starts the background import; "No" lists the import folder again so another file
		// can be picked.
		String title = "Import CSV file";
		String note = "Import: " + Filename + "\nThis process might take some time.";
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
		alertbox.setMessage(note);

		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				importProgressDialog();
			}
		});

		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				//Go to file list
				getFiles(new File(Environment.getExternalStorageDirectory() + "/" + fileFolder).listFiles());
			}
		});
		alertbox.show();
	}

	//import progress dialog **************************************************************************************************
	public void importProgressDialog()
	{
		// Shows an indeterminate progress dialog while importCSV runs on a new thread, then posts
		// showUpdate through mHandler to reload the list on the UI thread. The dialog is dismissed
		// even after a failure.
		String info = "This process might take several minutes.";
		myProgressDialog = ProgressDialog.show(EasyVocabulary.this, "Please wait...", info, true);
		new Thread() {
			public void run() {
				try{
					importCSV();
					mHandler.post(showUpdate);
				}
				catch(Exception e)
				{
					Log.e("Import", "Error importProgressDialog", e);
				}
				myProgressDialog.dismiss();
			}
		}.start();
	}


	//export csv file **************************************************************************************************
	// csv file
	public void exportAlertDialog() {

		// Offers the whole table under the configured export name, the fixed example file, or
		// Exit; the table export first checks that rows exist.
		final CharSequence[] items = {"Database (" + exportFile + ")", "Example (Example.csv)", "Exit"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Export CSV file to SD card");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0)
				{
					SqlItems();
					if (SqlItems > 0) 
					{
						exportCSV();
					}
					else
					{
						AlertDialog("No data in the Database");
					}					
				}
				else if (item == 1)
				{
					exportDemoFile();	
				}
				else if (item == 2)
				{	
					dialog.cancel();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Creates only the last level of the configured folder and ignores whether mkdir succeeded. It
	 * shows a message when storage is not writable.
	 */
	public void createExportFolder() {
		
		SQLiteDatabase myDB = null;
		try 
		{
			File root = Environment.getExternalStorageDirectory();
			if (root.canWrite()){
				//create folder
		    	File file = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder);
		    	file.mkdir();	      
		    }
		    else {
		    AlertDialog("No SD card present.");	      	
		    }
		
		} 
		catch(Exception e)
		{
			Log.e("openDB", "Error exportCSV", e);
		}
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}  
		}
	}

	/**
	 * Writes the same ten pairs that importDemoFile inserts, as "left;right" lines, and replaces
	 * any existing Example.csv.
	 */
	public void exportDemoFile() {
		SQLiteDatabase myDB = null;
		try 
		{
			File root = Environment.getExternalStorageDirectory();
			if (root.canWrite()){
				//create folder
		    	File file = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder);
		    	file.mkdir();	 
		    	//data
		    	File vocabfile = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder + "/Example.csv");
		    	FileWriter vocabwriter = new FileWriter(vocabfile);
		    	BufferedWriter out = new BufferedWriter(vocabwriter);
		    	out.write("list;auflisten | Liste");
		    	out.newLine();
		    	out.write("look;schauen | Aussehen");
		    	out.newLine();
		    	out.write("story | history;Geschichte");
		    	out.newLine();
		    	out.write("wood;Holz");
		    	out.newLine();
		    	out.write("travel;reisen | Reise");
		    	out.newLine();
		    	out.write("run;laufen | Lauf");
		    	out.newLine();
		    	out.write("only;nur");
		    	out.newLine();
		    	out.write("easy;leicht | einfach | nicht schwierig");
		    	out.newLine();
		    	out.write("old;alt");
		    	out.newLine();
		    	out.write("air;Luft");
		    	out.newLine();
		    	out.close();
				toast("File saved on SD card");
		    }
		    else {
		    AlertDialog("No SD card present.");	      	
		    }
		
		} 
		catch(Exception e)
		{
			Log.e("openDB", "Error exportCSV", e);
		}
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}  
		}

	}

	/**
	 * Always sorts by language1 and writes "language1;language2" per line, whatever languageChange
	 * is. Apostrophes are restored and '|' is kept, so importCSV reads the file back into the same
	 * stored text.
	 */
	public void exportCSV() {

		SQLiteDatabase myDB = null;
		try 
		{


			//Order
			String order = "language1";
			myDB = openOrCreateDatabase(MY_DB_NAME, Context.MODE_PRIVATE, null);
			// The cursor is opened before the writability check, so both branches below must close
			// it.
			Cursor c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + " ORDER BY UPPER (" + order +") ASC", null);
			startManagingCursor(c);

			File root = Environment.getExternalStorageDirectory();
			if (root.canWrite()){
				//create folder
		    	File file = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder);
		    	file.mkdir();	  
		    	
		    	//data
		    	File vocabfile = new File(Environment.getExternalStorageDirectory() + "/" + fileFolder + "/" + exportFile);
		    	// FileWriter without append replaces any earlier export of the same name.
		    	FileWriter vocabwriter = new FileWriter(vocabfile);
		    	BufferedWriter out = new BufferedWriter(vocabwriter);

				String language1;
				String language2;

				while (c.moveToNext())
				{
					language1 = c.getString(c.getColumnIndex("language1")).replace("X99", "'");	
					language2 = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
					out.write(language1 + ";" + language2);
					out.newLine();
				}
				stopManagingCursor(c);
				c.close();
				out.close();
				toast("File saved on SD card");
		    }
		    else {
		    stopManagingCursor(c);
		    c.close();
		    AlertDialog("File couldn't be saved");	      	
		    }
		
		} 
		catch(Exception e)
		{
			Log.e("openDB", "Error exportCSV", e);
		}
		finally 
		{
			if (myDB != null) {
				myDB.close();
			}  
		}

	}


	//Enter Username ******************************************************************************************
	public void levelDialog() {
		// Prefills the entry field with the username field, and on "Ok" saves the entered text
		// under the "username" preference.
		try{
			//alert dialog
			final View textEntryView = LayoutInflater.from(this).inflate(R.layout.leveldialog, null);
			String title = "Game Over Level ";
			String note = "No more moves available.\nYour Score: ";
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setTitle(title);
			alertbox.setMessage(note);
			alertbox.setView(textEntryView);

			final EditText usernameText = (EditText) textEntryView.findViewById(R.id.txtUsername);
			usernameText.setText(username);

			alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					EditText usernameText = (EditText) textEntryView.findViewById(R.id.txtUsername);
					username = usernameText.getText().toString();

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("username", username);
					editor.commit();
				}
			});

			alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});

			alertbox.show();
		}
		catch(Exception e)
		{
			Log.e("showInputDialogUsername", "Error showInputDialogUsername", e);			
		}
	}
}
