/*
 * Draws a scrollable Android screen that compares three mortgages (current, traditionally
 * refinanced and enhanced) by total interest, monthly payment and breakeven months. onDraw lays
 * the page out from top to bottom. It passes the running y position ywrite through the inherited
 * write helper, starting from scrollY. It calls drawBarre, which turns the three interest totals
 * into horizontal bars whose end x is scaled against the largest. The touch and key handlers only
 * update the scroll, press and menu state and then invalidate, so every change appears on the next
 * onDraw. onDraw recomputes the bar geometry (hBarra, distanzaTraBarre, hGraph, maxW) on each
 * frame before drawBarre and the three bar painters read it.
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

public class EndRefinanceEnhanced extends MCPRO.Home
{
	/**
	 * Press point recorded on ACTION_DOWN and handed back to pointerReleasedGenerico on ACTION_UP;
	 * being static, it is shared by every instance.
	 */
	private static int touchX = 0;
	private static int touchY = 0;
	/**
	 * Top offset that scrollY returns to whenever onDraw resets the page; scrollY is static, so a
	 * drag position carries over to a new instance until that reset.
	 */
	private final static int yCostant = 10;
    private static int scrollY = yCostant;
    
    boolean flagA = false;
    boolean flagB = false;
    /**
     * Cleared at the start of every onDraw, so drawBarre recomputes widths and labels on each
     * frame.
     */
    boolean barsReady;
    double barTotals[];
    double barValues[];
    String barLabel0;
    String barLabel1;
    String barLabel2;
    String barLabel3;
    
    String altLabel0;
    String altLabel1;
    String altLabel2;
    String altLabel3;
    
    String textLine0;
    String textLine1;
    String textLine2;
    String textLine3;
    String textLine4;
    
    /**
     * Left x of every chart bar and also the minimum end x a bar may have; onDraw sets it to 30.
     */
    int zeroW = 0;
    int barra1W;
    int barra2W;
    int barra3W;
    int barra4W;
    
    int barra21W;
    int barra22W;
    int barra23W;
    int barra24W;
    
    int barra31W;
    int barra32W;
    int barra33W;
    int barra34W;

    /**
     * Evaluated at construction; onDraw overwrites it with w - 20 before drawBarre reads it.
     */
    int maxW = getWidth() - 20;
    double scratchValues [] = new double [4];
    int distanzaTraBarre = 0;
    
    EndRefinanceEnhanced(Context context)
    {
        super(context);
        setFocusable(true);
        // Focus in touch mode lets onKeyDown receive keys without a prior D-pad move.
        setFocusableInTouchMode(true);
        requestFocus();
    } 
    
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{
	    int eventaction = event.getAction(); 
	    int X = Math.round(event.getX());
	    int Y = Math.round(event.getY());
	 
	    // Other actions, such as ACTION_CANCEL, change no state but still trigger the redraw
	    // below.
	    switch (eventaction ) 
	    { 
		    case MotionEvent.ACTION_DOWN: // toccato lo schermo
		    {
		        // Keeps the press point as returned by the inherited helper, so the release
		        // handler can compare it with where the finger lifted.
		        int [] mCP = pointerPressedGenerico(X, Y);
		        touchX = mCP[0];
		        touchY = mCP[1];
		        
		        break;
		    }
	     
		    case MotionEvent.ACTION_MOVE: // se schiacciato e mosso
		    {	    
		    	// The drag handler returns the new offset, and onDraw places every element
		    	// relative to scrollY.
		    	scrollY = pointerDraggedGenerico(X, Y, scrollY); 
		    	break;
		    }
		     
		    case MotionEvent.ACTION_UP: // alzato il dito
		    {
		    	pointerReleasedGenerico(X, Y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
		    	break;
		    } 
		     
	    } 
	    
	    invalidate(); 
	     
	    // Returning true consumes ACTION_DOWN, which Android requires before it delivers the MOVE
	    // and UP events of the same gesture here.
	    return true; 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		eUnClickOunPointerDragged = true;
		
		// While the menu is open, every key, including back, goes to the menu handler.
		if(open)
		{
			gestioneTastiMenuAperto(keyCode);
		}
		else
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				posizioneMenu = 1;
		 		open = false;
		    	
		    	firstTimeDisplay = true;
		    	
		    	// Replaces this screen with a new MCPRO.Home view on the activity.
		    	MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
			}
			else
			{
				// Any other key scrolls, and the handler returns the new scrollY.
				scrollY = gestioneTastiMenuChiusoGenerico(keyCode);
			}
		}
    	
    	invalidate();
        
        return false;
    }
	
    @Override
    protected void onDraw(Canvas canvas)
    {
    	// Focus is reclaimed on each draw so key events keep reaching onKeyDown.
    	requestFocus();
    	
    	Paint paint = new Paint();
    	TextPaint tp = new TextPaint();
        
    	paint.setColor(Color.WHITE);
    	paint.setAntiAlias(true);
    	tp.setAntiAlias(true);

    	// Fills the whole canvas white, clearing the previous frame.
    	canvas.drawPaint(paint);
    	
    	paint.setTextSize(fontSize);
    	
    	// On first display, or whenever the width changes (for example after rotation), this
    	// resets the cursor and scroll, reloads the language and records the new width.
    	if ((w != getWidth()) || firstTimeDisplay == true)
    	{        		
    		posizioneCursore = 1;
  			firstTimeDisplay = false;
  			scrollY = yCostant;
  			
  			w = getWidth();
  			
  			StoredOptions.switchLanguage(MCPRO.languageToLoad);
  		}
    	
    	fontH = fontSize;
    	
    	// Bars are at least 20 px tall because each painter draws 20 fixed rows. With fontSize 24,
    	// hBarra is 28 and the painters add 8 more rows.
    	if(fontH > 20)
    	{
    		hBarra = fontSize + 4;
    	}
    	else
    	{
    		hBarra = 20;
    	}
    	
		maxW = w - 20;
		
		flagA = false;
		barsReady = false;
		distanzaTraBarre = hBarra + 5;
		// Chart height covers three bar slots plus a label line, with a floor of 90. fontSize 16
		// gives hBarra 20, distanzaTraBarre 25 and hGraph 75 + 3 + 16 = 94; fontSize 12 would give
		// 90.
		hGraph = distanzaTraBarre * 3 + 3 + fontSize;
		if(hGraph < 90) hGraph = 90;
		
		zeroW = 30;
		
		getHeight = getHeight();
		    	     
    	// Content starts one bar height plus 10 px below the scroll offset; every later element is
    	// placed by advancing ywrite.
    	ywrite = scrollY  + hBarra + 10;
    	
    	// LOGO
        canvas.drawBitmap(MCPRO.logo, w / 2 - MCPRO.logo.getWidth() / 2, ywrite, paint);
        ywrite += hLogo;
        
        // Title
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.mortgageComparison), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        
        drawLineaTitolo(canvas, paint, tp, "Output");
        
        // Total interest paid
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.totInterestPaid) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        
        // The axes and bars both start at the current ywrite. drawBarre returns no position, so
        // ywrite stays at the chart's top until the legend offset below.
        EndBarChart.drawAssi(canvas, paint, ywrite, hGraph, maxW + 2);
        drawBarre(canvas, paint, tp, w, ywrite);

        // Legend
        ywrite += 30;

        // Legend swatch: a bar painter run from x 5 to x 20, with its label starting at x 25.
        drawBarraCurrent(canvas, paint, 5, ywrite, 20);
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.currentMortgage), 25, ywrite, w - 25, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        ywrite += 5;
        
        drawBarraRefinanced(canvas, paint, 5, ywrite, 20);
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.traditionalRefinace), 25, ywrite, w - 25, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        ywrite += 5;
        
        drawBarraEnhanced(canvas, paint, 5, ywrite, 20);
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.enhanced), 25, ywrite, w - 25, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        ywrite += 10;

        // Monthly payments
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.currentMonthPay) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        // Index 0 of each mortgage array is shown as the monthly payment; index 2 is the interest
        // total charted above.
        ywrite = write(canvas, tp, actualCurrency + MCPRO.ds(MCPRO.roundME(originalMortgage[0])), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.newMonthlyPaymentWouldBe) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, tp, actualCurrency + MCPRO.ds(MCPRO.roundME(refinancedMortgage[0])), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.enhancedMonthPaymWouldBe) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, tp, actualCurrency + MCPRO.ds(MCPRO.roundME(enhancedMortgage[0])), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        
         // Positive when the alternative lowers the monthly payment, which the breakeven below
         // requires.
         double monthlyPaymentSavingTr = originalMortgage[0] - refinancedMortgage[0];
         
         double monthlyPaymentSavingEn = originalMortgage[0] - enhancedMortgage[0];
        
        double breakevenTr;
        double breakevenEn;
        
        // Breakeven months are the index-3 amount divided by the monthly saving, truncated, plus
        // one. 3000 / 200 = 15 gives 16, and 3100 / 200 = 15.5 also gives 16. All three conditions
        // must hold; otherwise 0 is shown.
        if (refinancedMortgage[3] > 0 && interestRate_5 > interestRate_6 && monthlyPaymentSavingTr > 0)
        {
        	breakevenTr = (int) ((refinancedMortgage[3] / monthlyPaymentSavingTr) + 1);
        }
        else
        {
        	// Every branch sets 0, whatever the sign of refinancedMortgage[3].
        	if ( refinancedMortgage[3] < 0 )
        	{
        		breakevenTr = 0;
			} else if (refinancedMortgage[3] == 0 )
			{
				breakevenTr = 0;
			} else 
			{
				breakevenTr = 0;
			}
        }
        
        if (enhancedMortgage[3] > 0 && interestRate_5 > interestRate_6 && monthlyPaymentSavingEn > 0)
        {
        	breakevenEn = (int) ((enhancedMortgage[3] / monthlyPaymentSavingEn) + 1);
        }
        else
        {
        	// Each branch sets 0 whatever refinancedMortgage[3] holds, so breakevenEn is 0
        	// whenever the condition above fails.
        	if ( refinancedMortgage[3] < 0 )
        	{
        		breakevenEn = 0;
			} else if (refinancedMortgage[3] == 0 )
			{
				breakevenEn = 0;
			} else 
			{
				breakevenEn = 0;
			}
        }
        
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.breakeven) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, tp, MCPRO.ds(MCPRO.roundME(breakevenTr)) + " " + MCPRO.instance.getString(R.string.months), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.breakevenIfEnhanced) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, tp, MCPRO.ds(MCPRO.roundME(breakevenEn)) + " " + MCPRO.instance.getString(R.string.months), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        // Separator colour follows the skin. For any value other than 0, 1 or 2, the paint keeps
        // the light grey that drawBarraEnhanced last set in the legend.
        switch(skin)
        {
        	case 0:
        	{
        		paint.setColor(0xffff9900);
        		break;
        	}
        	case 1:
        	{
        		paint.setColor(0xff446ef6);
        		break;
        	}
        	case 2:
        	{
        		paint.setColor(0xff826dce);
        		break;
        	}
        }
        // Advances one text line and draws the rule half a font size above the new ywrite.
        ywrite = ywrite + fontH;
        canvas.drawLine(0, ywrite - (fontSize / 2), w, ywrite - (fontSize / 2), paint);
                
        // Testo informativo
        ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.bla) + "\n" +  MCPRO.instance.getString(R.string.blabla) + ".", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        
        // Disegno indicatori scroll
        // freccia su
        if(scrollY < 0)
        {
        	// The up arrow appears once the content has been dragged above its start, that is,
        	// when scrollY is below 0.
        	drawArrowUp(canvas, paint, 0, w);
        }

        // freccia giù
        if(ywrite > (getHeight - 30))
        {
        	// The down arrow appears when the last text ends within 30 px of the bottom edge or
        	// beyond it.
        	drawArrowDown(canvas, paint, getHeight, w);
        }
        
        // Drawn after the content so it paints over anything scrolled beneath it.
        drawBarrePrincipali(canvas, paint, w, getHeight, 0, 0, 1);
        
        
        if(open)
        {
        	// The menu advances one animation step and is painted last, above the page.
        	gestisciAnimazioneMenu(paint);
        	drawMenu(canvas, paint);
        }
        
    }
    
    /**
     * Draws the three largest interest totals as bars starting at zeroW. maxX is the width of the
     * labels.
     */
    void drawBarre(Canvas canvas, Paint paint, TextPaint tp, int maxX, int ypos)
    {
    	// Net shift of 8 px up; each bar then starts distanzaTraBarre lower than the one before.
    	ypos = ypos - 18 + 10;
    	
    	 // Bar 1
        if(! barsReady)
	    {   
	    	// valori calcolati a runtime
	    	
	        // get sorted data
	        barValues = EndBarChart.bubble_srt(0.0, originalMortgage[2], refinancedMortgage[2], enhancedMortgage[2]);
	        
		    // get bars balanced		    
		    barra1W = (int) (maxW * barValues[3] / barValues[3]);
	        // Each end x is maxW times the value divided by barValues[3], the total treated as
	        // largest, so that bar reaches maxW. For example, maxW 300 with 30000 against 40000
	        // gives 225.
	        barra2W = (int) (maxW * barValues[2] / barValues[3]);
	        barra3W = (int) (maxW * barValues[1] / barValues[3]);
	        barra4W = (int) (maxW * barValues[0] / barValues[3]);

	        // minimum bar width
	        if(barra1W < zeroW) barra1W = zeroW;
	        // Bars run from zeroW to their end x, so lifting a short end x to zeroW leaves a
	        // zero-length bar instead of one drawn leftward.
	        if(barra2W < zeroW) barra2W = zeroW;
	        if(barra3W < zeroW) barra3W = zeroW;
	        if(barra4W < zeroW) barra4W = zeroW;
	        
	        // Labels are cached alongside the widths and are rebuilt whenever barsReady is false.
	        barLabel3 = MCPRO.roundME(barValues[3]);
	        barLabel2 = MCPRO.roundME(barValues[2]);
	        barLabel1 = MCPRO.roundME(barValues[1]);
	        barLabel0 = MCPRO.roundME(barValues[0]);
	        
	        // Set here but cleared again by the next onDraw.
	        barsReady = true;
	    } 
	        
	    paint.setColor(Color.DKGRAY);
	 	// bar1 (empilated) biggest;
	    ypos += distanzaTraBarre;
	 	// The colour is picked by matching the value back to its mortgage with ==. If two totals
	 	// are equal, the current-mortgage test matches both, so that colour appears twice.
	 	if (barValues[3] == originalMortgage[2])drawBarraCurrent(canvas, paint, zeroW, ypos, barra1W);else
	 	if (barValues[3] == refinancedMortgage[2])drawBarraRefinanced(canvas, paint, zeroW, ypos, barra1W);else
	 	{
	 		drawBarraEnhanced(canvas, paint, zeroW, ypos, barra1W);
	 	}
 	 	
	    paint.setColor(Color.DKGRAY);
	    
        // bar1 label
        write(canvas, tp, actualCurrency + MCPRO.ds(barLabel3), zeroW + 5, ypos, maxX, Layout.Alignment.ALIGN_NORMAL, Color.DKGRAY, Typeface.DEFAULT);
        
        ypos += distanzaTraBarre;
        // Centres the label on the bar: with hBarra 20 and fontSize 16, it is ypos + 10 - 8 - 3 =
        // ypos - 1. The first label uses ypos unadjusted.
        int yBarraTesto = hBarra / 2 - fontSize / 2 +  ypos - 3 ;

	 	// bar2 (empilated)
	 	if(barValues[2] == originalMortgage[2])drawBarraCurrent(canvas, paint, zeroW, ypos, barra2W);else
	 	if (barValues[2] == refinancedMortgage[2])drawBarraRefinanced(canvas, paint, zeroW, ypos, barra2W);else 
	 	{
	 		drawBarraEnhanced(canvas, paint, zeroW, ypos, barra2W);
	 	}
	 	
	 	paint.setColor(Color.DKGRAY);
	    // bar2 label
	 	write(canvas, tp, actualCurrency + MCPRO.ds(barLabel2), zeroW + 5, yBarraTesto, maxX, Layout.Alignment.ALIGN_NORMAL, Color.DKGRAY, Typeface.DEFAULT);
	 	
	 	ypos += distanzaTraBarre ;
	 	yBarraTesto = hBarra / 2 - fontSize / 2 +  ypos - 3 ;
	 	// bar3 (empilated)
	 	if(barValues[1] == originalMortgage[2])drawBarraCurrent(canvas, paint, zeroW, ypos, barra3W);else 
	 	if(barValues[1] == refinancedMortgage[2])drawBarraRefinanced(canvas, paint, zeroW, ypos, barra3W);else
	 	{
	 		drawBarraEnhanced(canvas, paint, zeroW, ypos, barra3W);
	 	}

	    // bar3 label
	 	paint.setColor(Color.DKGRAY);
	 	write(canvas, tp, actualCurrency + MCPRO.ds(barLabel1), zeroW + 5, yBarraTesto, maxX, Layout.Alignment.ALIGN_NORMAL, Color.DKGRAY, Typeface.DEFAULT);
	}
    
    /**
     * Paints a bar from startX to endX (an x coordinate, not a width) as 20 one-pixel rows whose
     * fixed colours form a vertical gradient. It repeats the last colour for rows 20 to hBarra -
     * 1, then adds a light-grey edge below and another at endX - 1, making the bar hBarra + 1 px
     * tall overall.
     */
    void drawBarraCurrent(Canvas canvas, Paint paint, int startX, int startY, int endX)
	{
		paint.setColor(0xffff9933);
		canvas.drawLine(startX, startY + 0, endX, startY + 0, paint);
		
		paint.setColor(0xffff9933);
		canvas.drawLine(startX, startY + 1, endX, startY + 1, paint);
		
		paint.setColor(0xffff9933);
		canvas.drawLine(startX, startY + 2, endX, startY + 2, paint);
		
		paint.setColor(0xffff9933);
		canvas.drawLine(startX, startY + 3, endX, startY + 3, paint);
		
		paint.setColor(0xffff9933);
		canvas.drawLine(startX, startY + 4, endX, startY + 4, paint);
		
		paint.setColor(0xffff9f3f);
		canvas.drawLine(startX, startY + 5, endX, startY + 5, paint);
		
		paint.setColor(0xffffa64e);
		canvas.drawLine(startX, startY + 6, endX, startY + 6, paint);
		
		paint.setColor(0xffffac5c);
		canvas.drawLine(startX, startY + 7, endX, startY + 7, paint);
		
		paint.setColor(0xffffb168);
		canvas.drawLine(startX, startY + 8, endX, startY + 8, paint);
		
		paint.setColor(0xffffb36f);
		canvas.drawLine(startX, startY + 9, endX, startY + 9, paint);
		
		paint.setColor(0xffffb36f);
		canvas.drawLine(startX, startY + 10, endX, startY + 10, paint);
		
		paint.setColor(0xffffb06c);
		canvas.drawLine(startX, startY + 11, endX, startY + 11, paint);
		
		paint.setColor(0xffffa45c);
		canvas.drawLine(startX, startY + 12, endX, startY + 12, paint);
		
		paint.setColor(0xffff9c50);
		canvas.drawLine(startX, startY + 13, endX, startY + 13, paint);
		
		paint.setColor(0xffff9344);
		canvas.drawLine(startX, startY + 14, endX, startY + 14, paint);
		
		paint.setColor(0xffff8936);
		canvas.drawLine(startX, startY + 15, endX, startY + 15, paint);
		
		paint.setColor(0xffff7f26);
		canvas.drawLine(startX, startY + 16, endX, startY + 16, paint);
		
		paint.setColor(0xffff7f18);
		canvas.drawLine(startX, startY + 17, endX, startY + 17, paint);
		
		paint.setColor(0xffff6d0b);
		canvas.drawLine(startX, startY + 18, endX, startY + 18, paint);
		
		paint.setColor(0xffff6d0b);
		canvas.drawLine(startX, startY + 19, endX, startY + 19, paint);
		
		// Runs only when larger fonts push hBarra past the 20 fixed rows; the paint still holds
		// the row-19 colour.
		if (hBarra > 20)
		{
			for(int i = 20; i < hBarra; i++)
			{
				canvas.drawLine(startX, startY + i, endX, startY + i, paint);
			}
		}
		
		paint.setColor(Color.LTGRAY);
		// The bottom edge starts one pixel in from startX; the right edge is offset one pixel
		// down, so the two form a drop shadow.
		canvas.drawLine(startX + 1, startY + hBarra, endX, startY + hBarra, paint);
		canvas.drawLine(endX - 1, startY + 1, endX - 1, startY + 1 + hBarra, paint);
	}
	    
	    /**
	     * Same row layout and shadow as drawBarraCurrent with its own 20-colour gradient;
	     * drawBarre picks among the three painters by which mortgage a total belongs to.
	     */
	    void drawBarraRefinanced(Canvas canvas, Paint paint, int startX, int startY, int endX)
		{
			paint.setColor(0xffcc0066);
			canvas.drawLine(startX, startY + 0, endX, startY + 0, paint);
			
			paint.setColor(0xffcc0066);
			canvas.drawLine(startX, startY + 1, endX, startY + 1, paint);
			
			paint.setColor(0xffcc0066);
			canvas.drawLine(startX, startY + 2, endX, startY + 2, paint);
			
			paint.setColor(0xffcc0066);
			canvas.drawLine(startX, startY + 3, endX, startY + 3, paint);
			
			paint.setColor(0xffcc0066);
			canvas.drawLine(startX, startY + 4, endX, startY + 4, paint);
			
			paint.setColor(0xffcc0f6f);
			canvas.drawLine(startX, startY + 5, endX, startY + 5, paint);
			
			paint.setColor(0xffd3227b);
			canvas.drawLine(startX, startY + 6, endX, startY + 6, paint);
			
			paint.setColor(0xffda3791);
			canvas.drawLine(startX, startY + 7, endX, startY + 7, paint);
			
			paint.setColor(0xffdd5599);
			canvas.drawLine(startX, startY + 8, endX, startY + 8, paint);
			
			paint.setColor(0xffdd5699);
			canvas.drawLine(startX, startY + 9, endX, startY + 9, paint);
			
			paint.setColor(0xffdc5297);
			canvas.drawLine(startX, startY + 10, endX, startY + 10, paint);
			
			paint.setColor(0xffdb4b93);
			canvas.drawLine(startX, startY + 11, endX, startY + 11, paint);
			
			paint.setColor(0xffd9438f);
			canvas.drawLine(startX, startY + 12, endX, startY + 12, paint);
			
			paint.setColor(0xffd73988);
			canvas.drawLine(startX, startY + 13, endX, startY + 13, paint);
			
			paint.setColor(0xffd52e81);
			canvas.drawLine(startX, startY + 14, endX, startY + 14, paint);
			
			paint.setColor(0xffd2217a);
			canvas.drawLine(startX, startY + 15, endX, startY + 15, paint);
			
			paint.setColor(0xffd01572);
			canvas.drawLine(startX, startY + 16, endX, startY + 16, paint);
			
			paint.setColor(0xffce0a6c);
			canvas.drawLine(startX, startY + 17, endX, startY + 17, paint);
			
			paint.setColor(0xffce0a6c);
			canvas.drawLine(startX, startY + 18, endX, startY + 18, paint);
			
			paint.setColor(0xffce0a6c);
			canvas.drawLine(startX, startY + 19, endX, startY + 19, paint);
			
			// Extra rows repeat the row-19 colour up to hBarra.
			if (hBarra > 20)
			{
				for(int i = 20; i < hBarra; i++)
				{
					canvas.drawLine(startX, startY + i, endX, startY + i, paint);
				}
			}
			
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(startX + 1, startY + hBarra, endX, startY + hBarra, paint);
			canvas.drawLine(endX - 1, startY + 1, endX - 1, startY + 1 + hBarra, paint);
		}
	    
	    
	    /**
	     * Same row layout and shadow as the other two painters; here it also draws the enhanced
	     * legend swatch, so the paint ends light grey for the skin switch in onDraw.
	     */
	    void drawBarraEnhanced(Canvas canvas, Paint paint, int startX, int startY, int endX)
		{
			paint.setColor(0xff64acfe);
			canvas.drawLine(startX, startY + 0, endX, startY + 0, paint);
			
			paint.setColor(0xff64acfe);
			canvas.drawLine(startX, startY + 1, endX, startY + 1, paint);
			
			paint.setColor(0xff64acfe);
			canvas.drawLine(startX, startY + 2, endX, startY + 2, paint);
			
			paint.setColor(0xff64acfe);
			canvas.drawLine(startX, startY + 3, endX, startY + 3, paint);
			
			paint.setColor(0xff64acfe);
			canvas.drawLine(startX, startY + 4, endX, startY + 4, paint);
			
			paint.setColor(0xff74b5fe);
			canvas.drawLine(startX, startY + 5, endX, startY + 5, paint);
			
			paint.setColor(0xff7cb9fe);
			canvas.drawLine(startX, startY + 6, endX, startY + 6, paint);
			
			paint.setColor(0xff7cb9fe);
			canvas.drawLine(startX, startY + 7, endX, startY + 7, paint);
			
			paint.setColor(0xff8dc8ff);
			canvas.drawLine(startX, startY + 8, endX, startY + 8, paint);
			
			paint.setColor(0xff8dc8ff);
			canvas.drawLine(startX, startY + 9, endX, startY + 9, paint);
			
			paint.setColor(0xff85c4ff);
			canvas.drawLine(startX, startY + 10, endX, startY + 10, paint);
			
			paint.setColor(0xff7cc2fe);
			canvas.drawLine(startX, startY + 11, endX, startY + 11, paint);
			
			paint.setColor(0xff74c2fe);
			canvas.drawLine(startX, startY + 12, endX, startY + 12, paint);
			
			paint.setColor(0xff64bbfe);
			canvas.drawLine(startX, startY + 13, endX, startY + 13, paint);
			
			paint.setColor(0xff5cb4fe);
			canvas.drawLine(startX, startY + 14, endX, startY + 14, paint);
			
			paint.setColor(0xff53b0ff);
			canvas.drawLine(startX, startY + 15, endX, startY + 15, paint);
			
			paint.setColor(0xff4bb1ff);
			canvas.drawLine(startX, startY + 16, endX, startY + 16, paint);
			
			paint.setColor(0xff43adff);
			canvas.drawLine(startX, startY + 17, endX, startY + 17, paint);
			
			paint.setColor(0xff43adff);
			canvas.drawLine(startX, startY + 18, endX, startY + 18, paint);
			
			paint.setColor(0xff43adff);
			canvas.drawLine(startX, startY + 19, endX, startY + 19, paint);
			
			// Extra rows repeat the row-19 colour up to hBarra.
			if (hBarra > 20)
			{
				for(int i = 20; i < hBarra; i++)
				{
					canvas.drawLine(startX, startY + i, endX, startY + i, paint);
				}
			}
			
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(startX + 1, startY + hBarra, endX, startY + hBarra, paint);
			canvas.drawLine(endX - 1, startY + 1, endX - 1, startY + 1 + hBarra, paint);
		}
}
