/*
 * Runs a flash-card study mode over a local SQLite table whose rows hold a text in each of two
 * languages plus a study level. On start it reads the preferences, counts all rows and takes the
 * lowest level present, then openDB shows a random row of that level with the second text hidden.
 * View reveals it, Again draws another random row at the same level, and Next first moves the
 * current row one level up. When a level runs empty, openDB steps up until the study_levels
 * preference is reached, then offers to reset every row to level 1.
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

public class EasyVocabularyLearnRead extends Activity {
	
	static final String MY_DB_NAME = "EasyVocabularyDb";
	static final String MY_DB_TABLE = "EasyVocabulary";	
		
	/**
	 * language1 is the text shown first and language2 the hidden one; when languages are swapped
	 * they are read from the opposite columns.
	 */
	String username, password, language1, language2; 
	/**
	 * LevelCount is the level being studied, ItemCount the rows at that level, SqlItemCount the
	 * rows in the whole table, and currentId the _id of the row on screen.
	 */
	int ItemCount, LevelCount, SqlItemCount, currentId;
	int language_order, message_interval, textview_font_size, study_levels;
	Boolean languageChange, short_message;
	private Button btnAgain, btnNext, btnView;
	private TextView txtLanguage1, txtLanguage2, txtLevel;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.easyvocabularylearnread);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        language1="";
        language2="";
        short_message=false;
        btnAgain = (Button)findViewById(R.id.btnAgain); 
        btnNext = (Button)findViewById(R.id.btnNext); 
        btnView = (Button)findViewById(R.id.btnView); 
        txtLanguage1 = (TextView)findViewById(R.id.txtLanguage1);
        txtLanguage2 = (TextView)findViewById(R.id.txtLanguage2);
        txtLevel = (TextView)findViewById(R.id.txtLevel);
               
        // Order matters: the preferences supply the font size and the level limit, and LevelCount
        // must be known before openDB queries that level.
        GetPreferences();
        setTextViewFontSize();
        SqlItemCount();
        LevelCount();
        openDB();  
        
        btnAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	openDB(); 
            } 
		});
        
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The shown row is moved to LevelCount+1 first, so it has left the current level
            	// before the next random pick.
            	updateItemDB(currentId);
            	openDB(); 
            } 
		});
        
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Again and Next are enabled only here, after the hidden text has been shown.
            	txtLanguage2.setText(language2);
            	btnView.setEnabled(false);
            	btnAgain.setEnabled(true);
            	btnNext.setEnabled(true);
            } 
		});         
    }
        
	private void GetPreferences(){		
		//Get values from the Preferences file
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// Preferences are stored as strings and parsed here; an unparsable value throws, is
			// logged below, and every field after it is left unset by this call.
			language_order = Integer.valueOf(prefs.getString("language_order","0"));
			// A value of 0 keeps the column order; any other value swaps which language is shown
			// first.
			if (language_order==0){
				languageChange=false;
			}else{
				languageChange=true;
			}
			message_interval = Integer.valueOf(prefs.getString("message_interval","0"));
			// An interval of 0 selects short toasts; any other value selects long ones.
			if (message_interval==0){
				short_message=true;					
			}else{
				short_message=false;					
			}					
			textview_font_size = Integer.valueOf(prefs.getString("font_size","25"));
			study_levels = Integer.valueOf(prefs.getString("study_levels","3"));
		} catch(Exception e) {
			Log.e("getFiles", "Error GetPreferences", e);	                        		
		} 
	}
	
	public void setTextViewFontSize(){
		//Set the selected font size to the text in the TextViews
        txtLanguage1.setTextSize(textview_font_size);
        txtLanguage2.setTextSize(textview_font_size);
	}
	
	public void LevelCount(){
	    SQLiteDatabase myDB = null;
			   try {
				   myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
				    // ORDER BY level LIMIT 1 yields the lowest level in the table; on an empty
				    // table no row comes back and LevelCount keeps its previous value.
				    Cursor c = myDB.rawQuery("SELECT level FROM " + MY_DB_TABLE + " ORDER BY level LIMIT 1" , null);
				    while (c.moveToNext()) {	    	
				    	LevelCount = c.getInt(c.getColumnIndex("level"));
				    }
				    c.close();		  
			   } finally {
			    if (myDB != null)
			     myDB.close();
			   }	
	}
   
	public void ItemCount(){
	    SQLiteDatabase myDB = null;
			   try {
				   myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
				    // Only the row count is kept, for the level label that openDB shows.
				    Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE + " WHERE level='" + LevelCount + "'", null);
				    ItemCount = c.getCount();
				    c.close();		  
			   } finally {
			    if (myDB != null)
			     myDB.close();
			   }	
	}

	public void SqlItemCount(){
	    SQLiteDatabase myDB = null;
			   try {
				   myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
				    Cursor c = myDB.rawQuery("SELECT _id FROM " + MY_DB_TABLE , null);
				    SqlItemCount = c.getCount();
				    c.close();		  
			   } finally {
			    if (myDB != null)
			     myDB.close();
			   }	
	}
		
	public void resetLevel() {
	    SQLiteDatabase myDB = null;
	    int level=1;
			try {
				myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
				// There is no WHERE clause, so every row goes back to level 1.
				myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET level='" + level + "'");
			} finally {
			    if (myDB != null)
			    	myDB.close();
			}
    }	
	
	public void updateItemDB(int itemID) {
	    SQLiteDatabase myDB = null;
	    int NewLevel;
			try {
				// The row always lands one above the current level, e.g. LevelCount 2 puts it at
				// level 3.
				NewLevel=LevelCount+1;
				myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
				myDB.execSQL("UPDATE " + MY_DB_TABLE + " SET level = '" + NewLevel + "' WHERE _id = '" + itemID + "'");
			} finally {
			    if (myDB != null)
			    	myDB.close();
			}
    }	
	
	public void openDB(){ 
		    SQLiteDatabase myDB = null;
			   try {
				   // Cleared first, so nothing of the last word stays when no row is left at this
				   // level.
				   language1="";
				   language2="";
				   // Example: with study_levels 3 and every row already moved to level 4,
				   // LevelCount is 4, so all rows are set back to level 1 and LevelCount is
				   // re-read as 1.
				   if(study_levels < LevelCount){ //Check if reset is needed
					   resetLevel();
					   LevelCount();
				   }					   
				   myDB = openOrCreateDatabase(MY_DB_NAME, MODE_PRIVATE, null);
				    Cursor c = myDB.rawQuery("SELECT _id, language1, language2 " +
											 "FROM " + MY_DB_TABLE + " WHERE level='" + LevelCount + "' ORDER BY RANDOM() LIMIT 1", null);
					startManagingCursor(c);
				    // With LIMIT 1 this loop runs at most once; any "X99" in the stored text is
				    // shown as an apostrophe.
				    while (c.moveToNext()) {
				    	if (languageChange == true) { //Swap languages (connected to the Preferences file)
				    		language2 = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
				    		language1 = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
				    	} else {
							language1 = c.getString(c.getColumnIndex("language1")).replace("X99", "'");
				    		language2 = c.getString(c.getColumnIndex("language2")).replace("X99", "'");
				    	}	 
				    	currentId = c.getInt(c.getColumnIndex("_id"));
				    }
				    
				    if(c.getCount() == 0){
				    	// The level is empty but below the limit: currentId still holds the last
				    	// row shown, which is set to LevelCount+1 again, and the recursive call
				    	// retries one level higher, e.g. an empty level 1 with study_levels 3
				    	// moves on to level 2.
				    	if(study_levels > LevelCount){
					    	AlertDialog("Level " + LevelCount + " complete");
					    	btnAgain.setEnabled(false);
			            	btnNext.setEnabled(false);
					    	updateItemDB(currentId);
					    	LevelCount = LevelCount+1;					    
					    	openDB();
				    	}else{
					    	// ItemCount still holds the count from when the last word was shown,
					    	// which included that word, so one less matches the now empty level,
					    	// e.g. 1 becomes 0.
					    	ItemCount=ItemCount-1;
					    	txtLevel.setText("Level " + LevelCount + " (" + ItemCount + "/" + SqlItemCount +")"); 
					        
					    	String title = "Congratulations!\nYou've completed Level "+LevelCount;
					    	String note = "Restart Study-Mode?";
					        AlertDialog.Builder alertbox = new AlertDialog.Builder(this); 
					        alertbox.setTitle(title); 
					        alertbox.setMessage(note); 
				            // Yes sets every row back to level 1, re-reads the lowest level and
				            // shows a new word; No closes the activity.
				            alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener(){  
				                public void onClick(DialogInterface dialog, int id){  	                	 
				                	resetLevel();
				                	LevelCount();
				                	openDB();  
				                }
				            }); 
				            alertbox.setNegativeButton("No", new DialogInterface.OnClickListener(){  
				                public void onClick(DialogInterface dialog, int id){ 
				                	finish();	
				                }
				            }); 					        
				        alertbox.show();
				    	}
				    }else{
				    	txtLanguage1.setText(language1);
				    	
				    	// The count is refreshed each time a word is shown, so the label follows
				    	// rows moved up by Next.
				    	ItemCount(); //Get the number of items for this level
				    	txtLevel.setText("Level " + LevelCount + " (" + ItemCount + "/" + SqlItemCount +")"); 
				    	
				    	//Hide the text for language 2 (Make blank)
				    	txtLanguage2.setText("");
				    	
				    	btnView.setEnabled(true);
				    	btnAgain.setEnabled(false);
		            	btnNext.setEnabled(false);
				    }
				    // The cursor is released from activity management before it is closed here.
				    stopManagingCursor(c);
				    c.close();		  
			   } finally {
			    if (myDB != null)
			     myDB.close();
			   }	
	 }
	
    /**
     * The dialog has a message only and no title; its OK button has no listener and just dismisses
     * it.
     */
    public void AlertDialog(String note) {
    	AlertDialog.Builder ad = new AlertDialog.Builder(this); 
    	ad.setMessage(note); 
    	ad.setPositiveButton("OK", null); 
    	ad.show();
    }	
    
	//Show toast message (length depends on short_message preference)	
	//====================================================================
	public void toast(String note) {
		// short_message is true when the message_interval preference is 0.
		if(short_message){
			Toast.makeText(this, note, Toast.LENGTH_SHORT).show();  
		}else{
			Toast.makeText(this, note, Toast.LENGTH_LONG).show();  
		}
	}
	//====================================================================
	

	//Menu
	//====================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, "Reset Level").setIcon(R.drawable.ic_menu_delete);
        menu.add(0, 1, 1, "Close").setIcon(R.drawable.ic_menu_close_clear_cancel);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {	
        	// Reset Level runs the same three steps as the Yes button of the completion dialog.
        	case 0:
        	        resetLevel();
        	        LevelCount();
                	openDB();
                break;
            case 1:
            	finish();
                break;
        }
        // False is returned for every item, including both handled entries.
        return false;
    }
	//====================================================================    
}
