/*
 * Draws the mortgage result screen as a scrollable custom view with two kinds of page, selected by
 * aCheAnnoMiTrovo. Page 0 lists the loan inputs and results. Without biweekly mode it adds three
 * four-bar comparison charts. With biweekly mode it runs a payoff simulation instead and shows the
 * savings. Each page n ≥ 1 replays the amortization from the starting balance and lists the twelve
 * payments of year n. onDraw lays everything out top to bottom on the running ywrite cursor and
 * records the y of each page button in the static pos*CampoTesto fields. onKeyDown and
 * onTouchEvent then hit-test against those positions, move posizioneCursore, change the page or
 * scroll the h offset, and call invalidate to redraw.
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

/**
 * Most layout and loan state (ywrite, w, fontSize, hBarra, the loan figures, menu flags) is
 * inherited from MCPRO.Home and shared with its helpers such as write and drawCalculateButton.
 */
public class EndBarChart extends MCPRO.Home {

	/**
	 * Coordinates returned by pointerPressedGenerico on ACTION_DOWN; a later MOVE or UP within 15
	 * px of them counts as a tap rather than a drag.
	 */
	private static int touchX , touchY;
	/**
	 * Results of the biweekly payoff simulation; they are reset in the constructor and filled
	 * once, on the first page-0 draw, while the payment count is still 0.
	 */
	static int interestBiweekly, numeroPagamentiBiWeekly;
	/**
	 * Y positions where onDraw last drew the four page buttons (1 and 3 previous, 2 and 4 next);
	 * touch hit tests compare against them, so they are only valid after a draw.
	 */
	static int posPrimoCampoTesto, posSecondoCampoTesto, posTerzoCampoTesto, posQuartoCampoTesto;

	/**
	 * Bar end x-coordinates for the three charts; bars run from zeroW to these values, so they are
	 * right edges, not lengths. maxW is recomputed as w-20 on every draw before any bar is sized,
	 * and zeroW (set to 30 in onDraw) is both the bars' left edge and their smallest allowed end.
	 */
	int maxW=getWidth()-20,barra1W,barra2W,barra3W,barra4W,barra21W,barra22W,barra23W,barra24W,barra31W,barra32W,barra33W,
	barra34W,distanzaTraBarre=0,h=10, zeroW=0;
	/**
	 * aCheAnnoMiTrovo is the page shown: 0 is the summary page, n is year n of the schedule;
	 * numElementi is the number of selectable buttons on a year page.
	 */
	int numElementi=4, aCheAnnoMiTrovo=0;
	/**
	 * Loan length in months, compared as durata/12.0 against the page number to decide whether a
	 * next page exists.
	 */
	double durata=0.0;
	double []paymentSorted;
	String paymentLabel3, paymentLabel2, paymentLabel1, paymentLabel0;
	/**
	 * Set at the start of every onDraw and then set to true by the chart methods, so sorting and
	 * sizing of the bars is redone once per frame.
	 */
	boolean barreRataPronte, barreInteressiPronte;
	double []interestSorted;
	String interestLabel3, interestLabel2, interestLabel1, interestLabel0;
	/**
	 * Writes one schedule row of four lines (payment number, interest, principal, balance) and
	 * advances ywrite past them. It shrinks fontH and fontSize to MCPRO.fontXS, so the caller must
	 * restore them afterwards, as onDraw does with fontOriginale.
	 */
	void drawAmmortamento(Canvas canvas,Paint paint, TextPaint p, int i, double interessiAnnuali, double principalAnnuale, double saldoAnnuale){
		fontH=MCPRO.fontXS;
		fontSize=MCPRO.fontXS;

		// Odd payment numbers get a light gray band sized for the four lines (fontH*4 plus half a
		// line plus MCPRO.prop6), giving alternating row shading.
		if ((i%2)==1){
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(0, ywrite, w, ywrite+(fontH*4)+(fontH/2)+MCPRO.prop6, paint);//background chiaro
			paint.setColor(Color.BLACK);
		}
		// In biweekly mode every twelfth payment is the doubled one in the simulation, so its
		// title is marked with the extra-payment text.
		if(FindMortgage.biweekly==true && i%12 ==0){
			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.payment)+" #: "+i+" "+MCPRO.instance.getString(R.string.withExtraPayment), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
		}else{
			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.payment)+" #: "+i, 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
		}
		ywrite=write(canvas, p, MCPRO.instance.getString(R.string.interest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(interessiAnnuali)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
		ywrite=write(canvas, p, MCPRO.instance.getString(R.string.principal)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(principalAnnuale)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
		ywrite=write(canvas, p, MCPRO.instance.getString(R.string.balance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(saldoAnnuale)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
	}

	/**
	 * Takes key focus so that D-pad events reach onKeyDown, and clears the static biweekly results
	 * so the next page-0 draw recomputes them for the current loan.
	 */
	EndBarChart(Context context) {
		super(context);
		setFocusable(true); 
		setFocusableInTouchMode(true);
		requestFocus();
		firstTimeFM=false;
		ultimoVisitato=1;
		interestBiweekly=0;
		numeroPagamentiBiWeekly=0;
	}

	/**
	 * Routes keys to the menu while it is open; otherwise it handles BACK and MENU, moves the
	 * button cursor, scrolls and changes the page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// A key press always counts as a click, unlike touch, where this flag depends on how far
		// the pointer moved.
		eUnClickOunPointerDragged =true;

		if(open){
			gestioneTastiMenuAperto(keyCode);
		}else{//siamo fuori dal menu
			// BACK replaces this view with a new Home view and resets the menu position, so the
			// home screen starts as on first display.
			if(keyCode==KeyEvent.KEYCODE_BACK) {
				posizioneMenu=1;
				open=false;
				firstTimeDisplay=true;
				MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
			}else if(keyCode==KeyEvent.KEYCODE_MENU) {
				open=true;
			}

			//siamo fuori dal menu
			if(aCheAnnoMiTrovo>0){
				//inizialmente le opzioni sono 2 e il puntatore sta sull'opzione 1
				//se uno clicca su opzione 2 per vedere la seconda pagina poi possono diventare 4
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
					// The cursor stops at the last button; if it is already there and the last
					// draw ended below getHeight-30, the content scrolls up by 30 px instead.
					if(posizioneCursore<numElementi)	posizioneCursore++;
					if(ywrite>getHeight-30 && posizioneCursore>=numElementi){
						h=h-30;
					}
				}else if (keyCode == KeyEvent.KEYCODE_DPAD_UP){
					if(posizioneCursore>1) posizioneCursore--;
					// Scrolling back is allowed only while h is negative, i.e. while the content
					// has been moved up.
					if(h<0) h=h+30;
				}
			}else{
				// The summary page has only two cursor positions, so the limit is 2 instead of
				// numElementi.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
					if(posizioneCursore<2) posizioneCursore++;
					if(ywrite>getHeight-30 && posizioneCursore>=2){
						h=h-30;
					}
				}else if (keyCode == KeyEvent.KEYCODE_DPAD_UP){
					if(posizioneCursore>1) posizioneCursore--;
					if(h<0) h=h+30;
				}
			}



			// Button 1 goes back one year. Setting w to 0 makes the next onDraw take its
			// first-display branch, which resets the cursor to 1, h to 10 and w to the real width.
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==1){
				if(aCheAnnoMiTrovo>=1) {
					aCheAnnoMiTrovo--;
					w=0;
					h=10;
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==2){//mi baso sulla variabile durata
				//in mesi
				if((durata/12.0)>aCheAnnoMiTrovo ){
					// A next page exists while durata/12.0 exceeds the current page. With durata
					// 360 the pages run up to 30; with 366 (30.5 years) page 31 is also reachable
					// to show the last six payments.
					aCheAnnoMiTrovo++;
					w=0;
					h=10;
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==3){
				// Button 3 is the lower copy of previous page and exists only on year pages.
				if(aCheAnnoMiTrovo>0 ) {
					aCheAnnoMiTrovo--;
					w=0;
					h=10;
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==4){//mi baso sulla variabile durata 
				//in mesi
				if((aCheAnnoMiTrovo>0) && (durata/12.0)>aCheAnnoMiTrovo ){
					// Button 4 is the lower copy of next page; the extra aCheAnnoMiTrovo>0 check
					// keeps it inactive on the summary page, where it is not drawn.
					aCheAnnoMiTrovo++;
					w=0;
					h=10;
				}
			}
		}//fine del click fuori dal menu
		// The redraw picks up the new cursor, page or scroll; returning false reports the key as
		// unhandled, so the framework may still pass it on.
		invalidate();
		return false;
	}

	/**
	 * Returns true for every event so the view keeps receiving MOVE and UP after DOWN. DOWN and
	 * MOVE only highlight a button; the page changes only on UP, when the pointer stayed within 15
	 * px of where it went down.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction(); 
		int X = Math.round(event.getX()); 
		int Y = Math.round(event.getY());
		switch (eventaction ) { 
		case MotionEvent.ACTION_DOWN:
			// The press point from pointerPressedGenerico becomes the reference for the 15 px tap
			// tolerance used by the MOVE and UP cases.
			int[]v= pointerPressedGenerico(X, Y);
			EndBarChart.touchX=v[0];
			EndBarChart.touchY=v[1];
			if(!open&& !alertOnOff){
				eUnClickOunPointerDragged=false;
				if( X>(EndBarChart.touchX-15) && X<(EndBarChart.touchX+15) && (Y > EndBarChart.touchY-15) && (Y < EndBarChart.touchY+15)){
					eUnClickOunPointerDragged=true;
				}
				// Press hit tests widen each button band by distanzaTraTextBox above and below,
				// and ignore touches in the bottom hBarra pixels of the screen.
				if(Y>posPrimoCampoTesto-distanzaTraTextBox && Y<posPrimoCampoTesto+distanzaTraTextBox+hBarra && Y<(getHeight-hBarra) && eUnClickOunPointerDragged ){
					posizioneCursore=1;
				}
				if(Y>posSecondoCampoTesto-distanzaTraTextBox && Y<posSecondoCampoTesto+distanzaTraTextBox+hBarra && Y<(getHeight-hBarra) && eUnClickOunPointerDragged ){
					posizioneCursore=2;
				}
				// Buttons 3 and 4 are tested only on year pages, because on page 0 their stored
				// positions are left over from an earlier year page.
				if(aCheAnnoMiTrovo>0){
					if(Y>posTerzoCampoTesto-distanzaTraTextBox && Y<posTerzoCampoTesto+distanzaTraTextBox+hBarra && Y<(getHeight-hBarra) && eUnClickOunPointerDragged ){
						posizioneCursore=3;
					}
					if(Y>posQuartoCampoTesto-distanzaTraTextBox && Y<posQuartoCampoTesto+distanzaTraTextBox+hBarra && Y<(getHeight-hBarra) && eUnClickOunPointerDragged ){
						posizioneCursore=4;
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Leaving the 15 px box turns the gesture into a drag, which scrolls the content
			// through pointerDraggedGenerico updating h.
			eUnClickOunPointerDragged=false;
			if( X>(EndBarChart.touchX-15) && X<(EndBarChart.touchX+15) && (Y > EndBarChart.touchY-15) && (Y < EndBarChart.touchY+15)){
				eUnClickOunPointerDragged=true;
			}
			if(!eUnClickOunPointerDragged){
				h=pointerDraggedGenerico(X,Y,h);
			}
			// While moving, the highlight follows the finger using the exact button band without
			// the distanzaTraTextBox margin.
			if(!open&& !alertOnOff){
				if(Y>posPrimoCampoTesto && Y<posPrimoCampoTesto+hBarra){
					posizioneCursore=1;	
				}else if(Y>posSecondoCampoTesto && Y<posSecondoCampoTesto+hBarra){
					posizioneCursore=2;	
				}
				if(aCheAnnoMiTrovo>0){
					if(Y>posTerzoCampoTesto && Y<posTerzoCampoTesto+hBarra){
						posizioneCursore=3;	
					}
					if(Y>posQuartoCampoTesto && Y<posQuartoCampoTesto+hBarra){
						posizioneCursore=4;	
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Both flags are recomputed on release: the tap flag from the distance to the press
			// point, and eUnTapSuOk from hoTappatoSuOk.
			eUnTapSuOk=false;
			eUnClickOunPointerDragged=false;
			if( X>(EndBarChart.touchX-15) && X<(EndBarChart.touchX+15) && (Y > EndBarChart.touchY-15) && (Y < EndBarChart.touchY+15)){
				eUnClickOunPointerDragged=true;
			}

			if(!alertOnOff){
				if(!open){

					eUnTapSuOk=hoTappatoSuOk(X,Y); 		    	
					// A page change needs three things together: a release on the button band (or
					// on OK as hoTappatoSuOk reports it), a cursor already on that button, and no
					// drag. So a drag that ends on a button does nothing.
					if( ((Y>posPrimoCampoTesto && Y<posPrimoCampoTesto+hBarra) || eUnTapSuOk ) && posizioneCursore==1 && eUnClickOunPointerDragged  ){

						if(aCheAnnoMiTrovo>=1) {
							aCheAnnoMiTrovo--;
							w=0;
							// h is set to 0 here, but w=0 also sends the next onDraw through its
							// reset branch, which sets h to 10.
							setH(0);
						}
					}else if( ((Y>posSecondoCampoTesto && Y<posSecondoCampoTesto+hBarra) || eUnTapSuOk ) && posizioneCursore==2 && eUnClickOunPointerDragged  ){

						if((durata/12.0)>aCheAnnoMiTrovo ){
							aCheAnnoMiTrovo++;
							w=0;
							setH(0);
						}
					}

					// After the top buttons the bottom pair is tested. If the top previous button
					// just returned to page 0, aCheAnnoMiTrovo>0 is now false and this block is
					// skipped, so one release changes the page by at most one.
					if(aCheAnnoMiTrovo>0){
						if(  ((Y>posTerzoCampoTesto && Y<posTerzoCampoTesto+hBarra) || eUnTapSuOk )&& posizioneCursore==3 && eUnClickOunPointerDragged  ){
							if(aCheAnnoMiTrovo>=1) {
								aCheAnnoMiTrovo--;
								w=0;
								setH(0);
							}
						}else if( ((Y>posQuartoCampoTesto && Y<posQuartoCampoTesto+hBarra) || eUnTapSuOk )&& posizioneCursore==4 && eUnClickOunPointerDragged  ){

							if((durata/12.0)>aCheAnnoMiTrovo){
								aCheAnnoMiTrovo++;
								w=0;
								setH(0);
							}
						}
					}
				}

				// The generic release handler runs after the page buttons whenever no alert is
				// shown, with the menu size and font height for its own hit tests.
				pointerReleasedGenerico(X,Y,EndBarChart.touchX,EndBarChart.touchY, maxMenuW, altezzaMenu,fontH);

			}else{//alertOnOff e' true
				// While an alert is shown, a tap (not a drag) only dismisses it.
				if(eUnClickOunPointerDragged){
					alertOnOff=false;
				}
			}
			break;
		}
		invalidate();
		return true; 
	} 


	/**
	 * Used by the touch page changes to reset the scroll offset.
	 */
	void setH(int h) {
		this.h = h;
	}

	/**
	 * fontSize saved at the start of each draw so it can be restored after drawAmmortamento
	 * switches to the smaller font.
	 */
	int fontOriginale;
	/**
	 * Draws the whole page on every invalidate: header and logo, then either the summary (page 0)
	 * or one year of the schedule. Then it draws the page buttons, the scroll arrows, the bottom
	 * bar and, on top of all of it, the menu when it is open. Along the way it stores the button
	 * positions and the final ywrite that the input handlers use.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Focus is requested again on every draw so that D-pad keys keep reaching this view.
		requestFocus();
		Paint paint=new Paint();
		TextPaint p=new TextPaint();

		paint.setColor(Color.WHITE);// use it for all the drawings
		paint.setAntiAlias(true);  // turn antialiasing on
		p.setAntiAlias(true);

		canvas.drawPaint(paint);

		paint.setTextSize(fontSize);
		fontOriginale=fontSize;
		// Reset branch taken on first display, after a page change (w set to 0) or when the width
		// changes: cursor to 1, scroll to 10, width cached and the language reapplied.
		if(w!=getWidth() || firstTimeDisplay){//primo avvio
			posizioneCursore=1;

			firstTimeDisplay=false;
			h=10;
			w=getWidth();
			//imposto la lingua da caricare
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
		}


		fontH=fontSize;

		// Bars are at least 20 px tall. For example, fontSize 18 gives hBarra 20, and fontSize 24
		// gives hBarra 28.
		if(fontH>20){
			hBarra=fontSize+4;
		}else{
			hBarra=20;
		}
		maxW=w-20;
		barreTotalePronte=false;
		barreInteressiPronte=false;
		barreRataPronte=false;

		// distanzaTraBarre is assigned inside this expression as hBarra+5, and the chart height
		// covers four bar slots plus one font line. With fontSize 18 that is 18+4*25=118, which
		// the next line raises to the 119 minimum; with fontSize 24 it is 24+4*33=156.
		hGraph=(fontSize+((4)*(distanzaTraBarre=hBarra+5) ));

		if(hGraph < 119) hGraph = 119;
		zeroW=30;
		getHeight=getHeight();

		// For monthly loans the length comes from loanTerm_1, scaled by 12 when the term is in
		// years; in biweekly mode it is set by the payoff loop below.
		if(FindMortgage.biweekly ==false){//calcolo variabili separatamente 
			if(mesiAnni==0){//in mesi
				durata=loanTerm_1;
			}else{
				durata=loanTerm_1*12;
			}
		}//in caso biweekly la durata viene calcolata nel ciclo dei pagamenti
		// The content starts below the top bar and is shifted by the scroll offset h, which is
		// negative when scrolled down.
		ywrite=h+hBarra+10;

		canvas.drawBitmap(MCPRO.logo, (w/2)-(MCPRO.logo.getWidth()/2), ywrite, paint);

		ywrite=ywrite+hLogo;

		//copia locale del saldo, non modifico quello calcolato in precedenza
		double balanceR=balance;
		// balanceR starts from the shared balance on every draw; the summary loop and the schedule
		// loop both consume this local copy.
		double tassoInteressePeriodico=0, principale=0;
		if(aCheAnnoMiTrovo==0){
			drawLineaTitolo(canvas, paint, p, "Input");
			//INPUT PRIMA DELLA TABELLA
			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmount_1)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
			if(mesiAnni==0){//in mesi
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1))+" "+MCPRO.instance.getString(R.string.months), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
			}else{
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1))+" "+MCPRO.instance.getString(R.string.years), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
			}

			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interestRate_1))+" %", 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
			if(monthlyPITI>0){
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.annualTax)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualTax_1)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.annualInsurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualInsurance_1)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
			}
			if(PMI>0){
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.pmiRate)+": "+MCPRO.ds(MCPRO.roundME(PMI_1))+"%", 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
			}

			if(FindMortgage.biweekly==false){		  
				drawLineaTitolo(canvas, paint, p, "Output");
			}else{
				drawLineaTitolo(canvas, paint, p, MCPRO.instance.getString(R.string.button_monthlyPayments));
			}

			//cerco i pagamenti totali con un ciclo while
			if(FindMortgage.biweekly==true && numeroPagamentiBiWeekly==0){
				// Biweekly payoff simulation, one iteration per month. Each month pays
				// monthlyPayment, and every twelfth month pays twice that, until the balance
				// reaches zero. The month count becomes numeroPagamentiBiWeekly and durata. It
				// runs only while numeroPagamentiBiWeekly is 0, so its results persist across
				// redraws.
				int i=1;
				while(balanceR>0.0){

					//calcolo divisione tra interessi e principale  
					tassoInteressePeriodico= (balanceR*interessi);
					principale = monthlyPayment-tassoInteressePeriodico;//in ogni caso calcolo il principale per ogni i

					// The doubled twelfth payment is applied entirely to principal after interest,
					// which shortens the payoff.
					if(i%12==0){//se multiplo di 12

						tassoInteressePeriodico= (balanceR*interessi);
						principale = (monthlyPayment*2.0)-(tassoInteressePeriodico);

						balanceR=balanceR-((monthlyPayment*2.0)-tassoInteressePeriodico);//all'ultimo termine me ne freghero' di trovare esattamente 0.0
					}else{
						balanceR=balanceR-principale;//all'ultimo termine me ne freghero di trovare esattamente 0.0
					}

					// The final payment can overshoot and leave a negative balance; the clamp
					// below sets it to 0, which also ends the while loop.
					if(tassoInteressePeriodico<0) tassoInteressePeriodico=0;

					if(balanceR <=0){
						balanceR=0;
						numeroPagamentiBiWeekly=i;
						durata=i;
					}
					i++;//sommo 1 che indica un mese
					// The running total is cast to int on every step, so the fraction is dropped
					// each month. For example, 0+412.7 becomes 412, and then 412+411.9 becomes
					// 823.
					interestBiweekly = (int)(interestBiweekly + tassoInteressePeriodico);//la parte intera della somma degli interessi
				}
			}

			if(monthlyPITI>0){
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.taxes)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(tax)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.insurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(insurance)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				if(PMI>0){
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI+PMI)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				}else{
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				}
			}else{
				if(PMI>0){
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.monthlyPayment)+" + "+ MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment+PMI)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				}
			}

			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			// The three comparison charts appear only for regular monthly loans. Each draws axes
			// at the current ywrite and four bars below it, and ywrite then moves on by 30.
			if(FindMortgage.biweekly==false){
				drawAssi(canvas, paint, ywrite, hGraph, (maxW+2));
				drawBarreRata(canvas, paint, p, w, ywrite);
				ywrite=ywrite+30;
			}

			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			if(FindMortgage.biweekly==false){
				drawAssi(canvas, paint, ywrite, hGraph, (maxW+2));
				drawBarreInteressi(canvas, paint, p, w, ywrite);
				ywrite=ywrite+30;
			}
			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalPayment)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			if(FindMortgage.biweekly==false){			
				drawAssi(canvas, paint, ywrite, hGraph, (maxW+2));
				drawTotalPayment(canvas, paint, p, w, ywrite);
				ywrite=ywrite+30;


				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.noteEBC)+".", 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			}
			// Biweekly summary: the payment is half the monthly one, and the total is the
			// simulated interest plus the loan amount. The savings are the regular totalInterest
			// minus the simulated interest, and the shortening is the term in months minus the
			// simulated month count.
			if(FindMortgage.biweekly==true){
				drawLineaTitolo(canvas, paint, p, MCPRO.instance.getString(R.string.button_biweeklyPayment));
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.biweeklyPayments)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment/2.0)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(interestBiweekly)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME((interestBiweekly+loanAmount_1))), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);			
				drawLineaTitolo(canvas, paint, p, MCPRO.instance.getString(R.string.savings));
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.interestSavedOverRegularLoan)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest-interestBiweekly)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);		
				if(mesiAnni==0){//in mesi
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.loanTermWillbeShortenedBy)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1-numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				}else{
					ywrite=write(canvas, p, MCPRO.instance.getString(R.string.loanTermWillbeShortenedBy)+": "+MCPRO.ds(MCPRO.roundME((loanTerm_1*12.0)-numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				}
			}
		}//aCheAnnoMiTrovo==0

		// The schedule heading appears on every page; on page 0 only the next-page button follows
		// it.
		drawLineaTitolo(canvas, paint, p, MCPRO.instance.getString(R.string.amortizationSchedule));

		if(aCheAnnoMiTrovo>0){

			if(aCheAnnoMiTrovo>=1){
				// The top previous button is drawn with its highlight when the cursor is on 1, and
				// its y is stored for the touch hit tests.
				ywrite=ywrite+hBarra-5;
				posPrimoCampoTesto=ywrite;
				if(posizioneCursore==1){
					drawCalculateButton(canvas,paint, p,ywrite,true, MCPRO.instance.getString(R.string.previousPage));
				}else{
					drawCalculateButton(canvas,paint, p,ywrite,false, MCPRO.instance.getString(R.string.previousPage));
				}
				ywrite=ywrite+hBarra-5;
			}
			//se sono all'ultimo anno nn disegno nextpage
			if((durata/12.0)>aCheAnnoMiTrovo){
				// The top next button is drawn only while another year exists, using the same
				// durata/12.0 test as the input handlers.
				posSecondoCampoTesto=ywrite;
				if(posizioneCursore==2){
					drawCalculateButton(canvas,paint, p,ywrite,true, MCPRO.instance.getString(R.string.nextPage));
				}else{
					drawCalculateButton(canvas,paint, p,ywrite,false, MCPRO.instance.getString(R.string.nextPage));
				}
			}

			ywrite=ywrite+fontSize;

			ywrite=write(canvas, p, MCPRO.instance.getString(R.string.yearCap)+" #: "+aCheAnnoMiTrovo, 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);


			// Both branches replay payments 1 to n*12 from the starting balance, because only that
			// balance is stored. Only payments of year n (greater than n*12-12) add to the annual
			// interest and get a row. For page 2 the loop runs 24 times and draws payments 13 to
			// 24.
			if(mesiAnni==0){//in mesi
				double interessiAnnuali=0;
				//aCheAnnoMiTrovo e' l'anno, ogni anno sono 12 mesi
				//i e' il payment number: si disegnano i pagamenti dell'anno aCheAnnoMiTrovo
				for(int i=1;i<=(aCheAnnoMiTrovo*12);i++){
					tassoInteressePeriodico= (balanceR*interessi);

					if(i>((aCheAnnoMiTrovo*12)-12)) interessiAnnuali=interessiAnnuali+tassoInteressePeriodico;

					principale = monthlyPayment-tassoInteressePeriodico;


					// This mirrors the summary loop: in biweekly mode every twelfth payment is
					// doubled, so the schedule matches the simulated payoff.
					if(FindMortgage.biweekly==true && i%12 ==0){//se multiplo di 12

						tassoInteressePeriodico= (balanceR*interessi);
						principale = (monthlyPayment*2.0)-(tassoInteressePeriodico);
						balanceR=balanceR-((monthlyPayment*2.0)-tassoInteressePeriodico);//all'ultimo termine me ne freghero' di trovare esattamente 0.0
					}else{
						balanceR=balanceR-principale;//all'ultimo termine me ne freghero di trovare esattamente 0.0
					}

					if(tassoInteressePeriodico<0) tassoInteressePeriodico=0;
					if(principale<0) principale=0;

					// In the month-based term the balance is forced to 0 at the last term payment
					// or whenever it goes negative, so the final row never shows a negative
					// balance.
					if(balanceR<0 || i==loanTerm_1) balanceR=0;

					// Month-based terms also stop rows after loanTerm_1, so a partial last year
					// shows only its remaining payments.
					if((i>(aCheAnnoMiTrovo*12)-12) && (i<(aCheAnnoMiTrovo*12)+12) && (i<=loanTerm_1) ){
						// In biweekly mode, rows after the simulated last payment are skipped,
						// because the loan is already paid off there.
						if(FindMortgage.biweekly==false|| (FindMortgage.biweekly==true && numeroPagamentiBiWeekly>=i))	 drawAmmortamento(canvas,paint, p, i , tassoInteressePeriodico, principale, balanceR);

					}

				}
				// drawAmmortamento left the small font set; the size saved at the start of the
				// draw is restored before the annual total box.
				fontH=fontOriginale;
				fontSize=fontOriginale;
				paint.setColor(Color.LTGRAY);
				canvas.drawRect(0, ywrite, w, (ywrite+(fontH*3)-MCPRO.prop12), paint);//background chiaro
				paint.setColor(Color.BLACK);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.annualInterest)+": ", 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, actualCurrency+MCPRO.ds(MCPRO.roundME(interessiAnnuali)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			}else{//in anni

				double interessiAnnuali = 0;

				// Same replay for terms entered in years; the last payment is at loanTerm_1*12,
				// and there is no extra row cutoff.
				for(int i=1;i<=(aCheAnnoMiTrovo*12);i++){
					tassoInteressePeriodico= (balanceR*interessi);

					if(i>((aCheAnnoMiTrovo*12)-12)) interessiAnnuali=interessiAnnuali+tassoInteressePeriodico;

					principale = monthlyPayment-tassoInteressePeriodico;

					if(FindMortgage.biweekly==true && i%12 ==0){//se multiplo di 12

						tassoInteressePeriodico= (balanceR*interessi);
						principale = (monthlyPayment*2.0)-(tassoInteressePeriodico);

						balanceR=balanceR-((monthlyPayment*2.0)-tassoInteressePeriodico);//all'ultimo termine me ne freghero' di trovare esattamente 0.0
					}else{
						balanceR=balanceR-principale;//all'ultimo termine me ne freghero di trovare esattamente 0.0
					}

					if(tassoInteressePeriodico<0) tassoInteressePeriodico=0;
					if(principale<0) principale=0;

					if(balanceR<0 || i==(loanTerm_1*12.0)) balanceR=0;
					if((i>(aCheAnnoMiTrovo*12)-12) && (i<(aCheAnnoMiTrovo*12)+12) ){
						if(FindMortgage.biweekly==false|| (FindMortgage.biweekly==true && numeroPagamentiBiWeekly>=i))	 drawAmmortamento(canvas,paint, p, i , tassoInteressePeriodico, principale, balanceR);

					}

				}

				fontH=fontOriginale;
				fontSize=fontOriginale;

				paint.setColor(Color.LTGRAY);
				canvas.drawRect(0, ywrite, w, ywrite+(fontH*3)-MCPRO.prop12, paint);//background chiaro
				paint.setColor(Color.BLACK);
				ywrite=write(canvas, p, MCPRO.instance.getString(R.string.annualInterest)+": ", 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ywrite=write(canvas, p, actualCurrency+MCPRO.ds(MCPRO.roundME(interessiAnnuali)), 0, ywrite, w , Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			}

			// The bottom previous and next buttons repeat the top pair as cursor positions 3 and
			// 4, so the year can be changed without scrolling back up.
			if(aCheAnnoMiTrovo>=1){
				ywrite=ywrite+hBarra-5;
				posTerzoCampoTesto=ywrite;
				if(posizioneCursore==3){
					drawCalculateButton(canvas,paint, p,ywrite,true, MCPRO.instance.getString(R.string.previousPage));
				}else{
					drawCalculateButton(canvas,paint, p,ywrite,false, MCPRO.instance.getString(R.string.previousPage));
				}
				ywrite=ywrite+hBarra-5;
			}
			//se sono all'ultimo anno nn disegno nextpage
			if((durata/12.0)>aCheAnnoMiTrovo){
				posQuartoCampoTesto=ywrite;
				if(posizioneCursore==4){
					drawCalculateButton(canvas,paint, p,ywrite,true, MCPRO.instance.getString(R.string.nextPage));
				}else{
					drawCalculateButton(canvas,paint, p,ywrite,false, MCPRO.instance.getString(R.string.nextPage));				 
				}
			}

		}else{
			// On the summary page, next page sits at cursor position 2 and no previous button is
			// drawn.
			ywrite=ywrite+fontSize;

			posSecondoCampoTesto=ywrite;
			if(posizioneCursore==2){
				drawCalculateButton(canvas,paint, p,ywrite,true, MCPRO.instance.getString(R.string.nextPage));
			}else{
				drawCalculateButton(canvas,paint, p,ywrite,false, MCPRO.instance.getString(R.string.nextPage));				 
			}
		}
		ywrite=ywrite+fontSize;

		// The up arrow shows when the content is scrolled up; the down arrow shows when it extends
		// below getHeight-30, the same test onKeyDown uses to allow more scrolling.
		if(h<0){
			drawArrowUp(canvas,paint, 0,w);
		}

		if(ywrite>getHeight-30 ){
			drawArrowDown(canvas, paint, getHeight, w);
		}

		// The menu is drawn last so it covers the content when open.
		drawBarrePrincipali(canvas, paint, w, getHeight, numElementi, posizioneCursore, 1);

		//se il menu e' aperto lo disegno sopra il contenuto
		if(open){
			gestisciAnimazioneMenu(paint);
			drawMenu(canvas, paint);
		}
	}

	/**
	 * Draws a 2 px y axis at x 23 to 24, running 15 px past the chart height, and a 2 px x axis at
	 * y minY+h from x 5 to maxX.
	 */
	static void drawAssi(Canvas canvas, Paint paint, int minY, int h, int maxX){
		paint.setColor(0xFFA2A2A2);
		canvas.drawLine(23, minY, 23, (minY+h)+(15),  paint);
		canvas.drawLine(24, minY, 24, (minY+h)+(15),  paint);

		canvas.drawLine(5, (minY+h+0), (maxX), (minY+h+0),  paint);
		canvas.drawLine(5, (minY+h+1), (maxX), (minY+h+1),  paint);//asse x

	}

	/**
	 * Sorted values and labels for the total payment chart; barreTotalePronte is reset in every
	 * onDraw just like the other two flags.
	 */
	double totalPaymentSorted[]=new double[4];
	String totalLabel3, totalLabel2, totalLabel1, totalLabel0, totalLabel4;
	boolean barreTotalePronte=false;

	/**
	 * Compares monthlyPayment with three other payment values as four horizontal bars, largest at
	 * the top. Each width is scaled against the largest value. The first bar equal to
	 * monthlyPayment is drawn in the highlight style.
	 */
	void drawBarreRata (Canvas canvas,Paint p,TextPaint tp, int maxX, int minY){
		// Bars start 8 px above minY and each one is placed distanzaTraBarre lower, so the first
		// bar is at minY-8+distanzaTraBarre.
		int yBarra=minY-18+10;
		//CALCOLI

		if (barreRataPronte==false){
			paymentSorted = bubble_srt(monthlyPayment, monthlyPayment10, monthlyPayment20, monthlyPayment30);
			//ordinati in modo crescente: [0] e' il minore

			barra1W=(int) ((maxW*paymentSorted[3])/(paymentSorted[3]));//worst case
			// Widths scale with the largest value. With maxW 460 and sorted values 800, 900, 1000
			// and 1200, the bars end at 460, 383, 345 and 306. If the largest value is 0, the
			// divisions give NaN or negative infinity, which cast to 0 or Integer.MIN_VALUE, so
			// every bar falls back to zeroW.
			barra2W=(int) ((maxW*paymentSorted[2])/(paymentSorted[3]));
			barra3W=(int) ((maxW*paymentSorted[1])/(paymentSorted[3]));
			barra4W=(int) ((maxW*paymentSorted[0])/(paymentSorted[3]));

			// zeroW is the bars' left edge, so clamping keeps every right edge from falling left
			// of the bar's start.
			if(barra1W<zeroW) barra1W=zeroW;
			if(barra2W<zeroW) barra2W=zeroW;
			if(barra3W<zeroW) barra3W=zeroW;
			if(barra4W<zeroW) barra4W=zeroW;
			paymentLabel3=MCPRO.roundME(paymentSorted[3]);
			paymentLabel2=MCPRO.roundME(paymentSorted[2]);
			paymentLabel1=MCPRO.roundME(paymentSorted[1]);
			paymentLabel0=MCPRO.roundME(paymentSorted[0]);
			barreRataPronte=true;
		}
		canvas.drawBitmap(MCPRO.years, 0, minY+5, p);//asse y

		//true quando la barra vip e' gia stata disegnata
		boolean unGiaFatto=false;
		p.setColor(Color.DKGRAY);
		yBarra=yBarra+distanzaTraBarre;
		// unGiaFatto makes sure that only one bar is highlighted when several sorted values equal
		// monthlyPayment.
		if(paymentSorted[3]==monthlyPayment && unGiaFatto==false) {
			drawBarraVip(canvas, p, zeroW, yBarra, barra1W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra1W);
		}

		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(paymentLabel3), zeroW+5, yBarra, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);

		yBarra=yBarra+distanzaTraBarre;
		// Later labels are centered on their bar: with hBarra 20 and fontSize 18, the label y is
		// yBarra+10-9-3, i.e. yBarra-2. The first label uses yBarra unchanged.
		int yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if(paymentSorted[2]==monthlyPayment && unGiaFatto==false) {
			drawBarraVip(canvas, p, zeroW, yBarra, barra2W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra2W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(paymentLabel2), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);

		yBarra=yBarra+distanzaTraBarre;
		yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if(paymentSorted[1]==monthlyPayment && unGiaFatto==false) {
			drawBarraVip(canvas, p, zeroW, yBarra, barra3W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra3W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(paymentLabel1), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);
		yBarra=yBarra+distanzaTraBarre;
		yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;
		if(paymentSorted[0]==monthlyPayment && unGiaFatto==false) {
			drawBarraVip(canvas, p, zeroW, yBarra, barra4W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra4W);
		}

		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(paymentLabel0), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);
	}

	/**
	 * Same chart for totalInterest and its three comparison values, but drawn in ascending order:
	 * the smallest value on top, the largest at full width at the bottom.
	 */
	void drawBarreInteressi (Canvas canvas,Paint p, TextPaint tp, int maxX, int minY){


		int yBarra=minY-18+10;


		if (barreInteressiPronte==false){

			interestSorted=bubble_srt(totalInterest, totalInterest10, totalInterest20, totalInterest30);

			//ordino i 4 valori in maniera crescente

			barra21W=(int) ((maxW*interestSorted[0])/(interestSorted[3]));
			// Same scaling and zero handling as in drawBarreRata, with interestSorted[3] as the
			// full width.
			barra22W=(int) ((maxW*interestSorted[1])/(interestSorted[3]));
			barra23W=(int) ((maxW*interestSorted[2])/(interestSorted[3]));
			barra24W=(int) ((maxW*interestSorted[3])/(interestSorted[3]));

			if(barra21W<zeroW) barra21W=zeroW;
			if(barra22W<zeroW) barra22W=zeroW;
			if(barra23W<zeroW) barra23W=zeroW;
			if(barra24W<zeroW) barra24W=zeroW;


			interestLabel3=MCPRO.roundME(interestSorted[3]);
			interestLabel2=MCPRO.roundME(interestSorted[2]);
			interestLabel1=MCPRO.roundME(interestSorted[1]);
			interestLabel0=MCPRO.roundME(interestSorted[0]);
			barreInteressiPronte=true;
		}

		canvas.drawBitmap(MCPRO.years, 0, minY+5, p);//asse y

		boolean unGiaFatto=false;
		// The first bar needs no unGiaFatto check because it is the first one tested.
		p.setColor(Color.DKGRAY);
		yBarra=yBarra+distanzaTraBarre;
		//vedo se e' la barra vip
		if (interestSorted[0]==totalInterest ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra21W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra21W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(interestLabel0), zeroW+5, yBarra, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);


		yBarra=yBarra+distanzaTraBarre;
		int yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if (interestSorted[1]==totalInterest && unGiaFatto==false ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra22W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra22W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(interestLabel1), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);


		yBarra=yBarra+distanzaTraBarre;
		yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if (interestSorted[2]==totalInterest && unGiaFatto==false ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra23W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra23W);
		}

		p.setColor(Color.DKGRAY);

		write(canvas, tp, actualCurrency+MCPRO.ds(interestLabel2), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);

		yBarra=yBarra+distanzaTraBarre;
		yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if (interestSorted[3]==totalInterest && unGiaFatto==false ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra24W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra24W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(interestLabel3), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);
	}

	/**
	 * Same ascending chart for totalPayment and its three comparison values.
	 */
	void drawTotalPayment (Canvas canvas,Paint p, TextPaint tp,int maxX, int minY){
		int yBarra=minY-18+10;

		if (barreTotalePronte==false){
			totalPaymentSorted=bubble_srt(totalPayment, totalPayment10, totalPayment20, totalPayment30);

			//ordino i 4 valori in maniera crescente


			barra31W=(int) ((maxW*totalPaymentSorted[0])/(totalPaymentSorted[3]));
			barra32W=(int) ((maxW*totalPaymentSorted[1])/(totalPaymentSorted[3]));
			barra33W=(int) ((maxW*totalPaymentSorted[2])/(totalPaymentSorted[3]));
			barra34W=(int) ((maxW*totalPaymentSorted[3])/(totalPaymentSorted[3]));

			if(barra31W<zeroW) barra31W=zeroW;
			if(barra32W<zeroW) barra32W=zeroW;
			if(barra33W<zeroW) barra33W=zeroW;
			if(barra34W<zeroW) barra34W=zeroW;


			totalLabel3=MCPRO.roundME(totalPaymentSorted[3]);
			totalLabel2=MCPRO.roundME(totalPaymentSorted[2]);
			totalLabel1=MCPRO.roundME(totalPaymentSorted[1]);
			totalLabel0=MCPRO.roundME(totalPaymentSorted[0]);
			barreTotalePronte=true;
		}

		canvas.drawBitmap(MCPRO.years, 0, minY+5, p);//asse y

		//true quando la barra vip e' gia stata disegnata
		boolean unGiaFatto=false;

		// As in the interest chart, the highlight goes to the first bar equal to totalPayment,
		// from the top down.
		p.setColor(Color.DKGRAY);
		yBarra=yBarra+distanzaTraBarre;
		//vedo se e' la barra vip
		if (totalPaymentSorted[0]==totalPayment ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra31W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra31W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(totalLabel0), zeroW+5, yBarra, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);


		yBarra=yBarra+distanzaTraBarre;
		int yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;


		if (totalPaymentSorted[1]==totalPayment && unGiaFatto==false ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra32W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra32W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(totalLabel1), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);


		yBarra=yBarra+distanzaTraBarre;
		yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if (totalPaymentSorted[2]==totalPayment && unGiaFatto==false ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra33W);
			unGiaFatto=true;
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra33W);
		}

		p.setColor(Color.DKGRAY);

		write(canvas, tp, actualCurrency+MCPRO.ds(totalLabel2), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);

		yBarra=yBarra+distanzaTraBarre;
		yBarraTesto=(yBarra)+(((hBarra)/2)-(fontSize/2))-3;

		if (totalPaymentSorted[3]==totalPayment && unGiaFatto==false ){
			drawBarraVip(canvas, p, zeroW, yBarra, barra34W);
		}else{
			drawBarraGeneric(canvas, p, zeroW, yBarra, barra34W);
		}
		p.setColor(Color.DKGRAY);
		write(canvas, tp, actualCurrency+MCPRO.ds(totalLabel3), zeroW+5, yBarraTesto, maxX , Layout.Alignment.ALIGN_NORMAL,Color.DKGRAY,Typeface.DEFAULT);

	}

	/**
	 * Paints a bar from x zeroW to barraW as 20 one-pixel lines, y to y+19, each with its own
	 * color from the list below, which gives a shaded look. hBarra is read from the shared static
	 * field, so bar heights follow the last onDraw.
	 */
	static void drawBarraGeneric(Canvas c, Paint p, int zeroW, int y, int barraW){

		p.setColor(0xFFFF9933);
		c.drawLine(zeroW, y+0, barraW, y+0,  p);
		p.setColor(0xFFFF9933);
		c.drawLine(zeroW, y+1, barraW, y+1,  p);
		p.setColor(0xFFFF9933);
		c.drawLine(zeroW, y+2, barraW, y+2,  p);
		p.setColor(0xFFFF9933);
		c.drawLine(zeroW, y+3, barraW, y+3,  p);
		p.setColor(0xFFFF9933);
		c.drawLine(zeroW, y+4, barraW, y+4,  p);
		p.setColor(0xFFFF9F3F);
		c.drawLine(zeroW, y+5, barraW, y+5,  p);
		p.setColor(0xFFFFA64E);
		c.drawLine(zeroW, y+6, barraW, y+6,  p);
		p.setColor(0xFFFFAC5C);
		c.drawLine(zeroW, y+7, barraW, y+7,  p);
		p.setColor(0xFFFFB168);
		c.drawLine(zeroW, y+8, barraW, y+8,  p);
		p.setColor(0xFFFFB36F);
		c.drawLine(zeroW, y+9, barraW, y+9,  p);
		p.setColor(0xFFFFB36F);
		c.drawLine(zeroW, y+10, barraW, y+10,  p);//clear part
		p.setColor(0xFFFFB06C);
		c.drawLine(zeroW, y+11, barraW, y+11,  p);
		p.setColor(0xFFFFA45C);
		c.drawLine(zeroW, y+12, barraW, y+12,  p);
		p.setColor(0xFFFF9C50);
		c.drawLine(zeroW, y+13, barraW, y+13,  p);
		p.setColor(0xFFFF9344);
		c.drawLine(zeroW, y+14, barraW, y+14,  p);
		p.setColor(0xFFFF8936);
		c.drawLine(zeroW, y+15, barraW, y+15,  p);
		p.setColor(0xFFFF7F26);//slightly darker
		c.drawLine(zeroW, y+16, barraW, y+16,  p);
		p.setColor(0xFFFF7F18);//darker
		c.drawLine(zeroW, y+17, barraW, y+17,  p);
		p.setColor(0xFFFF6D0B);//darker
		c.drawLine(zeroW, y+18, barraW, y+18,  p);
		p.setColor(0xFFFF6D0B);//darker


		c.drawLine(zeroW, y+19, barraW, y+19,  p);

		//barre piu alte di 20 pixel: riempio il resto
		if (hBarra>20){
			// When bars are taller than 20 px, the area from y+19 to y+hBarra is filled with a
			// single color.
			p.setColor(0xFFFF8936);
			c.drawRect(zeroW, y+19, barraW, y+hBarra,  p);
		}

		//bordo inferiore e destro
		p.setColor(Color.LTGRAY);
		// A light gray line along the bottom and one down the right end form the bar's border.
		c.drawLine(zeroW, y+hBarra, barraW, y+hBarra,  p);

		c.drawLine(barraW, y+1, barraW, y+hBarra+1,  p);


	}

	/**
	 * Same geometry as drawBarraGeneric with a different color set; it marks the bar equal to the
	 * unsuffixed value (monthlyPayment, totalInterest or totalPayment).
	 */
	static void drawBarraVip(Canvas c, Paint p,int zeroW, int y, int barraW){
		p.setColor(0xFFCC0066);
		c.drawLine(zeroW, y+0, barraW, y+0,  p);
		p.setColor(0xFFCC0066);
		c.drawLine(zeroW, y+1, barraW, y+1,  p);
		p.setColor(0xFFCC0066);
		c.drawLine(zeroW, y+2, barraW, y+2,  p);
		p.setColor(0xFFCC0066);
		c.drawLine(zeroW, y+3, barraW, y+3,  p);
		p.setColor(0xFFCC0066);
		c.drawLine(zeroW, y+4, barraW, y+4,  p);
		p.setColor(0xFFCC0F6F);
		c.drawLine(zeroW, y+5, barraW, y+5,  p);
		p.setColor(0xFFD3227B);
		c.drawLine(zeroW, y+6, barraW, y+6,  p);
		p.setColor(0xFFDA3791);
		c.drawLine(zeroW, y+7, barraW, y+7,  p);
		p.setColor(0xFFDD5599);
		c.drawLine(zeroW, y+8, barraW, y+8,  p);
		p.setColor(0xFFDD5699);
		c.drawLine(zeroW, y+9, barraW, y+9,  p);
		p.setColor(0xFFDC5297);
		c.drawLine(zeroW, y+10, barraW, y+10,  p);//clear part
		p.setColor(0xFFDB4B93);
		c.drawLine(zeroW, y+11, barraW, y+11,  p);
		p.setColor(0xFFD9438F);
		c.drawLine(zeroW, y+12, barraW, y+12,  p);
		p.setColor(0xFFD73988);
		c.drawLine(zeroW, y+13, barraW, y+13,  p);
		p.setColor(0xFFD52E81);
		c.drawLine(zeroW, y+14, barraW, y+14,  p);
		p.setColor(0xFFD2217A);
		c.drawLine(zeroW, y+15, barraW, y+15,  p);
		p.setColor(0xFFD01572);//slightly darker
		c.drawLine(zeroW, y+16, barraW, y+16,  p);
		p.setColor(0xFFCE0A6C);//darker
		c.drawLine(zeroW, y+17, barraW, y+17,  p);
		p.setColor(0xFFCE0A6C);//darker
		c.drawLine(zeroW, y+18, barraW, y+18,  p);
		p.setColor(0xFFCE0A6C);//darker


		c.drawLine(zeroW, y+19, barraW, y+19,  p);

		//barre piu alte di 20 pixel: riempio il resto
		if (hBarra>20){
			// Same fill of the extra height for bars taller than 20 px.
			p.setColor(0xFFD9438F);
			c.drawRect(zeroW, y+19, barraW, y+hBarra,  p);
		}

		//bordo inferiore e destro
		p.setColor(Color.LTGRAY);
		c.drawLine(zeroW, y+hBarra, barraW, y+hBarra,  p);

		c.drawLine(barraW, y+1, barraW, y+hBarra+1,  p);

	}

	/**
	 * Returns a new array with the four arguments in ascending order; duplicates are kept.
	 */
	static double[] bubble_srt(double a, double b, double c, double d) {
		double[] ret=new double[4];
		ret[0]=a;
		ret[1]=b;
		ret[2]=c;
		ret[3]=d;
		int n = ret.length;
		double k;
		// The outer loop makes five passes, at least the three that four values need, and each
		// pass swaps adjacent pairs that are out of order. For example, 3,1,4,2 becomes 1,3,2,4
		// after one pass and 1,2,3,4 after two.
		for(int m=n;m>=0;m--) {
			for(int i=0;i<n-1;i++) {
				int j=i+1;
				// Any comparison with NaN is false, so a NaN value is never swapped by this test.
				if(ret[i]>ret[j]) {
					k=ret[i];ret[i]=ret[j];ret[j]=k;
				}
			}
		}
		return ret;
	}
}
