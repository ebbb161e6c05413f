/*
 * Draws a scrollable comparison of renting against the mortgage: a pie of total rent costs against
 * total mortgage payments, two horizontal bars comparing the monthly figures, and an enhanced
 * button. The button runs MCPRO.calculateMortgage with the shared loan inputs. onDraw lays out the
 * content by advancing ywrite and records the button's y in posPrimoCampoTesto, which the touch
 * handler uses for its hit tests, so touches are matched against the last painted frame.
 * Home.posizioneCursore moves between 1 and 2; at 2 the button is highlighted, and a tap or
 * DPAD_CENTER there starts the calculation. Dragging and the DPAD keys change scrollOffset, and
 * every handler ends with invalidate.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import almetia.dpsoftware.org.MCPRO.Home;

public class EndPieChart2 extends Home {

	//classe che permette di disegnare il grafico con i risultati mutuo vs affitto

	int maxW,zeroW,distanzaTraBarre;
	private static int touchX,touchY;

	/**
	 * Screen y of the top of the enhanced button as last drawn, with the scroll offset included.
	 * It is static, written by onDraw and read by onTouchEvent.
	 */
	static int posPrimoCampoTesto;

	private int scrollOffset = 10;

	EndPieChart2(Context context) {
		super(context);

		setFocusable(true);     
		setFocusableInTouchMode(true);
		requestFocus();
		maxW= getWidth()-20;
		zeroW=0;

		firstTimeRE=false;
		ultimoVisitato=10;

	}  

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int x = Math.round(event.getX());
		final int y = Math.round(event.getY());

		switch (action) {
		case MotionEvent.ACTION_MOVE:{	
			eUnClickOunPointerDragged = false;

			// A move that stays within 15 px of the press point counts as part of a tap and does
			// not scroll.
			if (x > touchX-15 && x < touchX +15 && y > touchY-15 && y < touchY+15) {
				//cliccato su qualcosa
				eUnClickOunPointerDragged = true;
			}
			if (eUnClickOunPointerDragged==false){
				scrollOffset=pointerDraggedGenerico(x,y,scrollOffset);

			}
			// With the menu and alert closed, moving inside the button's band (posPrimoCampoTesto
			// to posPrimoCampoTesto+hBarra) puts the cursor on the button.
			if ((open==false)&&(Home.alertOnOff==false)){

				if (y>posPrimoCampoTesto) {
					if (y<posPrimoCampoTesto+hBarra) {
						Home.posizioneCursore=2;
					}
				}
			}

			break;
		}
		case MotionEvent.ACTION_DOWN:{	
			int cc[]=pointerPressedGenerico(x,y);
			touchX=cc[0];
			touchY=cc[1];

			if ((open==false)&&(Home.alertOnOff==false)){
				eUnClickOunPointerDragged = false;

				if (x > touchX-15 && x < touchX +15 && y > touchY-15 && y < touchY+15) {
					//cliccato su qualcosa
					eUnClickOunPointerDragged = true;
				}
				// The press hit area is the button band widened by distanzaTraTextBox above and
				// below. Presses in the last hBarra px of the view, under the bottom bar, are
				// ignored.
				if (y>posPrimoCampoTesto-distanzaTraTextBox) {
					if (y<posPrimoCampoTesto+distanzaTraTextBox+(Home.hBarra)) {
						if ((y<getHeight-hBarra)){

							if (eUnClickOunPointerDragged){

								Home.posizioneCursore=2;
							}

						}

					}
				}

			}

			break;
		}

		case MotionEvent.ACTION_UP:{
			
			eUnTapSuOk=false;
			eUnClickOunPointerDragged = false;
			
			if (x > touchX-15 && x < touchX +15 && y > touchY-15 && y < touchY+15) {
				//cliccato su qualcosa
				eUnClickOunPointerDragged = true;
			}
			
			if (Home.alertOnOff==false){

			if (open==false){
				// The calculation runs only on a release that is a tap, within 15 px of the press,
				// with the cursor already on the button. The release must land on the button band
				// or be reported as OK by hoTappatoSuOk. The 0 or 1 argument passes mesiAnni on as
				// months or years.
				eUnTapSuOk=hoTappatoSuOk(x, y);				
				if (((y>posPrimoCampoTesto && y<posPrimoCampoTesto+hBarra) || eUnTapSuOk)
						&& Home.posizioneCursore==2 && eUnClickOunPointerDragged){
					if (Home.mesiAnni==0){
						MCPRO.calculateMortgage(Home.loanAmount_1,Home.loanTerm_1,Home.interestRate_1,Home.annualTax_1,Home.annualInsurance_1,Home.PMI_1,0,10);

					}else{
						MCPRO.calculateMortgage(Home.loanAmount_1,Home.loanTerm_1,Home.interestRate_1,Home.annualTax_1,Home.annualInsurance_1,Home.PMI_1,1,10);

					}

				}

			}

			// While an alert is showing, this call is skipped and a tap only clears alertOnOff.
			pointerReleasedGenerico(x,y,touchX,touchY,maxMenuW,altezzaMenu,fontH);

			}else {
				if (eUnClickOunPointerDragged){
				Home.alertOnOff=false;
				}
			}

		} 
		}
		invalidate();
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		eUnClickOunPointerDragged=true;
		if (open){//se è aperto menu
			gestioneTastiMenuAperto(keyCode);
		}else{

			if (keyCode==KeyEvent.KEYCODE_BACK){
				posizioneMenu=1;
				Home.open=false;
				firstTimeDisplay =true;

				MCPRO.instance.setContentView(new Home(MCPRO.instance));

			}else if (keyCode==KeyEvent.KEYCODE_MENU){
				open=true;

			}	
			// These DPAD tests form a separate chain, checked after the Back and Menu handling
			// above.
			if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN){

				// The cursor stops at 2. Scrolling down by 30 px happens only when the cursor is
				// on the button and the content, measured by ywrite from the last draw, still
				// reaches within 30 px of the bottom.
				if (Home.posizioneCursore<2){
					Home.posizioneCursore=Home.posizioneCursore+1;
				} 
				if ((ywrite >getHeight-30)&&(Home.posizioneCursore>=2)) {
					this.scrollOffset -= 30;

				}

			}else if (keyCode==KeyEvent.KEYCODE_DPAD_UP) {

				if (Home.posizioneCursore>1){
					Home.posizioneCursore=Home.posizioneCursore-1;
				}

				// Steps of 30 from 10 give 10, -20, -50, so scrolling back up stops exactly at 10,
				// once the offset is no longer negative.
				if (this.scrollOffset < 0) {
					this.scrollOffset += 30;
				}

			}
			if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER){

				if (Home.posizioneCursore==2){
					if (Home.mesiAnni==0){
						MCPRO.calculateMortgage(Home.loanAmount_1,Home.loanTerm_1,Home.interestRate_1,Home.annualTax_1,Home.annualInsurance_1,Home.PMI_1,0,10);

					}else{
						MCPRO.calculateMortgage(Home.loanAmount_1,Home.loanTerm_1,Home.interestRate_1,Home.annualTax_1,Home.annualInsurance_1,Home.PMI_1,1,10);

					}

				}

			}
		}
		invalidate();
		return false;

	}

	@Override
	protected void onDraw(final Canvas canvas) {
		requestFocus();
		final Paint paint = new Paint();
		final TextPaint textPaint = new TextPaint();

		// set canvas attributes
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		textPaint.setAntiAlias(true);

		// clear the canvas with white color
		canvas.drawPaint(paint);

		paint.setTextSize(Home.fontSize);


		//se è la prima volta che viene chiamata la funzione oppure è cambiata la larghezza
		if ((Home.w!=getWidth())||(firstTimeDisplay)){
			Home.posizioneCursore=1;
			firstTimeDisplay =false;
			scrollOffset=10;
			Home.w=getWidth();
			StoredOptions.switchLanguage(MCPRO.languageToLoad);

		}

		// Bar height follows the font: fontH 24 gives hBarra 28, while any fontH of 20 or less
		// gives 20.
		if (Home.fontH>20){
			Home.hBarra=Home.fontH+4;
		}else{
			Home.hBarra=20;
		}
		maxW= Home.w-20;
		distanzaTraBarre = hBarra+5;
		zeroW=30;
		getHeight=getHeight();

		ywrite = scrollOffset+Home.hBarra+10;
		canvas.drawBitmap(MCPRO.logo,(w/2)-(MCPRO.logo.getWidth()/2),ywrite,paint);
		ywrite=ywrite+Home.hLogo;

		drawLineaTitolo(canvas,paint,textPaint,MCPRO.instance.getString(R.string.totalPayments));

		//la fetta più piccola tra affitto e mutuo
		double  cashflows=totalCostRent <totalPayment ? totalCostRent : totalPayment;

		int rot=0,toShow;
		String legend;

		// cashflows holds the smaller of the two totals and totale their sum; together they set
		// the pie's proportions.
		double totale = totalPayment+totalCostRent ;
		ywrite-=8;


		paint.setColor(0xffff9c31);
		canvas.drawRect(3, ywrite, Home.fontSize+3, ywrite+Home.fontSize, paint);
		legend=MCPRO.instance.getString(R.string.rentAndFees)+": "+actualCurrency+
				MCPRO.ds(MCPRO.roundMEtoInt(totalCostRent ));
		ywrite=write(canvas, textPaint,legend,Home.fontSize+5, ywrite, w, Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=5;
		paint.setColor(0xffce0063);
		canvas.drawRect(3, ywrite, Home.fontSize+3, ywrite+Home.fontSize, paint);
		legend=MCPRO.instance.getString(R.string.mortgagePayments)+": "+actualCurrency+
				MCPRO.ds(MCPRO.roundMEtoInt(totalPayment));

		ywrite=write(canvas, textPaint,legend,Home.fontSize+5, ywrite, w, Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=10;


		// Sweep of the larger total's slice: with rent 60000 and mortgage 140000, 60000*360/200000
		// = 108, so toShow is 252 degrees.
		toShow =360-(int) ((cashflows*360)/totale);

		paint.setColor(Color.LTGRAY);

		canvas.drawCircle(w/2+3, ywrite+w/4+3, w/4, paint);

		// The whole disc is first filled in the smaller total's colour, orange for rent and
		// magenta for mortgage as in the legends. The larger total's slice is then drawn over it
		// from angle 0 with sweep toShow.
		if (totalCostRent <totalPayment){
			//draw rent piece or mortgage piece
			paint.setColor(0xffff9c31);
			canvas.drawArc (new RectF(w/4-1, ywrite-1, w/4-1+(w/2+2), ywrite-1+(w/2+2)), rot, 360, true, paint);


			paint.setColor(0xffce0063);
		}else{

			paint.setColor(0xffce0063);
			canvas.drawArc (new RectF(w/4-1, ywrite-1, w/4-1+(w/2+2), ywrite-1+(w/2+2)), rot, 360, true, paint);

			paint.setColor(0xffff9c31);

		}
		canvas.drawArc (new RectF(w/4-1, ywrite-1, w/4-1+(w/2+2), ywrite-1+(w/2+2)), rot, toShow, true, paint);

		ywrite+=10+(w/2);		
		drawLineaTitolo(canvas,paint,textPaint,MCPRO.instance.getString(R.string.monthlyPayment));

		ywrite-=8;
		// Larger and smaller monthly figures; when the two are equal, the rent is taken as the
		// larger.
		double rataMaggiore,rataMinore;
		if (costRent<monthlyPayment){
			rataMaggiore=monthlyPayment;
			rataMinore=costRent;
		}else {
			rataMaggiore=costRent;
			rataMinore=monthlyPayment;

		}

		paint.setColor(0xffff9c31);
		canvas.drawRect(3, ywrite, Home.fontSize+3, ywrite+Home.fontSize, paint);
		legend=MCPRO.instance.getString(R.string.monthlyRentPayment)+": ";
		ywrite=write(canvas, textPaint,legend,Home.fontSize+5, ywrite, w, Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=5;

		paint.setColor(0xffce0063);
		canvas.drawRect(3, ywrite, Home.fontSize+3, ywrite+Home.fontSize, paint);
		legend=MCPRO.instance.getString(R.string.monthlyMortgagePayment)+": ";
		ywrite=write(canvas, textPaint,legend,Home.fontSize+5, ywrite, w, Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=10;

		ywrite+=20;

		// The axes cover two bar steps plus 2 px. yOfBarrCM is set fontH+8 above ywrite, and the
		// two bars sit one and two steps below it.
		hGraph=distanzaTraBarre*2+2;
		EndBarChart.drawAssi(canvas, paint, ywrite,  hGraph, maxW+2);
		int yOfBarrCM= ywrite-(fontH+8);


		// The larger monthly figure gets the full maxW and the other is scaled: with maxW 300,
		// rent 800 and mortgage 1200, the rent bar is 300*800/1200 = 200 px.
		if (costRent<monthlyPayment){
			cashflows=maxW*rataMinore;
			cashflows=cashflows/rataMaggiore;

			EndBarChart.drawBarraGeneric(canvas, paint, zeroW,yOfBarrCM+distanzaTraBarre, (int) cashflows);
		}else{
			EndBarChart.drawBarraGeneric(canvas, paint, zeroW,yOfBarrCM+distanzaTraBarre, maxW);
		}

		paint.setColor(Color.DKGRAY);

		legend=actualCurrency+MCPRO.ds(MCPRO.roundMEtoInt(costRent));

		//voce dei costi per l'affitto


		write(canvas, textPaint,legend,zeroW+5, yOfBarrCM+distanzaTraBarre, w, Alignment.ALIGN_NORMAL,Color.DKGRAY, Typeface.DEFAULT);

		// Mortgage bar, one step below the rent bar, sized by the same rule.
		if (costRent<monthlyPayment){
			EndBarChart.drawBarraVip(canvas, paint, zeroW,yOfBarrCM+distanzaTraBarre*2, maxW);
		}else{
			cashflows=rataMinore;
			cashflows=(cashflows*maxW)/rataMaggiore;
			EndBarChart.drawBarraVip(canvas, paint, zeroW,yOfBarrCM+distanzaTraBarre*2,(int) cashflows);
		}

		legend=actualCurrency+MCPRO.ds(MCPRO.roundMEtoInt(monthlyPayment));


		//voce della rata del mutuo

		write(canvas, textPaint,legend,zeroW+5, yOfBarrCM+distanzaTraBarre*2+(hBarra/2-fontSize/2)-3, w, Alignment.ALIGN_NORMAL,Color.DKGRAY, Typeface.DEFAULT);

		ywrite=ywrite+(2*hBarra);

		// Saved for the touch handler's hit tests on the button drawn just below.
		posPrimoCampoTesto=ywrite;
		if (Home.posizioneCursore==2){
			drawCalculateButton(canvas, paint, textPaint, ywrite, true,MCPRO.instance.getString(R.string.enhanced));

		}else{
			drawCalculateButton(canvas, paint, textPaint, ywrite, false,MCPRO.instance.getString(R.string.enhanced));
		}

		ywrite=ywrite+20;
		ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.clickEnhancedButtForEnhancedMortgage)
				+".", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		// These two font heights of padding count toward the down-arrow test, so the arrow stays
		// until the note and this gap are on screen.
		ywrite+=2*Home.fontH;
		if (scrollOffset<0){
			drawArrowUp(canvas, paint, 0, w);
		}
		if (ywrite>getHeight-30){
			drawArrowDown(canvas, paint, getHeight, w);

		}

		drawBarrePrincipali(canvas, paint,w,getHeight,0,0,1);

		if (open){
			gestisciAnimazioneMenu(paint);
			drawMenu(canvas, paint);
		}	

	}

}
