/*
 * Shows an editable form for outgoing mail settings (name, address, user name, password, SMTP
 * host, port, SSL mode) followed by a Test button, and saves them in row 1 of the app database.
 * readRMS_EmailSettings loads the values into inherited fields, and storeRMS writes them back with
 * "0" standing for an empty value. onDraw lays out the eight rows from the top on every frame and
 * records each row's top and height in static fields, and the touch and key handlers use those
 * fields to move posizioneCursore and open the matching input dialog. Hit tests therefore rely on
 * the most recent draw having run. inviaTest sends a mail on a worker thread and reports progress
 * through condizione and alertStrES, which onDraw turns into an alert.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sun.mail.smtp.SMTPTransport;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Every unqualified field and helper not declared here, such as w, getHeight, hBarra,
 * posizioneCursore, open, alertOnOff, nome, email, write and drawCampoTesto, comes from the
 * MCPRO.Home chain, since this top-level class has no other enclosing scope.
 */
public class EmailSettings extends MCPRO.Home {

    String responseStr;
    /**
     * Number of selectable rows: six text boxes, the SSL selector and the Test button. The cursor
     * stays within 1 to numElementi, and the count is also passed to drawBarrePrincipali.
     */
    int numElementi=8;
    /**
     * Top y of each row's box on screen, already shifted by scrollOffset. onDraw rewrites all
     * eight on every frame, and the touch handlers read them, so they lag by one frame after a
     * scroll.
     */
    private static int posPrimoCampoTesto;
    private static int posSecondoCampoTesto;
    private static int posTerzoCampoTesto;
    private static int posQuartoCampoTesto;
    private static int posQuintoCampoTesto;
    private static int posSestoCampoTesto;
    private static int posSettimoCampoTesto;
    private static int posOttavoCampoTesto;
    /**
     * Offset handed back by the alert drag and key helpers and passed again to drawAlert;
     * inviaTest resets it to 10 for each new alert.
     */
    private static int hAlert = 10;
    /**
     * Detail line of the alert: the last SMTP server reply, or the exception text after a failure.
     * The worker thread in inviaTest writes it and onDraw reads it.
     */
    static String alertStrES = "";
    /**
     * Screen point of the last ACTION_DOWN, as returned by pointerPressedGenerico; later events
     * compare against it to tell a tap from a drag.
     */
    private static int touchX;
    private static int touchY;
    /**
     * Progress of the test send: 1 while connecting, 5 once connected, 2 when finished, 3 on
     * failure. While an alert is showing, onDraw draws the error alert for any value other than 1,
     * 2 or 5.
     */
    static int condizione;
    /**
     * SSL mode for the selector row: 0 none, 1 SSL/TLS on connect, 2 STARTTLS. storeRMS persists
     * it as the string "0", "1" or "2".
     */
    static int posizioneSSL;
    /**
     * Vertical shift applied to the whole layout. It is negative once the content has been
     * scrolled up, and set to 10 on the first draw or after a width change.
     */
    private static int scrollOffset;
    /**
     * Scratch value in onDraw: first a row's starting y, then the height its text took (end y
     * minus start y).
     */
    static int ywriteTemp;
    /**
     * Box heights of rows 1 to 6 as measured in the last onDraw; rows 7 and 8 always have height
     * hBarra.
     */
    static int altezzaPrimoCampoTesto;
    static int altezzaSecondoCampoTesto;
    static int altezzaTerzoCampoTesto;
    static int altezzaQuartoCampoTesto;
    static int altezzaQuintoCampoTesto;
    static int altezzaSestoCampoTesto;
    static final String AES_V1_KEY = "YOUR_AES_KEY_PLACEHOLDER_32CHARS";

    /**
     * Loads the stored settings before anything else, because the SSL mapping and the account
     * check below read the fields that readRMS_EmailSettings fills.
     */
    EmailSettings(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        readRMS_EmailSettings();
        // Maps the stored ssl string to the selector position. Any value other than "1" or "2"
        // selects 0, so ssl must be non-null here.
        if(ssl.equals("1")) {
            posizioneSSL=1;
        } else if(ssl.equals("2")) {
            posizioneSSL=2;
        }else{
            posizioneSSL=0;
        }
        // The account picker opens only when Google Play services report SUCCESS, the API level is
        // at least 14 and no address is stored (null or "0").
        if(checkPlayServices(MCPRO.instance)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (email == null || email.equals("0")) {
                    //Display account list
                    chooseAccount();
                    invalidate();
                }
            }
        } else {
            if(email==null || email.equals("0")){
            }
            if(user==null || user.equals("0")){
            }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, such as missing, disabled
     * or needing an update, gives false.
     */
    public static boolean checkPlayServices(Context ctx) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int xpos = Math.round(ev.getX());
        final int ypos = Math.round(ev.getY());
        // With strict comparisons, a pointer counts as a tap only within 14 px of the down point
        // on both axes. For a down at (100,200), an up at (114,200) is a tap and one at (115,200)
        // is a drag.
        int tolleranzaHitBox = 15;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The helper returns the point to compare against as [x, y]. Tap detection in the
                // move and up cases depends on these values.
                final int[] posizione = pointerPressedGenerico(xpos, ypos);
                touchX = posizione [0];
                touchY = posizione[1];
                // Rows are selected only while the menu is closed and no alert is up. Otherwise
                // the down event only records the touch point.
                if(open==false && alertOnOff==false) {
                    eUnClickOunPointerDragged=false;
                    if(xpos>(touchX-tolleranzaHitBox) && xpos<(touchX+tolleranzaHitBox) && ypos>(touchY-tolleranzaHitBox) && ypos<(touchY+tolleranzaHitBox))
                        eUnClickOunPointerDragged=true;
                    // On press, each row's band is widened by distanzaTraTextBox above and below,
                    // and the area under getHeight - hBarra is excluded. These are separate ifs
                    // rather than else-ifs, so where two bands overlap the later row wins: a press
                    // in the overlap of rows 1 and 2 leaves the cursor on 2.
                    if(ypos> (posPrimoCampoTesto-distanzaTraTextBox) && ypos<(posPrimoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 1;
                    }
                    if(ypos> (posSecondoCampoTesto-distanzaTraTextBox) && ypos <(posSecondoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 2;
                    }
                    if(ypos> (posTerzoCampoTesto-distanzaTraTextBox) && ypos<(posTerzoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 3;
                    }
                    if(ypos> (posQuartoCampoTesto-distanzaTraTextBox) && ypos<(posQuartoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 4;
                    }
                    if(ypos> (posQuintoCampoTesto-distanzaTraTextBox) && ypos<(posQuintoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 5;
                    }
                    if(ypos> (posSestoCampoTesto-distanzaTraTextBox) && ypos<(posSestoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 6;
                    }
                    if(ypos> (posSettimoCampoTesto-distanzaTraTextBox) && ypos<(posSettimoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 7;
                    }
                    if(ypos> (posOttavoCampoTesto-distanzaTraTextBox) && ypos<(posOttavoCampoTesto+distanzaTraTextBox+hBarra) && ypos <(getHeight-hBarra) && eUnClickOunPointerDragged) {
                        posizioneCursore = 8;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Recomputed on every move, so leaving the tolerance square turns the gesture into
                // a drag even if the pointer later returns near the start.
                eUnClickOunPointerDragged=false;
                if(xpos>(touchX-tolleranzaHitBox) && xpos<(touchX+tolleranzaHitBox) && ypos>(touchY-tolleranzaHitBox) && ypos<(touchY+tolleranzaHitBox))
                    eUnClickOunPointerDragged=true;
                if(alertOnOff==false && eUnClickOunPointerDragged==false) {
                    // Only a real drag scrolls. The generic helper takes the current offset and
                    // returns the new one.
                    scrollOffset = pointerDraggedGenerico(xpos, ypos, scrollOffset);
                }
                if(open==false && alertOnOff==false) {
                    // Rows 1 to 6 use the measured box heights from onDraw
                    // (altezzaPrimoCampoTesto to altezzaSestoCampoTesto). Rows 7 and 8 use hBarra.
                    // The first match wins.
                    if (ypos > posPrimoCampoTesto && ypos < (posPrimoCampoTesto + altezzaPrimoCampoTesto) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 1;
                    } else if (ypos > posSecondoCampoTesto && ypos < (posSecondoCampoTesto + altezzaSecondoCampoTesto) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 2;
                    } else if (ypos > posTerzoCampoTesto && ypos < (posTerzoCampoTesto + altezzaTerzoCampoTesto) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 3;
                    } else if (ypos > posQuartoCampoTesto && ypos < (posQuartoCampoTesto + altezzaQuartoCampoTesto) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 4;
                    } else if (ypos > posQuintoCampoTesto && ypos < (posQuintoCampoTesto + altezzaQuintoCampoTesto) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 5;
                    } else if (ypos > posSestoCampoTesto && ypos < (posSestoCampoTesto + altezzaSestoCampoTesto) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 6;
                    } else if (ypos > posSettimoCampoTesto && ypos < (posSettimoCampoTesto + hBarra) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 7;
                    } else if (ypos > posOttavoCampoTesto && ypos < (posOttavoCampoTesto + hBarra) && ypos < (getHeight - hBarra)) {
                        posizioneCursore = 8;
                    }
                } else {
                    // This branch runs when the menu is open as well as when an alert is showing;
                    // in both cases the drag goes to the alert helper.
                    hAlert=pointerDraggedAlert(xpos, ypos);
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                // Both flags are cleared first so that a stale value from an earlier gesture
                // cannot trigger an action.
                eUnTapSuOk=false;
                eUnClickOunPointerDragged=false;
                if(xpos>(touchX-tolleranzaHitBox) && xpos<(touchX+tolleranzaHitBox) && ypos>(touchY-tolleranzaHitBox) && ypos<(touchY+tolleranzaHitBox))
                    eUnClickOunPointerDragged=true;
                if (alertOnOff == false) {
                    if (open == false) {
                        // A release on OK stands in for a release inside the row box. The row that
                        // fires is always the one equal to posizioneCursore, and only if the
                        // gesture stayed a tap.
                        eUnTapSuOk = hoTappatoSuOk(xpos, ypos);
                        if (((ypos > posPrimoCampoTesto && ypos < (posPrimoCampoTesto + altezzaPrimoCampoTesto) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 1 && eUnClickOunPointerDragged) {
                            // The last argument (9 to 14, in row order) identifies which field the
                            // input dialog edits. onKeyDown uses the same pairing, so keep the two
                            // in step.
                            MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.yourName)+":",MCPRO.instance.getString(R.string.enterYourValue),9);
                        } else if (((ypos > posSecondoCampoTesto && ypos < (posSecondoCampoTesto + altezzaSecondoCampoTesto) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 2 && eUnClickOunPointerDragged) {
                            MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.emailAddress)+":",MCPRO.instance.getString(R.string.enterYourValue),10);
                        } else if (((ypos > posTerzoCampoTesto && ypos < (posTerzoCampoTesto + altezzaTerzoCampoTesto) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 3 && eUnClickOunPointerDragged) {
                            MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.userName)+":",MCPRO.instance.getString(R.string.enterYourValue),11);
                        } else if (((ypos > posQuartoCampoTesto && ypos < (posQuartoCampoTesto + altezzaQuartoCampoTesto) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 4 && eUnClickOunPointerDragged) {
                            MCPRO.instance.alertInputStr("Password:",MCPRO.instance.getString(R.string.enterYourValue),12);
                        } else if (((ypos > posQuintoCampoTesto && ypos < (posQuintoCampoTesto + altezzaQuintoCampoTesto) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 5 && eUnClickOunPointerDragged) {
                            MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.hostName)+":",MCPRO.instance.getString(R.string.enterYourValue),13);
                        } else if (((ypos > posSestoCampoTesto && ypos < (posSestoCampoTesto + altezzaSestoCampoTesto) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 6 && eUnClickOunPointerDragged) {
                            MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.portNumber)+":",MCPRO.instance.getString(R.string.enterYourValue),14);
                        } else if (((ypos > posSettimoCampoTesto && ypos < (posSettimoCampoTesto + hBarra) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 7 && eUnClickOunPointerDragged) {
                            // A tap on the right half steps the mode forward and one on the left
                            // half steps it back, wrapping at both ends: 0→1→2→0 and 0→2→1→0. A
                            // tap exactly at w/2 changes nothing. Each change is saved at once
                            // through storeRMS.
                            if (xpos > w / 2) {
                                if (posizioneSSL < 2) {
                                    posizioneSSL++;
                                    storeRMS();
                                } else {
                                    posizioneSSL = 0;
                                    storeRMS();
                                }
                            }
                            if (xpos < w / 2) {
                                if (posizioneSSL > 0) {
                                    posizioneSSL--;
                                    storeRMS();
                                } else {
                                    posizioneSSL = 2;
                                    storeRMS();
                                }
                            }
                        } else if (((ypos > posOttavoCampoTesto && ypos < (posOttavoCampoTesto + hBarra) && ypos < (getHeight - hBarra)) || eUnTapSuOk)
                                && posizioneCursore == 8 && eUnClickOunPointerDragged) {
                            // Starts the test mail; progress shows up through condizione on later
                            // draws.
                            inviaTest();
                        }
                    }
                    // Once the send has finished (condizione 2), the animation started by
                    // inviaTest is stopped.
                    if (condizione == 2) {
                        stopAnimation();
                    }

                    /* Caso pointer released generico */
                    pointerReleasedGenerico(xpos, ypos, touchX, touchY, maxMenuW, altezzaMenu, fontH);

                } else {
                    // While an alert is up, a tap dismisses it and a drag leaves it showing.
                    if(eUnClickOunPointerDragged) alertOnOff = false;
                }
                break;
            }

        }
        // Redraws after every event so that the recomputed row positions and cursor are used by
        // the next hit test. Returning true keeps Android delivering the rest of the gesture after
        // ACTION_DOWN.
        invalidate();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // A key press counts as a tap so that the auto-scroll block at the end of onDraw brings
        // the newly selected row into view.
        eUnClickOunPointerDragged=true;
        if(alertOnOff==false) {
            if (open == true) {
                gestioneTastiMenuAperto(keyCode);
            } else {
                // Leaves the screen: the menu is reset, firstTimeDisplay is set for the next
                // screen's first-draw setup, and a new Home view replaces this one.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    posizioneMenu = 1;
                    open = false;
                    firstTimeDisplay=true;
                    MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    open = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The cursor stops at numElementi, so down-presses past the Test button leave
                    // it there.
                    if (posizioneCursore < numElementi) {
                        posizioneCursore++;
                    }
                    if (ywrite > getHeight - 30 && posizioneCursore > numElementi) {
                        scrollOffset -= 30;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (posizioneCursore > 1) {
                        posizioneCursore--;
                    }
                    // Each up-press undoes one 30 px scroll step while the offset is negative. For
                    // example, -50 becomes -20, then 10, and stops there.
                    if (scrollOffset < 0) {
                        scrollOffset += 30;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore == 7) {
                    if (posizioneSSL < 2) {
                        posizioneSSL++;
                        storeRMS();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT  && posizioneCursore == 7) {
                    if (posizioneSSL > 0) {
                        posizioneSSL--;
                        storeRMS();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 1) {
                    MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.yourName)+":",MCPRO.instance.getString(R.string.enterYourValue),9);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 2) {
                    MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.emailAddress)+":",MCPRO.instance.getString(R.string.enterYourValue),10);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 3) {
                    MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.userName)+":",MCPRO.instance.getString(R.string.enterYourValue),11);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 4) {
                    MCPRO.instance.alertInputStr("Password:",MCPRO.instance.getString(R.string.enterYourValue),12);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 5) {
                    MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.hostName)+":",MCPRO.instance.getString(R.string.enterYourValue),13);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 6) {
                    MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.portNumber)+":",MCPRO.instance.getString(R.string.enterYourValue),14);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 8) {
                    inviaTest();
                }
            }
        } else {
            // While an alert is showing, every key goes to the generic alert handler, whose result
            // becomes the alert offset.
            hAlert=gestioneTastiAlertGenerico(keyCode,false);
        }
        if (condizione == 2) {
            stopAnimation();
        }
        invalidate();
        // Returning false reports the key as unhandled, so Android also passes it to other
        // handlers.
        return false;
    }


    @Override
    protected void onDraw(Canvas g) {
        // Focus is requested again on every frame so that key events keep reaching this view.
        requestFocus();
        Paint myPaint = new Paint();
        TextPaint myTextPaint = new TextPaint();
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);
        myTextPaint.setAntiAlias(true);
        // Fills the whole canvas with the white paint before anything else is drawn.
        g.drawPaint(myPaint);
        myPaint.setTextSize(fontSize); //Set font to specified Size
        // Runs on the first draw and whenever the view width changes. It moves the cursor to row
        // 1, sets the scroll to 10, stores the new width and re-applies the saved language.
        if (w != getWidth() || firstTimeDisplay) {
            posizioneCursore = 1;
            //Settiamo a false la variabille dell'animazione solo una volta
            firstTimeDisplay=false;
            scrollOffset = 10;
            //Lo settiamo solo quando cambiamo la larghezza
            w=getWidth();
            StoredOptions.switchLanguage(MCPRO.languageToLoad); //switch to saved language in options
        }
        getHeight=getHeight();
        // Layout starts below the top bar and is shifted by the scroll. With scrollOffset 10 and
        // hBarra 40, the logo's top is at y = 60.
        ywrite=scrollOffset+hBarra+10;
        //Draw Logo
        g.drawBitmap(MCPRO.logo, w/2-MCPRO.logo.getWidth()/2, ywrite, myPaint);
        ywrite+=hLogo;
        /**********EMAIL SETTINGS************/
        myTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.emailSettings),0,ywrite,w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT_BOLD);
        ywrite+=fontH;
        // Vertical padding that centres one line of text in a box of height hBarra. For hBarra 40
        // and fontSize 16 it is 12; the SSL label uses it.
        int offsetY = hBarra / 2 - fontSize / 2;
        /***********NOME/NICKNAME***************/
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.yourName)+":",0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        // The row's top is taken 4 px below its label and saved for the touch hit tests.
        posPrimoCampoTesto=ywrite;
        ywriteTemp=ywrite;
        //Draw TextBox
        if(nome.equals("0")){
            // Each text box takes two passes. writeMisura gives the y reached by the text, from
            // which the height is found; the box is drawn from that height, and in the tall case
            // write paints the text again at the box top so it sits over the box. A stored "0" is
            // shown as an empty box.
            ywrite=writeMisura(g,myTextPaint,"",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        } else {
            ywrite=writeMisura(g,myTextPaint,nome,MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        }
        ywriteTemp=ywrite-ywriteTemp;
        // Under 5 px means the text took almost no space, so a standard box of hBarra is drawn at
        // the current y. Otherwise the measured height is used, raised to hBarra - 2 if smaller
        // and drawn 2 px taller. With hBarra 40, a measured 30 gives a 40 px box and a measured 60
        // gives a 62 px box. The last drawCampoTesto argument is 1 for the row under the cursor
        // and 2 for the others.
        if(ywriteTemp<5) {
            if(posizioneCursore==1){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,2);
            }
            altezzaPrimoCampoTesto=hBarra;
        } else {
            altezzaPrimoCampoTesto=ywriteTemp;
            if(altezzaPrimoCampoTesto<hBarra) {
                altezzaPrimoCampoTesto=hBarra-2;
            }
            if(posizioneCursore==1){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaPrimoCampoTesto+2,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaPrimoCampoTesto+2,2);
            }
            if(nome.equals("0")){
                ywrite=write(g,myTextPaint,"",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            } else {
                ywrite=write(g,myTextPaint,nome,MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            }
        }
        // Fixed 13 px gap between one row's box and the next label.
        ywrite+=13;
        /***********EMAIL ADDRESS***************/
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.emailAddress)+":",0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posSecondoCampoTesto=ywrite;
        ywriteTemp=ywrite;
        //Draw TextBox
        if(email!=null && !email.equals("0")){
            ywrite=writeMisura(g,myTextPaint,email,MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        } else {
            ywrite=writeMisura(g,myTextPaint,"",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        }
        ywriteTemp=ywrite-ywriteTemp;
        if(ywriteTemp<5) {
            if(posizioneCursore==2){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,2);
            }
            altezzaSecondoCampoTesto=hBarra;
        } else {
            altezzaSecondoCampoTesto=ywriteTemp;
            if(altezzaSecondoCampoTesto<hBarra) {
                altezzaSecondoCampoTesto=hBarra-2;
            }
            if(posizioneCursore==2){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaSecondoCampoTesto+2,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaSecondoCampoTesto+2,2);
            }
            if(email!=null && !email.equals("0")){
                ywrite=write(g,myTextPaint,email,MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            } else {
                ywrite=write(g,myTextPaint,"",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            }
        }
        ywrite+=13;
        /***********USER NAME***************/
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.userName)+":",
                0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posTerzoCampoTesto=ywrite;
        ywriteTemp=ywrite;
        //Draw TextBox
        if(user!=null && !user.equals("0")){
            ywrite=writeMisura(g,myTextPaint,user,MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        } else {
            ywrite=writeMisura(g,myTextPaint,"",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        }
        ywriteTemp=ywrite-ywriteTemp;
        if(ywriteTemp<5) {
            if(posizioneCursore==3){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,2);
            }
            altezzaTerzoCampoTesto=hBarra;
        } else {
            altezzaTerzoCampoTesto=ywriteTemp;
            if(altezzaTerzoCampoTesto<hBarra) {
                altezzaTerzoCampoTesto=hBarra-2;
            }
            if(posizioneCursore==3){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaTerzoCampoTesto+2,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaTerzoCampoTesto+2,2);
            }
            if(user!=null && !user.equals("0")){
                ywrite=write(g,myTextPaint,user,MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            } else {
                ywrite=write(g,myTextPaint,"",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            }
        }
        ywrite+=13;
        /***********PASSWORD***************/
        ywrite=write(g,myTextPaint,"Password:",
                0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posQuartoCampoTesto=ywrite;
        ywriteTemp=ywrite;
        //Draw TextBox
        if(passwd.equals("0")){
            ywrite=writeMisura(g,myTextPaint,"",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        } else {
            // A stored password is always drawn as six asterisks, whatever its length.
            ywrite=writeMisura(g,myTextPaint,"******",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        }
        ywriteTemp=ywrite-ywriteTemp;
        if(ywriteTemp<5) {
            if(posizioneCursore==4){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,2);
            }
            altezzaQuartoCampoTesto=hBarra;
        } else {
            altezzaQuartoCampoTesto=ywriteTemp;
            if(altezzaQuartoCampoTesto<hBarra) {
                altezzaQuartoCampoTesto=hBarra-2;
            }
            if(posizioneCursore==4){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaQuartoCampoTesto+2,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaQuartoCampoTesto+2,2);
            }
            if(passwd.equals("0")){
                ywrite=write(g,myTextPaint,"",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            } else {
                ywrite=write(g,myTextPaint,"******",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            }
        }
        ywrite+=13;
        /***********SMTP HOSTNAME***************/
        ywrite=write(g,myTextPaint,"SMTP hostname:",
                0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posQuintoCampoTesto=ywrite;
        ywriteTemp=ywrite;
        //Draw TextBox
        if(host.equals("0")){
            ywrite=writeMisura(g,myTextPaint,"",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        } else {
            ywrite=writeMisura(g,myTextPaint,host,MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        }
        ywriteTemp=ywrite-ywriteTemp;
        if(ywriteTemp<5) {
            if(posizioneCursore==5){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,2);
            }
            altezzaQuintoCampoTesto=hBarra;
        } else {
            altezzaQuintoCampoTesto=ywriteTemp;
            if(altezzaQuintoCampoTesto<hBarra) {
                altezzaQuintoCampoTesto=hBarra-2;
            }
            if(posizioneCursore==5){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaQuintoCampoTesto+2,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaQuintoCampoTesto+2,2);
            }
            if(host.equals("0")){
                ywrite=write(g,myTextPaint,"",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            } else {
                ywrite=write(g,myTextPaint,host,MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            }
        }
        ywrite+=13;
        /***********PORT NUMBER***************/
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.portNumber)+":",
                0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        posSestoCampoTesto=ywrite;
        ywriteTemp=ywrite;
        //Draw TextBox
        if(port.equals("0")){
            ywrite=writeMisura(g,myTextPaint,"",MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        } else {
            ywrite=writeMisura(g,myTextPaint,port,MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
        }
        ywriteTemp=ywrite-ywriteTemp;
        if(ywriteTemp<5) {
            if(posizioneCursore==6){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,2);
            }
            altezzaSestoCampoTesto=hBarra;
        } else {
            altezzaSestoCampoTesto=ywriteTemp;
            if(altezzaSestoCampoTesto<hBarra) {
                altezzaSestoCampoTesto=hBarra-2;
            }
            if(posizioneCursore==6){
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaSestoCampoTesto+2,1);
            } else {
                drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite-ywriteTemp,w-MCPRO.prop22,altezzaSestoCampoTesto+2,2);
            }
            if(port.equals("0")){
                ywrite=write(g,myTextPaint,"",MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            } else {
                ywrite=write(g,myTextPaint,port,MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Layout.Alignment.ALIGN_NORMAL,Color.BLACK,Typeface.DEFAULT);
            }
        }
        ywrite+=13;
        /***********USE SSL***************/
        ywrite+=10;
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.use)+" SSL/TLS:",0,
                ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT_BOLD);
        ywrite+=4;
        // The SSL row is a fixed hBarra high, which is why the hit tests use hBarra for rows 7 and
        // 8.
        posSettimoCampoTesto=ywrite;
        /*Campo testo/combobox SSL*/
        if(posizioneCursore==7) {
            drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,3);
        } else {
            drawCampoTesto(g,myPaint,MCPRO.prop10,ywrite,w-MCPRO.prop22,hBarra,4);
        }
        // The label is centred in the selector box. The y that write returns is dropped, so ywrite
        // still marks the top of the box.
        switch(posizioneSSL){
            case 1: //SSL/TLS
                write(g,myTextPaint,"SSL/TLS",0,
                        offsetY+ywrite, w,Layout.Alignment.ALIGN_CENTER,Color.BLACK, Typeface.DEFAULT_BOLD);
                break;
            case 2: //STARTTLS
                write(g,myTextPaint,"Start TLS",0,
                        offsetY+ywrite, w,Layout.Alignment.ALIGN_CENTER,Color.BLACK, Typeface.DEFAULT_BOLD);
                break;
            default:
                write(g,myTextPaint,MCPRO.instance.getString(R.string.no),0,
                        offsetY+ywrite, w,Layout.Alignment.ALIGN_CENTER,Color.BLACK, Typeface.DEFAULT_BOLD);
                break;
        }
        /**********TEST*********/
        /*Bottone test*/
        ywrite+=10;
        ywrite+=20;
        // The Test button row begins 30 px below the SSL box's top, and that y is what row 8's hit
        // tests use.
        posOttavoCampoTesto=ywrite;
        if(posizioneCursore==8) {
            drawCalculateButton(g,myPaint,myTextPaint,ywrite,true, "Test");
        } else {
            drawCalculateButton(g,myPaint,myTextPaint,ywrite,false, "Test");
        }
        ywrite+=20;
        ywrite=write(g,myTextPaint,MCPRO.instance.getString(R.string.clickTestButton)+".",
                0, ywrite, w,Layout.Alignment.ALIGN_NORMAL,Color.BLACK, Typeface.DEFAULT);
        // The up arrow shows once the content is scrolled up, and the down arrow shows while the
        // text runs past 30 px above the bottom edge.
        if(scrollOffset < 0) {
            drawArrowUp(g, myPaint,0, w);
        }
        if(ywrite > getHeight - 30) {
            drawArrowDown(g, myPaint,getHeight, w);
        }
        // The last drawBarrePrincipali argument is 0 when the SSL row is selected and 1 otherwise.
        if(posizioneCursore==7) {
            drawBarrePrincipali(g,myPaint,w,getHeight,numElementi,posizioneCursore,0);
        } else {
            drawBarrePrincipali(g,myPaint,w,getHeight,numElementi,posizioneCursore,1);
        }
        if(open==true) {
            gestisciAnimazioneMenu(myPaint);
            drawMenu(g,myPaint);
        }
        // The alert follows the send state: 1 shows connecting, 2 finished, 5 connected and
        // sending with the server reply below "please wait", and any other value the error text.
        // The last drawAlert argument differs for each case.
        if(alertOnOff==true) {
            if(condizione==1) {
                drawAlert(g, myPaint,myTextPaint,hAlert, MCPRO.instance.getString(R.string.sending),MCPRO.instance.getString(R.string.establishingConnection),alertStrES,2);
            }else if(condizione==2) {
                drawAlert(g, myPaint,myTextPaint,hAlert, MCPRO.instance.getString(R.string.finished),MCPRO.instance.getString(R.string.connTerminated)+".",alertStrES,3);
            } else if(condizione==5) {
                drawAlert(g, myPaint,myTextPaint,hAlert, MCPRO.instance.getString(R.string.sending),MCPRO.instance.getString(R.string.connEstablishedSending),MCPRO.instance.getString(R.string.pleaseWait)+"\n"+alertStrES,2);
            } else {
                drawAlert(g, myPaint,myTextPaint,hAlert, MCPRO.instance.getString(R.string.error),MCPRO.instance.getString(R.string.cantSend)+".",alertStrES,1);
            }
        }
        // The loading indicator covers the screen centre while a connection or send is in
        // progress.
        if(condizione==1 || condizione==5) {
            SplashScreen.drawCaricamento(g, myPaint, w / 2, getHeight / 2, w, getHeight);
        }
        // After a tap or a key press, if the selected row's top is below getHeight - (2*hBarra +
        // 20), the layout moves up 30 px and the check repeats on the next draw. With getHeight
        // 800 and hBarra 40, the threshold is 700, so a row at 760 goes to 730, then to 700, and
        // stops there. Row 1 is never scrolled to.
        if(eUnClickOunPointerDragged) {
            if(posizioneCursore==2 && posSecondoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(posizioneCursore==3 && posTerzoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(posizioneCursore==4 && posQuartoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(posizioneCursore==5 && posQuintoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(posizioneCursore==6 && posSestoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(posizioneCursore==7 && posSettimoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(posizioneCursore==8 && posOttavoCampoTesto> (getHeight-(hBarra*2+20))) {
                scrollOffset-=30;
                startAnimation();
            } else if(condizione != 1 && condizione != 5 && condizione != 2 && open==false) {
                stopAnimation();
            }
        }
    }

    /**
     * Appends NUL characters until the length is a multiple of 16: 20 characters gain 12 to reach
     * 32, and 17 characters gain 15. Lengths that are already multiples, including 0, come back
     * unchanged. The argument must be non-null.
     */
    static String nullPadString(String decoded) {
        int newDecodeStringLength;
        if((decoded.length() % 16) !=0) {
            newDecodeStringLength = 16 - (decoded.length() % 16);
            for (int i = 0; i < newDecodeStringLength; i++) {
                decoded = decoded + '\0';
            }
        }
        return decoded;
    }

    static void storeRMS(){
        // Null or empty values are stored as "0", the value that readRMS_EmailSettings and onDraw
        // treat as empty. Only the array slots are replaced, so the fields themselves keep null or
        // "" until they are read back.
        String[] datiDaSalvare = {nome, email, user, passwd, host, port};
        for(int i=0; i<datiDaSalvare.length; i++) {
            if(datiDaSalvare[i] != null) {
                if(datiDaSalvare[i].equals("")){
                    datiDaSalvare[i] = "0";
                }
            } else {
                datiDaSalvare[i] = "0";
            }
        }
        // Row 1 is opened and read before the update, and the cursor and the database are closed
        // afterwards. posizioneSSL is saved as its digit string.
        MCPRO.db.open();
        MCPRO.cEma = MCPRO.db.getRowEmailSettings(1);
        MCPRO.db.updateRowEmailSettings(1, datiDaSalvare[0], datiDaSalvare[1], datiDaSalvare[2], datiDaSalvare[3], datiDaSalvare[4], datiDaSalvare[5], String.valueOf(posizioneSSL));
        MCPRO.cEma.close();
        MCPRO.db.close();
    }

    /**
     * The Test button: one mail from the stored address to itself through the stored SMTP
     * settings, on a worker thread. condizione goes 1 (connecting), 5 (connected, sending), then 2
     * (done) or 3 (failed); alertStrES holds the server's reply or the error.
     */
    void inviaTest() {
        // The state is set before the thread starts, so the very next draw already shows the
        // connecting alert and the loading indicator.
        condizione = 1;
        alertStrES = "";
        hAlert = 10;
        alertOnOff = true;
        startAnimation();
        // Android does not allow network access on the main thread, so the SMTP work runs on a new
        // thread, one per test.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties proprieta = new Properties();
                proprieta.put("mail.smtp.host", host);
                proprieta.put("mail.smtp.port", port);
                // Connecting and each socket read give up after 15 seconds, which ends in the
                // catch below with condizione 3.
                proprieta.put("mail.smtp.connectiontimeout", "15000");
                proprieta.put("mail.smtp.timeout", "15000");
                // SMTP authentication is turned on only when a user name is stored.
                proprieta.put("mail.smtp.auth", String.valueOf(!user.equals("0")));
                // Mode 1 uses SSL from the start of the connection. Mode 2 requires an upgrade
                // with STARTTLS and fails if the server does not offer it. Mode 0 leaves both off.
                proprieta.put("mail.smtp.ssl.enable", String.valueOf(posizioneSSL == 1));
                proprieta.put("mail.smtp.starttls.enable", String.valueOf(posizioneSSL == 2));
                proprieta.put("mail.smtp.starttls.required", String.valueOf(posizioneSSL == 2));
                try {
                    Session sessione = Session.getInstance(proprieta);
                    SMTPTransport trasporto = (SMTPTransport) sessione.getTransport("smtp");
                    // A non-numeric port throws NumberFormatException here, and the catch handles
                    // it like any other failure. Stored "0" credentials are passed as null.
                    trasporto.connect(host, Integer.parseInt(port), user.equals("0") ? null : user, passwd.equals("0") ? null : passwd);
                    condizione = 5;
                    // The server's reply to the connection is shown in the sending alert until the
                    // send finishes.
                    alertStrES = trasporto.getLastServerResponse();
                    MimeMessage messaggio = new MimeMessage(sessione);
                    // The stored address is both sender and only recipient. The display name is
                    // left out when none is stored.
                    messaggio.setFrom(new InternetAddress(email, nome.equals("0") ? null : nome));
                    messaggio.setRecipients(Message.RecipientType.TO, email);
                    messaggio.setSubject("Test - " + MCPRO.instance.getString(R.string.emailSettings));
                    messaggio.setText(MCPRO.instance.getString(R.string.title));
                    trasporto.sendMessage(messaggio, messaggio.getAllRecipients());
                    alertStrES = trasporto.getLastServerResponse();
                    trasporto.close();
                    // condizione is set to 2 only after the transport has closed, so the finished
                    // alert appears once the whole exchange is over.
                    condizione = 2;
                } catch (Exception e) {
                    alertStrES = e.toString();
                    condizione = 3;
                }
            }
        }).start();
    }

    /**Account picker*/
    public static void chooseAccount(){
        // Offers Google and legacy IMAP accounts. With alwaysPromptForAccount false, no
        // preselected account and no extra options, the result arrives in the activity's
        // onActivityResult with request code 2.
        Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null,
                new String[]{"com.google", "com.google.android.legacyimap"},
                false, null, null, null, null);
        MCPRO.instance.startActivityForResult(googlePicker, 2);
    }

    /**
     * Columns 1 to 7 of row 1 map in order to name, address, user, password, host, port and SSL
     * mode. The database is opened and closed on each call, and values come back as stored, with
     * "0" meaning empty.
     */
    static void readRMS_EmailSettings() {
        MCPRO.db.open();
        MCPRO.cEma = MCPRO.db.getRowEmailSettings(1);
        nome = MCPRO.cEma.getString(1);
        email = MCPRO.cEma.getString(2);
        user = MCPRO.cEma.getString(3);
        passwd = MCPRO.cEma.getString(4);
        host = MCPRO.cEma.getString(5);
        port = MCPRO.cEma.getString(6);
        ssl = MCPRO.cEma.getString(7);
        MCPRO.cEma.close();
        MCPRO.db.close();
    }

}
