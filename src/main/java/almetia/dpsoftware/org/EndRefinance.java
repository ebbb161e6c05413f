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

public class EndRefinance extends MCPRO.Home {
    /**
     * Set by onDraw to the button's top y. Touch handlers use the value from the last draw, so it
     * already includes the current scroll.
     */
    static int posPrimoCampoTesto;
    /**
     * Starts at 10 and is reset to 10 on layout init. It goes negative as the content scrolls up,
     * which is what shows the up arrow.
     */
    private static int scrollOffset = 10;
    private static int touchX, touchY;

    //Contiene i valori del consiglio
    static String consiglio = "";

    //Costruttore di classe
    EndRefinance(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();

        // This screen is recorded as number 4 in ultimoVisitato.
        firstTimeMR = false;
        ultimoVisitato = 4;
    }


    /* ---------- GESTIONE TOUCH DELLO SCHERMO ---------- */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        int X = Math.round(event.getX());
        int Y = Math.round(event.getY());

        switch (eventAction) {

            //al tocco dello schermo
            case MotionEvent.ACTION_DOWN:
                int[] vals = pointerPressedGenerico(X, Y);
                touchX = vals[0];
                touchY = vals[1];

                //Se non c'è un menu o un alert a schermo
                if (!open && !alertOnOff) {
                    eUnClickOunPointerDragged = false;
                    // A touch within 15 px of the recorded press point on both axes counts as a
                    // click; anything farther counts as a drag.
                    if (X > touchX - 15 && X < touchX + 15 && Y > touchY - 15 && Y < touchY + 15)
                        eUnClickOunPointerDragged = true; //è un click sullo schermo

                    // The press zone reaches distanzaTraTextBox above and below the button. A
                    // press inside the bottom bar (below getHeight - hBarra) never selects it.
                    if (Y > (posPrimoCampoTesto - distanzaTraTextBox) && Y < (posPrimoCampoTesto + distanzaTraTextBox + hBarra)) {
                        if (Y < (getHeight - hBarra) && eUnClickOunPointerDragged) {
                            posizioneCursore = 2;
                        }
                    }
                }
                break;

            //al movimento dello schermo
            case MotionEvent.ACTION_MOVE:
                eUnClickOunPointerDragged = false;
                if (X > touchX - 15 && X < touchX + 15 && Y > touchY - 15 && Y < touchY + 15)
                    eUnClickOunPointerDragged = true; //è un click sullo schermo

                //Setta la posizione dello scroll
                if (!eUnClickOunPointerDragged) scrollOffset = pointerDraggedGenerico(X, Y, scrollOffset);

                //Se non c'è un menu o un alert a schermo
                if (!open && !alertOnOff) {
                    //imposta la posizione del cursore sul pulsante quando trascini il dito su di lui
                    if (Y > posPrimoCampoTesto && Y < (posPrimoCampoTesto + hBarra))
                        posizioneCursore = 2;
                }
                break;

            //Al sollevamento del dito dallo schermo
            case MotionEvent.ACTION_UP:
                // Cleared first so an OK tap from an earlier gesture cannot carry over.
                eUnTapSuOk = false;
                eUnClickOunPointerDragged = false;
                if (X > touchX - 15 && X < touchX + 15 && Y > touchY - 15 && Y < touchY + 15)
                    eUnClickOunPointerDragged = true;

                //Gestione tap con alert a schermo
                if (alertOnOff) {
                    // While an alert is shown, a click only dismisses it; no button or generic
                    // release handling runs for that tap.
                    if (eUnClickOunPointerDragged) alertOnOff = false;

                } else { //Gestione tap senza alert a schermo

                    //Se non c'è un menu a schermo
                    if (!open) {
                        //se è un tap su ok
                        eUnTapSuOk = hoTappatoSuOk(X, Y);
                        // A tap on OK triggers the button as well, but only while the cursor is on
                        // it and the gesture stayed a click.
                        if ((Y > posPrimoCampoTesto && Y < posPrimoCampoTesto + hBarra || eUnTapSuOk)//è un tap sul pulsante o su OK
                                && posizioneCursore == 2 //il cursore è sul pulsante
                                && eUnClickOunPointerDragged) { //è stato un click

                            MCPRO.calculateEnhancedRefinance(loanTerm_5, interestRate_6, points_6,
                                    otherFees_6, mesiAnni);
                        }
                    }

                    //Gestione generica tap
                    pointerReleasedGenerico(
                            X, Y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
                }
                break;
        }

        //esegue gli aggiornamenti del disegno
        invalidate();
        // Every touch event is consumed, so MOVE and UP keep arriving after DOWN.
        return true;
    }


    /* ---------- GESTIONE INPUT TASTIERA/HARDKEY ---------- */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key input always counts as a click, so key-driven actions are never treated as drags.
        eUnClickOunPointerDragged = true;

        if (open) { //Menu a schermo

            //Gestisce la navigazione dei tasti se il menù è aperto
            gestioneTastiMenuAperto(keyCode);

        } else { //menu non a schermo

            //se il tasto indietro è premuto torna alla home
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                posizioneMenu = 1;
                open = false;
                firstTimeDisplay = true;
                // The menu position and the first-display flag are reset before this view is
                // replaced by a new Home, so the next screen reinitialises its layout.
                MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
            } else if (keyCode == KeyEvent.KEYCODE_MENU) { //se il tasto menu è stato premuto apre il menù
                open = true;
            }

            //se è premuto il tasto giù - abbassa il cursore...
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (posizioneCursore < 2)
                    posizioneCursore++;

                // Scrolls 30 px only when the last draw ended below the bottom margin and the
                // cursor is already on the last item (the button).
                if (ywrite > getHeight - 30) if (posizioneCursore >= 2) scrollOffset -= 30;
            }

            //se è premuto il tasto su - alza il cursore...
            else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // The cursor stops at 1; scrolling back up adds 30 px only while the offset is
                // negative.
                if (posizioneCursore > 1)
                    posizioneCursore--;
                //se l'offset è minore di 0
                if (scrollOffset < 0) scrollOffset += 30;
            }

            //se viene premuto il tasto centrale e il cursore è sul pulsante
            else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                //calcola
                if (posizioneCursore == 2)
                    MCPRO.calculateEnhancedRefinance(loanTerm_5, interestRate_6, points_6,
                            otherFees_6, mesiAnni);
            }
        }

        //esegue gli aggiornamenti del disegno
        invalidate();
        // Returning false lets the key event go on to other handlers even after it was acted on
        // here.
        return false;
    }


    /*
     ***********************************************
     * METODO ONDRAW PER RIDISEGNARE LO SCHERMO
     ***********************************************
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Focus is requested on every draw so key events keep reaching this view.
        this.requestFocus();

        //dichiarazioni
        Paint paint = new Paint();
        TextPaint textPaint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        canvas.drawPaint(paint);
        paint.setTextSize(fontSize);

        //Inizializza gli elementi
        if (w != getWidth() || firstTimeDisplay) {
            // On the first display or a change of width, the cursor and scroll are reset and the
            // language is applied again.
            posizioneCursore = 1;
            firstTimeDisplay = false;
            scrollOffset = 10;
            w = getWidth();
            //switch language
            StoredOptions.switchLanguage(MCPRO.languageToLoad);
        }

        //Ottiene l'altezza della view
        getHeight = getHeight();

        //Setta la posizione di partenza per la scrittura
        ywrite = scrollOffset + hBarra + 10;

        //disegna il logo
        canvas.drawBitmap(MCPRO.logo, w / 2 - MCPRO.logo.getWidth() / 2, ywrite, paint);
        // ywrite is the running y position; each write call returns the y just below the text it
        // drew.
        ywrite += hLogo;

        //disegna la parte con risultati refinance calculator
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.refinanceCalcResults), 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        //disegna la linea del titolo sezione "Output"
        drawLineaTitolo(canvas, paint, textPaint, "Output");

        //Disegna l'attuale pagamento del mese
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.currentMonthPay) + ":", 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(originalMortgage[0])), 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        //Disegna l'attuale pagamento del mese con refinance
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.newPaymWouldBe) + ":", 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(refinancedMortgage[0])), 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        //Calcola la riduzione del pagamento del mese
        double monthSavings = originalMortgage[0] - refinancedMortgage[0];
        // A difference of exactly zero falls into the increase branch and shows 0.
        if (monthSavings > 0) {
            //disegna la diminuzione del pagamento del mese
            ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.monthPaymReduction) + ":", 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(monthSavings)), 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        } else {
            //disegna l'aumento del pagamento del mese
            ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.monthPaymIncrement) + ":", 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            // The sign is flipped so the increase is shown as a positive amount.
            ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(monthSavings * -1)), 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        }

        //disegna l'interesse sull'attuale pagamento del mese
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.interestOverCurrentMonthPaym) + ":", 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(originalMortgage[2])), 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        //disegna l'interesse sull'attuale pagamento del mese con refinance
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.interestOverCurrentMonthPaymR) + ":", 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(refinancedMortgage[2])), 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        //Calcola la differenza tra i due interessi
        double interestSavings = originalMortgage[2] - refinancedMortgage[2];

        //disegna se interessi risparmiati o interessi aggiuntivi con refinance
        if (interestSavings > 0) {
            //disegna i risparmi
            ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.interestYouSaveIfRefinance) + ":", 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(interestSavings)), 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        } else {
            ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.additionalInterest) + ":", 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(interestSavings * -1)), 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        }

        //Calcola i risparmi netti
        double netMortgageSavings = interestSavings - refinancedMortgage[3];

        //Disegna i risparmi di interessi netti
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.netRefinancingSavings) + ":", 0,
                ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        // Index 3 of the refinanced result is subtracted from the interest saving here and treated
        // as closing costs in the advice below. A net result of zero or less is shown as a plain
        // 0.
        if (netMortgageSavings > 0) {
            ywrite = write(canvas, textPaint, actualCurrency + MCPRO.ds(MCPRO.roundME(netMortgageSavings)), 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        } else
            ywrite = write(canvas, textPaint, actualCurrency + "0", 0,
                    ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        //imposta il colore di disegno a seconda della skin...
        switch (skin) {
            // Any other skin value leaves the paint white as set above.
            case 0:
                paint.setColor(0xFFFF9900);
                break;
            case 1:
                paint.setColor(0xFF446EF6);
                break;
            case 2:
                paint.setColor(0xFF826DCE);
                break;

        }

        //Spazio prima della linea
        ywrite += fontH;

        //disegna la linea separatrice...
        canvas.drawLine(0, ywrite - fontSize / 2, w, ywrite - fontSize / 2, paint);

        //esegue la logica per dare i consigli
        consiglio = MCPRO.instance.getString(R.string.ifYouRefinanceCurrent) + " " + interestRate_5 + "% "
                + MCPRO.instance.getString(R.string.mortgageToA) + " " + interestRate_6 + "% "
                + MCPRO.instance.getString(R.string.mortgage) + ", "
                + MCPRO.instance.getString(R.string.yourMonthlyPaymWill) + " ";

        //calcola la differenza tra il pagamento corrente e il nuovo pagamento del mese
        if (monthSavings > 0)
            consiglio = consiglio + MCPRO.instance.getString(R.string.decreaseBy) + " "
                    + actualCurrency + MCPRO.ds(MCPRO.roundME(monthSavings));
        else
            consiglio = consiglio + MCPRO.instance.getString(R.string.increaseBy) + " "
                    + actualCurrency + MCPRO.ds(MCPRO.roundME(monthSavings * -1));

        //controlla i risparmi in interesse e scrive nel consiglio
        if (interestSavings > 0)
            consiglio = consiglio + " " + MCPRO.instance.getString(R.string.andYouWillSave) + " "
                    + actualCurrency + MCPRO.ds(MCPRO.roundME(interestSavings));
        else
            consiglio = consiglio + " " + MCPRO.instance.getString(R.string.andYouWillPayAdditional) + " "
                    + actualCurrency + MCPRO.ds(MCPRO.roundME(interestSavings * -1));

        consiglio = consiglio + " " + MCPRO.instance.getString(R.string.inInterestOverTheLifeOfMortg) + ". ";

        //se ci sono costi di chiusura, il tasso scende e la rata scende
        if (refinancedMortgage[3] > 0 && interestRate_5 > interestRate_6 && monthSavings > 0) {
            //Scrive nel consiglio quanto tempo si deve rimanere al refinance
            double timeToReachSavings = refinancedMortgage[3] / monthSavings;
            //arrotonda per eccesso il numero di mesi da attendere
            int numberOfMonthsToWait = (int) timeToReachSavings + 1;

            // Months to break even are closing costs divided by the monthly saving, truncated and
            // then raised by one. For example, 3000 / 250 = 12.0 gives 13, and 3000 / 280 ≈ 10.7
            // gives 11.
            consiglio = consiglio + MCPRO.instance.getString(R.string.forSavingsYouNeedToStayAtHomeFor) + " "
                    + MCPRO.ds(numberOfMonthsToWait) + " " + MCPRO.instance.getString(R.string.thatsHowLongItWillTakeFor)
                    + " " + MCPRO.instance.getString(R.string.toOffsetClosingCosts) + ".";
        } else {
            // This branch also runs when there are closing costs but the rate or the payment does
            // not drop; in that case no break-even sentence is added.
            if (refinancedMortgage[3] <= 0)
                consiglio = consiglio + MCPRO.instance.getString(R.string.sinceNoClosingFeesBreakEvenImmediately) + ".";
        }

        // The advice is rebuilt on every draw from the current rates and results, so it always
        // matches the figures above it.
        ywrite = write(canvas, textPaint, consiglio, 0, ywrite,
                w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        //lascia spazio prima del pulsante
        ywrite = ywrite + 10;
        ywrite += fontSize / 2;

        //salva la posizione del primo campo testo
        posPrimoCampoTesto = ywrite;

        //disegna il pulsante grande
        if (posizioneCursore == 2) {
            //disegna il pulsante evidenziato se il cursore è su di lui
            drawCalculateButton(canvas, paint, textPaint, ywrite, true,
                    MCPRO.instance.getString(R.string.enhanced));
        } else {
            //disegna il pulsante non evidenziato
            drawCalculateButton(canvas, paint, textPaint, ywrite, false,
                    MCPRO.instance.getString(R.string.enhanced));
        }

        ywrite = ywrite + 20;

        //Disegna il resto dei consigli
        ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.clickEnhancedButtForEnhancedRefinancing) + ".",
                0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        /*
         ***********************************************************
         *                CURSORI SU E GIU' COMPLETI
         ***********************************************************
         */
        //disegna la freccina in alto
        if (scrollOffset < 0) {
            drawArrowUp(canvas, paint, 0, w);
        }

        //disegna la freccina in basso
        if (ywrite > getHeight - 30) {
            // The arrow uses the same bottom test as the down-key scroll, so it shows exactly when
            // scrolling down is possible.
            drawArrowDown(canvas, paint, getHeight, w);
        }

        // The bars are highlighted only while the cursor is on the button.
        if (posizioneCursore == 2) {
            //disegna barra in base
            drawBarrePrincipali(canvas, paint, w, getHeight, 2, posizioneCursore, 1);
        } else {
            drawBarrePrincipali(canvas, paint, w, getHeight, 0, 0, 1);
        }

        //Se il menù è aperto, disegna la GUI del menù
        if (open) {
            // The menu is drawn last so it covers the page content.
            gestisciAnimazioneMenu(paint);
            drawMenu(canvas, paint);
        }
    }
}
