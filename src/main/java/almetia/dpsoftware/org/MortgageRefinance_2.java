/*
 * Draws and runs a scrollable refinance input screen on a canvas. It has seven stacked elements:
 * loan term, a months/years toggle, interest rate, fees/discount points, other fees, a
 * closing-costs yes/no toggle and a Calculate button, each selected by touch or D-pad. onDraw lays
 * them out top to bottom starting from scrollOffset and records each element's top edge in the
 * static pos fields. The touch handlers hit-test against those recorded edges, so a layout change
 * reaches hit-testing only after the next draw. The inherited posizioneCursore holds the selected
 * element and decides both the highlight and what a tap, center key or left/right key does.
 * Numeric fields are edited through alertInput with codes 20 to 23, the toggles flip in place, and
 * Calculate passes the entered values to MCPRO.calculateRefinance.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class MortgageRefinance_2 extends MCPRO.Home {
	
	/**
	 * Static, so the choice keeps its value across new instances of this screen; flipped by a tap
	 * or a left/right key on element 6.
	 */
	static int closCostRefinance = 1; //Refinance closing costs? - 0: No - 1: Yes
	/**
	 * Count of selectable elements, used as the bound for D-pad movement and passed to
	 * drawBarrePrincipali.
	 */
	int numElementi = 7;
	/**
	 * Vertical shift applied to the whole layout: negative means content has moved up. Keys and
	 * auto-scroll change it in steps of 30, and drags change it through pointerDraggedGenerico.
	 */
	private static int scrollOffset;
	/**
	 * Top edge of each element as laid out by the most recent onDraw, used for touch hit-testing
	 * and for the auto-scroll check.
	 */
	private static int posPrimoCampoTesto;
	private static int posSecondoCampoTesto;
	private static int posTerzoCampoTesto;
	private static int posQuartoCampoTesto;
	private static int posQuintoCampoTesto;
	private static int posSestoCampoTesto;
	private static int posSettimoCampoTesto;
	/**
	 * Press point returned by pointerPressedGenerico; move and release events compare against it
	 * to tell a tap from a drag.
	 */
	private static int touchX, touchY;
	
	/**
	 * Made focusable and given focus so D-pad and hardware keys reach onKeyDown.
	 */
	MortgageRefinance_2(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();	
	}
	
	/**
	 * Returns true for every event so the view receives the whole gesture. A gesture counts as a
	 * tap while the pointer stays strictly within 15 pixels of the press point on both axes: after
	 * a press at y=300, a pointer at y=314 is still a tap and one at y=315 is a drag.
	 */
	public boolean onTouchEvent(MotionEvent e){
		
		int action = e.getAction();
				
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:
			
			int parametriArrondati[];
			// The reference point is whatever pointerPressedGenerico returns, and the raw
			// coordinates are then tested against it.
			parametriArrondati = pointerPressedGenerico(Math.round(e.getX()), Math.round(e.getY()));
			touchX = parametriArrondati[0]; touchY = parametriArrondati[1]; 
				
			if (!open && !alertOnOff) {
				
				eUnClickOunPointerDragged=false;
				if ((Math.round(e.getX())>(touchX-15))&(Math.round(e.getX())<(touchX+15))&
						(Math.round(e.getY())>(touchY-15))&(Math.round(e.getY())<(touchY+15))) {
					eUnClickOunPointerDragged = true;	
				}

				//CAMPO TESTO 1
				if (((Math.round(e.getY()) > posPrimoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posPrimoCampoTesto + distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore=1;
				}
				
				//CAMPO TESTO 2
				if (((Math.round(e.getY()) > posSecondoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posSecondoCampoTesto + distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore = 2;
				}
				
				//CAMPO TESTO 3
				if (((Math.round(e.getY()) > posTerzoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posTerzoCampoTesto + distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore = 3;
				}
				
				//CAMPO TESTO 4
				if (((Math.round(e.getY()) > posQuartoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posQuartoCampoTesto+distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore = 4;
				}
				
				//CAMPO TESTO 5
				if (((Math.round(e.getY()) > posQuintoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posQuintoCampoTesto+distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore = 5;
				}
				
				//CAMPO TESTO 6
				if (((Math.round(e.getY()) > posSestoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posSestoCampoTesto+distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore = 6;
				}
				
				//CAMPO TESTO 7
				if (((Math.round(e.getY()) > posSettimoCampoTesto-distanzaTraTextBox) & (Math.round(e.getY()) < (posSettimoCampoTesto+distanzaTraTextBox + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))&eUnClickOunPointerDragged) {
					posizioneCursore = 7;
				}
			}

			
			break;

		case MotionEvent.ACTION_MOVE:
			
			int x = Math.round(e.getX()); int y = Math.round(e.getY());
			
			eUnClickOunPointerDragged=false;
			if ((x>(touchX-15))&(x<(touchX+15))&
					(y>(touchY-15))&(y<(touchY+15))) {
				eUnClickOunPointerDragged = true;	
			}
			
			// Content scrolls only once the pointer has left the 15-pixel tap box, so small finger
			// jitter does not move it.
			if (!alertOnOff &&!eUnClickOunPointerDragged) {
				//Spostamento scroll
				scrollOffset = pointerDraggedGenerico(x, y, scrollOffset);
			}
			
			// While moving, the selection follows the finger using the exact box band without
			// widening; the else-if chain takes the first match from the top.
			if (!open && !alertOnOff) {
				
				//CAMPO TESTO 1
				if (((Math.round(e.getY()) > posPrimoCampoTesto) & (Math.round(e.getY()) < (posPrimoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore=1;
				}
				
				//CAMPO TESTO 2
				else if (((Math.round(e.getY()) > posSecondoCampoTesto) & (Math.round(e.getY()) < (posSecondoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore = 2;
				}
				
				//CAMPO TESTO 3
				else if (((Math.round(e.getY()) > posTerzoCampoTesto) & (Math.round(e.getY()) < (posTerzoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore = 3;
				}
				
				//CAMPO TESTO 4
				else if (((Math.round(e.getY()) > posQuartoCampoTesto) & (Math.round(e.getY()) < (posQuartoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore = 4;
				}
				
				//CAMPO TESTO 5
				else if (((Math.round(e.getY()) > posQuintoCampoTesto) & (Math.round(e.getY()) < (posQuintoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore = 5;
				}
				
				//CAMPO TESTO 6
				else if (((Math.round(e.getY()) > posSestoCampoTesto) & (Math.round(e.getY()) < (posSestoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore = 6;
				}
				
				//CAMPO TESTO 7
				else if (((Math.round(e.getY()) > posSettimoCampoTesto) & (Math.round(e.getY()) < (posSettimoCampoTesto + hBarra))&(Math.round(e.getY()) < getHeight-hBarra))) {
					posizioneCursore = 7;
				}
				
			}

			break;
			
		case MotionEvent.ACTION_UP:
			
			// Both flags are recomputed from this release position alone.
			eUnTapSuOk = false; eUnClickOunPointerDragged = false;
			
			if ((Math.round(e.getX())>(touchX-15))&(Math.round(e.getX())<(touchX+15))&
					(Math.round(e.getY())>(touchY-15))&(Math.round(e.getY())<(touchY+15))) {
				eUnClickOunPointerDragged = true;	
			}
			
			if (!alertOnOff) {
				
				if (!open) {
					
					// When hoTappatoSuOk reports a tap on the OK control, every band test below
					// passes. The action of whichever element is already selected then runs, as if
					// that element had been tapped.
					eUnTapSuOk = hoTappatoSuOk(Math.round(e.getX()), Math.round(e.getY()));
					
					//Primo campo testo
					if ((((Math.round(e.getY()) > posPrimoCampoTesto)&(Math.round(e.getY()) < (posPrimoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						// An action needs the element to be selected already (by the press or move
						// handling above) and the gesture to still be a tap, so a drag that ends
						// on a field does nothing.
						if (posizioneCursore == 1 && eUnClickOunPointerDragged) {
							// Each numeric field passes its own code (20 to 23) to alertInput,
							// which tells the input dialog which value it is editing.
							MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm)+":",MCPRO.instance.getString(R.string.enterYourValue),20);
						}
					}
					
					//Secondo campo testo
					if ((((Math.round(e.getY()) > posSecondoCampoTesto)&(Math.round(e.getY()) < (posSecondoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						if (posizioneCursore == 2 && eUnClickOunPointerDragged) {
							// The months/years value flips between 1 and 0 and is written out by
							// storeRMS_CompoundAnni right after each flip.
							if (mesiAnni2 == 1) {
								mesiAnni2 = 0;
								invalidate();
							} else {
								mesiAnni2 = 1;
								invalidate();
							}
							//Store RMS CompoundAnni
							storeRMS_CompoundAnni();
						}
					}
					
					//Terzo campo di testo
					if ((((Math.round(e.getY()) > posTerzoCampoTesto)&(Math.round(e.getY()) < (posTerzoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						if (posizioneCursore == 3 && eUnClickOunPointerDragged) {
							MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate)+":",MCPRO.instance.getString(R.string.enterYourValue),21);
						}
					}
					
					//Quarto campo di testo
					if ((((Math.round(e.getY()) > posQuartoCampoTesto)&(Math.round(e.getY()) < (posQuartoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						if (posizioneCursore == 4 && eUnClickOunPointerDragged) {
							MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.otherFeesDiscountPoints)+":",MCPRO.instance.getString(R.string.enterYourValue),22);
						}
					}
					
					//Quinto campo di testo
					if ((((Math.round(e.getY()) > posQuintoCampoTesto)&(Math.round(e.getY()) < (posQuintoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						if (posizioneCursore == 5 && eUnClickOunPointerDragged) {
							MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.otherFees)+":",MCPRO.instance.getString(R.string.enterYourValue),23);
						}
								
					}
					
					//Sesto campo di testo
					if ((((Math.round(e.getY()) > posSestoCampoTesto)&(Math.round(e.getY()) < (posSestoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						if (posizioneCursore == 6 && eUnClickOunPointerDragged) {
							if (closCostRefinance == 1) {
								closCostRefinance = 0;
								invalidate();
							} else {
								closCostRefinance = 1;
								invalidate();
							}
								
						}
					}
					
					//Settimo campo di testo
					if ((((Math.round(e.getY()) > posSettimoCampoTesto)&(Math.round(e.getY()) < (posSettimoCampoTesto + hBarra)))&(Math.round(e.getY()) < getHeight - hBarra))|eUnTapSuOk) {
						if (posizioneCursore == 7 && eUnClickOunPointerDragged) {
							// Calculate hands over the four entered values and the months/years
							// choice.
							MCPRO.calculateRefinance(loanTerm_6, interestRate_6, points_6, otherFees_6, mesiAnni2);
						}
					}
					
				}
				
				//Gestione click
				pointerReleasedGenerico(Math.round(e.getX()),Math.round(e.getY()), touchX, touchY,maxMenuW, altezzaMenu, fontH);
				
			} else {
				// While an alert is showing, touches do nothing but dismiss it, and only a tap
				// does that.
				if (eUnClickOunPointerDragged) {
					alertOnOff = false;	
				}
			}
			
			break;
			
		}
		
		// Repaints after every event so highlight, toggles and scroll reflect the new state.
		invalidate();
		
		return true;
	}
	
	/**
	 * Mirrors the touch actions for keys. Setting eUnClickOunPointerDragged first makes the next
	 * onDraw run its auto-scroll, so D-pad moves bring the selected element into view. Keys are
	 * ignored while an alert is up. Returning false reports the key as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		eUnClickOunPointerDragged = true;
		
		if (!alertOnOff) {
		
			if (open) {
				
				// With the menu open, every key goes to the menu handler instead of the form.
				gestioneTastiMenuAperto(keyCode);
							
			} else {
				
				//RITORNA IN HOME
				if (keyCode==KeyEvent.KEYCODE_BACK) {
					// Back resets the menu state and firstTimeDisplay before replacing the content
					// view with a new home screen.
					posizioneMenu = 1; open = false;
					firstTimeDisplay = true;
					MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
				} else if (keyCode==KeyEvent.KEYCODE_MENU) {
							
							open = true;
							
						} 			

				//MOVIMENTI CURSORE
				else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
					
							// The bound is <=, so the cursor can reach numElementi + 1 (8), one
							// past Calculate. From there further presses keep it at 8 and scroll
							// up 30 pixels each time while the content's end (ywrite from the last
							// draw) is still below getHeight - 30.
							if (posizioneCursore<=numElementi) {
								posizioneCursore++;
							}
							
							//Se è all'ultimo elemento - si sposta lo scroll verso l'alto
							if (ywrite > getHeight-30) {
								if (posizioneCursore > numElementi) {
									scrollOffset = scrollOffset - 30;	
								}
							}
						} else if (keyCode==KeyEvent.KEYCODE_DPAD_UP) {
							
							// Up stops at element 1. Each press also scrolls back 30 while the
							// content is shifted upward, whichever element is selected.
							if (posizioneCursore>1) {
								posizioneCursore--;
							}	
																
							//Se il contenuto è spostato - si sposta lo scroll verso il basso
							if (scrollOffset<0) {
								scrollOffset = scrollOffset + 30;
							}
							
						} 
				
				// Mesi o anni
				else if (((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) | (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))&(posizioneCursore==2)) {
					// Left and right both toggle; only elements 2 and 6 react, and only element
					// 2's choice is stored.
					if (mesiAnni2 == 1) {
						mesiAnni2 = 0;
					} else {
						mesiAnni2 = 1;
					}
					//Store RMS CompoundAnni
					storeRMS_CompoundAnni();
				} else if (((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) | (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))&(posizioneCursore==6)) {
					if (closCostRefinance == 1) closCostRefinance = 0;
					else closCostRefinance = 1;
				}
				
				
				//DPAD CENTER
				else if ((keyCode==KeyEvent.KEYCODE_DPAD_CENTER)&(posizioneCursore==1)) {
					// Center opens the input dialog on elements 1, 3, 4 and 5 and calculates on 7;
					// the toggles respond to left/right instead.
					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm)+":",MCPRO.instance.getString(R.string.enterYourValue),20);
				} else if ((keyCode==KeyEvent.KEYCODE_DPAD_CENTER)&(posizioneCursore==3)) {
					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate)+":",MCPRO.instance.getString(R.string.enterYourValue),21);
				} else if ((keyCode==KeyEvent.KEYCODE_DPAD_CENTER)&(posizioneCursore==4)) {
					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.otherFeesDiscountPoints)+":",MCPRO.instance.getString(R.string.enterYourValue),22);
				} else if ((keyCode==KeyEvent.KEYCODE_DPAD_CENTER)&(posizioneCursore==5)) {
					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.otherFees)+":",MCPRO.instance.getString(R.string.enterYourValue),23);
				} 
				
				else if ((keyCode==KeyEvent.KEYCODE_DPAD_CENTER)&(posizioneCursore==7)) {
					MCPRO.calculateRefinance(loanTerm_6, interestRate_6, points_6, otherFees_6, mesiAnni2);
				}
			}
			
		}
		
		// Repaints even for ignored keys, keeping the screen in step with any menu change.
		invalidate();
		
		return false;
	}
	
	/**
	 * Repaints the full screen each frame: clears to white and lays out the elements while
	 * recording their tops. It then handles auto-scroll, arrows, bars, menu and alert, in that
	 * order, so each later item paints over the content.
	 */
	protected void onDraw(Canvas canvas) {
		
		// Taking focus on every draw keeps key events arriving at this view.
		requestFocus();
		
		Paint p = new Paint();
		TextPaint p2 = new TextPaint();
		p.setColor(Color.WHITE); p.setAntiAlias(true); p2.setAntiAlias(true);
		canvas.drawPaint(p);
		p.setTextSize(fontSize);
		
		// On first display or when the width changes, selection goes back to element 1, scroll to
		// 10, and the language is applied again.
		if (w != getWidth() | firstTimeDisplay ) {
			
			posizioneCursore = 1;
			firstTimeDisplay = false;
			scrollOffset = 10;
			w = getWidth();
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
			
		}
		
		// Cached in the inherited getHeight field, which the touch and key handlers read.
		getHeight = getHeight();
		
		// Layout starts 10 pixels below the top bar, shifted by scrollOffset. Each assigned write
		// call returns the y position used next.
		ywrite = scrollOffset + hBarra + 10;
		canvas.drawBitmap(MCPRO.logo, w/2 - MCPRO.logo.getWidth()/2, ywrite, p);
		ywrite = ywrite + hLogo;
		
		p2.setTypeface(Typeface.DEFAULT_BOLD);
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.refinancingInfo), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		// Offset that centres value text vertically in a box: with hBarra 40 and fontSize 16 it is
		// 40/2 - 16/2 = 12.
		int centrato = hBarra/2-fontSize/2;
		
		//Loan Term
		ywrite = ywrite + 10;
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.loanTerm)+":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite + 4;
		// Recorded after the label, so hit-testing targets the box rather than its caption.
		posPrimoCampoTesto = ywrite;
		
		//Campo testo 1 - Loan Term
		if (posizioneCursore==1) {
			// Styles 1 and 2 mark an input box as selected or not; the toggle boxes use 3 and 4.
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 1);
		} else {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 2);
		}
		write(canvas, p2, MCPRO.ds(loanTerm_6), MCPRO.prop20, ywrite + centrato, w-MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		ywrite = ywrite + 10;
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.useMonthOrYear)+":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite + 4;
		posSecondoCampoTesto = ywrite;
		
		//Campo testo 2 - Months or Years
		if (posizioneCursore==2) {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 3);
		} else {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 4);
		}
		// mesiAnni2 of 0 shows months and any other value shows years, matching how the handlers
		// flip it.
		if (mesiAnni2==0) {
			write(canvas, p2, MCPRO.instance.getString(R.string.monthsCap), 0, ywrite + centrato, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		} else {
			write(canvas, p2, MCPRO.instance.getString(R.string.yearsCap), 0, ywrite + centrato, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		}
		//End Months or Years
		
		//Interest rate
		ywrite = ywrite + 10;
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.interestRate)+":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite + 4;
		posTerzoCampoTesto = ywrite;
		
		//Campo testo 3 - Interest Rate
		if (posizioneCursore==3) {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 1);
		} else {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 2);
		}
		write(canvas, p2, MCPRO.ds(interestRate_6)+"%", MCPRO.prop20, ywrite+centrato, w-MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		//End Interest Rate
		
		//Discount Points
		ywrite = ywrite + 10;
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.otherFeesDiscountPoints)+":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite + 4;
		posQuartoCampoTesto = ywrite;
		
		//Campo testo 4 - Discount points
		if (posizioneCursore==4) {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 1);
		} else {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 2);
		}
		write(canvas, p2, MCPRO.ds(points_6)+"%", MCPRO.prop20, ywrite+centrato, w-MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		//End Discount Points
		
		//Other Fees
		ywrite = ywrite + 10;
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.otherFees)+":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite + 4;
		posQuintoCampoTesto = ywrite;
		
		//Campo testo 5 - Other Fees
		if (posizioneCursore==5) {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 1);
		} else {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 2);
		}
		// Other fees are a money amount, so they carry the currency prefix instead of a percent
		// sign.
		write(canvas, p2, actualCurrency + MCPRO.ds(otherFees_6), MCPRO.prop20, ywrite+centrato, w-MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		//End Other Fees
		
		//Would you like to finance closing costs?
		ywrite = ywrite + 10;
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.wouldYouLikeToRefinanceClosingCosts), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = ywrite + 4;
		posSestoCampoTesto = ywrite;
		
		//Campo testo 6 - No or Yes
		if (posizioneCursore==6) {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 3);
		} else {
			drawCampoTesto(canvas, p, MCPRO.prop10, ywrite,w - MCPRO.prop22,hBarra, 4);
		}
		// 0 shows No and any other value shows Yes.
		if (closCostRefinance==0) {
			write(canvas, p2, MCPRO.instance.getString(R.string.no), 0, ywrite + centrato, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		} else {
			write(canvas, p2, MCPRO.instance.getString(R.string.yes), 0, ywrite + centrato, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		}
		//End No or Yes
		
		//Calculate
		ywrite = ywrite + 10;
		// The button's top doubles as its hit-test position for touch and for auto-scroll.
		ywrite = ywrite + 20;
		posSettimoCampoTesto = ywrite;
		if (posizioneCursore==7) {
			drawCalculateButton(canvas, p, p2, ywrite, true,MCPRO.instance.getString(R.string.calculate));
		} else {
			drawCalculateButton(canvas, p, p2, ywrite, false,MCPRO.instance.getString(R.string.calculate));
		}
		//End Calculate
		
		//NOTE
		ywrite = ywrite + 20;
		// The end of the note becomes the final ywrite, which the down arrow and the down key's
		// scroll test use as the content's bottom.
		ywrite = write(canvas, p2, MCPRO.instance.getString(R.string.noteMR2)+".", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		//End NOTE
		
		
		//Scroll automatico (riga-riga)
		if (eUnClickOunPointerDragged) {
			
			// After a tap or key, if the selected element's top lies below getHeight - (hBarra*2 +
			// 20), the content moves up 30 and animation keeps frames coming until it fits. With
			// getHeight 800 and hBarra 40 the limit is 700, so a field at 760 scrolls to 730, then
			// to 700, and animation stops.
			if (posizioneCursore == 2) {
				if (posSecondoCampoTesto > getHeight-(hBarra*2+20)) {
					scrollOffset = scrollOffset - 30; this.startAnimation();
					} else if (!open) {this.stopAnimation();}
			} else if (posizioneCursore == 3) {
				if (posTerzoCampoTesto > getHeight-(hBarra*2+20)) {
					scrollOffset = scrollOffset - 30; this.startAnimation();
					} else if (!open) {this.stopAnimation();}
			} else if (posizioneCursore == 4) {
				if (posQuartoCampoTesto > getHeight-(hBarra*2+20)) {
					scrollOffset = scrollOffset - 30; this.startAnimation();
					} else if (!open) {this.stopAnimation();}
			} else if (posizioneCursore == 5) {
				if (posQuintoCampoTesto > getHeight-(hBarra*2+20)) {
					scrollOffset = scrollOffset - 30; this.startAnimation();
					} else if (!open) {this.stopAnimation();}
			} else if (posizioneCursore == 6) {
				if (posSestoCampoTesto > getHeight-(hBarra*2+20)) {
					scrollOffset = scrollOffset - 30; this.startAnimation();
					} else if (!open) {this.stopAnimation();}
			} else if (posizioneCursore == 7) {
				if (posSettimoCampoTesto > getHeight-(hBarra*2+20)) {
					scrollOffset = scrollOffset - 30; this.startAnimation();
					} else if (!open) {this.stopAnimation();}
			} else {
				// Element 1 or the past-the-end position 8 needs no scrolling; animation stops
				// unless the menu is animating.
				if (!open) {this.stopAnimation();}
			}
		}
		
		//Frecce di scroll
		if (scrollOffset < 0) {
			drawArrowUp(canvas, p,0,w);
		}
		if (ywrite > getHeight-30) {
			drawArrowDown(canvas, p,getHeight,w);
		}
		
		//Barre principali
		if (posizioneCursore==2 | posizioneCursore==6) {
			drawBarrePrincipali(canvas,p,w,getHeight,numElementi,posizioneCursore,0);
		} else {
			drawBarrePrincipali(canvas,p,w,getHeight,numElementi,posizioneCursore,1);
		}
		//End barre principali
		
		if (open) {
			// Menu animation advances before the menu is drawn, so it paints over the form and
			// arrows.
			gestisciAnimazioneMenu(p);
			drawMenu(canvas, p);
		}
		
		//DISPLAY AVVISO ERRORE
		if (alertOnOff) {
			// Drawn last, above everything else, while alertOnOff is set.
			MCPRO.alertWidget(MCPRO.instance.getString(R.string.dataNotAllowed),MCPRO.instance.getString(R.string.incorrectParamMR1)+".");
		}
		
	}


}
