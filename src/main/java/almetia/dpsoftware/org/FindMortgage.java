/*
 * A scrollable form for a mortgage payment calculation, drawn on a canvas and driven by touch and
 * D-pad input. onDraw lays out nine rows from top to bottom: six value boxes, two toggle rows (3
 * and 4) and a calculate button (9). It stores each row's top y in the static pos fields, so
 * onDraw must run before the event handlers can hit-test rows. onTouchEvent and onKeyDown move
 * posizioneCursore, open MCPRO.instance.alertInput dialogs identified by row number, toggle
 * mesiAnni or compound and save them with storeRMS_CompoundAnni, or start MCPRO.calculateMortgage.
 * Most state (open, alertOnOff, posizioneCursore, hBarra, ywrite, the loan values) is not declared
 * here and is reached through MCPRO.Home.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class FindMortgage extends MCPRO.Home{
	/**
	 * Each pos field holds the top y of one row's box as laid out by the last onDraw, already
	 * shifted by scrollOffset. The handlers compare event y against these values. They are static,
	 * so all instances share them, and they are 0 until the first draw.
	 */
	private static int posPrimoCampoTesto;
    private static int posSecondoCampoTesto;
    private static int posTerzoCampoTesto;
    private static int posQuartoCampoTesto;
	private static int posQuintoCampoTesto;
    private static int posSestoCampoTesto;
    private static int posSettimoCampoTesto;
    private static int posOttavoCampoTesto;
    private static int posNonoCampoTesto;
    /**
     * touchX/touchY are the anchor that pointerPressedGenerico returns on ACTION_DOWN, and later
     * events within 15 px of it count as a tap rather than a drag. scrollOffset is added to every
     * row's y; it becomes 10 on first display or a width change and moves in steps of 30.
     */
    private static int touchX, touchY, scrollOffset;
    /**
     * Number of rows; it bounds D-pad navigation and is passed to drawBarrePrincipali.
     */
    int numElementi=9;

    /**
     * Selects the biweekly or monthly title in onDraw; because it is static, the last constructed
     * view sets it for all instances.
     */
    static boolean biweekly;
    
    /**
     * Focus is requested here so that D-pad and back/menu keys reach onKeyDown.
     */
    FindMortgage(Context context, boolean mode) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        
        biweekly=mode;
    }
      
	/**
	 * ACTION_DOWN chooses a row, ACTION_MOVE scrolls and tracks the row under the finger, and
	 * ACTION_UP acts on the chosen row. Returning true keeps the rest of the gesture coming to
	 * this view.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		int key_x, key_y;
    	switch (event.getAction()) 
    	{
    		case MotionEvent.ACTION_DOWN:
    			//get the x and y  coords of the event
    			key_x = Math.round(event.getX());
    			key_y = Math.round(event.getY());
    			
    			//This vector is used because function returns 2 ints
    			int[] touchPos = pointerPressedGenerico(key_x,key_y);
    			touchX=touchPos[0];
    			touchY=touchPos[1];
    			
    			if (open == false && alertOnOff == false)
    			{
    				eUnClickOunPointerDragged=false;
    				// The tap test requires both axes to lie strictly within 15 px of the anchor.
    				// With an anchor of (100,200), (114,186) is a tap but (115,200) is not.
    				if (key_x>touchX-15 && key_x<touchX+15)
    					if (key_y>touchY-15 && key_y<touchY+15)
    						eUnClickOunPointerDragged=true;

    				// On press, the hit band is widened by distanzaTraTextBox above and below the
    				// box. With pos=300, distanzaTraTextBox=10 and hBarra=40 it is 290<y<350.
    				// These are separate ifs, so where bands overlap the later row wins. Touches
    				// in the bottom hBarra strip never select a row.
    				if (key_y>posPrimoCampoTesto-distanzaTraTextBox && key_y<posPrimoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=1;
    				if (key_y>posSecondoCampoTesto-distanzaTraTextBox && key_y<posSecondoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=2;
        			if (key_y>posTerzoCampoTesto-distanzaTraTextBox && key_y<posTerzoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=3;
        			if (key_y>posQuartoCampoTesto-distanzaTraTextBox && key_y<posQuartoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=4;
        			if (key_y>posQuintoCampoTesto-distanzaTraTextBox && key_y<posQuintoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=5;
        			if (key_y>posSestoCampoTesto-distanzaTraTextBox && key_y<posSestoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=6;
        			if (key_y>posSettimoCampoTesto-distanzaTraTextBox && key_y<posSettimoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=7;
        			if (key_y>posOttavoCampoTesto-distanzaTraTextBox && key_y<posOttavoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=8;
        			if (key_y>posNonoCampoTesto-distanzaTraTextBox && key_y<posNonoCampoTesto+distanzaTraTextBox+hBarra && key_y<getHeight-hBarra && eUnClickOunPointerDragged) posizioneCursore=9;
        			
    			}
    			
    			break;
    		case MotionEvent.ACTION_MOVE:
    			//get the x and y  coords of the event
    			key_x = Math.round(event.getX());
    			key_y = Math.round(event.getY());
    			
    			// The tap flag is recomputed on every move, so once the finger leaves the 15 px
    			// box the gesture is treated as a drag.
    			eUnClickOunPointerDragged=false;
    			if (key_x>touchX-15 && key_x<touchX+15)
    				if (key_y>touchY-15 && key_y<touchY+15)
    					eUnClickOunPointerDragged=true;
    			
    			// Scrolling only starts after the pointer leaves the tap box, so small jitter on a
    			// tap does not move the form. pointerDraggedGenerico returns the new offset from
    			// the current one.
    			if (!alertOnOff && !eUnClickOunPointerDragged ) 
    			{
    				scrollOffset=pointerDraggedGenerico(key_x,key_y,scrollOffset);
    			}

    			if (open == false && alertOnOff == false)
    			{
	    			// While dragging, the row under the finger is matched against the exact box
	    			// band with no margins. This is an else-if chain, so the first matching row
	    			// wins.
	    			if (key_y>posPrimoCampoTesto && key_y<posPrimoCampoTesto+hBarra && key_y<getHeight-hBarra)
	    				posizioneCursore=1;
	    			else if (key_y>posSecondoCampoTesto && key_y<posSecondoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=2;
	        		else if (key_y>posTerzoCampoTesto && key_y<posTerzoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=3;
	        		else if (key_y>posQuartoCampoTesto && key_y<posQuartoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=4;
	        		else if (key_y>posQuintoCampoTesto && key_y<posQuintoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=5;
	        		else if (key_y>posSestoCampoTesto && key_y<posSestoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=6;
	        		else if (key_y>posSettimoCampoTesto && key_y<posSettimoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=7;
	        		else if (key_y>posOttavoCampoTesto && key_y<posOttavoCampoTesto+hBarra && key_y<getHeight-hBarra)
	            		posizioneCursore=8;
	        		else if (key_y>posNonoCampoTesto && key_y<posNonoCampoTesto+hBarra && key_y<getHeight-hBarra)
	        			posizioneCursore=9;
	      		}
    			break;    		
    		case MotionEvent.ACTION_UP:
    			//get the x and y  coords of the event
    			key_x = Math.round(event.getX());
    			key_y = Math.round(event.getY());
    			
    	  		// Both flags are reset on every release so that values from an earlier gesture
    	  		// cannot trigger an action.
    	  		eUnTapSuOk=false;
    	  		eUnClickOunPointerDragged=false;
    	  		if (key_x>touchX-15 && key_x<touchX+15)
    				if (key_y>touchY-15 && key_y<touchY+15)
    					eUnClickOunPointerDragged=true;
    	  		
    	  		if (!alertOnOff)
    	  		{
    	  			if (!open) 
    	  			{
    	  				// When hoTappatoSuOk is true it satisfies every row's position test. Each
    	  				// block then depends only on posizioneCursore, so the tap acts on the
    	  				// highlighted row.
    	  				eUnTapSuOk=hoTappatoSuOk(key_x, key_y);
    	  				// A row acts only if the release lands in its box (or on OK), the cursor
    	  				// is already on that row from ACTION_DOWN or ACTION_MOVE, and the gesture
    	  				// was a tap, not a drag.
    	  				if (((key_y>posPrimoCampoTesto && key_y<posPrimoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==1 && eUnClickOunPointerDragged)
    	  					{ 	  		
    	  		            	// The last argument identifies the field being edited; the ids 1,
    	  		            	// 2, 5, 6, 7 and 8 match the row numbers, and onKeyDown uses the
    	  		            	// same ids.
    	  		            	MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanAmount)+":", MCPRO.instance.getString(R.string.enterYourValue), 1);
    	  					}
    	  				if (((key_y>posSecondoCampoTesto && key_y<posSecondoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==2 && eUnClickOunPointerDragged)
    	  	            	{
    	  		            	MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm)+":", MCPRO.instance.getString(R.string.enterYourValue), 2);
    	  	            	}
    	  				if (((key_y>posTerzoCampoTesto && key_y<posTerzoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==3 && eUnClickOunPointerDragged)
    	  	            	{
    	  	            		// Toggles between 0 and 1; any value other than 1 becomes 1.
    	  	            		if (mesiAnni == 1)
    	  	            		{
    	        					mesiAnni=0;
    	        					invalidate();
    	  	            		}
    	        				else
    	        				{
    	        					mesiAnni=1;
    	        					invalidate();
    	        				}
    	  	            		
    	  	            		// The new toggle value is saved together with compound right after
    	  	            		// it changes.
    	  	            		storeRMS_CompoundAnni();
    	  	            	}
    	  	  	  	  	if (((key_y>posQuartoCampoTesto && key_y<posQuartoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	  	            if (posizioneCursore==4 && eUnClickOunPointerDragged)
    	  	            	{
    		  	  	            // A tap on the left half steps compound down and a tap on the
    		  	  	            // right half steps it up, wrapping 0→3 and 3→0. With w=480, x=240
    		  	  	            // matches neither side and changes nothing, but the value is still
    		  	  	            // stored.
    		  	  	            if (key_x < w/2)
	    	  	            	{
	    	  	            		if (compound>0)
	    	  	            			compound--;
	    	  	            		else compound=3;
	    	  	            	}
    		  	  	            if (key_x > w/2)
	    	  	            	{
	    	  	            		if (compound<3)
	    	  	            			compound++;
	    	  	            		else compound=0;
	    	  	            	}
			  	  	        storeRMS_CompoundAnni();
    	  	            	}
    	  	            if (((key_y>posQuintoCampoTesto && key_y<posQuintoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==5 && eUnClickOunPointerDragged)
    	  	            	{
    	  		            	MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 5);
    	  	            	}
    	  	            if (((key_y>posSestoCampoTesto && key_y<posSestoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==6 && eUnClickOunPointerDragged)
    	  	            	{
    	  		            	MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualTax)+":", MCPRO.instance.getString(R.string.enterYourValue), 6);
    	  	            	}
    	  	            if (((key_y>posSettimoCampoTesto && key_y<posSettimoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==7 && eUnClickOunPointerDragged)
    	  	            	{
    	  		            	MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualInsurance)+":", MCPRO.instance.getString(R.string.enterYourValue), 7);
    	  	            	}
    	  	            if (((key_y>posOttavoCampoTesto && key_y<posOttavoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true))
    	  	            	if (posizioneCursore==8 && eUnClickOunPointerDragged)
    	  	            	{
    	  		            	MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.pmiRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 8);
    	  	            	}
    	  	            // The calculate row folds all its tests into one condition, unlike the
    	  	            // nested ifs of the other rows.
    	  	            if ((((key_y>posNonoCampoTesto && key_y<posNonoCampoTesto+hBarra) & (key_y<getHeight-hBarra)) || (eUnTapSuOk==true)) && posizioneCursore==9 && eUnClickOunPointerDragged)
    	  	            {
    	        			// While both active and firstTimeFM are false, no calculation runs.
    	        			// With preprocessorWorkaround 0, the view switches to an Activation
    	        			// screen with passo set to 5; otherwise MCPRO.doCheck runs.
    	        			if (!active && !firstTimeFM)
    	        			{
    	        				if (MCPRO.preprocessorWorkaround==0)
    	        				{
    	        					Activation.passo=5;
    	        					MCPRO.instance.setContentView(new Activation(MCPRO.instance));
    	        				}
    	        				else
    	        				{
    	        					MCPRO.doCheck();
    	        				}
    	        			}
    	        			else
    	        			{
	    	        			// mesiAnni is passed as a literal 0 or 1, so any nonzero value is
	    	        			// sent as 1. Both calls pass the same trailing 10.
	    	        			if (mesiAnni == 0)
	    	        				MCPRO.calculateMortgage(loanAmount_1, loanTerm_1, interestRate_1, annualTax_1, annualInsurance_1, PMI_1, 0, 10);
	    	        			else MCPRO.calculateMortgage(loanAmount_1, loanTerm_1, interestRate_1, annualTax_1, annualInsurance_1, PMI_1, 1, 10);
    	        			}
    	  	            }
    	  			}
    	  			// This runs after the row handling on every release without an alert,
    	  			// including when the menu is open.
    	  			pointerReleasedGenerico(key_x, key_y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
    	  		}
    	  		else 
    	  		{
    	  			// While the alert is shown, a tap only dismisses it; no row is acted on and
    	  			// the menu release handling is skipped.
    	  			if (eUnClickOunPointerDragged) alertOnOff=false;
    	  		}
    			break;
    		
    		default:
    			break;
    	
    	
    	}
    	    		
    	// Every event ends with a redraw, which also refreshes the pos fields used by the next hit
    	// test.
    	invalidate();
    	return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Setting the flag here lets onDraw's auto-scroll follow the cursor during keyboard
        // navigation, as it does after a tap.
        eUnClickOunPointerDragged=true;
        
        if (!alertOnOff)
        {	
	        if (open == true)
	    	{
	    		// While the menu is open, every key goes to the menu handler and the form ignores
	    		// it.
	    		gestioneTastiMenuAperto(keyCode);
	    	}
	        else
	    	{
	    		if (keyCode == KeyEvent.KEYCODE_BACK) 
        	     {	
	   		    	// Back resets the menu state and sets firstTimeDisplay so the next view
	   		    	// re-initialises, then replaces the content with a new Home view.
	   		    	posizioneMenu = 1; //Home
	   		    	open=false; 
	   		    	firstTimeDisplay=true;
	   					MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
        	     } 
        		 else if (keyCode == KeyEvent.KEYCODE_MENU) 
          	     {
	   		    	// Menu only sets the flag; onDraw then animates and draws the menu on the next
	   		    	// redraw.
	   		    	open=true; 
        	     }
    	    	 else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) 
    	     	 {
	    	    	 // The cursor can go one past the last row (up to 10). Once it is there, each
	    	    	 // further press scrolls 30 px if the content bottom from the last draw still
	    	    	 // extends below getHeight-30. Example: at 9, Down gives 10 and scrolls; at
	    	    	 // 10, it stays 10 and scrolls again.
	    	    	 if (posizioneCursore <=  numElementi)
	    				 posizioneCursore++;
	    	    	 
	    	    	 // Se in fondo
					 if (ywrite>getHeight-30 && posizioneCursore>numElementi)
						scrollOffset-=30; 	 
    	    	 }
    	    	 else if (keyCode == KeyEvent.KEYCODE_DPAD_UP ) 
     	         {
	        	     // The cursor stops at 1, but Up scrolls back 30 whenever the form is scrolled
	        	     // down, whatever row is selected.
	        	     if (posizioneCursore > 1)
	    				posizioneCursore--;

					if (scrollOffset<0)
					   scrollOffset+=30; 
     	         }

                 else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && posizioneCursore==3)
        	     {
        	    	 if (mesiAnni == 1)
    	        		mesiAnni=0;
    	        	else mesiAnni=1;
    	        	 storeRMS_CompoundAnni();
        	     }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==1)
        	     {			
        		  	 MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanAmount)+":", MCPRO.instance.getString(R.string.enterYourValue), 1);
        	     }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==2)
        	     {			
        		  	 MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm)+":", MCPRO.instance.getString(R.string.enterYourValue), 2);
        	     }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==5)
        		 {			
            		  MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 5);
            	 }
        	     else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && posizioneCursore==4)
        	     {
        	    	 // With keys, compound is clamped to 0..3 instead of wrapping as on touch; it
        	    	 // is stored even when it did not change.
        	    	 if (compound > 0) compound--;

        	    	 storeRMS_CompoundAnni();
        	     }
        	     else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore==4)
        	     {
        	    	 if (compound < 3) compound++;
        	    	 storeRMS_CompoundAnni();
        	     }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==6)
        		 {			
            		  MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualTax)+":", MCPRO.instance.getString(R.string.enterYourValue), 6);
            	 }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==7)
        		 {			
            		  MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualInsurance)+":", MCPRO.instance.getString(R.string.enterYourValue), 7);
            	 }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==8)
        		 {			
            		  MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.pmiRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 8);
            	 }
        	     else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && posizioneCursore==9)
        	     {			
        	    	 // This is the same activation check and calculation as the touch path for row
        	    	 // 9.
        	    	 if (!active && !firstTimeFM)
        			 {
        				if (MCPRO.preprocessorWorkaround==0)
        				{
        					Activation.passo=5;
        					MCPRO.instance.setContentView(new Activation(MCPRO.instance));
        				}
        				else
        				{
        					MCPRO.doCheck();
        				}
        			 }
 		        	 else
		        	 {
		        		 if (mesiAnni == 0)
		        			 MCPRO.calculateMortgage(loanAmount_1, loanTerm_1, interestRate_1, annualTax_1, annualInsurance_1, PMI_1, 0, 10);
		        		 else MCPRO.calculateMortgage(loanAmount_1, loanTerm_1, interestRate_1, annualTax_1, annualInsurance_1, PMI_1, 1, 10);
		        	 }
        	     }
	    	}
        }
                
        // The view redraws after any key, so the cursor highlight and scroll update immediately.
        invalidate();
        // Returning false reports the key as not consumed, so it may also be handled further up
        // the view hierarchy.
        return false;
    }
    
    
    @Override
    protected void onDraw (Canvas canvas)
    {  
    	
	    // Focus is requested on every draw, so the view keeps receiving keys after dialogs or view
	    // changes.
	    requestFocus();

        // New Paint objects are made each frame; filling the canvas with white clears the previous
        // frame.
        Paint paint = new Paint();
        TextPaint tp = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        tp.setAntiAlias(true);
		canvas.drawPaint(paint);
		paint.setTextSize(fontSize);

		// On first display, or when the width changes (such as on rotation), the scroll and cursor
		// are reset and the language from MCPRO.languageToLoad is applied again.
		if (w!=getWidth() || firstTimeDisplay )
		{
			firstTimeDisplay=false;
			scrollOffset = 10;

			w=getWidth();

			posizioneCursore=1;
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
		}

		// The height is cached in a field so the event handlers can use the same value as this
		// draw.
		getHeight=getHeight();

		// Layout starts below the top bar and moves with scrolling. With hBarra=40 and
		// scrollOffset=10 the logo top is at 60.
		ywrite = 10+hBarra + scrollOffset;
		
		//Logo
		canvas.drawBitmap(MCPRO.logo, w/2-MCPRO.logo.getWidth()/2, ywrite, paint);
		ywrite += hLogo;

		tp.setTypeface(Typeface.DEFAULT_BOLD);
		
		
		if (biweekly)
			ywrite = write(canvas, tp,MCPRO.instance.getString(R.string.findBiweekPaym), 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		else ywrite = write(canvas, tp,MCPRO.instance.getString(R.string.findMonthPaym), 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		// textOffset centres the text vertically in a box: hBarra=40 and fontSize=16 give 12.
		int textOffset = hBarra/2 - fontSize/2;
		
				
		// Each row repeats the same steps: a 10 px gap, its label, a 4 px gap, recording the box
		// top in its pos field, drawing the box, and drawing the value at box top plus textOffset.
		ywrite = ywrite+10;
		ywrite = write(canvas, tp,MCPRO.instance.getString(R.string.loanAmount)+":", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		// The position is taken before the box is drawn, so the handlers treat pos..pos+hBarra as
		// the box.
		posPrimoCampoTesto = ywrite;
		
		// Caselle Testo
		
		if (posizioneCursore == 1)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
		

		// The return value is ignored, but write also sets ywrite, so the next label starts below the value.
		write(canvas, tp,actualCurrency+MCPRO.ds(loanAmount_1), MCPRO.prop20, ywrite+textOffset, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.loanTerm)+":", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		posSecondoCampoTesto = ywrite;

		// Caselle Testo
		if (posizioneCursore == 2)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
		

		// The term is shown without a currency prefix; the month/year unit comes from row 3.
		write(canvas, tp,MCPRO.ds(loanTerm_1), MCPRO.prop20, ywrite+textOffset, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.useMonthOrYear)+":", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		posTerzoCampoTesto = ywrite;
		

		// Rows 3 and 4 are drawn with styles 3/4 instead of 1/2 and with centred text; they are
		// changed by toggling, not by typing a value.
		if (posizioneCursore == 3)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 3);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 4);

		// 0 shows months; any other value shows years, which matches how the handlers treat
		// nonzero values.
		if (mesiAnni==0)
			write(canvas, tp,MCPRO.instance.getString(R.string.monthsCap), 0, ywrite+textOffset, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		else
			write(canvas, tp,MCPRO.instance.getString(R.string.yearsCap), 0, ywrite+textOffset, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.compoundPerdiod)+":", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		posQuartoCampoTesto = ywrite;
		
		// Caselle Testo
		if (posizioneCursore == 4)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 3);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 4);

		// Only values 0..3 have a label; any other compound value leaves the box empty.
		if (compound==0)
			write(canvas, tp,MCPRO.instance.getString(R.string.monthly), 0, ywrite+textOffset, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		else if (compound==1)
			write(canvas, tp,MCPRO.instance.getString(R.string.quarterly), 0, ywrite+textOffset, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		else if (compound==2)
			write(canvas, tp,MCPRO.instance.getString(R.string.semiAnnually), 0, ywrite+textOffset, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		else if (compound==3)
			write(canvas, tp,MCPRO.instance.getString(R.string.annually), 0, ywrite+textOffset, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		
				
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.interestRate)+":", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		
		

		posQuintoCampoTesto = ywrite;

		// Caselle Testo
		if (posizioneCursore == 5)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
		

		// The rate is shown with a percent sign, like PMI below; the tax and insurance rows take
		// the currency prefix.
		write(canvas, tp,MCPRO.ds(interestRate_1)+"%", MCPRO.prop20, ywrite+textOffset, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.annualTaxOptional), 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		posSestoCampoTesto = ywrite;
		

		// Caselle Testo
		if (posizioneCursore == 6)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
		

		write(canvas, tp,actualCurrency+MCPRO.ds(annualTax_1), MCPRO.prop20, ywrite+textOffset, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.annualInsuranceOptional), 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		posSettimoCampoTesto = ywrite;
		

		// Caselle Testo
		if (posizioneCursore == 7)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
		

		write(canvas, tp,actualCurrency+MCPRO.ds(annualInsurance_1), MCPRO.prop20, ywrite+textOffset, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				
		ywrite = ywrite+10;
	    ywrite=write(canvas, tp, MCPRO.instance.getString(R.string.PMIrateOptional), 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT_BOLD);
		ywrite = ywrite +4;
		
		posOttavoCampoTesto = ywrite;
		

		// Caselle Testo
		if (posizioneCursore == 8)
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
		else
			drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
		

		write(canvas, tp,MCPRO.ds(PMI_1)+"%", MCPRO.prop20, ywrite+textOffset, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		// A total of 30 px separates the last field from the button, and posNonoCampoTesto records
		// the button's top edge.
		ywrite+=10;
		ywrite = ywrite+20;
		posNonoCampoTesto = ywrite;
		
		// riquadro        
		if (posizioneCursore == 9)
		{
			// The true argument draws the button in its selected state when the cursor is on row
			// 9.
			drawCalculateButton(canvas, paint, tp, ywrite, true, MCPRO.instance.getString(R.string.calculate));
		}
		else
			drawCalculateButton(canvas, paint, tp, ywrite, false, MCPRO.instance.getString(R.string.calculate));
		
		// The note is drawn in the regular typeface, and ywrite then marks the bottom of all
		// content, used below for the down arrow.
		ywrite+=20;
		ywrite = write(canvas, tp,MCPRO.instance.getString(R.string.noteFM)+".", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK,Typeface.DEFAULT);
		ywrite+=fontH;
		
		// While the selected row's top is below getHeight-(hBarra*2+20), each draw shifts the form
		// up 30 and calls startAnimation. With getHeight=800 and hBarra=40 the threshold is 700,
		// so a row at 760 moves to 730 and then 700 and stops. Row 1 is never auto-scrolled. Once
		// no row needs moving, stopAnimation is called unless the menu is open.
		if (eUnClickOunPointerDragged)
        {
        	if (posizioneCursore==2 && posSecondoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}
			else if  (posizioneCursore==3 && posTerzoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}
			else if (posizioneCursore==4 && posQuartoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}
			else if  (posizioneCursore==5 && posQuintoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}
			else if  (posizioneCursore==6 && posSestoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}		
			else if  (posizioneCursore==7 && posSettimoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}	
			else if  (posizioneCursore==8 && posOttavoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}	
			else if  (posizioneCursore==9 && posNonoCampoTesto>getHeight-(hBarra*2+20)) 
			{
				scrollOffset-=30;
				startAnimation();
			}	
			else if (!open) stopAnimation();
		}	
		
		// A negative offset means content is hidden above, so an up arrow is drawn at the top.
		if (scrollOffset<0)
			drawArrowUp(canvas,paint,0,w);			
		
		// Se in fondo
		if (ywrite>getHeight-30)
			drawArrowDown(canvas,paint,getHeight, w);

		// The bars are drawn with mode 0 on the toggle rows 3 and 4 and mode 1 on all other rows.
		if (posizioneCursore==3 || posizioneCursore==4)
			drawBarrePrincipali(canvas, paint, w, getHeight, numElementi ,posizioneCursore, 0);
		else drawBarrePrincipali(canvas, paint, w, getHeight, numElementi ,posizioneCursore, 1);
		
		// The menu is drawn after the form so that it covers it.
		if (open)
		{
			gestisciAnimazioneMenu(paint);
			drawMenu(canvas, paint); 
 		}
		
		// Se alert e' attivo
		if (alertOnOff)
			MCPRO.alertWidget(MCPRO.instance.getString(R.string.dataNotAllowed),MCPRO.instance.getString(R.string.incorrectParamFM)+".");
    
    }
            
}
