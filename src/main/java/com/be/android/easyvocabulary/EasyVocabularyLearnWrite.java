/*
 * Runs a typed-translation quiz over vocabulary rows kept in a local SQLite table, where each row
 * carries a level. Preferences are read once at creation; the lowest level in the table then
 * becomes the level being drilled, and openDB shows a random row from it. Checking an answer
 * writes the row's new level back and calls openDB again. When the drilled level runs out of rows,
 * openDB recomputes the lowest level and either moves on, or offers a restart once every row is
 * above the configured number of study levels.
 */
package com.be.android.easyvocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class EasyVocabularyLearnWrite extends Activity {

	/**
	 * True when the language_order preference is nonzero; the prompt then comes from the language2
	 * column and the answer from language1.
	 */
	Boolean languageChange = false;
	Boolean short_message = false;
    int language_order;
    int message_interval;
    int textview_font_size;
    /**
     * Highest level to study; once the lowest level in the table is above it, the quiz is
     * finished.
     */
    int study_levels;

	/**
	 * ItemCount is the number of rows at LevelCount. SqlItemCount is the number of rows in the
	 * whole table and is counted only once, in onCreate. LevelCount is the level being drilled.
	 */
	int ItemCount;
	int SqlItemCount;
	int LevelCount;
    
    private TextView txtLanguage1;
    private EditText txtInput;
    private TextView txtLevel;
    
	int currentId;
	/**
	 * Expected answer for the shown prompt, possibly several accepted answers separated by "|".
	 */
	String CurrentVocab;
	
	String username;
	String password;
	 
	static final String MY_DB_NAME = "EasyVocabularyDb";
	static final String MY_DB_TABLE = "EasyVocabulary";
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.easyvocabularylearnwrite);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
        txtLanguage1 = (TextView) findViewById(R.id.txtLanguage1);
        txtInput = (EditText) findViewById(R.id.txtInput);
        txtLevel = (TextView) findViewById(R.id.txtLevel);

        // Preferences must be loaded before the font size is applied and before openDB, which
        // reads study_levels and languageChange; LevelCount must be set before openDB queries by
        // it.
        GetPreferences();
        setTextViewFontSize();
        SqlItemCount();
        LevelCount();
        openDB();
		        
        Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new OnClickListener() {
          public void onClick(View v) {
      			openDB();
        }});
        
        Button btnHelp = (Button) findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(new OnClickListener() {        	        	
          public void onClick(View v) { 
        		
        	// Hint uses only the first accepted answer, with spaces removed and lower-cased: "Big
        	// House|home" gives "bighouse", so the field is set to "bi".
        	String NewCurrentVocab = CurrentVocab.replace(" ", ""); 
        	NewCurrentVocab = NewCurrentVocab.toLowerCase(); 
        	String[] CurrentVocabArray = NewCurrentVocab.split(Pattern.quote("|")); 
        	String firstCurrentVocab = CurrentVocabArray[0];
        	
    		// A two-letter answer reveals only one letter, so the hint never gives the whole word
    		// away.
    		if (firstCurrentVocab.length() == 2) {
        		txtInput.setText(firstCurrentVocab.substring(0, 1));
        		txtInput.setSelection(1); 
        	// get 2 chars when the vocabulary has more than 2 chars
        	} else if (firstCurrentVocab.length() > 2) {
        		txtInput.setText(firstCurrentVocab.substring(0, 2));
        		txtInput.setSelection(2); 
        	} else {
        		AlertDialog("Vocabulary has only one letter");
        	}
    	}});
        
        Button btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Hides the soft keyboard before the answer is graded.
				InputMethodManager mgr = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE);
			    mgr.hideSoftInputFromWindow(txtInput.getWindowToken(), 0);
				
				if (!txtInput.getText().toString().equals("")) {
	        		String Input = txtInput.getText().toString();	  	        	
		        	
	        		boolean check = false;
		        	
		        	// Both sides lose spaces and case before comparing, so typing "bighouse"
		        	// matches "Big House|home". Any one alternative is enough to pass.
		        	String NewCurrentVocab = CurrentVocab.replace(" ", ""); 
		        	NewCurrentVocab = NewCurrentVocab.toLowerCase(); 
		        	Input = Input.replace(" ", ""); 
		        	Input = Input.toLowerCase(); 
		        	String[] CurrentVocabArray = NewCurrentVocab.split(Pattern.quote("|")); 
		        	       	
		        	for (int i=0; i<CurrentVocabArray.length; i++){
		        		if (Input.equals(CurrentVocabArray[i])) {
		        			check = true;
		        			break;
		        		} else {
		        			check= false;
		        		}
		        	}

	        		if (check) {
	            		toast("Correct");
	        			// A correct answer moves the row one above the level being drilled; a
	        			// wrong one sends it back to level 1.
	        			updateItemDB(currentId, LevelCount+1);
	        		} else {
	            		toast("Wrong\nCorrect is "+CurrentVocab);
	        			updateItemDB(currentId, 1);
	        		}
					// Loads the next prompt whether the answer was right or wrong.
					openDB();
				} else {
            		toast("Please enter the translation");
				}       	
    	}});       
    }
    
  private void GetPreferences(){
  	try{
  		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
  		// List preferences are stored as strings, so each value is parsed to an int.
  		language_order = Integer.valueOf(prefs.getString("language_order", "0"));
  		if (language_order == 0){
  			languageChange = false; 
  		} else {
  			languageChange = true; 
  		}
  		
  		message_interval = Integer.valueOf(prefs.getString("message_interval", "0"));
  		if (message_interval == 0){
  			short_message = true; 
  		} else {
  			short_message = false; 
  		}
  		
  		textview_font_size = Integer.valueOf(prefs.getString("font_size", "25"));
  		
  		study_levels = Integer.valueOf(prefs.getString("study_levels", "3"));  		  		  			  		
  		  		
  	}catch(Exception e){
  		// If a value cannot be parsed, the remaining fields are not assigned and keep their
  		// initial values.
  		Log.e("getFiles", "Error GetPreferences", e);							  
  	}
  }
  
  public void setTextViewFontSize() {
    	txtLanguage1.setTextSize(textview_font_size);
    	txtInput.setTextSize(textview_font_size);

    }

    public void LevelCount(){ 
   	 SQLiteDatabase myDB = null;
   	 try{
   		 myDB = openOrCreateDatabase(
   	             MY_DB_NAME,   
   	             MODE_PRIVATE, null);
   		    // Ascending order with LIMIT 1 yields the lowest level present. On an empty table the
   		    // loop never runs and LevelCount is left unchanged.
   		    Cursor c = myDB.rawQuery("SELECT level FROM " + MY_DB_TABLE  
   		    + " ORDER BY level LIMIT 1", null);
   		    while(c.moveToNext()) { 
   		    	LevelCount = c.getInt(c.getColumnIndex("level"));  
   		    	}
   		    c.close();
   	 }
   	 finally{
   		 if (myDB != null)
   			 myDB.close();
   	 }
    }    
    
    public void ItemCount(){ 
      	 SQLiteDatabase myDB = null;
      	 try{
      		 myDB = openOrCreateDatabase(
      	             MY_DB_NAME,   
      	             MODE_PRIVATE, null);
      		    Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE  
      		    + " WHERE level = '" + LevelCount + "'", null);
      		    ItemCount = c.getCount();
      		    c.close();
      	 }
      	 finally{
      		 if (myDB != null)
      			 myDB.close();
      	 }
       } 
    
    public void SqlItemCount(){ 
     	 SQLiteDatabase myDB = null;
     	 try{
     		 myDB = openOrCreateDatabase(
     	             MY_DB_NAME,   
     	             MODE_PRIVATE, null);
     		    Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE  
     		    , null);
     		    SqlItemCount = c.getCount();
     		    c.close();
     	 }
     	 finally{
     		 if (myDB != null)
     			 myDB.close();
     	 }
      } 

	 public void resetLevel(){     		
	    	 SQLiteDatabase myDB = null;
	    	 try{
	    		 int level = 1;
	    		 
	    		 myDB = openOrCreateDatabase(
	    	             MY_DB_NAME,   
	    	             MODE_PRIVATE, null);  
	    			    // No WHERE clause, so every row goes back to level 1.
	    			    myDB.execSQL("UPDATE " + MY_DB_TABLE  
	    			     + " SET level = '" + level + "'");  
	    	 }
	    	 finally{
	    		 if (myDB != null)
	    			 myDB.close();
	    	 } 
	     }   
    
    public void updateItemDB(int itemID, int level) 
    {       
    	 SQLiteDatabase myDB = null;
     	 try{
     		// single quotes are stored as "X99"
     		String languageVocab1 = txtLanguage1.getText().toString().replace("'","X99");
     		String languageVocab2 = CurrentVocab.replace("'","X99");

     		 
     		 myDB = openOrCreateDatabase(
    	             MY_DB_NAME,   
    	             MODE_PRIVATE, null);  
     		 
     		 // With the languages swapped, the shown prompt came from language2 and the answer
     		 // from language1, so the parameters are swapped back to match the columns.
     		 if (languageChange) {
     			myDB.execSQL("UPDATE " + MY_DB_TABLE  
    		    + " SET level = '" + level + "'" 
    		    + " WHERE language1 = ?"
    		    + " AND language2 = ?",
    		    new Object[] { languageVocab2, languageVocab1 }
    		    ); 
    		 } else {
    			myDB.execSQL("UPDATE " + MY_DB_TABLE  
       		    + " SET level = '" + level + "'" 
       		    + " WHERE language1 = ?"
       		    + " AND language2 = ?",
       		    new Object[] { languageVocab1, languageVocab2 }
       		    );
    		 }
    		   

     	 }
     	 finally{
     		 if (myDB != null)
     			 myDB.close();
     	 }
}
	  
	 public void openDB(){ 
	  	 SQLiteDatabase myDB = null;
	  	 try{
	  		 String language1 = "";
	  		 String language2 = "";
	  		 
	  		 // If the drilled level is above study_levels, for example after that preference was
	  		 // lowered, all rows restart at level 1 first.
	  		 if (study_levels < LevelCount) {
	  			 resetLevel();
	  			 LevelCount();	 
	  		 }
	  		 
	  		 myDB = openOrCreateDatabase(
	  	             MY_DB_NAME,   
	  	             MODE_PRIVATE, null);
	  		    // Picks one random row from the level being drilled.
	  		    Cursor c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE 
	  		    + " WHERE level = '" + LevelCount + "'"
	  		    + " ORDER BY RANDOM() LIMIT 1", null);
	  		    startManagingCursor(c); 
	  		    // LIMIT 1 means this loop reads at most one row.
	  		    while(c.moveToNext()) {   
	  		    	if (languageChange) {
				        language2 = c.getString(c.getColumnIndex("language1")).replace("X99","'");
				        language1 = c.getString(c.getColumnIndex("language2")).replace("X99","'");		        	
	  		    	} else {
	  		    		language1 = c.getString(c.getColumnIndex("language1")).replace("X99","'");
				        language2 = c.getString(c.getColumnIndex("language2")).replace("X99","'");	  		    		
	  		    	}
	  		    }
	  		    
	  		    // Only a level with no row left counts as done; a row with an empty word is shown.
	  		    if (c.getCount() > 0) {
			        	// The prompt text is shown, and the expected answer is kept in
			        	// CurrentVocab for the check and help buttons.
			        	txtLanguage1.setText(language1);
			        	CurrentVocab = language2;
			        	txtInput.setText("");
			        	ItemCount();
			        	// Shows the drilled level plus how many rows are at that level out of the
			        	// total, for example "Level 2 (5/40)".
			        	txtLevel.setText("Level "+ LevelCount +" ("+ ItemCount +"/"+ SqlItemCount +")");
			        	
			        	currentId = c.getColumnIndex("_id"); 
	  		    } else {
	  		    	// No rows are left at the stale LevelCount, so the lowest level is recomputed.
	  		    	// Example: while drilling level 2, a wrong answer reset one row to 1. Once
	  		    	// level 2 is empty, the recomputed value is 1 and "Back to Level 1" is shown.
	  		    	LevelCount();
		  			 	// Continues while the new lowest level is at most study_levels. With
		  			 	// study_levels 3 and every row raised to 4, this fails and the restart
		  			 	// dialog appears.
		  			 	if (study_levels > LevelCount-1 ) {
		  			 		if (LevelCount == 1) {
		  			 			AlertDialog("Back to Level 1");
		  			 		} else if (LevelCount > 1) {
		  			 			AlertDialog("Level " + (LevelCount-1) + " complete");
		  			 		}
		  			 		// Recursive call, now querying the recomputed level.
		  			 		openDB();
		  			 	} else {
		  			 		
		  				    String title = "Congratulations!\nYou've completed Level "+ (LevelCount-1);
		  				    String note = "Restart Study-Mode?";
		  				    
		  				    AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		  				    
		  				    alertbox.setTitle(title);
		  				    alertbox.setMessage(note);

		  				    alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

		  						public void onClick(DialogInterface arg0, int arg1) {
		  							// Restart puts all rows at level 1, recomputes the level and
		  							// shows a new prompt; "No" closes the activity.
		  							resetLevel();
		  							LevelCount();
		  						    openDB();
		  						}});
		  				    alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

		  						public void onClick(DialogInterface arg0, int arg1) {
		  							finish();
		  					    }});
		  				    
		  				    alertbox.show();
		  			 	}
	  		    	
	  		    }
	  		    // The cursor is released from activity management before it is closed explicitly.
	  		    stopManagingCursor(c);
	  		    c.close();
	  	 }
	  	 finally{
	  		 if (myDB != null)
	  			 myDB.close();
	  	 }
	   }
  
		 public void AlertDialog(String note) {
			 	
			        AlertDialog.Builder ad = new AlertDialog.Builder(EasyVocabularyLearnWrite.this);
			        ad.setMessage(note);
			        ad.setPositiveButton("OK", null);
			        ad.show();
	
		} 
		 
		  public void toast(String note){
			  // A message_interval preference of 0 selects short toasts; any other value selects
			  // long ones.
			  if (short_message) {
				  Toast.makeText(this, note, Toast.LENGTH_SHORT).show(); 
			  } else {
				  Toast.makeText(this, note, Toast.LENGTH_LONG).show();
			  }
		  }

  		 
  	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  		super.onCreateOptionsMenu(menu);
  		// Item ids 0 and 1 are the values switched on in onOptionsItemSelected.
  		menu.add(Menu.NONE, 0, 0, "Reset Level").setIcon(R.drawable.ic_menu_delete); 
  		menu.add(Menu.NONE, 1, 1, "Close").setIcon(R.drawable.ic_menu_close_clear_cancel); 
  		return true;
  	}
  	
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  		switch (item.getItemId()) { 

  		case 0:
  			// Same reset sequence as the restart dialog: all rows to level 1, level recomputed,
  			// then a new prompt.
  			resetLevel();
  			LevelCount();
  			openDB(); 
  			break; 
  		case 1:
  			finish();
  			 break; 
  		}
  		return false; 
  	} 
    
}
