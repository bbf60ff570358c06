/*
 * Runs a multiple-choice vocabulary quiz over the EasyVocabulary SQLite table, in which each row
 * holds a word pair and a study level. onCreate reads the preferences, counts the rows, finds the
 * lowest stored level and calls openDB, which loads one random pair from that level plus up to
 * four other rows as wrong choices. selectLanguage2 shows the five choices in shuffled order, and
 * checkSelect moves the pair up one level on a right answer or back to level 1 on a wrong one,
 * then loads the next pair. The shared fields language1, language2, LevelCount, ItemCount and
 * SqlItemCount carry the quiz state between these calls, and each database helper opens and closes
 * its own handle.
 */
package com.be.android.easyvocabulary;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Apostrophes are stored as "X99" in the table, so words are encoded that way before they are
 * matched in SQL and decoded after they are read.
 */
public class EasyVocabularyLearnSelect extends Activity {
    static final String MY_DB_NAME = "EasyVocabularyDb";
    static final String MY_DB_TABLE = "EasyVocabulary";
    private TextView txtLevel;
    private Button btnLanguage1;
    private Button btnLanguage2;
    /**
     * Raw preference values; the flags below are derived from them in GetPreferences.
     */
    int language_order;
    int message_interval;
    int textview_font_size;
    int study_levels;
    int currentId;
    int SqlItemCount;
    int ItemCount;
    /**
     * The lowest level present in the table, set by LevelCount(); only rows at this level are
     * quizzed.
     */
    int LevelCount;
    String username;
    String password;
	Boolean languageChange = false;
	Boolean short_message = false;
	/**
	 * In both arrays index 0 is the current pair (the prompt and its right answer) and indices 1
	 * to 4 are wrong choices; language1 is what is shown and language2 is what is picked,
	 * whichever column each came from.
	 */
	String[] language1 = new String[5];
    String[] language2 = {"", "", "", "", ""};
    
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.easyvocabularylearnselect);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //function prevents orientation changes        
        btnLanguage1 = (Button) findViewById(R.id.btnLanguage1);
        btnLanguage2 = (Button) findViewById(R.id.btnLanguage2);
        txtLevel = (TextView) findViewById(R.id.txtLevel);
        btnLanguage2.setText("> > > Select < < <");
        // Preferences must be read before the font size is applied and before openDB, which
        // depends on languageChange and study_levels.
        GetPreferences();
        setTextViewFontSize();
        SqlItemCount();
        LevelCount();
        openDB();
        //Next Vocabulary Button
        Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		openDB();
        		btnLanguage2.setText("> > > Select < < <");
            }
        });
        //Language2 Select Button
        btnLanguage2.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		selectLanguage2();
        	}

        });

    }

    private void GetPreferences(){
    	try{    
	    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	    		// Any nonzero language_order swaps the columns, so column language2 becomes the
	    		// prompt and column language1 the answers.
	    		language_order = Integer.valueOf(prefs.getString("language_order", "0"));        	
	    		if(language_order == 0)
	        	{
	        		languageChange = false;
	        	}
	    		else
	    		{
	    			languageChange = true;
	    		}	
	    		message_interval = Integer.valueOf(prefs.getString("message_interval", "0"));        	
	    		if(message_interval == 0)
	        	{
	    			short_message = true;    			
	        	}
	    		else
	    		{
	    			short_message = false;
	    		}
	    		textview_font_size = Integer.valueOf(prefs.getString("font_size", "25"));    
	    		study_levels = Integer.valueOf(prefs.getString("study_levels", "3"));
    		}catch(Exception e){
    			Log.e("getFiles","Error GetPreferences", e);
    		}
    }

    public void setTextViewFontSize(){
    	btnLanguage1.setTextSize(textview_font_size);
    	btnLanguage2.setTextSize(textview_font_size);
    }
    
    public void selectLanguage2(){
		
		//Generate Array for Random Vocabulary
		int[] arrayRandom = new int[5];
		// Draws a random order of the indices 0 to 4 with no repeats. When slot i matches an
		// earlier slot, i is decremented so the outer loop draws that slot again. For example, the
		// draws 3, 3 make i fall back to 1, and slot 1 is redrawn until it differs from 3.
		for (int i = 0; i < 5; i++)
		{
	       arrayRandom[i] = (int)(Math.random()*5);
	        if(i>0)
	        {
	           for(int x = 0; x < i; ++x)
	           {
	              if(arrayRandom[x] == arrayRandom[i])
	              i--;
	           }
	      	}	    
		}
		
		CharSequence[]  items  = {language2[arrayRandom[0]], language2[arrayRandom[1]],
								  language2[arrayRandom[2]], language2[arrayRandom[3]],
								  language2[arrayRandom[4]]};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(btnLanguage1.getText());
		builder.setItems(items, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {
			
			//Select Operation
			if(item == 0)
			{
				btnLanguage2.setText(language2[arrayRandom[0]]);
				checkSelect(language2[arrayRandom[0]]);
			}
		    else  if(item == 1)
		    {
		    	btnLanguage2.setText(language2[arrayRandom[1]]);
		    	checkSelect(language2[arrayRandom[1]]);
		    }
		    else  if(item == 2)
		    {
		    	btnLanguage2.setText(language2[arrayRandom[2]]);
		    	checkSelect(language2[arrayRandom[2]]);
		    }
		    else  if(item == 3)
		    {
		    	btnLanguage2.setText(language2[arrayRandom[3]]);
		    	checkSelect(language2[arrayRandom[3]]);
		    }
		    else  if(item == 4)
		    {
		    	btnLanguage2.setText(language2[arrayRandom[4]]);
		    	checkSelect(language2[arrayRandom[4]]);
		    }
			
		}
	    });
		
		AlertDialog alert = builder.create();
		alert.show();	
    }
	
	public void checkSelect(String selectVocab){
		// Only the answer at language2[0] counts as correct, wherever it appeared in the dialog.
		if(selectVocab.equals(language2[0])){
			toast("Correct");
			// A correct answer moves the pair one level above the current lowest level. With
			// LevelCount 2, the pair goes to level 3 and leaves the pool for this round.
			updateItemDB(currentId, LevelCount + 1);
			//Reseting Widgets
			btnLanguage2.setText("> > > Select < < <");
		}
		else{
			toast("Wrong\nCorrect is " + language2[0]);
			updateItemDB(currentId, 1);
			//Reseting Widgets
			btnLanguage2.setText("> > > Select < < <");
		}
		// Loads the next question right away; the toast stays visible while it does.
		openDB();
	}
    
    public void updateItemDB(int itemID, int level){
		 SQLiteDatabase myDB = null;
 	    try {
 	    	// The UPDATE matches the row by its encoded word pair rather than by an id.
 	    	String languageVocab1 = language1[0].replace("'", "X99");
 	    	String languageVocab2 = language2[0].replace("'", "X99");
 	    	myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);	
 	    	// When the columns are swapped, the arrays are swapped back here so each word is
 	    	// compared with the column it came from.
 	    	if(languageChange){	    		
 	    		myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET level='" + level +
 	    				 "' WHERE  language1='" + languageVocab2 + "' AND language2='" + languageVocab1 + "'");
 	    	}
 	    	else{
 	    		   myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET level='" + level +
 	    				 "' WHERE  language1='" + languageVocab1 + "' AND language2='" + languageVocab2 + "'");
 	    	}
 	    	ItemCount();
 	    	// For example, "Level 2 (5/40)" means 5 of the 40 rows remain at level 2.
 	    	txtLevel.setText("Level " + LevelCount + 
 	    			  		 " (" + ItemCount + "/" + SqlItemCount + ")");
 	    }
	    finally {
	      if (myDB != null)
	        myDB.close();
	    }
    }
    
	public void LevelCount(){
		SQLiteDatabase myDB = null;
    	try {
    		myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
    	    // Sorting ascending with LIMIT 1 yields the minimum level. If the table is empty the
    	    // loop does not run and LevelCount keeps its old value.
    	    Cursor c = myDB.rawQuery("SELECT level FROM " + MY_DB_TABLE + " ORDER BY level LIMIT 1", null);
            while (c.moveToNext()) {
            	LevelCount = c.getInt(c.getColumnIndex("level"));
            }
            c.close();
    	   }
	      finally {
	        if (myDB != null)
	          myDB.close();
	      }
	 }
    
    public void ItemCount(){
    	SQLiteDatabase myDB = null;
    	try {
    		myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
    	    Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE + " WHERE level='" + LevelCount + "'", null);
    	    ItemCount = c.getCount();
    	    c.close();
    	   }
	      finally {
	        if (myDB != null)
	          myDB.close();
	      }
	 }
    
    public void SqlItemCount(){
    	SQLiteDatabase myDB = null;
    	try {
    		myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
    	    Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE, null);
    	    SqlItemCount = c.getCount();
    	    c.close();
    	   }
	      finally {
	        if (myDB != null)
	          myDB.close();
	      }
	 }
    
    public void resetLevel(){
		SQLiteDatabase myDB = null;
    	try {
    		int level = 1;
    		myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
    		// Every row is put back to level 1.
    		myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET level='" + level + "'");
    	}
	    finally {
	        if (myDB != null)
	          myDB.close();
	        }
    }
	
    public void openDB(){
   	 SQLiteDatabase myDB = null;
   	    try {
	   	    	// Index 0 is cleared so the values from the last question do not remain when no
	   	    	// row is found.
	   	    	language1[0] = "";
	   	    	language2[0] = "";
	   	    	String language1Vocab = "" ;
   	    		String language2Vocab = "" ;
   	    		int index = 1;
	   	    	Cursor c;
		    	//Reset levels once the highest study level has been passed
	   	    	if(study_levels < LevelCount){
	   	    		resetLevel();
		    		LevelCount();
	   	    	}
   	    	myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
   	      	c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + 
   	      						" WHERE level='" + LevelCount + "' ORDER BY RANDOM() LIMIT 1", null);
   	      	startManagingCursor(c);
   	      	
   	      	//Vocabulary Output
   	      	while (c.moveToNext()) {
   	      		if(languageChange){
	   	      		language2[0] = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
	          		language1[0] = c.getString(c.getColumnIndex("language2")).replace("X99", "'");   	      
	          		language1Vocab = c.getString(c.getColumnIndex("language2"));
	          		language2Vocab = c.getString(c.getColumnIndex("language1"));
   	      		}
   	      		else{
   	      			language1[0] = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
	            	language2[0] = c.getString(c.getColumnIndex("language2")).replace("X99", "'");              		
	            	language1Vocab = c.getString(c.getColumnIndex("language1"));
	          		language2Vocab = c.getString(c.getColumnIndex("language2"));
   	      		}
   	      	}
   	      	// The count is taken before the cursor is closed, because the cursor is reused below
   	      	// for the wrong choices.
   	      	boolean found = c.getCount() > 0;
   	      	stopManagingCursor(c);
   	      	c.close();
   	      	
   	      	//Generate Random Vocabulary
   	      	if(languageChange){
   	      		// Wrong choices are taken from the whole table at any level. Only rows whose
   	      		// prompt column differs from the current prompt are taken, and the stored encoded
   	      		// value is compared.
   	      		c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + 
	      						" WHERE language1 <>'" + language2Vocab + "'" + 
	      						" ORDER BY RANDOM() LIMIT 4", null);
   	      	}
   	      	else{
   	      		c = myDB.rawQuery("SELECT _id, language1, language2 FROM " + MY_DB_TABLE + 
	      						" WHERE language1 <>'" + language1Vocab + "'" +
	      						" ORDER BY RANDOM() LIMIT 4", null);
   	      	}
   	      	startManagingCursor(c);
   	      	while (c.moveToNext()) {
   	      		if(languageChange){
   	      			language2[index] = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
            		language1[index] = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
   	      		}
   	      		else {
   	      			language1[index] = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
	            	language2[index] = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
   	      		}
   	      		index++;
   	      	}
   	      	//Check Level
   	      	if(!found){
   	      		LevelCount();
   	      		// If the new level is still within study_levels, a message is shown and openDB
   	      		// runs again. For example, with study_levels 3 and the new level 3, it shows
   	      		// "Level 2 complete". With the new level 4, the Congratulations branch runs and
   	      		// says "Level 3".
   	      		if(study_levels > LevelCount - 1)
   	    		{
   	      			if(LevelCount==1){
	    				// A new level of 1 means the pairs were sent back to the start, since
	    				// level 1 is the lowest any update writes.
	    				AlertDialog("Back to Level 1");
	    			}
	    			else {
	    				if(LevelCount > 1)
	    					AlertDialog("Level " + (LevelCount-1) + " complete");
	    			}
    				openDB(); 
    			}
    			else {
    				String title = "Congratulations!\nYou've completed Level " + (LevelCount-1);
    	    		String note = "Restart Study-Mode?";
    				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
    			 	alertbox.setTitle(title);		 	
    			    alertbox.setMessage(note);
    			    alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    			        public void onClick(DialogInterface arg0, int arg1) {						        		
    			        	// Restarting resets the levels first, then refreshes LevelCount, then
    			        	// loads a question, because openDB reads LevelCount.
    			        	resetLevel();
	    					LevelCount();
	    					openDB(); 
    			        }
    			    });
    			    alertbox.setNegativeButton("No",new DialogInterface.OnClickListener() {
    			        public void onClick(DialogInterface arg0, int arg1) {
    			        	finish();
    			        }
    			    });			
    			    alertbox.show();
    			}
   	      	}
   	      	else {
   	      		// The prompt text and the level counter are updated only when a question was
   	      		// found.
   	      		btnLanguage1.setText(language1[0]);
   	      		ItemCount();
   	      		txtLevel.setText("Level " + LevelCount + 
			  		 		 	 " (" + ItemCount + "/" + SqlItemCount + ")");	 
   	      		currentId = c.getColumnIndex("_id");
   	      	}
   	      	stopManagingCursor(c);
   	      	c.close();
   	    }
      finally {
        if (myDB != null)
          myDB.close();
      }
   }
    
    public void AlertDialog(String note){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
   		ad.setMessage(note);
   		ad.setPositiveButton("OK", null);
   		ad.show();
	}
	
	public void toast(String note){
    	// short_message is true when message_interval is 0, and then toasts use the short
    	// duration.
    	if(short_message)
    		Toast.makeText(EasyVocabularyLearnSelect.this, note, Toast.LENGTH_SHORT).show();
    	else
    		Toast.makeText(EasyVocabularyLearnSelect.this, note, Toast.LENGTH_LONG).show();
    }
  
//Menu==================================================================================================//
    
  	public boolean onCreateOptionsMenu(Menu menu){
  		super.onCreateOptionsMenu(menu);
  		// The item ids 0 and 1 are the values that onOptionsItemSelected switches on.
  		menu.add(0, 0, 0, "Reset Level").setIcon(R.drawable.ic_menu_delete);
  		menu.add(0, 1, 1, "Close").setIcon(R.drawable.ic_menu_close_clear_cancel);
  		return true;
  	}
  
  	public boolean onOptionsItemSelected(MenuItem item){ 
  		switch(item.getItemId()){
  			// Resetting from the menu follows the same order as the Restart dialog: reset the
  			// levels, then re-read the lowest level, then load a question.
  			case 0: resetLevel();
  					LevelCount();
  					openDB();
  					break;
  			case 1: finish();
  					break;
  		}
  		// The method returns false for every item, including the two it handles.
  		return false;
  	}
  
}
