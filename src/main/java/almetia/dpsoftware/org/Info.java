/*
 * A full-screen view that shows either the application's info page or the progress and result of
 * an update check, scrolls that content vertically, and can slide up a five-row menu from the
 * bottom bar. The touch and key handlers change shared state (condizione, posizioneMenuInfo,
 * altezzaMenuInfo, dragOffset and the inherited open and alertOnOff flags) and then call
 * invalidate, so onDraw repaints from that state. condizione picks the content: 0 is the info
 * text, 10 is a waiting screen shown while Update.update runs, and 1 or 2 is an update result,
 * with a Download button only on 1. While the menu is open, each frame of onDraw grows
 * altezzaMenuInfo until all rows fit, and the touch tests read that height and maxMenuW as stored
 * by the last drawn frame.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Info extends MCPRO.Home {

    /**
     * Screen state read by onDraw and the handlers: 0 info, 10 waiting for the update check, 1 or
     * 2 update result, where only 1 shows and accepts Download.
     */
    static int condizione = 0;
    static String alertString = "";
    /**
     * Row count of the menu; it bounds the up/down wraparound and the final menu height in
     * gestisciAnimazioneMenuInfo.
     */
    static int numElementiMenuInfo = 5;
    /**
     * One-based index of the highlighted menu row, drawn by drawMenuInfo and acted on by the
     * centre key.
     */
    static int posizioneMenuInfo = 1;
    /**
     * Current pixel height of the sliding menu; it is reset to hBarra + fontH whenever the menu
     * closes, so the next opening animates again from that size.
     */
    static int altezzaMenuInfo;
    /**
     * Top y of the Download button as last drawn; onTouchEvent tests taps against it, so it only
     * means something after a frame with condizione 1.
     */
    static int posBottoneDownload;
    /**
     * Vertical scroll offset added to the content's start; 10 is the resting top position and
     * negative values mean the content is pushed up.
     */
    private int dragOffset;
    private int hAlert = 10;
    static String stringaInfo = "";
    /**
     * Press position of the current gesture, used for the 15-pixel tap tolerance on move and
     * release.
     */
    private static int touchX;
    private static int touchY;

    /**
     * Focus is requested at once so key events reach onKeyDown without a prior tap.
     */
    Info(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evento) {

        int codiceAzione = evento.getAction();
        int x = Math.round(evento.getX());
        int y = Math.round(evento.getY());

        switch (codiceAzione) {

            case MotionEvent.ACTION_MOVE:
                eUnClickOunPointerDragged = false;
                // A finger still within 15 pixels of the press point on both axes counts as a tap,
                // not a drag: pressing at (100,200) and moving to (110,210) keeps the flag true
                // and does not scroll, while moving to (100,230) scrolls.
                if (x > touchX - 15 && x < touchX + 15 && y > touchY - 15 && y < touchY + 15) {
                    eUnClickOunPointerDragged = true;
                }
                if (!alertOnOff && !eUnClickOunPointerDragged) {
                    dragOffset = pointerDraggedInfo(x, y, dragOffset);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Both start values are seeded at the press so the first move measures its
                // distance from the press point.
                doveIniziaLoSpostamento = y;
                currenty = y;
                // pointerPressedInfo also updates the highlighted row when the menu is open.
                int[] premuto = pointerPressedInfo(x, y);
                touchX = premuto[0];
                touchY = premuto[1];

                break;

            case MotionEvent.ACTION_UP:
                eUnTapSuOk = false;
                eUnClickOunPointerDragged = false;
                if (x > touchX - 15 && x < touchX + 15 && y > touchY - 15 && y < touchY + 15) {
                    eUnClickOunPointerDragged = true;
                }

                if (!alertOnOff) {
                    if (!open) {

                        // The button counts as hit if y lies in the band hBarra pixels tall below
                        // posBottoneDownload or if hoTappatoSuOk reports a hit; the download
                        // itself runs only for a real tap on the result screen.
                        eUnTapSuOk = hoTappatoSuOk(x,y);
                        if (((y > posBottoneDownload) && (y < (posBottoneDownload + hBarra))) || (eUnTapSuOk == true)) {
                            if (eUnClickOunPointerDragged && condizione == 1) { // Download
                                Update.downloadAPK();
                            }
                        }
                    }
                    if (open) {

                        // Rows are tested top to bottom with T = getHeight() - altezzaMenuInfo -
                        // hBarra; each later test keeps the lower bound T + fontH and only raises
                        // the upper bound, so the first match wins and each branch ends up owning
                        // the next fontH band. With fontH 20, y in T..T+20 goes Home, T+20..T+40
                        // Help, T+40..T+60 update, T+60..T+80 activation and T+80..T+100 the
                        // privacy page.
                        if ((x > 0 && x < maxMenuW) && (y > (getHeight() - hBarra)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                            open = false;
                        } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                            posizioneMenuInfo = 1;
                            open = false;
                            condizione = 0;
                            MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
                        } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 2)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                            posizioneMenuInfo = 1;
                            open = false;
                            condizione = 0;
                            MCPRO.instance.setContentView(new Help(MCPRO.instance));
                        } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 3)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                            posizioneMenuInfo = 2;
                            open = false;
                            // Scroll and the status text are reset, and a repaint is requested,
                            // before the update check is started.
                            condizione = 10;
                            dragOffset = 10;
                            stringaInfo = "";
                            this.invalidate();
                            Update.update(); // update

                        } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 4)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                            posizioneMenuInfo = 3;
                            open = false;
                            // With preprocessorWorkaround 0 the activation view opens directly;
                            // otherwise it opens only when active is set, and MCPRO.doCheck is
                            // called instead.
                            if (MCPRO.preprocessorWorkaround == 0) {
                                condizione = 0;
                                MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                            } else {
                                if (active == true) {
                                    MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                                } else {
                                    MCPRO.doCheck();
                                }
                            }
                        } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 5)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                            posizioneMenuInfo = 4;
                            open = false;
                            openPrivacyPolicyLink();
                        } else {
                            open = false;
                        }
                        // Any release while the menu was open, whether on a row or elsewhere,
                        // collapses the menu height.
                        altezzaMenuInfo = hBarra + fontH;
                    } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - hBarra)) && ((x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15))) {
                        // Tap sulla barra: apre il menu
                        posizioneMenuInfo = 1;
                        open = true;
                    }
                } else {
                    /* Tap sull'alert */
                    if (eUnClickOunPointerDragged) {
                        // Any tap while the alert is shown dismisses it and returns to the home
                        // view.
                        alertOnOff = false;
                        condizione = 0;
                        MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
                    }
                }
                break;
        }
        // Every event repaints, and returning true keeps the move and release events of the
        // gesture coming to this view.
        this.invalidate();
        return true;
    }

    public static void openPrivacyPolicyLink() {
        // A fixed web address is opened with ACTION_VIEW, started from the shared activity
        // instance.
        Intent callbrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://calculator.example/legal.php"));
        MCPRO.instance.startActivity(callbrowser);
    }

    /**
     * Returns the new scroll offset for d. Without touchRecommended each move event shifts it by
     * jumpTouch; with it, the offset follows the finger by the distance moved since the last
     * event. Pushing content up is allowed only while ywrite, the content bottom from the last
     * draw, lies past getHeight - 60, and pulling it back only while d is negative.
     */
    int pointerDraggedInfo(int x, int y, int d) {
        if (!open && !alertOnOff) {
            if (!MCPRO.touchRecommended) {
                // currenty > y means the finger moved up since the last event.
                if (currenty > y && ywrite > (getHeight - 60)) {
                    d -= jumpTouch;
                } else if (d < 0 && currenty < y) {
                    d += jumpTouch;
                } else if (d == 0 && currenty < y) {
                    d = 10;
                }
                currenty = y;
            } else {
                differenceOnDraggedY = y - doveIniziaLoSpostamento;
                doveIniziaLoSpostamento = y;
                if (currenty > y && ywrite > (getHeight - 60)) {
                    d += differenceOnDraggedY;
                } else if (d < 0 && currenty < y) {
                    d += differenceOnDraggedY;
                } else if (d == 0 && currenty < y) {
                    d = 10;
                }
                // The cap keeps the content from being pulled below its resting top: from d = -40,
                // a 25-pixel pull gives -15, and a further 30 pixels gives 15, which is clamped to
                // 10.
                if (d > 10) {
                    d = 10;
                }
                currenty = y;
            }

        }

        // While the menu is open, dragging moves the highlight with the finger, using the same
        // overlapping bands as onTouchEvent, where the first match wins.
        if (open) {
            if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH))) {
                posizioneMenuInfo = 1;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 2))) {
                posizioneMenuInfo = 2;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 3))) {
                posizioneMenuInfo = 3;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 4))) {
                posizioneMenuInfo = 4;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 5))) {
                posizioneMenuInfo = 5;
            }
        }
        return d;

    }

    /**
     * Records the press point both in the static fields and in the returned array, then highlights
     * the row under the finger if the menu is open.
     */
    protected int[] pointerPressedInfo(int x, int y) {
        int[] risultati = new int[2];
        touchX = x;
        risultati[0] = x;
        touchY = y;
        risultati[1] = y;
        if (open) {

            // The 15-pixel tolerance terms always hold here because touchX and touchY were just
            // set to x and y, so only the band decides the row.
            if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15)) {
                posizioneMenuInfo = 1;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 2)) && (x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15)) {
                posizioneMenuInfo = 2;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 3)) && (x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15)) {
                posizioneMenuInfo = 3;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 4)) && (x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15)) {
                posizioneMenuInfo = 4;
            } else if ((x > 0 && x < maxMenuW) && (y > (getHeight() - altezzaMenuInfo - hBarra + fontH)) && (y < (getHeight() - altezzaMenuInfo - hBarra + fontH * 5)) && (x > touchX - 15 && x < touchX + 15) && (y > touchY - 15 && y < touchY + 15)) {
                posizioneMenuInfo = 5;
            }
        }

        return risultati;
    }

    //tasti
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Key presses count as taps for code that reads this flag.
        eUnClickOunPointerDragged = true;
        // The open state is captured first because the open-menu handler sets open to false.
        final boolean menuAperto = open;
        if (!alertOnOff) {
            if (open) {
                gestioneTastiMenuApertoInfo(keyCode);
            } else {
                // With the menu closed, Back returns to the home view and resets its menu position
                // and first-display flag.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    posizioneMenu = 1;
                    open = false;
                    condizione = 0;
                    firstTimeDisplay = true;
                    MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));

                } else {
                    // Other keys go to the shared closed-menu handler, which returns the new
                    // scroll offset.
                    dragOffset = gestioneTastiMenuChiusoGenerico(keyCode);
                }
            }
            // The centre key starts Download only when it did not choose a row of the open menu.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !menuAperto) {
                if (condizione == 1) {
                    Update.downloadAPK();
                }
            }
        }
        this.invalidate();
        // Returning false reports the key as not handled, so the system may still process it.
        return false;
    }

    /**
     * Menu closes the menu and resets the highlight; Back closes it but resets posizioneMenu
     * rather than posizioneMenuInfo; up and down wrap, so down from row 5 gives row 1 and up from
     * row 1 gives row 5.
     */
    void gestioneTastiMenuApertoInfo(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            open = false;
            posizioneMenuInfo = 1;
            altezzaMenuInfo = hBarra + fontH;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            posizioneMenu = 1;
            open = false;
            altezzaMenuInfo = hBarra + fontH;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if ((posizioneMenuInfo < numElementiMenuInfo)) {
                posizioneMenuInfo++;
            } else {
                posizioneMenuInfo = 1;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (posizioneMenuInfo > 1) {
                posizioneMenuInfo--;
            } else {
                posizioneMenuInfo = numElementiMenuInfo;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

            // The row checks are separate ifs on the highlighted index, and after the chosen
            // action the menu is always closed and collapsed.
            if (posizioneMenuInfo == 1) { // Indietro
                condizione = 0;
                MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
            }
            if (posizioneMenuInfo == 2) { // Aiuto
                MCPRO.instance.setContentView(new Help(MCPRO.instance));
            }
            if (posizioneMenuInfo == 3) {
                condizione = 10;
                dragOffset = 10;
                stringaInfo = "";
                this.invalidate();
                Update.update(); // update
            }
            if (posizioneMenuInfo == 4) {
                if (MCPRO.preprocessorWorkaround == 0) {
                    condizione = 0;
                    MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                } else {
                    if (active == true) {
                        MCPRO.instance.setContentView(new Activation(MCPRO.instance));
                    } else {
                        MCPRO.doCheck();
                    }
                }
            }
            if (posizioneMenuInfo == 5) {
                openPrivacyPolicyLink();
            }
            open = false;
            posizioneMenuInfo = 1;
            altezzaMenuInfo = hBarra + fontH;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Focus is requested again on every frame so key input keeps reaching this view.
        this.requestFocus();

        final Paint p = new Paint();
        final TextPaint tp = new TextPaint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        tp.setAntiAlias(true);
        // The whole canvas is cleared to white before the layout is drawn.
        canvas.drawPaint(p);
        p.setTextSize(fontSize);
        // A width change or a first display resets the cursor and scroll and reloads the selected
        // language.
        if (w != this.getWidth() || firstTimeDisplay) {
            posizioneCursore = 1;
            firstTimeDisplay = false;
            dragOffset = 10;
            w = this.getWidth();
            StoredOptions.switchLanguage(MCPRO.languageToLoad);
        }
        // The height is cached for pointerDraggedInfo and drawMenuInfo, which use getHeight rather
        // than calling getHeight().
        getHeight = this.getHeight();
        // Content starts below the top bar, shifted by the scroll offset: with hBarra 40 and
        // dragOffset 10 the logo is drawn at y 60.
        ywrite = hBarra + dragOffset + 10;

        canvas.drawBitmap(MCPRO.logo, ((w / 2) - (MCPRO.logo.getWidth() / 2)), ywrite, p);

        ywrite += hLogo;

        if (condizione == 10) {
            // The animation keeps frames coming so the loading indicator moves while the check
            // runs; the rectangle whites out the area below the logo.
            startAnimation();
            p.setColor(Color.WHITE);
            canvas.drawRect(0, ywrite, w, this.getHeight(), p);
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.update), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = ywrite + fontSize;
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.contactingServer), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            ywrite = write(canvas, tp, stringaInfo, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            SplashScreen.drawCaricamento(canvas, p, w / 2, this.getHeight() / 2, w, this.getHeight());
        }

        if (condizione == 1 || condizione == 2) { // Update
            p.setColor(Color.WHITE);
            canvas.drawRect(0, ywrite, w, this.getHeight(), p);
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.update), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = ywrite + fontSize;
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.contactingServer), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            ywrite = write(canvas, tp, stringaInfo, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

            // The button sits hBarra - 5 pixels below the text, and its position is stored for the
            // touch hit test.
            ywrite=ywrite+hBarra-5;
            if (condizione == 1) {//Download
                posBottoneDownload = ywrite;
                drawCalculateButton(canvas, p, tp, ywrite, true, "Download");
            }
            ywrite=ywrite+(hBarra*2);

            // Once a result is shown, the redraw animation started by the waiting screen is
            // stopped.
            stopAnimation();
        } else if (condizione == 0) { // Info
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.title), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.version) + " 5.8.2", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            ywrite=ywrite+fontSize; 
            ywrite = write(canvas, tp, "Copyright " + Integer.toString(MCPRO.year) + " Example Software", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, tp, "http://calculator.example", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            ywrite = ywrite + fontSize;
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.programming) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, tp, "Alex Sample", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            ywrite = write(canvas, tp, "Chris Sample", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
            ywrite = ywrite + fontSize;
            ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.graphicsDesign) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
            ywrite = write(canvas, tp, "Robin Example", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

        }

        // An up arrow shows when the content is scrolled, and a down arrow when the content runs
        // past 30 pixels above the bottom edge.
        if (dragOffset < 0) {
            drawArrowUp(canvas, p, 0, w);
        }
        if (ywrite > (getHeight - 30)) {
            drawArrowDown(canvas, p, this.getHeight(), w);
        }

        if (condizione == 1) {
            drawBarrePrincipali(canvas, p, w, this.getHeight(), 2, 1, 1);
        } else {
            drawBarrePrincipali(canvas, p, w, this.getHeight(), 0, 0, 1);
        }

        // The menu is drawn last so it overlays the content and arrows, and each frame advances
        // its slide animation first.
        if (open) {
            gestisciAnimazioneMenuInfo(p);
            drawMenuInfo(canvas, p, tp);
        }
    }

    /**
     * Draws the menu clipped above the bottom bar, over a translucent black shade of the screen.
     * Its width, from the measured text "Calculate" plus 10, is stored in maxMenuW, which the
     * touch tests read.
     */
    void drawMenuInfo(Canvas canvas, Paint p, TextPaint tp) {

        canvas.save();
        canvas.clipRect(0, 0, w, getHeight - hBarra);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        getHeight = canvas.getHeight();
        final int altezza = (int) p.getTextSize();
        p.setColor(0x9f000000);
        canvas.drawRect(0, 0, canvas.getWidth(), getHeight - hBarra, p);
        maxMenuW = (int) p.measureText("Calculate") + 10;
        // Baseline of the first row: while altezzaMenuInfo is still small the rows start lower and
        // are clipped at the bar, so the menu appears to slide up.
        int linea = getHeight - altezzaMenuInfo - hBarra - 6 + altezza;
        // The skin picks a border colour and a fill colour; for any other skin value no border is
        // drawn and the fill uses the shade colour.
        switch (skin) {
            case 0:
                p.setColor(0xFFF89000);
                canvas.drawRect(0, linea - altezza + 3, maxMenuW + 1, linea - altezza + 5 + altezzaMenuInfo, p);
                p.setColor(0xFFFFD189);
                break;
            case 1:
                p.setColor(0xFF446EF6);
                canvas.drawRect(0, linea - altezza + 3, maxMenuW + 1, linea - altezza + 5 + altezzaMenuInfo, p);
                p.setColor(0xFFB9D3FD);
                break;
            case 2:
                p.setColor(0xFF826DCE);
                canvas.drawRect(0, linea - altezza + 3, maxMenuW + 1, linea - altezza + 5 + altezzaMenuInfo, p);
                p.setColor(0xFFCAC1EA);
                break;
        }
        canvas.drawRect(0, linea - altezza + 4, maxMenuW, linea - altezza + 6 + altezzaMenuInfo, p);
        p.setColor(Color.RED);
        // Every branch places the highlight at (posizioneMenuInfo - 1) rows below the menu top:
        // with a text height of 20, row 3 starts 40 pixels below getHeight - altezzaMenuInfo -
        // hBarra - 2.
        if (posizioneMenuInfo == 1) {
            drawMenuSelection(canvas, p, getHeight - altezzaMenuInfo - hBarra - 2, maxMenuW + 1, altezza);
        } else if (posizioneMenuInfo == 2) {
            drawMenuSelection(canvas, p, getHeight - altezzaMenuInfo - hBarra - 2 + altezza, maxMenuW + 1, altezza);
        } else {
            drawMenuSelection(canvas, p, getHeight - altezzaMenuInfo - hBarra - 2 + ((posizioneMenuInfo - 1) * altezza), maxMenuW + 1, altezza);
        }
        p.setColor(Color.BLACK);

        canvas.drawText(MCPRO.instance.getString(R.string.back), 2, linea + 2, p);
        canvas.drawText(MCPRO.instance.getString(R.string.helpCap), 2, linea + altezza + 2, p);
        canvas.drawText(MCPRO.instance.getString(R.string.update2), 2, linea + (altezza * 2) + 2, p);
        canvas.drawText(MCPRO.instance.getString(R.string.license), 2, linea + (altezza * 3) + 2, p);
        canvas.drawText(MCPRO.instance.getString(R.string.privacy), 2, linea + (altezza * 4) + 2, p);

        // The selected label is drawn again in white over its black copy so it stands out on the
        // highlight.
        switch (posizioneMenuInfo) {
            case 1:
                p.setColor(Color.WHITE);
                canvas.drawText(MCPRO.instance.getString(R.string.back), 2, linea + 2, p);
                break;
            case 2:
                p.setColor(Color.WHITE);
                canvas.drawText(MCPRO.instance.getString(R.string.helpCap), 2, linea + altezza + 2, p);
                break;
            case 3:
                p.setColor(Color.WHITE);
                canvas.drawText(MCPRO.instance.getString(R.string.update2), 2, linea + (altezza * 2) + 2, p);
                break;
            case 4:
                p.setColor(Color.WHITE);
                canvas.drawText(MCPRO.instance.getString(R.string.license), 2, linea + (altezza * 3) + 2, p);
                break;
            case 5:
                p.setColor(Color.WHITE);
                canvas.drawText(MCPRO.instance.getString(R.string.privacy), 2, linea + (altezza * 4) + 2, p);
                break;
        }

        // Restoring removes the clip so later drawing is not limited to the area above the bar.
        canvas.restore();
    }

    /**
     * Grows the menu by hBarra / 2 per frame while animating, then clamps it to text height times
     * row count: with hBarra 40 and text height 20, the height goes 60, 80, 100 and then stays at
     * 100 once the animation stops.
     */
    void gestisciAnimazioneMenuInfo(Paint p) {
        if (altezzaMenuInfo < (int) p.getTextSize() * numElementiMenuInfo) {
            startAnimation();
            altezzaMenuInfo += hBarra / 2;
        } else {
            stopAnimation();
            altezzaMenuInfo = (int) p.getTextSize() * numElementiMenuInfo;
        }
    }
}
