/*
 * Shows a scrollable settings screen for six stored preferences: font size, skin colour, currency,
 * decimal separator, language and touch sensitivity. The constructor reads the saved positions
 * from options row 1 of the database. Touch and key handlers move a focus cursor between the
 * fields and step the focused value. After each step, storeRMS copies every position into the
 * shared display globals, reapplies the locale and writes all six values back. Each onDraw records
 * the top of every field, and the touch handlers test later gestures against those recorded
 * positions, so hit-testing depends on the previous draw.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Locale;

/**
 * The screen reuses the parent's shared state: cursor index, menu flag open, bar height hBarra,
 * width w and the drawing helpers.
 */
public class StoredOptions extends MCPRO.Home{
	
	/**
	 * Press coordinates as returned by pointerPressedGenerico. A later UP or MOVE within 15 px of
	 * them counts as a tap rather than a drag.
	 */
	private static int touchX,touchY;
	/**
	 * Top y of each field bar, written by onDraw and read by the touch hit tests. They hold the
	 * previous frame's layout, including the current scroll. The seventh is never assigned here,
	 * so it stays 0.
	 */
	private static int posPrimoCampoTesto,posSecondoCampoTesto,posTerzoCampoTesto,posQuartoCampoTesto,posQuintoCampoTesto,posSestoCampoTesto,posSettimoCampoTesto;
	/**
	 * Number of fields the cursor can reach with the keypad. DPAD_DOWN stops at this value.
	 */
	private static int numeroChoicegroup = 6;
	/**
	 * Static so that the static storeRMS can read them. Ranges used by the code: font 0-4, touch
	 * 0-5, currency 1-4, decimal separator 1-3, skin 0-2, language 0-4.
	 */
	private static int posizioneFont,posizioneTouch,posizioneCurrency,posizioneDecSep,posizioneSkin,posizioneLang;
	/**
	 * Vertical shift of the whole page. It starts at 10 and goes negative as the page scrolls up
	 * to reveal lower fields.
	 */
	private int scrollOffset;
		
	/**
	 * Focus is requested so that onKeyDown receives keypad events. init then loads the saved
	 * positions before the first draw.
	 */
	StoredOptions(Context context) {  
		super(context);
		scrollOffset = 10;
		this.setFocusable(true);  
		this.setFocusableInTouchMode(true); 
				
		this.requestFocus();
		
		init();
	}
	
	/**
	 * Loads the saved positions but does not apply them to the display globals; only storeRMS does
	 * that.
	 */
	private void init(){
		posizioneCursore = 1;
		
		//recupero le preferenze utente salvate
		MCPRO.db.open();
		// Columns 1 to 6 of options row 1 hold, in order: font, touch, currency, decimal
		// separator, skin, language. This is the same order storeRMS writes them back in.
		MCPRO.cOpt = MCPRO.db.getRowOptions(1);//riga 1
		String pos1 = MCPRO.cOpt.getString(1);
		String pos2 = MCPRO.cOpt.getString(2);
		String pos3 = MCPRO.cOpt.getString(3);
		String pos4 = MCPRO.cOpt.getString(4);
		String pos5 = MCPRO.cOpt.getString(5);
		String pos6 = MCPRO.cOpt.getString(6);
		MCPRO.cOpt.close();
		MCPRO.db.close();
		
		// Integer.parseInt throws NumberFormatException if a stored column is null or not numeric,
		// so the row must already exist with numeric text.
		posizioneFont = Integer.parseInt(pos1);
		posizioneCurrency = Integer.parseInt(pos3);
		posizioneTouch = Integer.parseInt(pos2);
		posizioneDecSep = Integer.parseInt(pos4);
		posizioneSkin = Integer.parseInt(pos5);
		posizioneLang = Integer.parseInt(pos6);
	}
	
	/**
	 * Runs on every touch. DOWN picks a field, UP changes the value of the focused field, and MOVE
	 * scrolls or moves focus. It always redraws and always consumes the event.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent e) {
			
			int eventAction = e.getAction();
	        int X = Math.round(e.getX());
	        int Y = Math.round(e.getY());
	        
	        switch (eventAction)
	         {
	         case MotionEvent.ACTION_DOWN: // touch screen pressed
	           // The press point is taken from the shared helper's return value, not from X and Y
	           // directly, so the tap tolerance below is measured from that point.
	           int[] ritorno = pointerPressedGenerico(X,Y);//ipotizzo non sia stato cliccato qualcosa che ha fatto cambiare parametro open (la modalità del menu)
	           touchX = ritorno[0];
	           touchY = ritorno[1];
	           
	           if(!open){
	        	   // The flag starts each DOWN as false and is set only when the press lies inside
	        	   // a 30 × 30 px box around the returned point.
	        	   eUnClickOunPointerDragged = false;//devo verificare se il pointer è stato trascinato sopra il puntatore del popup
		           if(X>touchX-15 && X<touchX+15 && Y>touchY-15 && Y<touchY+15) {eUnClickOunPointerDragged=true;}
		           
		           
	        	   //check box
	        	   if(Y>posPrimoCampoTesto-distanzaTraTextBox && Y<posPrimoCampoTesto+distanzaTraTextBox+hBarra && Y < getHeight-hBarra && eUnClickOunPointerDragged) {
	   	        	// Each test uses a widened band from pos-distanzaTraTextBox to
	   	        	// pos+distanzaTraTextBox+hBarra, and presses on the bottom bar area are
	   	        	// excluded. With hBarra 30, distanzaTraTextBox is (30+18)/2 = 24, so a field
	   	        	// at y 200 accepts y from 177 to 253. These are separate ifs, so when bands
	   	        	// overlap the later field wins.
	   	        	posizioneCursore = 1;       	
	   	           }
	        	   if(Y>posSecondoCampoTesto-distanzaTraTextBox && Y<posSecondoCampoTesto+distanzaTraTextBox+hBarra && Y < getHeight-hBarra && eUnClickOunPointerDragged) {
		   	        	posizioneCursore = 2;       	
		   	       }
	        	   if(Y>posTerzoCampoTesto-distanzaTraTextBox && Y<posTerzoCampoTesto+distanzaTraTextBox+hBarra && Y < getHeight-hBarra && eUnClickOunPointerDragged) {
		   	        	posizioneCursore = 3;       	
		   	       }  
	        	   if(Y>posQuartoCampoTesto-distanzaTraTextBox && Y<posQuartoCampoTesto+distanzaTraTextBox+hBarra && Y < getHeight-hBarra && eUnClickOunPointerDragged) {
		   	        	posizioneCursore = 4;       	
		   	       }  
	        	   if(Y>posQuintoCampoTesto-distanzaTraTextBox && Y<posQuintoCampoTesto+distanzaTraTextBox+hBarra && Y < getHeight-hBarra && eUnClickOunPointerDragged) {
		   	        	posizioneCursore = 5;       	
		   	       }  
	        	   if(Y>posSestoCampoTesto-distanzaTraTextBox && Y<posSestoCampoTesto+distanzaTraTextBox+hBarra && Y < getHeight-hBarra && eUnClickOunPointerDragged) {
		   	        	posizioneCursore = 6;       	
		   	       }  
	           }
	           
	           
	                 break;
	         
	         case MotionEvent.ACTION_UP: // touch screen untouched
	        	 // Both flags are recomputed on release. A change is applied only if the finger
	        	 // lifted within 15 px of the press.
	        	 eUnTapSuOk = false;
	        	 eUnClickOunPointerDragged = false;
	        	 
	        	 if(X>touchX-15 && X<touchX+15 && Y>touchY-15 && Y<touchY+15) {eUnClickOunPointerDragged=true;}
	        	 
	        	 
	        	 
	        	 
	        	 //TOUCH SU CHECKBOX
	        	 if(!open){
	        		 
	        		 // When true, the focused field is changed even if the release lies outside
	        		 // its bar.
	        		 eUnTapSuOk = hoTappatoSuOk(X,Y);//indica se ho fatto enter col telefono
	        		 
		        	 // The right half of the screen increments and the left half decrements,
		        	 // wrapping at both ends. Font 4 tapped on the right becomes 0, and font 0
		        	 // tapped on the left becomes 4. A tap exactly at x = w/2 changes nothing but
		        	 // still stores.
		        	 if(((Y>posPrimoCampoTesto && Y<posPrimoCampoTesto+hBarra && Y < getHeight-hBarra) || eUnTapSuOk) && posizioneCursore == 1 && eUnClickOunPointerDragged){
		        		 if(X>w/2 && posizioneFont < 4) posizioneFont++;
		        		 else if(X>w/2) posizioneFont = 0;
		        		 if(X<w/2 && posizioneFont > 0) posizioneFont--;
		        		 else if(X<w/2) posizioneFont = 4;
		        		 
		        		 storeRMS();
		        	 }
		        	 else if(((Y>posSecondoCampoTesto && Y<posSecondoCampoTesto+hBarra && Y < getHeight-hBarra)  || eUnTapSuOk) && posizioneCursore == 2 && eUnClickOunPointerDragged){
		        		 // Skin cycles through 0 to 2 in the same way.
		        		 if(X>w/2 && posizioneSkin < 2) posizioneSkin++;
		        		 else if(X>w/2) posizioneSkin = 0;
		        		 if(X<w/2 && posizioneSkin > 0) posizioneSkin--;
		        		 else if(X<w/2) posizioneSkin = 2;
		        		 
		        		 storeRMS();
		        	 }
		        	 else if(((Y>posTerzoCampoTesto && Y<posTerzoCampoTesto+hBarra && Y < getHeight-hBarra) || eUnTapSuOk) && posizioneCursore == 3 && eUnClickOunPointerDragged){
		        		 // Currency starts at 1, so it wraps 4 → 1 and 1 → 4.
		        		 if(X>w/2 && posizioneCurrency < 4) posizioneCurrency++;
		        		 else if(X>w/2) posizioneCurrency = 1;
		        		 if(X<w/2 && posizioneCurrency > 1) posizioneCurrency--;
		        		 else if(X<w/2) posizioneCurrency = 4;
		        		 
		        		 storeRMS();
		        	 }
		        	 else if(((Y>posQuartoCampoTesto && Y<posQuartoCampoTesto+hBarra && Y < getHeight-hBarra) || eUnTapSuOk) && posizioneCursore == 4 && eUnClickOunPointerDragged){
		        		 // The decimal separator also starts at 1 and cycles through 1 to 3.
		        		 if(X>w/2 && posizioneDecSep < 3) posizioneDecSep++;
		        		 else if(X>w/2) posizioneDecSep = 1;
		        		 if(X<w/2 && posizioneDecSep > 1) posizioneDecSep--;
		        		 else if(X<w/2) posizioneDecSep = 3;
		        		 
		        		 storeRMS();
		        	 }
		        	 else if(((Y>posQuintoCampoTesto && Y<posQuintoCampoTesto+hBarra && Y < getHeight-hBarra) || eUnTapSuOk) && posizioneCursore == 5 && eUnClickOunPointerDragged){
		        		 // Language wraps between 0 and 4.
		        		 if(X>w/2 && posizioneLang < 4) posizioneLang++;
		        		 else if(X>w/2) posizioneLang = 0;
		        		 if(X<w/2 && posizioneLang > 0) posizioneLang--;
		        		 else if(X<w/2) posizioneLang = 4;
		        		 
		        		 storeRMS();
		        	 }
		        	//TOUCH SU INTERO
		        	 else if(((Y>posSestoCampoTesto && Y<posSestoCampoTesto+hBarra && Y < getHeight-hBarra) || eUnTapSuOk) && posizioneCursore == 6 && eUnClickOunPointerDragged){
		        		 // Touch sensitivity has six steps, 0 to 5. Step 5 is the one that sets
		        		 // touchRecommended in storeRMS.
		        		 if(X>w/2 && posizioneTouch < 5) posizioneTouch++;
		        		 else if(X>w/2) posizioneTouch = 0;
		        		 if(X<w/2 && posizioneTouch > 0) posizioneTouch--;
		        		 else if(X<w/2) posizioneTouch = 5;
		        		 
		        		 storeRMS();
		        	 }
	        		 
	        	 }		
	           	
	         
	        	 // Called even when the menu is open, so the parent can handle menu taps.
	        	 pointerReleasedGenerico(X,Y,touchX,touchY,maxMenuW,altezzaMenu,fontH);
	        	 
	        	 break;
	         
	         case MotionEvent.ACTION_MOVE: // touch screen moved while touching; one or multiple touch points

	          //mi è arrivato un segnale di movimento, se il tocco è dentro il box disegnato ignoro, altrimenti controllo se avviene un cambio
	            eUnClickOunPointerDragged = false;
	                 	                 
	            // A move that stays within 15 px of the press is treated as jitter. Only larger
	            // moves are passed to the shared drag helper, which returns the new scroll offset.
	            if(X>touchX-15 && X<touchX+15 && Y>touchY-15 && Y<touchY+15) {eUnClickOunPointerDragged=true;}
	           
	            if(!eUnClickOunPointerDragged) scrollOffset = pointerDraggedGenerico(X,Y,scrollOffset);
	            
	          //cursori
	            if(!open){
	        	   
		        	 // While dragging, focus follows the finger, but only inside the exact bar
		        	 // bounds without the DOWN margin. The else-if chain means the first matching
		        	 // field wins.
		        	 if(Y>posPrimoCampoTesto && Y<posPrimoCampoTesto+hBarra && Y < getHeight-hBarra) {
		   	        	posizioneCursore = 1;
		   	           }
		        	 else if(Y>posSecondoCampoTesto && Y<posSecondoCampoTesto+hBarra && Y < getHeight-hBarra) {
			   	        	posizioneCursore = 2;
			   	     }
		        	 else if(Y>posTerzoCampoTesto && Y<posTerzoCampoTesto+hBarra && Y < getHeight-hBarra) {
			   	        	posizioneCursore = 3;
			   	     }
		        	 else if(Y>posQuartoCampoTesto && Y<posQuartoCampoTesto+hBarra && Y < getHeight-hBarra) {
			   	        	posizioneCursore = 4;
			   	     }
		        	 else if(Y>posQuintoCampoTesto && Y<posQuintoCampoTesto+hBarra && Y < getHeight-hBarra) {
			   	        	posizioneCursore = 5;
			   	     }
		        	 else if(Y>posSestoCampoTesto && Y<posSestoCampoTesto+hBarra && Y < getHeight-hBarra) {
			   	        	posizioneCursore = 6;
			   	     }
	   	        	         	   	        
	            }
	            
	          break;
	         }
	        
	        //indica quale canvas va a ridisegnare
	       invalidate();

		// Returning true keeps the gesture's later MOVE and UP events coming to this view.
		return true;
	}
	
	/**
	 * Setting the drag flag here makes the next onDraw scroll toward the focused field. The keypad
	 * clamps at the ends, whereas touch wraps.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		eUnClickOunPointerDragged = true;//uso la stessa variabile per eseguire il cambiamento di posizione del cursore
			
		// While the menu is open, every key is handed to the shared menu handler instead.
		if(open){
			gestioneTastiMenuAperto(keyCode);			
		}
		else{
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    		// Resets the parent's menu state so the home view starts fresh. Then it replaces
	    		// the content view with a new home screen.
	    		posizioneMenu = 1;//back on main page 		
				open = false;
				firstTimeDisplay = true;
	    		MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));   		
			}  
			// open menù options 
		    else if(keyCode == KeyEvent.KEYCODE_MENU){
		    		// Only opens the menu. The remaining key checks below still run for this key
		    		// but match nothing.
		    		open=true;
		    }
		    
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				// The cursor stays within 1 to numeroChoicegroup, that is 1 to 6.
				if(posizioneCursore < numeroChoicegroup) posizioneCursore++;
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				// Moving up also scrolls back 30 px while the page is shifted, so the top fields
				// reappear.
				if (posizioneCursore > 1) {posizioneCursore--;}
				// scroll dello schermo verso l'alto
				if(scrollOffset < 0){scrollOffset+=30;}
			}
				
			if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){	
				// Increments the focused value only if it is below its maximum; there is no wrap.
				// Cursor 2 is skin and 6 is touch, following the screen order rather than the
				// storage order.
				if(posizioneCursore == 1 && posizioneFont < 4) posizioneFont++;
				else if(posizioneCursore == 2 && posizioneSkin < 2) posizioneSkin++;
				else if(posizioneCursore == 3 && posizioneCurrency < 4) posizioneCurrency++;
				else if(posizioneCursore == 4 && posizioneDecSep < 3) posizioneDecSep++;
				else if(posizioneCursore == 5 && posizioneLang < 4) posizioneLang++;				
				else if(posizioneCursore == 6 && posizioneTouch < 5) posizioneTouch++;
				
				// Stores on every LEFT or RIGHT press, even when the value was already at its
				// limit.
				storeRMS();				
			}
			else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
				if(posizioneCursore == 1 && posizioneFont > 0) posizioneFont--;
				else if(posizioneCursore == 2 && posizioneSkin > 0) posizioneSkin--;
				else if(posizioneCursore == 3 && posizioneCurrency > 1) posizioneCurrency--;
				else if(posizioneCursore == 4 && posizioneDecSep > 1) posizioneDecSep--;
				else if(posizioneCursore == 5 && posizioneLang > 0) posizioneLang--;
				else if(posizioneCursore == 6 && posizioneTouch > 0) posizioneTouch--;
				
				storeRMS();				
			}
		}
			
		//indica quale canvas va a ridisegnare
		invalidate();
		// Returning false lets the platform also process the key.
		return false;
	}
	
	/**
	 * Turns the six positions into the global display settings, reapplies the locale and saves all
	 * six positions to options row 1. Callers must have set the positions first.
	 */
	static void storeRMS(){
		
		// Index order matches the database columns: font, touch, currency, decimal separator,
		// skin, language. A position outside its switch range leaves its slot null.
		String[] pos = new String[6];
		
		switch(posizioneFont){
		
			case 0:
				pos[0] = Integer.toString(posizioneFont);
				MCPRO.Home.fontSize = MCPRO.fontXS;
			break;
			case 1:
				pos[0] = Integer.toString(posizioneFont);
				MCPRO.Home.fontSize = MCPRO.fontS;
			break;
			case 2:
				pos[0] = Integer.toString(posizioneFont);
				MCPRO.Home.fontSize = MCPRO.fontM;
			break;
			case 3:
				pos[0] = Integer.toString(posizioneFont);
				MCPRO.Home.fontSize = MCPRO.fontL;
			break;
			case 4:
				pos[0] = Integer.toString(posizioneFont);
				MCPRO.Home.fontSize = MCPRO.fontXL;
			break;
			
		}
		
		// Steps 0 to 4 set jumpTouch from 20 to 60 in steps of 10 and clear touchRecommended.
		switch(posizioneTouch){
		
			case 0:
				pos[1] = Integer.toString(posizioneTouch);
				MCPRO.Home.jumpTouch = 20;
				MCPRO.touchRecommended = false;
			break;
			case 1:
				pos[1] = Integer.toString(posizioneTouch);
				MCPRO.Home.jumpTouch = 30;
				MCPRO.touchRecommended = false;
			break;
			case 2:
				pos[1] = Integer.toString(posizioneTouch);
				MCPRO.Home.jumpTouch = 40;
				MCPRO.touchRecommended = false;
			break;
			case 3:
				pos[1] = Integer.toString(posizioneTouch);
				MCPRO.Home.jumpTouch = 50;

				MCPRO.touchRecommended = false;
			break;
			case 4:
				pos[1] = Integer.toString(posizioneTouch);
				MCPRO.Home.jumpTouch = 60;
				MCPRO.touchRecommended = false;
			break;
			// Step 5 sets only the flag and leaves jumpTouch at whatever the previous step set.
			case 5:
				pos[1] = Integer.toString(posizioneTouch);
				MCPRO.touchRecommended = true;
			break;
			
		}
		
		// These characters match the labels onDraw shows for positions 1 to 4.
		switch(posizioneCurrency){
			
			case 1:
				pos[2] = Integer.toString(posizioneCurrency);
				MCPRO.Home.actualCurrency = "$";
			break;
			case 2:
				pos[2] = Integer.toString(posizioneCurrency);
				MCPRO.Home.actualCurrency = "\u20ac";
			break;
			case 3:
				pos[2] = Integer.toString(posizioneCurrency);
				MCPRO.Home.actualCurrency = "\u00a3";
			break;
			case 4:
				pos[2] = Integer.toString(posizioneCurrency);
				MCPRO.Home.actualCurrency = "\u00a5";
			break;			
		
		
		}
		
		// Position 1 gives grouping ',' and decimal '.' (1,000.00). Position 2 swaps them
		// (1.000,00).
		switch(posizioneDecSep){
		
			case 1:
				pos[3] = Integer.toString(posizioneDecSep);
				MCPRO.Home.separator = ',';
				MCPRO.Home.decimal = '.';
			break;
			case 2:
				pos[3] = Integer.toString(posizioneDecSep);
				MCPRO.Home.separator = '.';
				MCPRO.Home.decimal = ',';
			break;
			// Position 3 puts the same character in both fields. onDraw labels this choice
			// "1000.00".
			case 3:
				pos[3] = Integer.toString(posizioneDecSep);
				MCPRO.Home.separator = '-';
				MCPRO.Home.decimal = '-';
			break;
		
		}
		
		switch(posizioneSkin){
		
			case 0:
				pos[4] = Integer.toString(posizioneSkin);
				MCPRO.Home.skin = 0;
			break;
			case 1:
				pos[4] = Integer.toString(posizioneSkin);
				MCPRO.Home.skin = 1;
			break;
			case 2:
				pos[4] = Integer.toString(posizioneSkin);
				MCPRO.Home.skin = 2;
			break;
			
		}
		
		// Position to language code: 0 en, 1 de, 2 fr, 3 it, 4 es. The same index is kept in
		// MCPRO.lang.
		switch(posizioneLang){
		
			case 0:
				pos[5] = Integer.toString(posizioneLang);
				MCPRO.languageToLoad = "en";
				MCPRO.lang = 0;		
			break;
			case 1:
				pos[5] = Integer.toString(posizioneLang);
				MCPRO.languageToLoad = "de";
				MCPRO.lang = 1;				
			break;
			case 2:
				pos[5] = Integer.toString(posizioneLang);
				MCPRO.languageToLoad = "fr";
				MCPRO.lang = 2;			
			break;
			case 3:
				pos[5] = Integer.toString(posizioneLang);
				MCPRO.languageToLoad = "it";
				MCPRO.lang = 3;				
			break;
			case 4:
				pos[5] = Integer.toString(posizioneLang);
				MCPRO.languageToLoad = "es";
				MCPRO.lang = 4;		
			break;
			
		}
		
		// Applied on every store, so labels fetched with getString on the next draw use the chosen
		// language.
		switchLanguage(MCPRO.languageToLoad);
		
		//salvo le preferenze utente
		MCPRO.db.open();
		MCPRO.cOpt=MCPRO.db.getRowOptions(1);
		// Every call rewrites all six columns of row 1, not only the value that changed.
		MCPRO.db.updateRowOptions(1,pos[0],pos[1],pos[2],pos[3],pos[4],pos[5]);
		MCPRO.cOpt.close();
		MCPRO.db.close();
	}
	
	/**
	 * Makes the given language code the JVM default locale and pushes it into the base context's
	 * resource configuration. Later getString calls then resolve to that language.
	 */
	public static void switchLanguage(String language) {      
        Locale locale = new Locale(language);       
        Locale.setDefault(locale);        
        // A fresh Configuration carries only the locale; the current display metrics are passed
        // alongside it.
        Configuration config = new Configuration();      
        config.locale = locale;        
        MCPRO.instance.getBaseContext().getResources().updateConfiguration(config, MCPRO.instance.getBaseContext().getResources().getDisplayMetrics());       
    }
	
	/**
	 * Lays out the page from top to bottom with a running y (ywrite) shifted by scrollOffset. It
	 * records each field's top for the touch tests and scrolls toward the focused field while the
	 * drag flag is set. It then draws the scroll arrows, side bars and, if open, the menu on top.
	 */
	@Override 
    protected void onDraw(Canvas canvas) { 
		
				
        // Focus is requested again on every draw so keypad events keep arriving here.
        this.requestFocus();   
        
        //pennello per lo sfondo e le forme
        Paint p = new Paint();
        //pennello per il testo
		TextPaint tp = new TextPaint();
		
		p.setColor(Color.WHITE);
		
		p.setAntiAlias(true);
		tp.setAntiAlias(true);
		
		canvas.drawPaint(p);
		
		
		// Text height and bar height follow the font size that storeRMS sets. For example, size 24
		// gives hBarra 30.
		fontH = fontSize;
		tp.setTextSize(fontSize);
		p.setTextSize(fontH);
		
		
    	hBarra = (int)tp.getTextSize() + 6;
		
        // On the first draw or after a width change, the page resets to the first field and top
        // scroll, and the chosen language is reapplied.
        if(w != getWidth() || firstTimeDisplay){//al primo disegno o se cambia la larghezza reimposto la schermata
			
			posizioneCursore = 1;
			firstTimeDisplay = false;
			scrollOffset = 10;
			w = getWidth();
			
			//ripristino la lingua del menù
			switchLanguage(MCPRO.languageToLoad);
        }
    	
    	//*************************CALCOLO PARAMETRI VARI
		distanzaTraTextBox = (hBarra+ 10 + 8)/2;
		
		// The height is cached in the shared field because the touch handlers compare against it
		// between draws.
		getHeight = getHeight();
		
	    int xTesto;//posizione X degli elementi
		    
	    //fisso al pixel (Y) dove scrivere la prossima stringa
	    ywrite = scrollOffset+hBarra+10;
		
	    //************************INIZIO A DISEGNARE
	    canvas.drawBitmap(MCPRO.logo,w/2-MCPRO.logo.getWidth()/2,ywrite,p);
	    
	    // The page continues below the logo by the parent's fixed hLogo amount, not by the
	    // bitmap's own height.
	    ywrite = ywrite+hLogo;
	    
	    //******************
	    
	    //Titolo: 
	    xTesto=0;//non centro
	    // write draws the text and returns the y below it, which becomes the next starting point.
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.options2),xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
		
	    //campo di testo 1:
		ywrite = ywrite+10;
		
		//scostamento per centrare verticalmente il testo nel campo
		int centrato = hBarra/2-fontH/2;
		
		// centrato above is the offset that vertically centres a line of text inside a bar. With
		// hBarra 30 and fontH 24, it is 30/2 - 24/2 = 3.
		ywrite = ywrite+10;
		
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.fontType)+":",xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
	    ywrite = ywrite+4;
	    
	    // Recorded before the bar is drawn, so the touch bands match where the bar appears in this
	    // frame.
	    posPrimoCampoTesto = ywrite;//mi serve per testare il tocco dello schermo	        
	    //evidenzio il campo selezionato
	    if(posizioneCursore == 1) drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
	    else drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);
	    // Values are drawn centred in the bar without advancing ywrite. The next label's spacing
	    // is measured from this bar's top.
	    switch(posizioneFont){
			
		    case 0:
				write(canvas,tp,"X"+MCPRO.instance.getString(R.string.small),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
		    case 1:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.small),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 2:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.medium),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 3:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.big),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
		    case 4:
		    	write(canvas,tp,"X"+MCPRO.instance.getString(R.string.big),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
			
		    
	    }
	    		
		////ELEMENTO 2		
		ywrite = ywrite+10;
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.skinColor)+":",xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
	    ywrite = ywrite+4;
        posSecondoCampoTesto = ywrite;//mi serve per testare il tocco dello schermo	        
	    //evidenzio il campo selezionato
	    if(posizioneCursore == 2) drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
	    else drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);
	    switch(posizioneSkin){
			
		    case 0:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.orange),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 1:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.cyan),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 2:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.purple),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
			
	    }
		
	    //******ELEMENTO 3
		ywrite = ywrite+10;
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.preferredCurrency)+":",xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
	    ywrite = ywrite+4;
        posTerzoCampoTesto = ywrite;//mi serve per testare il tocco dello schermo	        
	    //evidenzio il campo selezionato
	    if(posizioneCursore == 3) drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
	    else drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);
	    // Each label is the currency symbol followed by its name, for positions 1 to 4.
	    switch(posizioneCurrency){
			
		    case 1:
		    	write(canvas,tp,"$"+" dollar",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 2:
		    	write(canvas,tp,"€"+" euro",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 3:
		    	write(canvas,tp,"£"+" pound",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 4:
		    	write(canvas,tp,"¥"+" yen",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
			
		    
	    }
	    
		//******ELEMENTO 4
	    ywrite = ywrite+10;
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.decimalSeparator)+":",xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
	    ywrite = ywrite+4;
        posQuartoCampoTesto = ywrite;//mi serve per testare il tocco dello schermo	        
	    //evidenzio il campo selezionato
	    if(posizioneCursore == 4) drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
	    else drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);

	    // Each label shows a sample number formatted for the chosen separator pair.
	    switch(posizioneDecSep){
			
		    case 1:
		    	write(canvas,tp,"1,000.00",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 2:
		    	write(canvas,tp,"1.000,00",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 3:
		    	write(canvas,tp,"1000.00",xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
			
		    
	    }
	    
		
		//******ELEMENTO 5
	    ywrite = ywrite+10;
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.language)+":",xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
	    ywrite = ywrite+4;
        posQuintoCampoTesto = ywrite;//mi serve per testare il tocco dello schermo	        
	    //evidenzio il campo selezionato
	    if(posizioneCursore == 5) drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
	    else drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);
	    switch(posizioneLang){
			
		    case 0:
				write(canvas,tp,MCPRO.instance.getString(R.string.en),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
		    case 1:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.de),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 2:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.fr),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 3:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.it),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 4:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.es),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
			
		    
	    }
				
		//********ELEMENTO 6 (gesture touch)
		ywrite = ywrite+10;
	    ywrite = write(canvas,tp,MCPRO.instance.getString(R.string.touchSensibility)+":",xTesto,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
	    ywrite = ywrite+4;
        posSestoCampoTesto = ywrite;//mi serve per testare il tocco dello schermo	        
	    //evidenzio il campo selezionato
	    if(posizioneCursore == 6) drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
	    else drawCampoTesto(canvas,p,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);
	    // Step 5 shows the recommended label, and the two end steps carry the same "X" prefix as
	    // the font sizes.
	    switch(posizioneTouch){
			
		    case 0:
		    	write(canvas,tp,"X"+MCPRO.instance.getString(R.string.low),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 1:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.low),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 2:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.medium),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
		    break;
		    case 3:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.high),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
		    case 4:
		    	write(canvas,tp,"X"+MCPRO.instance.getString(R.string.high),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
			case 5:
		    	write(canvas,tp,MCPRO.instance.getString(R.string.recommended),xTesto,centrato+ywrite,w,Layout.Alignment.ALIGN_CENTER,Color.BLACK,Typeface.DEFAULT_BOLD);
			break;
		    
	    }
		
    	// Adds a 20 px bottom margin before the down-arrow test below.
    	ywrite+=20;
    	
    	// After a key press or tap, this scrolls 30 px per frame and keeps the animation running
    	// while the focused field's top is below getHeight-(hBarra*2+20). With height 800 and
    	// hBarra 30 the limit is 720, so a field at 780 takes two frames (780 → 750 → 720). The
    	// first field is not handled, so it never triggers a scroll here.
    	if(eUnClickOunPointerDragged){
	     	if(posizioneCursore == 2 && posSecondoCampoTesto > getHeight-(hBarra*2+20)){
	        	scrollOffset -= 30;
	        	startAnimation();
	        }
	        else if(posizioneCursore == 3 && posTerzoCampoTesto > getHeight-(hBarra*2+20)){
	        	scrollOffset -= 30;
	        	startAnimation();
	        }
	        else if(posizioneCursore == 4 && posQuartoCampoTesto > getHeight-(hBarra*2+20)){
	        	scrollOffset -= 30;
	        	startAnimation();
	        }
	        else if(posizioneCursore == 5 && posQuintoCampoTesto > getHeight-(hBarra*2+20)){
	        	scrollOffset -= 30;
	        	startAnimation();
	        }
	        else if(posizioneCursore == 6 && posSestoCampoTesto > getHeight-(hBarra*2+20)){
	        	scrollOffset -= 30;
	        	startAnimation();
	        }
	        else if(posizioneCursore == 7 && posSettimoCampoTesto > getHeight-(hBarra*2+20)){
	        	scrollOffset -= 30;
	        	startAnimation();
	        }
			else if(!open){
				stopAnimation();	
			}
	     }
    	
    	
	    
    	//freccia in alto se la pagina è scorsa verso il basso
	    if(scrollOffset < 0){
			
			// The up arrow is drawn at the top whenever the page is shifted above its start.
			drawArrowUp(canvas,p,0,w);
		}
		// The down arrow is drawn when the content end lies within 30 px of the bottom or beyond
		// it.
		if(ywrite > getHeight-30){
				drawArrowDown(canvas,p,getHeight,w);
		}
		
	 //stampo le barre laterali
	 if(posizioneCursore == 7) drawBarrePrincipali(canvas,p,w,getHeight,numeroChoicegroup,posizioneCursore,1);
	 else drawBarrePrincipali(canvas,p,w,getHeight,numeroChoicegroup,posizioneCursore,0);

    // The menu is drawn last so it appears over the options page.
    if(open){
		//animazione del menù
		gestisciAnimazioneMenu(p);
		
		drawMenu(canvas,p);
    }
	}
	
	
}
