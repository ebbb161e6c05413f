/*
 * Draws and drives a scrollable form with seven rows (monthly payment, loan term, a months/years
 * toggle, a compounding-period selector, interest rate, down payment and a calculate button) on a
 * custom view that inherits its shared screen state from MCPRO.Home. onDraw lays the rows out from
 * scrollOffset downward and records each row's top edge in the static pos fields. onTouchEvent and
 * onKeyDown read those edges and posizioneCursore to pick the row a gesture or key acts on, so hit
 * testing uses the layout of the previous draw. Text rows open an input dialog through
 * MCPRO.instance.alertInput, the selector rows change mesiAnni or compound and store them, and the
 * button runs MCPRO.calculateAffordability or diverts to activation; both handlers end with
 * invalidate() so each event is followed by a redraw.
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
 * A focusable view whose rows are selected by posizioneCursore, from 1 for the first field to 7
 * for the calculate button.
 */
public class FindAffordability extends MCPRO.Home{
    /**
     * Press point returned by pointerPressedGenerico; move and release compare against it with a
     * 15-pixel box on each axis to tell a tap from a drag.
     */
    private static int touchX;
    private static int touchY;
    /**
     * Top edge of each row in view coordinates after scrolling, written by onDraw on every draw
     * and read by the touch handlers; being static, they keep the last drawn layout until the next
     * draw.
     */
    private static int posPrimoCampoTesto;
    private static int posSecondoCampoTesto;
    private static int posTerzoCampoTesto;
    private static int posQuartoCampoTesto;
    private static int posQuintoCampoTesto;
    private static int posSestoCampoTesto;
    private static int posSettimoCampoTesto;
    /**
     * Vertical shift of the whole layout in pixels: 10 after a reset in onDraw, negative once
     * content is scrolled up, and changed by drags, the up/down keys and the auto-scroll in
     * onDraw.
     */
    private static int scrollOffset;
    /**
     * Row count; onKeyDown uses it as the cursor limit and onDraw passes it to
     * drawBarrePrincipali.
     */
    int numElementi = 7;

    FindAffordability(Context context){
        super(context);
        // Focus is requested here and again on every onDraw so key events reach onKeyDown.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Coordinates are rounded to whole pixels to compare with the int layout positions.
        final int evX = Math.round(event.getX());
        final int evY = Math.round(event.getY());

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int pointItem[];
                // The press point comes back as a two-element array, x then y, and is kept for the
                // move and release checks.
                pointItem = MCPRO.Home.pointerPressedGenerico(evX, evY);
                touchX = pointItem[0];
                touchY = pointItem[1];

                // While the menu or an alert is up, a press only records the origin and selects no
                // row.
                if (open || alertOnOff){
                    break;
                }
                eUnClickOunPointerDragged = false;
                // The flag is true only when the raw press lies within 15 pixels of the returned
                // point on both axes.
                if (evX>touchX-15 && evX<touchX+15 && evY>touchY-15 && evY<touchY+15){
                    eUnClickOunPointerDragged=true;
                }
                //TextField Monthly Payment
                if (evY>posPrimoCampoTesto-distanzaTraTextBox && evY<posPrimoCampoTesto+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    // Press bands are widened by distanzaTraTextBox above and below each row and
                    // exclude the bottom hBarra strip of the view; these are separate ifs rather
                    // than else-if, so where widened bands overlap the last matching row sets
                    // posizioneCursore.
                    posizioneCursore=1;
                }
                //TextField Loan Term
                if (evY>(posSecondoCampoTesto)-distanzaTraTextBox && evY<(posSecondoCampoTesto)+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    posizioneCursore=2;
                }
                //Field Loan Term Radio Button
                if (evY>(posTerzoCampoTesto)-distanzaTraTextBox && evY<(posTerzoCampoTesto)+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    posizioneCursore=3;
                }
                //Field Compound Radio Button
                if (evY>(posQuartoCampoTesto)-distanzaTraTextBox && evY<(posQuartoCampoTesto)+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    posizioneCursore=4;
                }
                //TextField Interest Rate
                if (evY>(posQuintoCampoTesto)-distanzaTraTextBox && evY<(posQuintoCampoTesto)+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    posizioneCursore=5;
                }
                //TextField Down Payment
                if (evY>(posSestoCampoTesto)-distanzaTraTextBox && evY<(posSestoCampoTesto)+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    posizioneCursore=6;
                }
                //Click Calculate Button
                if (evY>(posSettimoCampoTesto)-distanzaTraTextBox && evY<(posSettimoCampoTesto)+distanzaTraTextBox+hBarra && evY<getHeight-hBarra && eUnClickOunPointerDragged)
                {
                    // Example: with distanzaTraTextBox 20 and hBarra 40, a button drawn at 600 is
                    // selected by a press with y from 581 to 659.
                    posizioneCursore=7;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Any move more than 15 pixels from the press point counts as a drag and scrolls
                // the layout to the offset returned by pointerDraggedGenerico.
                eUnClickOunPointerDragged=false;
                if (evX>touchX-15 && evX<touchX+15 && evY>touchY-15 && evY<touchY+15){
                    eUnClickOunPointerDragged=true;
                }
                if (!alertOnOff && !eUnClickOunPointerDragged){
                    scrollOffset = MCPRO.Home.pointerDraggedGenerico(evX,evY,scrollOffset);
                }
                // Drag scrolling still works while the menu is open, but row selection below does
                // not.
                if (open || alertOnOff){
                    break;
                }
                //TextField Monthly Payment
                if (evY>posPrimoCampoTesto && evY<posPrimoCampoTesto+hBarra && evY<getHeight-hBarra)
                {
                    // Move uses the exact row bands without padding in an else-if chain, so the
                    // topmost matching row is selected as the finger passes over it, whether or
                    // not the gesture is a drag.
                    posizioneCursore=1;
                }
                //TextField Loan Term
                else if (evY>(posSecondoCampoTesto) && evY<(posSecondoCampoTesto)+hBarra && evY<getHeight-hBarra)
                {
                    posizioneCursore=2;
                }
                //Field Loan Term Radio Button
                else if (evY>(posTerzoCampoTesto) && evY<(posTerzoCampoTesto)+hBarra && evY<getHeight-hBarra)
                {
                    posizioneCursore=3;
                }
                //Field Compound Radio Button
                else if (evY>(posQuartoCampoTesto) && evY<(posQuartoCampoTesto)+hBarra && evY<getHeight-hBarra)
                {
                    posizioneCursore=4;
                }
                //TextField Interest Rate
                else if (evY>(posQuintoCampoTesto) && evY<(posQuintoCampoTesto)+hBarra && evY<getHeight-hBarra)
                {
                    posizioneCursore=5;
                }
                //TextField Down Payment
                else if (evY>(posSestoCampoTesto) && evY<(posSestoCampoTesto)+hBarra && evY<getHeight-hBarra)
                {
                    posizioneCursore=6;
                }
                //Click Calculate Button
                else if (evY>(posSettimoCampoTesto) && evY<(posSettimoCampoTesto)+hBarra && evY<getHeight-hBarra)
                {
                    posizioneCursore=7;
                }

                break;
            }
            case MotionEvent.ACTION_UP:
                // The OK result is reset on every release and only set again below when the menu
                // is closed.
                eUnTapSuOk=false;
                eUnClickOunPointerDragged=false;
                if (evX>touchX-15 && evX<touchX+15 && evY>touchY-15 && evY<touchY+15){
                    eUnClickOunPointerDragged=true;
                }
                // A tap anywhere dismisses an alert and a drag leaves it showing; either way the
                // release ends here, skipping row actions and pointerReleasedGenerico.
                if (alertOnOff){
                    if(eUnClickOunPointerDragged) {
                        alertOnOff = false;
                    }
                    break;
                }
                // Row actions run only with the menu closed; the shared release handling below
                // runs in both cases.
                if (!open) {
                    // A tap on OK makes every row test true, so OK activates whichever row is
                    // already selected by posizioneCursore.
                    eUnTapSuOk = hoTappatoSuOk(evX, evY);

                    // The row must also already be selected on press and the gesture must be a
                    // tap.
                    if (((evY>posPrimoCampoTesto && evY<posPrimoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==1 && eUnClickOunPointerDragged){
                        // Each dialog title is paired with its own code, 24 to 27, passed as the
                        // last argument to alertInput.
                        MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.monthlyPayment) + ":", MCPRO.instance.getString(R.string.enterYourValue), 24);
                    }
                    if (((evY>posSecondoCampoTesto && evY<posSecondoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==2 && eUnClickOunPointerDragged){
                        MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm) + ":", MCPRO.instance.getString(R.string.enterYourValue), 25);
                    }
                    if (((evY>posTerzoCampoTesto && evY<posTerzoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==3 && eUnClickOunPointerDragged){
                        // mesiAnni flips between 0 and 1; onDraw shows 0 as months and any other
                        // value as years, and calculateAffordability receives it with the loan
                        // term.
                        if (mesiAnni == 1){
                            mesiAnni=0;
                            invalidate();
                        } else {
                            mesiAnni=1;
                            invalidate();
                        }
                        // The toggle and compound values are stored after every change, from touch
                        // or keys.
                        storeRMS_CompoundAnni();
                    }
                    if (((evY>posQuartoCampoTesto && evY<posQuartoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==4 && eUnClickOunPointerDragged){
                        // The left half of the view steps compound down and the right half up,
                        // wrapping within 0 to 3: from 0 a left tap gives 3, from 3 a right tap
                        // gives 0. A tap exactly on w/2 changes nothing but still reaches the
                        // store call.
                        if (evX<w/2) {if(compound>0) compound--; else compound=3;}
                        if (evX>w/2) {if(compound<3) compound++; else compound=0;}
                        storeRMS_CompoundAnni();
                    }
                    if (((evY>posQuintoCampoTesto && evY<posQuintoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==5 && eUnClickOunPointerDragged){
                        MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate) + ":", MCPRO.instance.getString(R.string.enterYourValue), 26);
                    }
                    if (((evY>posSestoCampoTesto && evY<posSestoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==6 && eUnClickOunPointerDragged){
                        MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.downPaymentOptional) + ":", MCPRO.instance.getString(R.string.enterYourValue), 27);
                    }
                    if (((evY>posSettimoCampoTesto && evY<posSettimoCampoTesto+hBarra && evY<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==7 && eUnClickOunPointerDragged){
                        // Calculation runs only when active or firstTimeAFF is set; otherwise
                        // preprocessorWorkaround chooses between replacing the content view with
                        // the Activation screen at step 5 and calling MCPRO.doCheck.
                        if (active || firstTimeAFF) {
                            MCPRO.calculateAffordability(monthlyPayment_7,downPayment_7,loanTerm_7,interestRate_7,mesiAnni);
                        } else if (MCPRO.preprocessorWorkaround == 0) {
                            Activation.passo=5;
                            MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                        } else {
                            MCPRO.doCheck();
                        }
                    }
                }
                // Shared release handling receives the release point, the press point and the menu
                // geometry, for every release not consumed by an alert.
                MCPRO.Home.pointerReleasedGenerico(evX, evY, touchX, touchY, maxMenuW, altezzaMenu, fontH);
                break;
        }
        // Redraw after every touch event so selection, scrolling and toggles appear at once.
        invalidate();

        // Returning true claims the gesture so later move and up events arrive here.
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
        // Setting the flag lets onDraw auto-scroll toward the row reached by the keys, as it does
        // after a tap.
        eUnClickOunPointerDragged=true;
        // Keys are ignored while an alert is showing and go to the menu handler while the menu is
        // open.
        if (alertOnOff){
        } else if (open) {
            MCPRO.Home.gestioneTastiMenuAperto(keyCode);
        } else {
            // Back replaces this view with a new Home, with the menu position set to 1, the menu
            // closed and firstTimeDisplay set.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                MCPRO.Home.posizioneMenu=1;
                open=false;
                firstTimeDisplay=true;
                MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                open=true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The guard lets the cursor step one past the last row, to 8; once it is there and
                // the content reaches below getHeight-30, each press scrolls up by 30 pixels.
                if(posizioneCursore<=numElementi) posizioneCursore++;
                if (ywrite > getHeight -30 && posizioneCursore > numElementi) scrollOffset-=30;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if(posizioneCursore>1) posizioneCursore--;
                // Up scrolls back by 30 pixels whenever the content is shifted above its start,
                // independent of the cursor row.
                if (scrollOffset < 0) scrollOffset+=30;
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && posizioneCursore == 3) {
                if (mesiAnni == 1){
                    mesiAnni=0;
                } else {
                    mesiAnni=1;
                }
                storeRMS_CompoundAnni();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 1){
                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.monthlyPayment) + ":", MCPRO.instance.getString(R.string.enterYourValue), 24);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 2){
                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm) + ":", MCPRO.instance.getString(R.string.enterYourValue), 25);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 5){
                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate) + ":", MCPRO.instance.getString(R.string.enterYourValue), 26);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && posizioneCursore == 4){
                // Unlike touch, the keys clamp compound to 0..3 without wrapping.
                if(compound > 0) compound--;
                storeRMS_CompoundAnni();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore == 4){
                if(compound < 3) compound++;
                storeRMS_CompoundAnni();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 6){
                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.downPaymentOptional) + ":", MCPRO.instance.getString(R.string.enterYourValue), 27);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 7){
                if (active || firstTimeAFF) {
                    MCPRO.calculateAffordability(monthlyPayment_7,downPayment_7,loanTerm_7,interestRate_7,mesiAnni);
                } else if (MCPRO.preprocessorWorkaround == 0) {
                    Activation.passo=5;
                    MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                } else {
                    MCPRO.doCheck();
                }
            }
        }

        invalidate();
        // Every key is reported as not handled, even after this method acted on it.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Focus is requested on every draw, not only in the constructor.
        this.requestFocus();
        Paint myPaint = new Paint();
        TextPaint mTextPaint = new TextPaint();
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);
        // The canvas is filled white before anything else is drawn.
        canvas.drawPaint(myPaint);
        myPaint.setTextSize(fontSize);

        // Layout state resets on the first draw and whenever the width changes, for example on
        // rotation: the cursor goes to row 1, scroll to 10, the stored width is updated and the
        // language is applied again.
        if (w != this.getWidth() || firstTimeDisplay) {
            posizioneCursore=1;
            firstTimeDisplay=false;
            scrollOffset=10;
            w = this.getWidth();
            StoredOptions.switchLanguage(MCPRO.languageToLoad);
        }
        // getHeight is a field refreshed on each draw; the handlers use it to exclude the bottom
        // hBarra strip.
        getHeight = this.getHeight();
        // ywrite is the running y position and every element is placed from it, so scrollOffset
        // moves the whole form.
        ywrite=scrollOffset+hBarra+10;

        canvas.drawBitmap(MCPRO.logo, w/2-MCPRO.logo.getWidth()/2, ywrite, myPaint);
        ywrite+=hLogo;

        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.affordabilityCalculator),0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        int offsetBarra;
        // Offset that centres one line of text inside a field: with hBarra 40 and fontSize 20 it
        // is 10.
        offsetBarra = hBarra /2-fontSize/2;

        ywrite+=10;

        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.monthlyPayment)+":",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite+=4;
        // Each row's top is stored before the row is drawn, and the handlers test touches against
        // these values.
        posPrimoCampoTesto = ywrite;
        if (posizioneCursore==1) {
            // Style 1 draws a selected text field and 2 an unselected one; the two selector rows
            // use 3 and 4 the same way.
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,1);
        } else {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,2);
        }
        // The y returned for the value is not kept, so ywrite still holds the field's top when the
        // next row starts.
        write(canvas, mTextPaint,actualCurrency+MCPRO.ds(monthlyPayment_7),MCPRO.prop20,offsetBarra+ywrite,w-MCPRO.prop20,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite+=10;
        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.loanTerm)+":",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posSecondoCampoTesto = ywrite;
        if (posizioneCursore==2) {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,1);
        } else {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,2);
        }
        write(canvas,mTextPaint,MCPRO.ds(loanTerm_7),MCPRO.prop20,offsetBarra+ywrite,w-MCPRO.prop20,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite+=10;
        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.useMonthOrYear)+":",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posTerzoCampoTesto = ywrite;
        if (posizioneCursore==3) {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,3);
        } else {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,4);
        }
        if (mesiAnni == 0) {
            // 0 shows the months label; any other value shows years.
            write(canvas, mTextPaint,MCPRO.instance.getString(R.string.monthsCap),0,offsetBarra+ywrite,w,Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else {
            write(canvas, mTextPaint,MCPRO.instance.getString(R.string.yearsCap),0,offsetBarra+ywrite,w,Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        }

        ywrite+=10;

        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.compoundPerdiod)+":",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posQuartoCampoTesto = ywrite;
        if (posizioneCursore==4) {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,3);
        } else {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,4);
        }
        // compound 0 to 3 maps to monthly, quarterly, semi-annual and annual labels; a value
        // outside that range draws no label.
        if (compound==0) {
            write(canvas, mTextPaint,MCPRO.instance.getString(R.string.monthly),0,offsetBarra+ywrite,w,Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else if (compound==1){
            write(canvas, mTextPaint,MCPRO.instance.getString(R.string.quarterly),0,offsetBarra+ywrite,w,Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else if (compound==2){
            write(canvas, mTextPaint,MCPRO.instance.getString(R.string.semiAnnually),0,offsetBarra+ywrite,w,Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else if (compound==3){
            write(canvas, mTextPaint,MCPRO.instance.getString(R.string.annually),0,offsetBarra+ywrite,w,Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        }

        ywrite+=10;

        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.interestRate)+":",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posQuintoCampoTesto = ywrite;
        if (posizioneCursore==5) {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,1);
        } else {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,2);
        }
        // The rate gets a trailing percent sign; only the monthly payment carries the currency
        // prefix.
        write(canvas, mTextPaint,MCPRO.ds(interestRate_7)+"%",MCPRO.prop20,offsetBarra+ywrite,w-MCPRO.prop20,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite+=10;

        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.downPaymentOptional)+":",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posSestoCampoTesto = ywrite;
        if (posizioneCursore==6) {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,1);
        } else {
            drawCampoTesto(canvas, myPaint, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra,2);
        }
        write(canvas, mTextPaint,MCPRO.ds(downPayment_7),MCPRO.prop20,offsetBarra+ywrite,w-MCPRO.prop20,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=10;

        // Extra gap above the button; its top, stored in posSettimoCampoTesto, is what the
        // handlers test.
        ywrite+=20;
        posSettimoCampoTesto=ywrite;
        if (posizioneCursore==7) {
            // The boolean marks the button as the selected row.
            drawCalculateButton(canvas, myPaint, mTextPaint, ywrite, true, MCPRO.instance.getString(R.string.calculate));
        } else {
            drawCalculateButton(canvas, myPaint, mTextPaint, ywrite, false, MCPRO.instance.getString(R.string.calculate));
        }

        ywrite+=20;
        // ywrite after this note marks the end of the content and decides the down arrow below.
        ywrite = write(canvas, mTextPaint,MCPRO.instance.getString(R.string.noteAFF)+".",0,ywrite,w,Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        // After a tap or key press, if the selected row's top is lower than getHeight minus
        // (2*hBarra+20), the layout moves up 30 pixels and startAnimation is called; the next draw
        // repeats the check. Row 1 is never auto-scrolled. Example: getHeight 800 and hBarra 40
        // give a limit of 700, so a row at 730 moves to 700 and the next draw goes to the final
        // branch.
        if (eUnClickOunPointerDragged) {
            if (posizioneCursore == 2 && posSecondoCampoTesto > getHeight - (hBarra * 2 + 20)) {
                scrollOffset -= 30;
                startAnimation();
            } else if (posizioneCursore == 3 && posTerzoCampoTesto > getHeight - (hBarra * 2 + 20)) {
                scrollOffset -= 30;
                startAnimation();
            } else if (posizioneCursore == 4 && posQuartoCampoTesto > getHeight - (hBarra * 2 + 20)) {
                scrollOffset -= 30;
                startAnimation();
            } else if (posizioneCursore == 5 && posQuintoCampoTesto > getHeight - (hBarra * 2 + 20)) {
                scrollOffset -= 30;
                startAnimation();
            } else if (posizioneCursore == 6 && posSestoCampoTesto > getHeight - (hBarra * 2 + 20)) {
                scrollOffset -= 30;
                startAnimation();
            } else if (posizioneCursore == 7 && posSettimoCampoTesto > getHeight - (hBarra * 2 + 20)) {
                scrollOffset -= 30;
                startAnimation();
            } else if (!open){
                stopAnimation();
            }
        }
        // An up arrow shows while content is scrolled above its start, a down arrow while it runs
        // below getHeight-30.
        if (scrollOffset < 0){
            drawArrowUp(canvas,myPaint,0,w);
        }
        if (ywrite > getHeight -30){
            drawArrowDown(canvas,myPaint,getHeight, w);
        }

        // The last argument is 0 for the two selector rows and 1 for every other row.
        if (posizioneCursore == 3 || posizioneCursore == 4) {
            drawBarrePrincipali(canvas, myPaint, w, getHeight, numElementi, posizioneCursore, 0);
        } else {
            drawBarrePrincipali(canvas, myPaint, w, getHeight, numElementi, posizioneCursore, 1);
        }

        // The menu is drawn over the form, and while alertOnOff is set the alert widget is shown
        // with the dataNotAllowed and incorrectParamAff strings.
        if (open) {
            gestisciAnimazioneMenu(myPaint);
            drawMenu(canvas,myPaint);
        }
        if (alertOnOff) {
            MCPRO.alertWidget(MCPRO.instance.getString(R.string.dataNotAllowed), MCPRO.instance.getString(R.string.incorrectParamAff));
        }
    }

}
