/*
 * Draws the first page of a mortgage refinance calculator as a custom view and turns touches and
 * D-pad keys into edits of its values. onDraw lays out a logo, a heading, six focusable rows and a
 * note from top to bottom, saves each row's top Y in the static pos fields and highlights the row
 * held in posizioneCursore. onTouchEvent and onKeyDown read those saved positions and the shared
 * cursor to open a value dialog (codes 16 to 19), toggle months/years, cycle the compound period,
 * or take the calculate/activation path. Both handlers end with invalidate(), so each input
 * triggers a redraw that also refreshes the positions. All rows shift together through
 * scrollOffset.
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

public class MortgageRefinance_1 extends MCPRO.Home {

    /**
     * Top Y of each row as drawn by the last onDraw pass, with scrollOffset already applied; the
     * touch handlers compare event Y against these, so until the first draw they are all 0.
     */
    private static int posPrimoCampoTesto = 0;
    private static int posSecondoCampoTesto = 0;
    private static int posTerzoCampoTesto = 0;
    private static int posQuartoCampoTesto = 0;
    private static int posQuintoCampoTesto = 0;
    private static int posSestoCampoTesto = 0;
    private static int posSettimoCampoTesto = 0;

    /**
     * Set on ACTION_DOWN from what pointerPressedGenerico returns; MOVE and UP treat the gesture
     * as a tap only while the finger stays within 15 pixels of this point.
     */
    private static int touchX; //X coordinate of the touched spot.
    private static int touchY; //Y coordinate of the touched spot.

    /**
     * Starts at 10 on first display or after a width change, drops by 30 per scroll step and is
     * restored by UP key presses while it is below 0; a negative value also makes onDraw show the
     * up arrow.
     */
    private static int scrollOffset; //vertical scroll offset of the page
    /**
     * Count of focusable rows; posizioneCursore values 1 to 7 map to loan amount, term,
     * months/years, compound, rate, months paid and the button, in drawing order.
     */
    int numElementi = 7;

    /**
     * Focus is requested here and again on every onDraw so D-pad and menu keys reach onKeyDown.
     */
    MortgageRefinance_1(Context context) {
        super(context);
        setFocusable(true); //make sure we get key events
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * A tap works in two phases: ACTION_DOWN selects the row under the finger into
     * posizioneCursore, and ACTION_UP acts on that row only if the finger lifts close to where it
     * went down. ACTION_MOVE either scrolls or moves the highlight. The method always returns
     * true, so the view keeps getting the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Rounded to whole pixels because every stored position and band edge is an int.
        int X = Math.round(event.getX());
        int Y = Math.round(event.getY());

        switch (action) {

            case MotionEvent.ACTION_UP: //finger is released.
                eUnTapSuOk = false;
                eUnClickOunPointerDragged = false;

                // Strict ±15 box: with touchX = 100, X from 86 to 114 counts as a tap and 115
                // counts as a drag.
                if ((X > touchX - 15) && (X < (touchX + 15)) && (Y > touchY - 15) && (Y < (touchY + 15))) {
                    eUnClickOunPointerDragged = true;
                }
                // While an alert is showing, a release only dismisses it (see the else branch) and
                // no row action runs.
                if (!alertOnOff) {
                    if (!open) {
                        // The result is OR-ed into every row test below, so when it is true each
                        // band test passes and posizioneCursore alone decides which action runs.
                        eUnTapSuOk = hoTappatoSuOk(X, Y);

                        // The band is the field's own strip from its top to top + hBarra, and it
                        // must lie above the bottom hBarra pixels of the view. The action also
                        // needs posizioneCursore == 1, set on ACTION_DOWN, so the same row must be
                        // under both the press and the release.
                        if ((Y > posPrimoCampoTesto && Y < posPrimoCampoTesto + hBarra) & (Y < getHeight - hBarra) || eUnTapSuOk) {
                            if (posizioneCursore == 1 && eUnClickOunPointerDragged) {

                                // The trailing code tells the dialog which value it edits: 16 loan
                                // amount, 17 term, 18 interest rate, 19 months paid.
                                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanAmount) + ":", MCPRO.instance.getString(R.string.enterYourValue), 16);
                            }
                        }
                        if ((Y > posSecondoCampoTesto && Y < posSecondoCampoTesto + hBarra) & (Y < getHeight - hBarra) || eUnTapSuOk) {
                            if (posizioneCursore == 2 && eUnClickOunPointerDragged) {

                                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm) + ":", MCPRO.instance.getString(R.string.enterYourValue), 17);
                            }
                        }
                        if ((Y > posTerzoCampoTesto && Y < posTerzoCampoTesto + hBarra) & (Y < getHeight - hBarra) || eUnTapSuOk) {
                            if (posizioneCursore == 3 && eUnClickOunPointerDragged) {
                                // Flips mesiAnni between 0 and 1, then persists it together with
                                // compound.
                                if (mesiAnni == 1) {
                                    mesiAnni = 0;
                                    invalidate();
                                } else {
                                    mesiAnni = 1;
                                    invalidate();
                                }
                                storeRMS_CompoundAnni();
                            }
                        }
                        if (((Y > posQuartoCampoTesto && Y < posQuartoCampoTesto + hBarra) & (Y < getHeight - hBarra)) || eUnTapSuOk) {
                            if (posizioneCursore == 4 && eUnClickOunPointerDragged) {
                                // Left half steps back and right half steps forward, wrapping
                                // within 0 to 3: from 0 a left tap gives 3, from 3 a right tap
                                // gives 0. A release exactly at w / 2 changes nothing.
                                if (X < (w / 2)) {
                                    if (compound > 0) {
                                        compound--;
                                    } else {
                                        compound = 3;
                                    }
                                }
                                if (X > (w / 2)) {
                                    if (compound < 3) {
                                        compound++;
                                    } else {
                                        compound = 0;
                                    }
                                }

                                storeRMS_CompoundAnni();
                            }
                        }
                        if ((Y > posQuintoCampoTesto && Y < posQuintoCampoTesto + hBarra) & (Y < getHeight - hBarra) || eUnTapSuOk) {
                            if (posizioneCursore == 5 && eUnClickOunPointerDragged) {
                                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate) + ":", MCPRO.instance.getString(R.string.enterYourValue), 18);
                            }
                        }
                        if ((Y > posSestoCampoTesto && Y < posSestoCampoTesto + hBarra) & (Y < getHeight - hBarra) || eUnTapSuOk) {
                            if (posizioneCursore == 6 && eUnClickOunPointerDragged) {
                                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.numberOfMonthsYouPaidTheMortgage) + ":", MCPRO.instance.getString(R.string.enterYourValue), 19);
                            }
                        }
                        if ((Y > posSettimoCampoTesto && Y < posSettimoCampoTesto + hBarra) & (Y < getHeight - hBarra) || eUnTapSuOk) {
                            if (posizioneCursore == 7 && eUnClickOunPointerDragged) {
                                // The calculation runs only when active or firstTimeMR is true;
                                // otherwise preprocessorWorkaround selects between the Activation
                                // screen (opened at passo 5) and MCPRO.doCheck().
                                if ((!active) && (!firstTimeMR)) {
                                    if (MCPRO.preprocessorWorkaround == 0) {
                                        Activation.passo = 5;
                                        MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                                    } else {
                                        MCPRO.doCheck();
                                    }
                                } else {
                                    MCPRO.calculateOriginalMortgage(loanAmount_5, loanTerm_5, interestRate_5, mesiAnni);
                                }

                            }
                        }

                    }
                    //Gestione click tasti navigazione menu
                    MCPRO.Home.pointerReleasedGenerico(X, Y, touchX, touchY, maxMenuW, altezzaMenu, fontH);

                } else { // se alert è on
                    // Only a tap dismisses the alert; a drag that ends elsewhere leaves it open.
                    if (eUnClickOunPointerDragged == true) alertOnOff = false;
                }
                break;

            case MotionEvent.ACTION_DOWN: //finger touches the screen

                // The returned pair becomes the reference point for the tap tests in this DOWN
                // branch and in the following MOVE and UP events.
                int[] arrayClick = pointerPressedGenerico(X, Y); //dichiara l'array arrayClick e lo riempe col return della funzione pointerPressed...
                touchX = arrayClick[0];
                touchY = arrayClick[1];
                if (!open && !alertOnOff) {
                    //verifica che sia cliccato qualcosa e setta variabile posizioneCursore
                    eUnClickOunPointerDragged = false;

                    // Compares the event with the point just returned, so whether this counts as a
                    // tap depends on how pointerPressedGenerico chooses that point.
                    if ((X > touchX - 15) && (X < (touchX + 15)) && (Y > touchY - 15) && (Y < (touchY + 15))) {
                        eUnClickOunPointerDragged = true;
                    }
                    // The press band is wider than the release band, adding distanzaTraTextBox
                    // above and below the field so a press on the label area also selects the row.
                    // Bands of neighbouring rows can overlap; the checks run in order, so the
                    // lower row wins.
                    if ((Y > (posPrimoCampoTesto - distanzaTraTextBox)) && (Y < (posPrimoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 1;
                    }
                    if ((Y > (posSecondoCampoTesto - distanzaTraTextBox)) && (Y < (posSecondoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 2;
                    }
                    if ((Y > (posTerzoCampoTesto - distanzaTraTextBox)) && (Y < (posTerzoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 3;
                    }
                    if ((Y > (posQuartoCampoTesto - distanzaTraTextBox)) && (Y < (posQuartoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 4;
                    }
                    if ((Y > (posQuintoCampoTesto - distanzaTraTextBox)) && (Y < (posQuintoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 5;
                    }
                    if ((Y > (posSestoCampoTesto - distanzaTraTextBox)) && (Y < (posSestoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 6;
                    }
                    if ((Y > (posSettimoCampoTesto - distanzaTraTextBox)) && (Y < (posSettimoCampoTesto + distanzaTraTextBox + hBarra)) && (Y < getHeight - hBarra) && eUnClickOunPointerDragged == true) {
                        posizioneCursore = 7;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE: {//pointer is moving over the screen

                // Recomputed on every move, so once the finger leaves the 15-pixel box the gesture
                // is treated as a drag until it returns.
                eUnClickOunPointerDragged = false;

                if ((X > touchX - 15) && (X < (touchX + 15)) && (Y > touchY - 15) && (Y < (touchY + 15))) {
                    eUnClickOunPointerDragged = true;
                }
                // Scrolling happens only for real drags; pointerDraggedGenerico returns the new
                // offset, which is stored back in the static field.
                if (!alertOnOff && eUnClickOunPointerDragged == false) {
                    scrollOffset = MCPRO.Home.pointerDraggedGenerico(X, Y, scrollOffset); // scrollOffset viene settato all'interno del metodo e poi preso qua a capo
                }
                if ((!open) && (!alertOnOff)) { //setta il cursore per navigare mentre trascina
                    // Uses the narrow field strip and an else-if chain, so the first matching row
                    // wins; if the finger is over no strip, the cursor stays where it was.
                    if ((Y > posPrimoCampoTesto) && (Y < posPrimoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 1;
                    } else if ((Y > posSecondoCampoTesto) && (Y < posSecondoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 2;
                    } else if ((Y > posTerzoCampoTesto) && (Y < posTerzoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 3;
                    } else if ((Y > posQuartoCampoTesto) && (Y < posQuartoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 4;
                    } else if ((Y > posQuintoCampoTesto) && (Y < posQuintoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 5;
                    } else if ((Y > posSestoCampoTesto) && (Y < posSestoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 6;
                    } else if ((Y > posSettimoCampoTesto) && (Y < posSettimoCampoTesto + hBarra) && (Y < getHeight - hBarra)) {
                        posizioneCursore = 7;
                    }
                }
                break;
            }
        }
        // Each touch event triggers a redraw, which also recomputes the row positions for the next
        // hit test.
        invalidate();
        return true;
    }

    /**
     * Keys work only while no alert is showing; with the menu open, every key goes to
     * gestioneTastiMenuAperto. eUnClickOunPointerDragged is set to true so onDraw's auto-scroll
     * follows the newly focused row.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        //Attivato quando viene premuto un tasto.

        eUnClickOunPointerDragged = true;

        if (!alertOnOff) {
            if (open) {
                gestioneTastiMenuAperto(keyCode); // gestisce i tasti di navigazione nel menu quando è aperto
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Clears menu state and sets firstTimeDisplay before replacing the content with a
                // new MCPRO.Home view.
                posizioneMenu = 1;
                open = false;
                firstTimeDisplay = true;
                MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                //verifica se è stato premuto il tasto menu e lo apre
                open = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The cursor can step one past the last row, to 8; after that, each further DOWN
                // keeps it at 8 and scrolls 30 pixels while ywrite, the bottom of the note from
                // the last draw, is still below getHeight - 30. This lets the note scroll into
                // view.
                if (posizioneCursore <= numElementi) {
                    posizioneCursore++;
                }

                if (ywrite > (getHeight - 30) && posizioneCursore > numElementi) {
                    scrollOffset = scrollOffset - 30;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                // The cursor stops at 1. The page scrolls back 30 per press whatever the cursor
                // is, until the offset is no longer negative: -60, then -30, then 0.
                if (posizioneCursore > 1) {
                    posizioneCursore--;
                }
                if (scrollOffset < 0) {
                    scrollOffset = scrollOffset + 30;
                }
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && posizioneCursore == 3) {
                // On row 3 both LEFT and RIGHT just toggle months/years.
                if (mesiAnni == 1) {
                    mesiAnni = 0;
                } else {
                    mesiAnni = 1;
                }
                storeRMS_CompoundAnni();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 1) {
                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanAmount) + ":", MCPRO.instance.getString(R.string.enterYourValue), 16);

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 2) {

                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.loanTerm) + ":", MCPRO.instance.getString(R.string.enterYourValue), 17);

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 5) {

                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.interestRate) + ":", MCPRO.instance.getString(R.string.enterYourValue), 18);

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore == 4) {

                // Unlike a touch, keys clamp compound to 0 to 3 without wrapping, but the value is
                // persisted either way.
                if (compound < 3) {
                    compound++;
                }
                storeRMS_CompoundAnni();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && posizioneCursore == 4) {
                if (compound > 0) {
                    compound--;
                }
                storeRMS_CompoundAnni();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 6) {

                MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.numberOfMonthsYouPaidTheMortgage) + ":", MCPRO.instance.getString(R.string.enterYourValue), 19);

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 7) {
                if ((!active) && (!firstTimeMR)) {
                    if (MCPRO.preprocessorWorkaround == 0) {
                        Activation.passo = 5;
                        MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                    } else {
                        MCPRO.doCheck();
                    }
                } else {
                    MCPRO.calculateOriginalMortgage(loanAmount_5, loanTerm_5, interestRate_5, mesiAnni);
                }

            }
        }
        invalidate();
        // Returns false, which reports the key as not consumed by this view.
        return false;
    }

    /**
     * Repaints the whole page from white on every pass and produces the layout state the input
     * handlers depend on: each row's top Y, ywrite ending below the note, getHeight and w.
     */
    @Override
    protected void onDraw(final Canvas canvas) {

        requestFocus();
        Paint paint = new Paint();
        TextPaint texts = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        texts.setAntiAlias(true);
        canvas.drawPaint(paint);
        paint.setTextSize(fontSize);

        // On first display or a width change, such as a rotation, the cursor goes back to row 1,
        // the offset to 10, and the language is applied again.
        if (w != getWidth() || firstTimeDisplay) {
            posizioneCursore = 1;
            firstTimeDisplay = false;
            scrollOffset = 10;
            w = getWidth();

            StoredOptions.switchLanguage(MCPRO.languageToLoad);
        }
        getHeight = getHeight();

        // On first display this is 10 + hBarra + 10, so content starts 20 pixels below a bar of
        // height hBarra.
        ywrite = scrollOffset + hBarra + 10; //Y da dove scrive

        canvas.drawBitmap(MCPRO.logo, (w / 2) - (MCPRO.logo.getWidth() / 2), ywrite, paint);

        ywrite = ywrite + hLogo;

        texts.setTypeface(Typeface.DEFAULT_BOLD);
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.originalMortgageInfo), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        // Offset that places a value's text inside its field: with hBarra 40 and fontSize 16 it is
        // 20 - 8 = 12 pixels below the field top.
        int yAritmetica = hBarra / 2 - fontSize / 2;

        ywrite = ywrite + 10;
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.loanAmount) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        //disegna campo
        ywrite = ywrite + 4;
        // Saved before the field is drawn, so it is the exact strip top that the touch bands use.
        posPrimoCampoTesto = ywrite;
        if (posizioneCursore == 1) {
            // The last argument selects the focused or unfocused style; rows 3 and 4 pass 3 and 4
            // instead of 1 and 2.
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
        } else {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
        }
        // This write's return value is not stored, so ywrite still holds the field's top Y when
        // the next row begins with its +10 step.
        write(canvas, texts, actualCurrency + MCPRO.ds(loanAmount_5), MCPRO.prop20, ywrite + yAritmetica, w - MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite = ywrite + 10;
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.loanTerm) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = ywrite + 4;
        posSecondoCampoTesto = ywrite;
        if (posizioneCursore == 2) {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
        } else {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
        }
        write(canvas, texts, MCPRO.ds(loanTerm_5), MCPRO.prop20, ywrite + yAritmetica, w - MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite = ywrite + 10;

        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.useMonthOrYear) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = ywrite + 4;
        posTerzoCampoTesto = ywrite;
        if (posizioneCursore == 3) {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 3);
        } else {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 4);
        }

        // 0 shows the months label; any other value shows years, matching the 0/1 toggle in the
        // handlers.
        if (mesiAnni == 0) {
            write(canvas, texts, MCPRO.instance.getString(R.string.monthsCap), 0, ywrite + yAritmetica, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else {
            write(canvas, texts, MCPRO.instance.getString(R.string.yearsCap), 0, ywrite + yAritmetica, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        }

        ywrite = ywrite + 10;
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.compoundPerdiod) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = ywrite + 4;
        posQuartoCampoTesto = ywrite;
        if (posizioneCursore == 4) {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 3);
        } else {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 4);
        }

        // Each compound value from 0 to 3 has its own label; any other value draws no text in the
        // field.
        if (compound == 0) {
            write(canvas, texts, MCPRO.instance.getString(R.string.monthly), 0, ywrite + yAritmetica, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else if (compound == 1) {
            write(canvas, texts, MCPRO.instance.getString(R.string.quarterly), 0, ywrite + yAritmetica, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else if (compound == 2) {
            write(canvas, texts, MCPRO.instance.getString(R.string.semiAnnually), 0, ywrite + yAritmetica, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        } else if (compound == 3) {
            write(canvas, texts, MCPRO.instance.getString(R.string.annually), 0, ywrite + yAritmetica, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
        }

        ywrite = ywrite + 10;
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.interestRate) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = ywrite + 4;
        posQuintoCampoTesto = ywrite;
        if (posizioneCursore == 5) {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
        } else {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
        }
        write(canvas, texts, MCPRO.ds(interestRate_5) + "%", MCPRO.prop20, ywrite + yAritmetica, w - MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite = ywrite + 10;
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.numberOfMonthsYouPaidTheMortgage) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite = ywrite + 4;
        posSestoCampoTesto = ywrite;
        if (posizioneCursore == 6) {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
        } else {
            drawCampoTesto(canvas, paint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
        }
        write(canvas, texts, MCPRO.ds(month_5), MCPRO.prop20, ywrite + yAritmetica, w - MCPRO.prop20, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

        ywrite = ywrite + 10;
        // An extra 20 pixels separate the last field from the button.
        ywrite = ywrite + 20;
        // The button's top Y is kept like a field's, so it is hit-tested as row 7 with the same
        // hBarra-high band.
        posSettimoCampoTesto = ywrite;
        if (posizioneCursore == 7) {
            drawCalculateButton(canvas, paint, texts, ywrite, true, MCPRO.instance.getString(R.string.nestStep));
        } else {
            drawCalculateButton(canvas, paint, texts, ywrite, false, MCPRO.instance.getString(R.string.nestStep));
        }

        ywrite = ywrite + 20;
        ywrite = write(canvas, texts, MCPRO.instance.getString(R.string.noteMR1) + ".", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        // scroll down Verticale
        if (eUnClickOunPointerDragged == true) {
            // When the focused row's top is below getHeight() - (2 * hBarra + 20), the page moves
            // up 30 and startAnimation is called. For example, with height 800 and hBarra 40 the
            // limit is 700: a row at 720 moves to 690 on the next pass and stops. Row 1 has no
            // case here.
            if (posizioneCursore == 2 && posSecondoCampoTesto > (getHeight() - ((2 * hBarra) + 20))) {
                scrollOffset = scrollOffset - 30;
                startAnimation();
            } else if (posizioneCursore == 3 && posTerzoCampoTesto > (getHeight() - ((2 * hBarra) + 20))) {
                scrollOffset = scrollOffset - 30;
                startAnimation();
            } else if (posizioneCursore == 4 && posQuartoCampoTesto > (getHeight() - ((2 * hBarra) + 20))) {
                scrollOffset = scrollOffset - 30;
                startAnimation();
            } else if (posizioneCursore == 5 && posQuintoCampoTesto > (getHeight() - ((2 * hBarra) + 20))) {
                scrollOffset = scrollOffset - 30;
                startAnimation();
            } else if (posizioneCursore == 6 && posSestoCampoTesto > (getHeight() - ((2 * hBarra) + 20))) {
                scrollOffset = scrollOffset - 30;
                startAnimation();
            } else if (posizioneCursore == 7 && posSettimoCampoTesto > (getHeight() - ((2 * hBarra) + 20))) {
                scrollOffset = scrollOffset - 30;
                startAnimation();
            } else if (open == false) {
                stopAnimation();
            }
        }

        // se si è scrollato in su o in giù viene visualizzata una freccia
        if (scrollOffset < 0) {
            // Drawn while the page is scrolled up, so some content sits above the view.
            drawArrowUp(canvas, paint, 0, w);
        }
        // ywrite now marks the bottom of the note; the down arrow appears while that bottom is
        // within 30 pixels of the view's bottom edge or below it.
        if (ywrite > getHeight() - 30) {
            drawArrowDown(canvas, paint, getHeight(), w);
        }

        // la barra sopra il campo selezionato con cursore colorato di rosso saturo oppure se è selezionato un campo, setta la linea sopra quel campo di colore diverso
        if (posizioneCursore == 3 || posizioneCursore == 4) {
            // Rows 3 and 4, the choice fields, pass 0 as the last argument; all other cursor
            // values pass 1.
            drawBarrePrincipali(canvas, paint, w, getHeight(), numElementi, posizioneCursore, 0);
        } else {
            drawBarrePrincipali(canvas, paint, w, getHeight(), numElementi, posizioneCursore, 1);
        }

        //Disegna il menù opzioni se è stato attivato
        if (open) {

            // The menu is drawn after the page so it covers it.
            gestisciAnimazioneMenu(paint);
            drawMenu(canvas, paint);
        }

        if (alertOnOff) {
            // Drawn on each pass while alertOnOff is true; a tap release in onTouchEvent clears
            // the flag.
            MCPRO.alertWidget(MCPRO.instance.getString(R.string.dataNotAllowed), MCPRO.instance.getString(R.string.incorrectParamMR1));
        }
    }
}
