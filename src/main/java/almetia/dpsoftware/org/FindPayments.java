/*
 * Shows a loan form with three values (loan amount, interest rate and monthly payment) and a
 * calculate button that computes the number of payments. onDraw lays the rows out from top to
 * bottom, shifted by scrollOffset, and stores the top y of each row in the four static pos fields.
 * onTouchEvent and onKeyDown read those positions to move posizioneCursore over rows 1 to 4, to
 * open an input dialog for a field, or to run the calculation. Until the first onDraw has run,
 * every position is still zero, so touches cannot match a row. Menu, alert and scroll state come
 * from MCPRO.Home and are shared with the other views built on it.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.MotionEvent;

public class FindPayments extends MCPRO.Home
{
	/**
	 * Set to 1 just before MCPRO.calculateNumberOfPayments runs; it is static, so the value
	 * outlives this view instance.
	 */
	static int oscuraSchermo =0;
	/**
	 * Number of selectable rows: three input fields plus the calculate button. It bounds cursor
	 * moves in onKeyDown and is passed to drawBarrePrincipali.
	 */
	int numElementi =4;
	/**
	 * Top y of each row as drawn by the last onDraw. The value already includes scrollOffset, so
	 * the touch hit tests follow the scroll.
	 */
	static int posPrimoCampoTesto = 0;
	static int posSecondoCampoTesto = 0;
	static int posTerzoCampoTesto = 0;
	static int posQuartoCampoTesto = 0;

	/**
	 * The point returned by pointerPressedGenerico on ACTION_DOWN. Later events count as a tap
	 * only while they stay within 15 px of it on both axes.
	 */
	private static int touchX =0;
	private static int touchY =0;
	
	/**
	 * Vertical shift of the whole layout; a negative value means the content is scrolled up.
	 * onDraw resets it to 10 on first display or when the width changes.
	 */
	private static int scrollOffset = 0;
	
	/**
	 * The view is made focusable and takes focus so that key presses reach onKeyDown.
	 */
	FindPayments(Context context)
		{
			super(context);
			setFocusable(true);    
			setFocusableInTouchMode(true);
			requestFocus();
		}

	/**
	 * Moves the cursor on press and drag; on release it acts on the selected row. It always
	 * consumes the event and triggers a redraw.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		int fingerAction = event.getAction();
		int x = Math.round( event.getX());
		int y = Math.round( event.getY());
		
		switch( fingerAction )
		{
			case MotionEvent.ACTION_DOWN:
				int arreyCoordinate[] = pointerPressedGenerico(x, y);
				touchX = arreyCoordinate[0]; 
				touchY = arreyCoordinate[1]; 
				
				
				if (!open && !alertOnOff)
				{
					eUnClickOunPointerDragged = false;
					// The tap flag is true when the press lies inside a 30 px square centred on
					// the stored point.
					if(x > touchX-15 && x < touchX + 15 && y > touchY-15 && y < touchY + 15)
					{
						eUnClickOunPointerDragged = true;
					}
					
					//cursori
					if( y > posPrimoCampoTesto - distanzaTraTextBox && y < posPrimoCampoTesto + distanzaTraTextBox + hBarra
							&& y < getHeight - hBarra && eUnClickOunPointerDragged)
					{					
						posizioneCursore = 1;
					}
					if( y > posSecondoCampoTesto - distanzaTraTextBox && y < posSecondoCampoTesto + distanzaTraTextBox + hBarra
							&& y < getHeight - hBarra && eUnClickOunPointerDragged)
					{
						
						posizioneCursore = 2;
					}
					if( y > posTerzoCampoTesto - distanzaTraTextBox && y < posTerzoCampoTesto + distanzaTraTextBox + hBarra
							&& y < getHeight - hBarra && eUnClickOunPointerDragged)
					{
						
						posizioneCursore = 3;
					}
					if( y > posQuartoCampoTesto - distanzaTraTextBox && y < posQuartoCampoTesto + distanzaTraTextBox + hBarra
							&& y < getHeight - hBarra && eUnClickOunPointerDragged)
					{
						posizioneCursore = 4;
					}
				}
				
				break;
			
				
			case MotionEvent.ACTION_MOVE:
				// qui gestisci il pointer dragged
				eUnClickOunPointerDragged = false;
				// While the finger stays inside the 30 px square the move counts as jitter and
				// does not scroll. Past the square, pointerDraggedGenerico returns the new offset.
				if(x > touchX-15 && x < touchX + 15 && y > touchY-15 && y < touchY + 15)
				{
					eUnClickOunPointerDragged = true;
				}


				if (!alertOnOff && !eUnClickOunPointerDragged)
				{
					scrollOffset = pointerDraggedGenerico(x, y, scrollOffset);
				}

				//cursori
				if (!open && !alertOnOff)
				{
					// During a drag the bands are exact (y to y + hBarra) and the chain is
					// else-if, so the first row that matches sets the cursor.
					if( y > posPrimoCampoTesto && y < posPrimoCampoTesto + hBarra &&
							y < getHeight - hBarra)
					{					
						posizioneCursore = 1;
					}
					else if( y > posSecondoCampoTesto && y < posSecondoCampoTesto + hBarra &&
							y < getHeight - hBarra)
					{
						
						posizioneCursore = 2;
					}
					else if( y > posTerzoCampoTesto && y < posTerzoCampoTesto + hBarra &&
							y < getHeight - hBarra)
					{
						
						posizioneCursore = 3;
					}
					else if( y > posQuartoCampoTesto && y < posQuartoCampoTesto + hBarra &&
							y < getHeight - hBarra)
					{
						posizioneCursore = 4;
					}
				}
				
				
				
				break;
				
			case MotionEvent.ACTION_UP:
				
				// qui gestisci il tap
				eUnTapSuOk = false;

				//qui rileva il click sui pulsanti
				eUnClickOunPointerDragged = false;
				// A release still inside the 30 px square around the press counts as a tap, not a
				// drag.
				if(x > touchX-15 && x < touchX + 15 && y > touchY-15 && y < touchY + 15)
				{
					eUnClickOunPointerDragged = true;
				}				

				

				//se l'alert non e' aperto
				if (!alertOnOff)			
				{					
					if (!open)
					{

						eUnTapSuOk = hoTappatoSuOk(x, y);
						
						// Because && binds tighter than ||, the parenthesised test means "inside
						// this row's band and above the bottom bar, or on OK". A row acts only if
						// the press already put the cursor on it and the release was a tap.
						// Example: posSecondoCampoTesto 190, hBarra 40; a press at y 200 sets the
						// cursor to 2, and a release at y 205 opens the interest-rate dialog.
						if( (y > posPrimoCampoTesto && y < posPrimoCampoTesto + hBarra &&
								y < getHeight - hBarra || eUnTapSuOk) && posizioneCursore == 1 && eUnClickOunPointerDragged)
						{
							// The last argument (12, 13 or 14) tells the dialog which of the three
							// values it is filling.
							MCPRO.instance.alertInput(
									MCPRO.instance.getString(R.string.loanAmount)+":", 
									MCPRO.instance.getString(R.string.enterYourValue),12);
						}
						
						else if( (y > posSecondoCampoTesto && y < posSecondoCampoTesto + hBarra &&
								y < getHeight - hBarra || eUnTapSuOk) && posizioneCursore == 2 && eUnClickOunPointerDragged)
						{
							
							MCPRO.instance.alertInput(
									MCPRO.instance.getString(R.string.interestRate)+":", 
									MCPRO.instance.getString(R.string.enterYourValue),13);
						}
						else if( (y > posTerzoCampoTesto && y < posTerzoCampoTesto + hBarra &&
								y < getHeight - hBarra || eUnTapSuOk) && posizioneCursore == 3 && eUnClickOunPointerDragged)
						{
							
							MCPRO.instance.alertInput(
									MCPRO.instance.getString(R.string.monthlyPayment)+":", 
									MCPRO.instance.getString(R.string.enterYourValue),14);
						}
						else if( (y > posQuartoCampoTesto && y < posQuartoCampoTesto + hBarra &&
								y < getHeight - hBarra || eUnTapSuOk) && posizioneCursore == 4 && eUnClickOunPointerDragged)
						{
							//ha attivato un installazione 
							//che non e' stata ancora attivata
							if(!active && !firstTimeFP)
							{
								
								if(MCPRO.preprocessorWorkaround == 0)
								{
									Activation.passo = 5;//aiutino nella interfaccia
									MCPRO.instance.setContentView(new Activation(MCPRO.instance));
								}
								else
								{
									MCPRO.doCheck();
								}
							}
							else//programma attivato
							{
								
								// The flag is set before the calculation call, so it is already 1
								// while that call runs.
								oscuraSchermo = 1;
								MCPRO.calculateNumberOfPayments();		
									
							}														
						}
					}
					// Runs on every release while no alert is shown, menu open or not, so the
					// shared menu and bar taps are handled here.
					pointerReleasedGenerico(x, y, touchX, touchY, this.maxMenuW, this.altezzaMenu, fontH);
				}
				else
				{
					// While the alert is shown, a tap anywhere dismisses it; a drag leaves it
					// open.
					if(eUnClickOunPointerDragged)
					{
						alertOnOff = false;
					}					
				}
			break;                
		}
		// Triggers a redraw, which also recomputes the row positions for the next event.
		invalidate();
		return true;
	}
   
	
	/**
	 * Key navigation mirrors the touch actions. Setting the tap flag lets onDraw auto-scroll the
	 * selected row into view. It returns false, so the event can still be handled elsewhere.
	 */
	@Override
	public boolean onKeyDown(int keyCode,android.view.KeyEvent event)
	{
		eUnClickOunPointerDragged = true;
		//SE L'ALERT NON E' APERTO
		if(!alertOnOff)
		{
			if(open)
			{
				gestioneTastiMenuAperto(keyCode);
			}
			//se non è il menu aperto
			else
			{

				if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
				{
					// Resets the menu state and sets firstTimeDisplay so that the home view lays
					// itself out again, then replaces this view.
					posizioneMenu = 1;
					open = false;
					firstTimeDisplay = true;
					MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
				}
				else if (keyCode == android.view.KeyEvent.KEYCODE_MENU)
				{
				    open = true;
				}
				else if ( keyCode== android.view.KeyEvent.KEYCODE_DPAD_DOWN )
				{
					// The cursor advances while it is at most numElementi, so it can reach
					// numElementi + 1. Past that point, while the content still runs below
					// getHeight - 30, each press scrolls up by 30 px.
					if(posizioneCursore <= numElementi){posizioneCursore ++;}
					if(ywrite > getHeight - 30 && posizioneCursore > numElementi){scrollOffset -= 30;}
				}
				else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP)
				{
					if(posizioneCursore > 1){posizioneCursore --;}
					// Scrolls back 30 px only while the content is scrolled up, so the offset
					// never grows past its starting point from this key.
					if(scrollOffset < 0){scrollOffset += 30;}
				}
				else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
						posizioneCursore == 1 )
				{

					MCPRO.instance.alertInput(
							MCPRO.instance.getString(R.string.loanAmount)+":", 
							MCPRO.instance.getString(R.string.enterYourValue),12);
				}

				else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
						posizioneCursore == 2 )
				{

					MCPRO.instance.alertInput(
							MCPRO.instance.getString(R.string.interestRate)+":", 
							MCPRO.instance.getString(R.string.enterYourValue),13);
				}
				else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
						posizioneCursore == 3 )
				{

					MCPRO.instance.alertInput(
							MCPRO.instance.getString(R.string.monthlyPayment)+":", 
							MCPRO.instance.getString(R.string.enterYourValue),14);
				}

				else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
						posizioneCursore == 4 )
				{
					//ha attivato un installazione 
					//che non e' stata ancora attivata
					if(!active && !firstTimeFP)
					{
						if(MCPRO.preprocessorWorkaround == 0)
						{
							Activation.passo = 5;//aiutino nella interfaccia
							MCPRO.instance.setContentView(new Activation(MCPRO.instance));
						}
						else
						{
							MCPRO.doCheck();
						}
					}
					else//programma attivato
					{
						oscuraSchermo = 1;
						MCPRO.calculateNumberOfPayments();

					}
				}
			}
		}
		invalidate();
		return false;
	}

	@Override  
	protected void onDraw(Canvas canvas) 
	{
		// Clears the canvas to white, lays out the form from ywrite downward and records the row
		// positions. It then draws the overlays: scroll arrows, bars, menu and alert.
		Paint paint1 = new Paint();
		TextPaint textPaint1 = new TextPaint();
		paint1.setColor(Color.WHITE);
		paint1.setAntiAlias(true);
		textPaint1.setAntiAlias(true);
		canvas.drawPaint(paint1);        
		paint1.setTextSize(fontSize);
		// On first display or a width change, the cursor, scroll and language are reset before the
		// layout uses them.
		if (w != this.getWidth() || firstTimeDisplay)
		{
			posizioneCursore = 1;
			firstTimeDisplay = false;
			scrollOffset = 10;
			w = this.getWidth();
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
			
		}
		// Cached for the touch and key handlers, which compare against the height of the last
		// draw.
		getHeight = this.getHeight();			
		
		// The layout starts below the top bar (hBarra), 10 px of margin and the current scroll.
		ywrite = 10 + scrollOffset + hBarra;			
						
		canvas.drawBitmap( MCPRO.logo,w/2-MCPRO.logo.getWidth()/2, ywrite, paint1);
		ywrite = ywrite + hLogo;
		textPaint1.setTypeface( Typeface.DEFAULT_BOLD);
		
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.findNumberOfPayments), 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		// Centres the value text vertically inside a field. Example: hBarra 40 and fontSize 20
		// give 20 - 10 = 10 px.
		int offset = hBarra/2 - fontSize/2;
		
		//Vi possioniamo per cominciare riempire le textbox
	    
	    ywrite += 10;    
	    ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.loanAmount)+":", 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	    ywrite+=4;
	    posPrimoCampoTesto =ywrite;
	   	    
	    // Style 1 draws the field as selected, 2 as unselected.
	    if(posizioneCursore == 1)
	    {
	    	drawCampoTesto(canvas, paint1, 
	    			MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
	    }
	    else
	    {
	    	drawCampoTesto(canvas, paint1, 
	    			MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
	    }
	    
	    // write's return value is not kept, so the value drawn inside the box does not advance
	    // ywrite.
	    write(canvas, textPaint1,
	    		actualCurrency+ MCPRO.ds(loanAmount_3), 
	    		MCPRO.prop20, ywrite+offset, w-MCPRO.prop20,
				Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		    
	    
	    ywrite+=10; //separazione
	    
	    ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.interestRate)+":", 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	    ywrite+=4;
	    posSecondoCampoTesto =ywrite;
	    
	    if(posizioneCursore == 2)
	    {
	    	drawCampoTesto(canvas, paint1, 
	    			MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
	    }
	    else
	    {
	    	drawCampoTesto(canvas, paint1, 
	    			MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
	    }
	    
	    write(canvas, textPaint1,
	    		MCPRO.ds(interestRate_3)+"%", 
	    		MCPRO.prop20, ywrite + offset, w-MCPRO.prop20,
				Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	    
	    ywrite+=10;  //separazione 
	    ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.monthlyPayment)+":", 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	    
	    ywrite+=4;
	    posTerzoCampoTesto =ywrite;
	    
	    if(posizioneCursore == 3)
	    {
	    	drawCampoTesto(canvas, paint1, 
	    			MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
	    }
	    else
	    {
	    	drawCampoTesto(canvas, paint1, 
	    			MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
	    }
	    
	    write(canvas, textPaint1,
	    		actualCurrency+ MCPRO.ds(monthlyPayment_3), 
	    		MCPRO.prop20, ywrite + offset, w-MCPRO.prop20,
				Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	    
	    ywrite+=10;  //separazione 
	    
	    // Extra 20 px so the calculate button stands apart from the fields.
	    ywrite+=20;
	    posQuartoCampoTesto = ywrite;
	    
	    //barra calcola per finire
	    if(posizioneCursore == 4)
	    {
	    	drawCalculateButton(canvas, paint1, textPaint1, ywrite, true,
	    			MCPRO.instance.getString(R.string.calculate));
	    }
	    else
	    {
	    	drawCalculateButton(canvas, paint1, textPaint1, ywrite, false,
	    			MCPRO.instance.getString(R.string.calculate));
	    }
	    
	    ywrite += 20;
	    
	    ywrite = write(canvas, textPaint1,
	    		MCPRO.instance.getString(R.string.noteFP)+".", 
	    		0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
	    
	    // After a tap or key move, a selected row that sits below getHeight - (2*hBarra + 20)
	    // shifts the content 30 px up and keeps animating, so later frames keep scrolling until
	    // the row is clear. Example: getHeight 800 and hBarra 40 give a limit of 700. Row 1 is not
	    // checked. The animation stops otherwise, unless the menu is open.
	    if(eUnClickOunPointerDragged)
	    {
	    	if(posizioneCursore == 2 && 
		    		posSecondoCampoTesto > getHeight -(hBarra*2 + 20))
		    {
		    	scrollOffset -= 30;
		    	startAnimation();
		    }
		    else if(posizioneCursore == 3 && 
		    		posTerzoCampoTesto > getHeight -(hBarra*2 + 20))
		    {
		    	scrollOffset -= 30;
		    	startAnimation();
		    }
		    else if(posizioneCursore == 4 && 
		    		posQuartoCampoTesto > getHeight -(hBarra*2 + 20))
		    {
		    	scrollOffset -= 30;
		    	startAnimation();
		    }
		    else
		    {
		    	if(!open)
		    	{
		    		stopAnimation();
		    	}
		    	
		    }
	    }
	    
	    //se ha lo scroll verso l'altro
	   	if(scrollOffset < 0)
	   	{
	   		drawArrowUp(canvas, paint1, 0, w);
	   	}
	  	   
	    //se ha solo lo scroll verso il basso;
	   	if( ywrite > getHeight - 30)
	   	{
	   		drawArrowDown(canvas, paint1, getHeight, w);
	   	}
	   	
	    //Rimetto le barre principali in modo che apaiano disegnate sopra tutto come sfondo		    
	   	drawBarrePrincipali(canvas, paint1, w, getHeight, numElementi, posizioneCursore, 1);

	    // The menu is drawn after the bars so that it sits on top of them.
	    if (open)
		{
	    	gestisciAnimazioneMenu(paint1);
		    drawMenu(canvas, paint1);
		}
	   	
	   	// Drawn last, so the invalid-parameters alert covers everything else.
	   	if(MCPRO.Home.alertOnOff)
	   	{
	   		MCPRO.alertWidget(
	   				MCPRO.instance.getString(R.string.dataNotAllowed),
	   				MCPRO.instance.getString(R.string.incorrectParamFP) +".");
	   	}
	   				 	    
	}

}
