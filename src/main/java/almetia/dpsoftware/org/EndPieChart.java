/*
 * Draws a scrollable results screen for a single mortgage: the logo, the input figures, a
 * two-colour pie of interest against principal with percentage legends, and then the totals. The
 * common bars, the scroll arrows and, when open, the menu are drawn on top. The constructor takes
 * a copy of the shared rate and totals, and onDraw lays everything out from top to bottom by
 * passing the running y position ywrite through each write call. The touch and key handlers only
 * change scrollOffset, the shared menu state or the active view. They then invalidate, so onDraw
 * repaints with the new offset.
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

public class EndPieChart extends Home {

	//classe che permette di disegnare il grafico a torta con i risultati del mutuo

	private static int touchX,touchY;
	double interestRate;
	double totalPayment; 
	double  totalInterest;

	/**
	 * Vertical shift applied to all content. It starts at 10 and becomes negative as the user
	 * scrolls down. onDraw resets it to 10 when the width changes or firstTimeDisplay is set.
	 */
	private int scrollOffset = 10;

	EndPieChart(Context context) {
		super(context);

		setFocusable(true);     
		setFocusableInTouchMode(true);
		requestFocus();

		firstTimeFI=false;
		ultimoVisitato=2;
		// Copies of the shared results taken once, at construction; later changes to interesse,
		// totalP or totalI do not reach this view.
		interestRate=interesse;
		totalPayment=totalP;
		totalInterest=totalI;


	}  

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int x = Math.round(event.getX());
		final int y = Math.round(event.getY());

		switch (action) {
		case MotionEvent.ACTION_MOVE:{	
			scrollOffset=pointerDraggedGenerico(x,y,scrollOffset);

			break;
		}
		case MotionEvent.ACTION_DOWN:{	
			int cc[]=pointerPressedGenerico(x,y);
			touchX=cc[0];
			touchY=cc[1];
			break;
		}

		case MotionEvent.ACTION_UP:{

			pointerReleasedGenerico(x,y,touchX,touchY,maxMenuW,altezzaMenu,fontH);

		} 
		}
		// Every touch event is consumed and forces a repaint, because dragging changes
		// scrollOffset and a release may change the menu state.
		invalidate();
		return true;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		eUnClickOunPointerDragged =true;
		if (open){
			gestioneTastiMenuAperto(keyCode);

		}else{
			if (keyCode==KeyEvent.KEYCODE_BACK){
				// Resetting the menu position, closing the menu and setting firstTimeDisplay makes
				// the new Home view start from its initial layout.
				posizioneMenu=1;
				Home.open=false;
				firstTimeDisplay =true;

				MCPRO.instance.setContentView(new Home(MCPRO.instance));

			}else{
				scrollOffset=gestioneTastiMenuChiusoGenerico(keyCode);//gestisce il caso in cui menù chiuso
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
			posizioneCursore=1;
			firstTimeDisplay =false;
			scrollOffset=10;//x e y del primo pezzo di testo
			Home.w=getWidth();
			StoredOptions.switchLanguage(MCPRO.languageToLoad);

		}

		getHeight=getHeight();



		ywrite = scrollOffset+Home.hBarra+10;
		canvas.drawBitmap(MCPRO.logo,(w/2)-(MCPRO.logo.getWidth()/2),ywrite,paint);
		ywrite=ywrite+Home.hLogo;

		drawLineaTitolo(canvas,paint,textPaint,"Input");

		String riga = MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+
				MCPRO.ds(MCPRO.roundME(loanAmount_2));

		ywrite=write(canvas, textPaint,riga,0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		riga = MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+
				MCPRO.ds(MCPRO.roundME(monthlyPayment_2));

		ywrite=write(canvas, textPaint,riga,0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		if (mesiAnni == 0) {
			riga = MCPRO.instance.getString(R.string.loanTerm) + ": "+MCPRO.ds(MCPRO.roundME(loanTerm_2))+" "+
					MCPRO.instance.getString(R.string.months);
		} else {
			riga = MCPRO.instance.getString(R.string.loanTerm) + ": "+MCPRO.ds(MCPRO.roundME(loanTerm_2))+" "+
					MCPRO.instance.getString(R.string.years);
		}

		ywrite=write(canvas, textPaint,riga,0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		drawLineaTitolo(canvas,paint,textPaint,"Output");

		String legend;
		double sliceVal;
		float rot=0;
		double stoPerc=100;

		// Interest as a percentage of the total: with totalPayment 150000 and totalInterest 50000
		// this is 33.33, shown after roundMEtoInt. The next legend uses the remaining 100000,
		// giving 66.67.
		sliceVal=(totalInterest*stoPerc)/totalPayment;

		double leftToShow=totalPayment-totalInterest;


		paint.setColor(0xffce0063);

		canvas.drawRect(3, ywrite, Home.fontSize+3, ywrite+Home.fontSize,paint);

		legend=MCPRO.instance.getString(R.string.totalInterest)+": "+MCPRO.ds(MCPRO.roundMEtoInt(sliceVal))+" %";

		ywrite=write(canvas, textPaint,legend,fontSize+5, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=5;
		paint.setColor(0xffff9c31);
		canvas.drawRect(3, ywrite, Home.fontSize+3, ywrite+Home.fontSize, paint);


		sliceVal=(leftToShow*stoPerc)/totalPayment;

		legend=MCPRO.instance.getString(R.string.loanAmount)+": "+MCPRO.ds(MCPRO.roundMEtoInt(sliceVal))+" %";

		ywrite=write(canvas, textPaint,legend,Home.fontSize+5, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=10;
		// Sweep of the magenta slice in degrees, i.e. the part of the circle not taken by
		// loanAmount_2. With loanAmount_2 100000 and totalPayment 150000, 100000*360/150000 = 240,
		// so toShow is 120.
		int toShow =360-(int) (loanAmount_2*360.0/totalPayment);

		paint.setColor(Color.LTGRAY);

		// Light grey disc offset 3 px right and down from the pie. The pie's bounding square is
		// w/2+2 wide and centred at w/2, so the disc reads as a drop shadow.
		canvas.drawCircle(w/2+3, ywrite+w/4+3, w/4, paint);
		paint.setColor(0xffff9c31);

		// The whole pie is first filled orange. The magenta slice is then painted over it from
		// angle 0, leaving orange for the principal share.
		canvas.drawArc (new RectF(w/4-1, ywrite-1, w/4-1+(w/2+2), ywrite-1+(w/2+2)), rot, 360, true, paint);


		paint.setColor(0xffce0063);
		canvas.drawArc (new RectF(w/4-1, ywrite-1, w/4-1+(w/2+2), ywrite-1+(w/2+2)), rot, toShow, true, paint);

		ywrite+=10+w/2;		

		legend=MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interestRate))+" %";

		ywrite=write(canvas, textPaint,legend,0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		legend=MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+
				MCPRO.ds(MCPRO.roundME(totalPayment));

		ywrite=write(canvas, textPaint,legend,0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		legend=MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+
				MCPRO.ds(MCPRO.roundME(totalInterest));

		ywrite=write(canvas, textPaint,legend,0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		ywrite=write(canvas, textPaint,"",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		// The up arrow shows only when the content has been scrolled above its start. The down
		// arrow shows when the last written line ends within 30 px of the bottom edge or beyond
		// it.
		if (scrollOffset<0){
			drawArrowUp(canvas, paint, 0,w);
		}
		if (ywrite>getHeight-30){
			drawArrowDown(canvas, paint, getHeight,w);

		}

		// The menu is drawn last so that it covers the chart and the bars.
		drawBarrePrincipali(canvas, paint,w,getHeight,0,0,1);

		if (open){
			gestisciAnimazioneMenu(paint);
			drawMenu(canvas, paint);

		}	

	}

}
