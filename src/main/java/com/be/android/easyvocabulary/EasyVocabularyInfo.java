/*
 * Shows a fixed help screen: the activity loads the info layout, looks up thirteen TextViews and
 * fills them in order with alternating heading and body texts, so each odd-numbered view holds a
 * heading, the even one after it holds that heading's text, and the last view holds a closing
 * line. An options menu with a single Close entry ends the activity, and a helper builds a titled
 * message dialog with an OK button.
 */
package com.be.android.easyvocabulary;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class EasyVocabularyInfo extends Activity {
	
    /**
     * Each field refers to the view of the same id in R.layout.info and stays null until onCreate
     * has looked it up.
     */
    private TextView txtInfo1, txtInfo2, txtInfo3, txtInfo4, txtInfo5, txtInfo6, txtInfo7, txtInfo8, txtInfo9, 
    				 txtInfo10, txtInfo11, txtInfo12, txtInfo13;
    
	//Activity method
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls, otherwise they return null and the
		// setText calls below would throw.
		setContentView(R.layout.info);
		
		txtInfo1 = (TextView)findViewById(R.id.txtInfo1);
		txtInfo2 = (TextView)findViewById(R.id.txtInfo2);
		txtInfo3 = (TextView)findViewById(R.id.txtInfo3);
		txtInfo4 = (TextView)findViewById(R.id.txtInfo4);
		txtInfo5 = (TextView)findViewById(R.id.txtInfo5);
		txtInfo6 = (TextView)findViewById(R.id.txtInfo6);
		txtInfo7 = (TextView)findViewById(R.id.txtInfo7);
		txtInfo8 = (TextView)findViewById(R.id.txtInfo8);
		txtInfo9 = (TextView)findViewById(R.id.txtInfo9);
		txtInfo10 = (TextView)findViewById(R.id.txtInfo10);
		txtInfo11 = (TextView)findViewById(R.id.txtInfo11);
		txtInfo12 = (TextView)findViewById(R.id.txtInfo12);
		txtInfo13 = (TextView)findViewById(R.id.txtInfo13);
		
		txtInfo1.setText("How to start");
		txtInfo2.setText("Click in the Menu on the >>New Game<< button to start a new game.");		
		txtInfo3.setText("How to play");
		txtInfo4.setText("Click on a card that shows a face value 1 higher or lower than the one card beside the stack. " +
						 "Try to clear the cards from all 3 towers. If you are unable to make a combination, you can select " +
						 "a new card on the stack of cards. The order in which the cards follow each other is as follows, " +
						 "Ace, 2, 3, 4, 5, 6, 7, 8, 9, 10, Jack, Queen, King and Ace. The ace can be played either with a 2 " +
						 "or with a king.");
		txtInfo5.setText("Points for cards turned");
		// The list jumps from the third to the ninth entry with lines holding only a dot; the
		// amounts rise by 25 per card up to the tenth and stay at 250 for the eleventh.
		txtInfo6.setText("First card (25 points)\n" +
				         "Second card (50 points)\n" + 
				         "Third card (75 points)\n" +
				         ".\n" +
				         ".\n" +
				         ".\n" +			         
				         "Ninth card (225 points)\n" + 
				         "Tenth card (250 points)\n" +
				         "Eleventh card (250 points)");		
		txtInfo7.setText("Bonus for a completed tower");
		txtInfo8.setText("First 500 points\n" + 
				         "Second 750 points\n" + 
				         "Third \t1000 points");
		txtInfo9.setText("Bonus for cards left");
		txtInfo10.setText("You will get 50 points for each cards left.");
		txtInfo11.setText("Time bonus and limit");
		txtInfo12.setText("The game speeds up a little. In the first level you will have 50 seconds, in the 2nd level you will " +
						  "have 95 seconds, in the 3rd level you will have 90 seconds ...\n" +
						  "You will get 10 points for each second left.");
		txtInfo13.setText("Have FUN!");		
	}
	
	
    //Alert dialog.
	//====================================================================
    public void AlertDialog(String title, String note) {
    	// The dialog is built and shown at once; the OK button gets no listener, so pressing it
    	// only dismisses the dialog.
    	AlertDialog.Builder ad = new AlertDialog.Builder(this); 
    	ad.setTitle(title); 
    	ad.setMessage(note); 
    	ad.setPositiveButton("OK", null); 
    	ad.show();
    }
	//====================================================================
    
	//Menu
	//====================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Arguments are group 0, id 0 and order 0; the id 0 is the value onOptionsItemSelected
        // matches to close the screen.
        menu.add(0, 0, 0, "Close").setIcon(R.drawable.ic_menu_close_clear_cancel);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
            	finish();
                break;
        }
        // False is returned for every item, including the handled Close entry.
        return false;
    }
	//==================================================================== 			   	
    
}
