/*
 * Draws and drives a scrolling rent-versus-buy input form. onDraw lays out a title, rent rows,
 * loan rows, a Calculate button and a note from top to bottom, starting at scrollOffset, and
 * records the top y of each of the twelve selectable rows in the pos fields. onTouchEvent and
 * onKeyDown read those recorded positions and the cursor index posizioneCursore to select a row,
 * call MCPRO.instance.alertInput with that row's label, cycle the month/year and compounding
 * choices, or run MCPRO.calculateMortgage. Hit tests rely on the positions from the last draw, so
 * both handlers end with invalidate to redraw and refresh them. Flags such as open, alertOnOff and
 * eUnClickOunPointerDragged, and the field values, come from MCPRO.Home.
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

/**
 * A full-screen view built on MCPRO.Home. It reuses that class's drawing helpers (write,
 * drawCampoTesto, drawBarrePrincipali, menu and arrow drawing) and its layout metrics such as
 * hBarra, fontSize and w.
 */
public class FindRentVsBuy extends MCPRO.Home
{
	/**
	 * Point returned by pointerPressedGenerico on ACTION_DOWN. Later events within 15 px of it on
	 * both axes count as a tap rather than a drag. Because the field is static, every instance of
	 * this screen shares it.
	 */
	private static int touchX;
	private static int touchY;

	/**
	 * Vertical shift applied to the whole layout: onDraw starts at scrollOffset+hBarra+10, so
	 * negative values move content up. Drags, D-pad keys and the auto-scroll in onDraw change it,
	 * either in steps of 30 or through pointerDraggedGenerico. onDraw resets it to 10 on first
	 * display or after a width change.
	 */
	private static int scrollOffset;

	/**
	 * Top y of each row's box as drawn in the most recent onDraw, scroll included, for cursor
	 * positions 1 to 12; the last is the Calculate button. The touch handlers hit-test against
	 * these values, so they stay zero until the first draw and trail any scroll change by one
	 * frame.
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
	private static int posDecimoCampoTesto;
	private static int posUndicesimoCampoTesto;
	private static int posDodicesimoCampoTesto;

	/**
	 * Count of selectable rows: eleven input boxes plus the Calculate button. It is passed to
	 * drawBarrePrincipali and bounds the cursor on D-pad down.
	 */
	int numElementi=12;

	/**
	 * Makes the view focusable, also in touch mode, and takes focus, so onKeyDown receives D-pad,
	 * Back and Menu keys.
	 */
	FindRentVsBuy(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}
	
	/**
	 * Repaints the whole screen on each call. ywrite is the running y cursor; each write call that
	 * returns a y below its text advances it, and so do the fixed gaps. A row's position therefore
	 * depends on every row above it.
	 */
	@Override
	protected void onDraw(Canvas canvas) //disegna
	{
	// Takes focus back on every frame, so keys keep arriving after the menu or an alert has been
	// shown.
	this.requestFocus();
	Paint paint = new Paint();
	TextPaint textPaint = new TextPaint();
	
	paint.setColor(Color.WHITE);
	paint.setAntiAlias(true);
	textPaint.setAntiAlias(true);
	
	// Fills the canvas with the white paint, clearing the previous frame before anything else is
	// drawn.
	canvas.drawPaint(paint); 
	paint.setTextSize(fontSize);

	// Runs on first display and whenever the width differs from the stored w, as after a rotation.
	// Scroll returns to its start, the cursor goes back to row 1, and the language is reapplied
	// before the layout reads any string.
	if(this.w != this.getWidth() || firstTimeDisplay) //portrait - landscape
	{
		 firstTimeDisplay=false;
		 this.scrollOffset = 10; //10
		 this.w = this.getWidth();
		 this.posizioneCursore=1;
		 StoredOptions.switchLanguage(MCPRO.languageToLoad);
	}
	// Caches the view height for this frame; the auto-scroll, the arrows and the hit tests all
	// compare against it.
	this.getHeight = this.getHeight();
	// Layout starts one bar height plus 10 px below the scroll origin; e.g. scrollOffset 10 and
	// hBarra 40 put the logo at y 60.
	this.ywrite=this.scrollOffset+this.hBarra+10;

	//draw logo
    canvas.drawBitmap(MCPRO.logo, (this.w/2)-(MCPRO.logo.getWidth()/2), this.ywrite, paint);	//x,y
    // Moves past the logo by the stored hLogo value rather than by the bitmap's measured height.
    this.ywrite=this.ywrite+this.hLogo; 

    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	
    // The title's returned y becomes the start of the form.
    ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.findRentvsBuy),0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
    
	// Offset that centres text of size fontSize vertically inside a box of height hBarra; e.g.
	// hBarra 40 and fontSize 16 give 40/2-16/2 = 12.
	int centraTextEBox=hBarra/2-fontSize/2;
	
	MCPRO.Home.drawLineaTitolo(canvas, paint, textPaint, MCPRO.instance.getString(R.string.rent));

	// Each input row follows the same steps: write the label, leave a 4 px gap, record the box top
	// in its pos field, and draw the box in style 1 when the cursor is on this row or style 2
	// otherwise. The value is then written inside the box, followed by a 10 px gap.
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.monthlyRentPayment)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    // The box top is recorded here so the touch handlers can map a y back to this row.
    this.posPrimoCampoTesto=this.ywrite;
	if(this.posizioneCursore==1)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}

	// The value starts at x prop20, with the currency prefix and the number formatted by MCPRO.ds.
	// Its returned y is discarded, so the value does not advance the layout.
	write(canvas,textPaint,actualCurrency+MCPRO.ds(monthlyRentPayment_10),MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;

	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.addMonthlyFees)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    this.posSecondoCampoTesto=this.ywrite;
	if(this.posizioneCursore==2)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}

	write(canvas,textPaint,actualCurrency+MCPRO.ds(additionalMonthlyFees_10) ,MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	// A second 10 px gap, here and after the rate row, leaves extra space before the next row.
	this.ywrite=this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.annualRateIncreases)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    this.posTerzoCampoTesto=this.ywrite;
	if(this.posizioneCursore==3)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}

	// Percentages get a trailing % and no currency prefix.
	write(canvas,textPaint,MCPRO.ds(annualRateIncreases_10)+"%",MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	this.ywrite=this.ywrite+10;
	
	// Second section title, heading the loan rows.
	drawLineaTitolo(canvas, paint, textPaint, MCPRO.instance.getString(R.string.loann));
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.loanAmount)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    this.posQuartoCampoTesto=this.ywrite;
	if(this.posizioneCursore==4)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}

	write(canvas,textPaint,actualCurrency+MCPRO.ds(loanAmount_1),MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.loanTerm)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    this.posQuintoCampoTesto=this.ywrite;
	if(this.posizioneCursore==5)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}

	// Loan term is shown as a bare number; its unit is the month/year choice on the next row.
	write(canvas,textPaint,MCPRO.ds(loanTerm_1),MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.useMonthOrYear)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    this.posSestoCampoTesto=this.ywrite;
	// Choice rows 6 and 7 use box styles 3 and 4 instead of 1 and 2. They show a centred label
	// rather than an entered value.
	if(this.posizioneCursore==6)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 3);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 4);}
	
	// mesiAnni 0 shows the months label and any other value the years label. The same flag chooses
	// the mode argument passed to calculateMortgage.
	if(mesiAnni==0) //mesi
	{write(canvas,textPaint,MCPRO.instance.getString(R.string.monthsCap),0, centraTextEBox+ywrite, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);}
	else //anni
	{write(canvas,textPaint,MCPRO.instance.getString(R.string.yearsCap),0, centraTextEBox+ywrite, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);}
	this.ywrite=this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.compoundPerdiod)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD); 
	this.ywrite=this.ywrite+4;
    this.posSettimoCampoTesto=this.ywrite;
	if(this.posizioneCursore==7)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 3);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 4);}
	
	// compound is kept in 0 to 3, mapping to monthly, quarterly, semi-annual and annual; any other
	// value leaves the box without a label.
	if(compound==0)
	{write(canvas,textPaint,MCPRO.instance.getString(R.string.monthly),0, centraTextEBox+ywrite, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);}
	else if(compound==1)
	{write(canvas,textPaint,MCPRO.instance.getString(R.string.quarterly),0, centraTextEBox+ywrite, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);}
	else if(compound==2)
	{write(canvas,textPaint,MCPRO.instance.getString(R.string.semiAnnually),0, centraTextEBox+ywrite, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);}
	else if(compound==3)
	{write(canvas,textPaint,MCPRO.instance.getString(R.string.annually),0, centraTextEBox+ywrite, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);}
		
	ywrite= this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.interestRate)+":",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+4;
	this.posOttavoCampoTesto=this.ywrite;
	
	if(this.posizioneCursore==8)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}
	
	write(canvas,textPaint,MCPRO.ds(interestRate_1)+"%",MCPRO.prop20, this.ywrite+centraTextEBox, w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	
	// The optional rows (tax, insurance, PMI) follow the same row steps as the fields above.
	this.ywrite=write(canvas,textPaint,MCPRO.instance.getString(R.string.annualTaxOptional),0, this.ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+4;
	this.posNonoCampoTesto=this.ywrite;
	
	if(this.posizioneCursore==9)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}
	
	write(canvas,textPaint,actualCurrency+MCPRO.ds(annualTax_1),MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.annualInsuranceOptional),0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+4;
	this.posDecimoCampoTesto=this.ywrite;
	
	if(this.posizioneCursore==10)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}
	
	write(canvas,textPaint,actualCurrency+MCPRO.ds(annualInsurance_1),MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	
	ywrite= write(canvas,textPaint,MCPRO.instance.getString(R.string.PMIrateOptional),0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+4;
	this.posUndicesimoCampoTesto=this.ywrite;
	
	if(this.posizioneCursore==11)
	{drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 1);} //selected
	else {drawCampoTesto(canvas, paint, MCPRO.prop10, this.ywrite,this.w-MCPRO.prop22,this.hBarra, 2);}
	
	write(canvas,textPaint,MCPRO.ds(PMI_1)+"%",MCPRO.prop20, this.ywrite+centraTextEBox, this.w-MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
	this.ywrite=this.ywrite+10;
	this.ywrite=this.ywrite+20;
	
	// The Calculate button sits 30 px below the PMI box, and its top is recorded as row 12 like an
	// input box.
	this.posDodicesimoCampoTesto=this.ywrite;
	
		// drawCalculateButton receives the selection state directly: true only when the cursor is
		// on row 12.
		if(this.posizioneCursore==12)
		{drawCalculateButton(canvas, paint, textPaint, ywrite,true, MCPRO.instance.getString(R.string.calculate));} //rettangolo selected
		else
		{drawCalculateButton(canvas, paint, textPaint, ywrite,false, MCPRO.instance.getString(R.string.calculate));} //rettangolo non selected
		
	this.ywrite=this.ywrite+20;
	
	// Closing note in the regular typeface. Its y plus one text line height marks the bottom of
	// the content, which the down-arrow test and D-pad down read.
	this.ywrite=write(canvas,textPaint,MCPRO.instance.getString(R.string.noteRE)+".",0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT); //regular font
	this.ywrite=this.ywrite+this.fontH;
	
	// Auto-scroll, armed by a tap or by any key press. When the selected row's box top lies below
	// height-(2*hBarra+20), the content moves up 30 px and startAnimation is called. E.g. height
	// 800 and hBarra 40 give a limit of 700: a box at 760 is lifted to 730 and then to 700 on
	// later frames, where the test fails.
	if(eUnClickOunPointerDragged)
	{ //attiva keyDown
		// Row 1 is not tested here, so selecting it never triggers this lift.
		if(this.posizioneCursore==2 && this.posSecondoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==3 && this.posTerzoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==4 && this.posQuartoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==5 && this.posQuintoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==6 && this.posSestoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==7 && this.posSettimoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==8 && this.posOttavoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();	
		}
		else if(this.posizioneCursore==9 && this.posNonoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();
		}
		else if(this.posizioneCursore==10 && this.posDecimoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();
		}
		else if(this.posizioneCursore==11 && this.posUndicesimoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();
		}
		else if(this.posizioneCursore==12 && this.posDodicesimoCampoTesto>this.getHeight-((this.hBarra*2)+20))
		{
			this.scrollOffset=this.scrollOffset-30;//-30
			this.startAnimation();
		}
		else if(!open)
		{
			// Once no selected row needs lifting, the animation is stopped, unless the menu is
			// open and gestisciAnimazioneMenu is driving frames below.
			this.stopAnimation();
		}	
	}

	// An up arrow at the top shows that content has been scrolled above the screen.
	if (this.scrollOffset<0)
	{this.drawArrowUp(canvas, paint, 0, this.w);}
	
	// A down arrow appears while the content bottom held in ywrite lies below height-30, meaning
	// more content sits below the screen.
	if (this.ywrite>this.getHeight-30)
	{this.drawArrowDown(canvas, paint, this.getHeight, this.w);}
	
	// Rows 6 and 7 are changed with left/right instead of an entered value, so the bars get mode 0
	// for them and mode 1 for every other row.
	if(this.posizioneCursore==6 || this.posizioneCursore==7) //no frecce...compare il tastierino
	drawBarrePrincipali(canvas, paint, this.w, this.getHeight, numElementi, this.posizioneCursore,0);
	else
	drawBarrePrincipali(canvas, paint, this.w, this.getHeight, numElementi, this.posizioneCursore,1);
	
	// The menu is drawn last so it covers the form, and its animation state is advanced before
	// drawing.
	if(open)
	{
		gestisciAnimazioneMenu(paint);
		drawMenu(canvas,paint);
	}
	
	//alert
	if(MCPRO.Home.alertOnOff==true)
	{MCPRO.alertWidget(MCPRO.instance.getString(R.string.dataNotAllowed), MCPRO.instance.getString(R.string.incorrectParamFM)+".");}	
	}
	
/**
 * Handles three touch phases. Down records the anchor point and preselects a row, move scrolls or
 * follows the finger between rows, and up acts on the selected row. A gesture counts as a tap
 * while the finger stays within 15 px of the anchor on both axes. eUnClickOunPointerDragged holds
 * that verdict for these branches and for the auto-scroll in onDraw.
 */
@Override
public boolean onTouchEvent(MotionEvent event)
{
	int eventaction = event.getAction();
	// Coordinates are rounded to whole pixels to match the int positions recorded by onDraw.
	int xEvento = Math.round(event.getX());
	int yEvento = Math.round(event.getY());
	
	switch (eventaction )
	{
	  case MotionEvent.ACTION_DOWN: 
		  ///menu swipe 
		  int[] coord= MCPRO.Home.pointerPressedGenerico(xEvento, yEvento);
		  // The anchor comes from pointerPressedGenerico, not from the raw event, so every later
		  // 15 px test compares against the point it returns.
		  this.touchX= coord[0]; 
		  this.touchY= coord[1];

		  // Row preselection is skipped while the menu or an alert is showing.
		  if(!open && !alertOnOff)
		  {
			this.eUnClickOunPointerDragged=false; //rimuovi il pointer

			// Compares the raw down position with that anchor; the test passes whenever the anchor
			// equals the event point.
			if (xEvento>this.touchX-15 && xEvento<this.touchX+15 && yEvento>this.touchY-15 && yEvento<this.touchY+15)
			{this.eUnClickOunPointerDragged=true;} //attiva il pointer

			
			//campo testo
			if(yEvento> this.posPrimoCampoTesto-this.distanzaTraTextBox && yEvento< this.posPrimoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				// On press a row's band is wider than its box: it runs from distanzaTraTextBox
				// above the box top to the same distance below the box bottom, but never reaches
				// into the bottom hBarra of the screen. E.g. box top 300, distance 20 and hBarra
				// 40 give a band from 280 to 360.
				this.posizioneCursore=1; //imposta campo 1
			}
			// These checks are separate ifs, not an else-if chain, so where neighbouring bands
			// overlap, the lower row, tested later, wins.
			if(yEvento> this.posSecondoCampoTesto-this.distanzaTraTextBox && yEvento< this.posSecondoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=2; //imposta campo 2
			}
			if(yEvento> this.posTerzoCampoTesto-this.distanzaTraTextBox && yEvento< this.posTerzoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=3; //imposta campo 3
			}
			if(yEvento> this.posQuartoCampoTesto-this.distanzaTraTextBox && yEvento< this.posQuartoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=4; //imposta campo 4
			}
			if(yEvento> this.posQuintoCampoTesto-this.distanzaTraTextBox && yEvento< this.posQuintoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=5; //imposta campo 5
			}
			if(yEvento> this.posSestoCampoTesto-this.distanzaTraTextBox && yEvento< this.posSestoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=6; //imposta campo 6
			}
			if(yEvento> this.posSettimoCampoTesto-this.distanzaTraTextBox && yEvento< this.posSettimoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=7; //imposta campo 7
			}
			if(yEvento> this.posOttavoCampoTesto-this.distanzaTraTextBox && yEvento< this.posOttavoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=8; //imposta campo 8
			}
			if(yEvento> this.posNonoCampoTesto-this.distanzaTraTextBox && yEvento< this.posNonoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=9; //imposta campo 9
			}	
			if(yEvento> this.posDecimoCampoTesto-this.distanzaTraTextBox && yEvento< this.posDecimoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=10; //imposta campo 10
			}
			if(yEvento> this.posUndicesimoCampoTesto-this.distanzaTraTextBox && yEvento< this.posUndicesimoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=11; //imposta campo 11
			}
			if(yEvento> this.posDodicesimoCampoTesto-this.distanzaTraTextBox && yEvento< this.posDodicesimoCampoTesto + this.distanzaTraTextBox + this.hBarra && yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged)//evita bar tastiera
			{
				this.posizioneCursore=12; //imposta campo 12
			}
			
		  }
		break; 
		
	  case MotionEvent.ACTION_UP: 
		  //menu swipe
		  this.eUnTapSuOk=false;	  	  
		  // The tap verdict is worked out again from the release point, so a finger that wandered
		  // more than 15 px cancels any row action.
		  this.eUnClickOunPointerDragged=false; //rimuovi il pointer
		  
          if (xEvento>this.touchX-15 && xEvento<this.touchX+15 && yEvento>this.touchY-15 && yEvento<this.touchY+15)
		  {this.eUnClickOunPointerDragged=true;} //attiva il pointer		  

			// While an alert is showing, a release only dismisses it, and only when the release is
			// a tap.
			if(MCPRO.Home.alertOnOff==false)
			{
	    		if(open==false)
	    		{
	    			// hoTappatoSuOk reports a tap on OK. That tap counts in place of hitting the
	    			// box, so OK activates whichever row is selected.
	    			eUnTapSuOk=hoTappatoSuOk(xEvento,yEvento);
	    			
	    			//campo testo
	    			if((yEvento> this.posPrimoCampoTesto && yEvento< this.posPrimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==1 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
	  					// A row acts only when it is already the selected row and the release is a
	  					// tap. The release must also land strictly inside the box above the bottom
	  					// bar, or hit OK. So a press that selects a box through ACTION_DOWN and
	  					// releases on it acts in the same gesture. Each row passes its own request
	  					// code to alertInput.
	  					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.monthlyRentPayment)+":", MCPRO.instance.getString(R.string.enterYourValue), 28);
    				}
	    			else if((yEvento> this.posSecondoCampoTesto && yEvento< this.posSecondoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==2 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
	  					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.addMonthlyFees)+":", MCPRO.instance.getString(R.string.enterYourValue), 29);
    				}
		    		else if((yEvento> this.posTerzoCampoTesto && yEvento< this.posTerzoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==3 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
	  					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualRateIncreases)+":", MCPRO.instance.getString(R.string.enterYourValue), 30);
    				}
		    		
		    		else if((yEvento> this.posQuartoCampoTesto && yEvento< this.posQuartoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
		    				|| eUnTapSuOk==true) && posizioneCursore==4 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
	    				MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanAmount)+":", MCPRO.instance.getString(R.string.enterYourValue), 31);
	    			}
		    		
			    	else if((yEvento> this.posQuintoCampoTesto && yEvento< this.posQuintoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
			    			|| eUnTapSuOk==true) && posizioneCursore==5 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
			    		MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm)+":", MCPRO.instance.getString(R.string.enterYourValue), 32);
	    			}
				 	
			    	else if((yEvento> this.posSestoCampoTesto && yEvento< this.posSestoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
			    			|| eUnTapSuOk==true) && posizioneCursore==6 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
			    		// Switches between months (0) and years (1), redraws, then saves the
			    		// choice through storeRMS_CompoundAnni.
			    		if(this.mesiAnni==1) //anni
						{this.mesiAnni=0; this.invalidate();} //mesi
						else //mesi
						{this.mesiAnni=1; this.invalidate();} //anni	
						this.storeRMS_CompoundAnni();
	    			}
			    	
			    	else if((yEvento> this.posSettimoCampoTesto && yEvento< this.posSettimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
			    			|| eUnTapSuOk==true) && posizioneCursore==7 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
			    		// The left half steps the compounding choice back and the right half
			    		// forward, both wrapping within 0 to 3. E.g. 0 with a left tap becomes 3,
			    		// and 3 with a right tap becomes 0. A release exactly at w/2 changes
			    		// nothing.
			    		if(xEvento<this.w/2) //sinistra
						{
							if(this.compound>0)
							{this.compound--;
							}
							else
							{this.compound=3;}
						} 
						
						if(xEvento>this.w/2) //destra
						{
							if(this.compound<3)
							{this.compound++;
							}
							else
							{this.compound=0;}
						}
						// Saved after every release on this row, even when the value did not
						// change.
						this.storeRMS_CompoundAnni();
	    			}
			    	
			    	else if((yEvento> this.posOttavoCampoTesto && yEvento< this.posOttavoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
			    			|| eUnTapSuOk==true) && posizioneCursore==8 && this.eUnClickOunPointerDragged==true
		    				)
	    			{
			    		MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 35);
			    	}
				 			
			    	else if((yEvento> this.posNonoCampoTesto && yEvento< this.posNonoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==9 && this.eUnClickOunPointerDragged==true
    					)
			   	   	{
			    		MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualTax)+":", MCPRO.instance.getString(R.string.enterYourValue), 36);
				 	}
				 	else if((yEvento> this.posDecimoCampoTesto && yEvento< this.posDecimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==10 && this.eUnClickOunPointerDragged==true
    					)
			   	   	{
			    		MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualInsurance)+":", MCPRO.instance.getString(R.string.enterYourValue), 37);
				 	}
			    	else if((yEvento> this.posUndicesimoCampoTesto && yEvento< this.posUndicesimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==11 && this.eUnClickOunPointerDragged==true
    					)
			   	   	{
			    		MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.pmiRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 38);
				 	}
			    	else if((yEvento> this.posDodicesimoCampoTesto && yEvento< this.posDodicesimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra
	    					|| eUnTapSuOk==true) && posizioneCursore==12 && this.eUnClickOunPointerDragged==true
    					)
			   	   	{
			    		//verifica evaluation	
						if(active==true || firstTimeRE==true)
						{	
							// The calculation runs when active or firstTimeRE is set. mesiAnni
							// chooses mode 0 or 1, and the loan fields are passed as they stand.
							if(this.mesiAnni==0) //mesi
							{
								MCPRO.calculateMortgage(this.loanAmount_1, this.loanTerm_1, this.interestRate_1, this.annualTax_1, this.annualInsurance_1, this.PMI_1, 0,11);
							}
							else //anni
							{
								MCPRO.calculateMortgage(this.loanAmount_1, this.loanTerm_1, this.interestRate_1, this.annualTax_1, this.annualInsurance_1, this.PMI_1, 1, 11);
							}
						}
						else
						{
							// Otherwise, with preprocessorWorkaround 0 the content view is
							// replaced by an Activation view after Activation.passo is set to 5;
							// with any other value MCPRO.doCheck runs.
							if(MCPRO.preprocessorWorkaround==0)
							{
								Activation.passo=5;
								MCPRO.instance.setContentView(new Activation(MCPRO.instance));
							}
							else
							{MCPRO.doCheck();}
						}
			 	   	}
			    	
	    		} //end open
		    	//touch
				MCPRO.Home.pointerReleasedGenerico(xEvento, yEvento, touchX, touchY, maxMenuW, altezzaMenu, fontH);	
		    
			}
			else if(this.eUnClickOunPointerDragged==true)
			{MCPRO.Home.alertOnOff=false;}
          
		   break; 
	  case MotionEvent.ACTION_MOVE: 
		  //menu swipe
          this.eUnClickOunPointerDragged=false; //rimuovi il pointer
          
          // A move clears the tap verdict as soon as the finger leaves the 15 px square around the
          // anchor.
          if (xEvento>this.touchX-15 && xEvento<this.touchX+15 && yEvento>this.touchY-15 && yEvento<this.touchY+15)
		  {this.eUnClickOunPointerDragged=true;} //attiva il pointer
          
          // From then on, each move hands the offset to pointerDraggedGenerico and takes back the
          // scroll position it returns.
          if(!MCPRO.Home.alertOnOff && this.eUnClickOunPointerDragged==false)
          {this.scrollOffset=MCPRO.Home.pointerDraggedGenerico(xEvento,yEvento,this.scrollOffset);	}        

          //campo testo
          if(open==false && !MCPRO.Home.alertOnOff)
          {   
			// Outside the menu and alerts, the selection follows the finger to the box it is over.
			// The test uses the exact box bounds without the press-time margin, and as an else-if
			// chain the upper row wins. Rows 10 to 12 follow the finger only while the move is
			// still a tap, so dragging across them scrolls without changing the selection.
			if(yEvento> this.posPrimoCampoTesto && yEvento< this.posPrimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=1; //imposta campo 1
			}
			else if(yEvento> this.posSecondoCampoTesto && yEvento< this.posSecondoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=2; //imposta campo 2
			}
			else if(yEvento> this.posTerzoCampoTesto && yEvento< this.posTerzoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=3; //imposta campo 3
			}
			else if(yEvento> this.posQuartoCampoTesto && yEvento< this.posQuartoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=4; //imposta campo 4
			}
			else if(yEvento> this.posQuintoCampoTesto && yEvento< this.posQuintoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=5; //imposta campo 5
			}
			else if(yEvento> this.posSestoCampoTesto && yEvento< this.posSestoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=6; //imposta campo 6
			}
			else if(yEvento> this.posSettimoCampoTesto && yEvento< this.posSettimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=7; //imposta campo 7
			}
			else if(yEvento> this.posOttavoCampoTesto && yEvento< this.posOttavoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=8; //imposta campo 8
			}
			else if(yEvento> this.posNonoCampoTesto && yEvento< this.posNonoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra) //evita bar tastiera
			{
				this.posizioneCursore=9; //imposta campo 9
			}	
			else if(yEvento> this.posDecimoCampoTesto && yEvento< this.posDecimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged) //evita bar tastiera
			{
				this.posizioneCursore=10; //imposta campo 10
			}
			else if(yEvento> this.posUndicesimoCampoTesto && yEvento< this.posUndicesimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged) //evita bar tastiera
			{
				this.posizioneCursore=11; //imposta campo 11
			}
			else if(yEvento> this.posDodicesimoCampoTesto && yEvento< this.posDodicesimoCampoTesto + this.hBarra & yEvento<this.getHeight-this.hBarra && this.eUnClickOunPointerDragged) //evita bar tastiera
			{
				this.posizioneCursore=12; //imposta campo 12
			}
	  	  
          }

		   break; 
	    }  
	  
	  // Every touch event redraws, which also refreshes the row positions the next event reads,
	  // and every event is reported as consumed.
	  invalidate();
	  return true; 

}

/**
 * Drives the same rows from keys. Setting the tap flag first arms the auto-scroll in onDraw, so
 * the row reached by a key is brought into view on the next frames.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent msg) 
{	
	this.eUnClickOunPointerDragged=true; //preset
	
	// While an alert is showing, keys change nothing except triggering the final redraw.
	if(!alertOnOff)
	{

		if(open)
		{
			// With the menu open, every key goes to the shared menu key handler.
			MCPRO.Home.gestioneTastiMenuAperto(keyCode);
		}
		else //menu chiuso
		{
			if (keyCode== KeyEvent.KEYCODE_BACK)
			{
			// Back resets the menu to its first entry and closes it. It also sets
			// firstTimeDisplay, so the new Home view starts from a fresh layout.
			MCPRO.Home.posizioneMenu=1;
			open=false;
			MCPRO.Home.firstTimeDisplay=true;
			MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
			}

			else if (keyCode == KeyEvent.KEYCODE_MENU)
			{
			open=true;
			}
		
			else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN) //DPad DOWN
			{				
				// The cursor may go one past numElementi, to 13, where no row is selected. From
				// there, each further press scrolls 30 px while content still extends below the
				// screen. E.g. at row 12, one press gives 13 and scrolls, and later presses keep
				// scrolling.
				if(posizioneCursore<=numElementi)
				{posizioneCursore=posizioneCursore+1;} //scrollabile
			
				// ywrite still holds the content bottom from the last draw.
				if(this.ywrite>this.getHeight-30 && posizioneCursore>numElementi) //ywrite è una variabile globale
				{scrollOffset=scrollOffset-30;}
			}
			
			else if(keyCode==KeyEvent.KEYCODE_DPAD_UP) //DPad up
			{
				// Up stops at row 1 but lifts the content by 30 px on every press while it is
				// scrolled. The step is fixed, so e.g. -10 becomes 20.
				if(posizioneCursore>1) //scrollabile
				{posizioneCursore=posizioneCursore-1;}
				
				if(scrollOffset<0) //sollevalo
				{scrollOffset=scrollOffset+30;}
			}

			else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore==6 || keyCode==KeyEvent.KEYCODE_DPAD_LEFT && posizioneCursore==6)
			{
	    		// Either left or right switches the month/year flag on row 6, and the new value is
	    		// saved.
	    		if(mesiAnni==1) //anni
				{mesiAnni=0;} //mesi
				else //mesi
				{mesiAnni=1;} //anni	
				this.storeRMS_CompoundAnni();
	    	}
			
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==1)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.monthlyRentPayment)+":", MCPRO.instance.getString(R.string.enterYourValue), 28);}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==2)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.addMonthlyFees)+":", MCPRO.instance.getString(R.string.enterYourValue), 29);}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==3)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualRateIncreases)+":", MCPRO.instance.getString(R.string.enterYourValue), 30);}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==4)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanAmount)+":", MCPRO.instance.getString(R.string.enterYourValue), 31);}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==5)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm)+":", MCPRO.instance.getString(R.string.enterYourValue), 32);}		
			else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore==7)
			{
				// Unlike the touch handler, keys hold the compounding choice within 0 to 3 without
				// wrapping, but still save it on every press.
				if(this.compound<3)
				{this.compound++;
				}
				this.storeRMS_CompoundAnni();
			}	
			else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT && posizioneCursore==7)
			{
				if(this.compound>0)
				{this.compound--;
				}
				this.storeRMS_CompoundAnni();
			}	
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==8)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 35);}		
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==9)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualTax)+":", MCPRO.instance.getString(R.string.enterYourValue), 36);}		
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==10)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.annualInsurance)+":", MCPRO.instance.getString(R.string.enterYourValue), 37);}		
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==11)
			{MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.pmiRate)+":", MCPRO.instance.getString(R.string.enterYourValue), 38);}		
			else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==12)
			{
	    		//verifica evaluation
				if(active==true || firstTimeRE==true)
				{
					// Row 12 repeats the Calculate logic used on a tap release.
					if(this.mesiAnni==0) //mesi
					{
						MCPRO.calculateMortgage(this.loanAmount_1, this.loanTerm_1, this.interestRate_1, this.annualTax_1, this.annualInsurance_1, this.PMI_1, 0,11);
					}
					else //anni
					{
						MCPRO.calculateMortgage(this.loanAmount_1, this.loanTerm_1, this.interestRate_1, this.annualTax_1, this.annualInsurance_1, this.PMI_1, 1, 11);
					}
				}
				else
				{
					if(MCPRO.preprocessorWorkaround==0)
					{
						Activation.passo=5;
						MCPRO.instance.setContentView(new Activation(MCPRO.instance));
					}
					else
					{MCPRO.doCheck();}
				}
	    	}		
	
		}
		
	}
	
	// Redraws after every key and returns false, telling the framework the key was not consumed.
	invalidate();
	return false;
}

}
