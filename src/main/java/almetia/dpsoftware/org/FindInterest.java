/*
 * Draws a scrollable form with six rows: loan amount, monthly payment, loan term, a month/year
 * toggle, a bank/math toggle and a Calculate button. It also routes touch and key input to those
 * rows. onDraw lays out the rows from the scroll offset and stores each row's top y in the static
 * pos fields. onTouchEvent and onKeyDown read those positions and the shared cursor
 * MCPRO.Home.posizioneCursore to pick a row, then open an input dialog, flip a toggle or start the
 * calculation. Both handlers end with invalidate(), so each input is followed by a redraw that
 * refreshes the stored positions.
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

public class FindInterest extends MCPRO.Home {
  
  /**
   * Top y of each row as drawn in the most recent onDraw, already shifted by dragOffset. The touch
   * handlers hit-test against these, so they reflect the last frame's layout.
   */
  static int posPrimoCampoTesto;
  static int posSecondoCampoTesto;
  static int posTerzoCampoTesto;
  static int posQuartoCampoTesto;
  static int posQuintoCampoTesto;
  static int posSestoCampoTesto;
  /**
   * Number of selectable rows. The cursor normally runs from 1 to numElementi, but the down key
   * can push it one past, to 7.
   */
  int numElementi = 6;
  /**
   * Vertical scroll offset added to every row's y; a negative value means the content is scrolled
   * up. It is reset to 10 on first display or a width change, moved in steps of 30 by keys and
   * auto-scroll, and set by pointerDraggedGenerico during drags.
   */
  private static int dragOffset;
  /**
   * Point returned by pointerPressedGenerico on ACTION_DOWN. Later events within 15 px of it on
   * both axes count as a tap rather than a drag.
   */
  private static int touchX;
  private static int touchY;
  
  FindInterest( Context context ) {
    super( context );
    // Focusable in touch mode so onKeyDown still receives D-pad and Back keys after the user has
    // touched the screen.
    this.setFocusable( true );
    this.setFocusableInTouchMode( true );
    this.requestFocus();
  }
  
  public boolean onTouchEvent( MotionEvent event ) {
    final 
    int action = event.getAction();
    int x = Math.round( event.getX() );
    int y = Math.round( event.getY() );
  // Event triggered by first touch
    if ( action == MotionEvent.ACTION_DOWN ) {
      // Records the press point. The 15 px box test below compares this event's own coordinates
      // against that point.
      int [] prop = pointerPressedGenerico( x, y );
      FindInterest.touchX = prop[0];
      FindInterest.touchY = prop[1];
      if ( !open && !alertOnOff ) {
        eUnClickOunPointerDragged = false;
        if ( x > FindInterest.touchX - 15 && x < FindInterest.touchX + 15 && y > FindInterest.touchY - 15 && y < FindInterest.touchY + 15 ) {
          eUnClickOunPointerDragged = true;
        }   
        // These tests are not chained with else, and each range extends distanzaTraTextBox above
        // and below the row, so where ranges overlap the lowest matching row wins. Example: with
        // distanzaTraTextBox 20, hBarra 40 and rows at 100 and 150, y=145 matches both rows and
        // sets the cursor to 2. The y < getHeight - hBarra test ignores presses in the bottom
        // hBarra strip.
        if ( y > FindInterest.posPrimoCampoTesto - MCPRO.Home.distanzaTraTextBox && y < FindInterest.posPrimoCampoTesto + MCPRO.Home.distanzaTraTextBox + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra && eUnClickOunPointerDragged ) {
         MCPRO.Home.posizioneCursore = 1;
        }
        if ( y > FindInterest.posSecondoCampoTesto - MCPRO.Home.distanzaTraTextBox && y < FindInterest.posSecondoCampoTesto + MCPRO.Home.distanzaTraTextBox + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra && eUnClickOunPointerDragged ) {
         MCPRO.Home.posizioneCursore = 2;
        }
        if ( y > FindInterest.posTerzoCampoTesto - MCPRO.Home.distanzaTraTextBox && y < FindInterest.posTerzoCampoTesto + MCPRO.Home.distanzaTraTextBox + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra && eUnClickOunPointerDragged ) {
         MCPRO.Home.posizioneCursore = 3;
        }
        if ( y > FindInterest.posQuartoCampoTesto - MCPRO.Home.distanzaTraTextBox && y < FindInterest.posQuartoCampoTesto + MCPRO.Home.distanzaTraTextBox + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra && eUnClickOunPointerDragged ) {
         MCPRO.Home.posizioneCursore = 4;
        }
        if ( y > FindInterest.posQuintoCampoTesto - MCPRO.Home.distanzaTraTextBox && y < FindInterest.posQuintoCampoTesto + MCPRO.Home.distanzaTraTextBox + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra && eUnClickOunPointerDragged ) {
         MCPRO.Home.posizioneCursore = 5;
        }
        if ( y > FindInterest.posSestoCampoTesto - MCPRO.Home.distanzaTraTextBox && y < FindInterest.posSestoCampoTesto + MCPRO.Home.distanzaTraTextBox + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra && eUnClickOunPointerDragged ) {
         MCPRO.Home.posizioneCursore = 6;
        }
      }
    } else
    if ( action == MotionEvent.ACTION_UP ) {
      // Tap status is recomputed from the release point, so a press that ends more than 15 px away
      // from where it started triggers nothing.
      eUnTapSuOk = false;
      eUnClickOunPointerDragged = false;
      if ( x > FindInterest.touchX - 15 && x < FindInterest.touchX + 15 && y > FindInterest.touchY - 15 && y < FindInterest.touchY + 15 ) {
        eUnClickOunPointerDragged = true;
      }
      if ( !alertOnOff ) {
        if ( !open ) {
          // Each branch below has the form (row band hit || eUnTapSuOk), so a tap on the OK area
          // acts on whichever row currently holds the cursor.
          eUnTapSuOk = hoTappatoSuOk( x, y );
          // A row acts only when the cursor already points at it, which the press set. Rows 1 to 3
          // open an input dialog with the field label, and each passes its own code to alertInput.
          if ( ( y > FindInterest.posPrimoCampoTesto && y < FindInterest.posPrimoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra || eUnTapSuOk ) && MCPRO.Home.posizioneCursore == 1 && eUnClickOunPointerDragged ) {
              MCPRO.instance.alertInput( MCPRO.instance.getString( R.string.loanAmount ) + ":", MCPRO.instance.getString( R.string.enterYourValue ), 9 );
          } else
          if ( ( y > FindInterest.posSecondoCampoTesto && y < FindInterest.posSecondoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra || eUnTapSuOk ) && MCPRO.Home.posizioneCursore == 2 && eUnClickOunPointerDragged ) {
              MCPRO.instance.alertInput( MCPRO.instance.getString( R.string.monthlyPayment ) + ":", MCPRO.instance.getString( R.string.enterYourValue ), 10 );
          } else
          if ( ( y > FindInterest.posTerzoCampoTesto && y < FindInterest.posTerzoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra || eUnTapSuOk ) && MCPRO.Home.posizioneCursore == 3 && eUnClickOunPointerDragged ) {
              MCPRO.instance.alertInput( MCPRO.instance.getString( R.string.loanTerm ) + ":", MCPRO.instance.getString( R.string.enterYourValue ), 11 );
          } else
          if ( ( y > FindInterest.posQuartoCampoTesto && y < FindInterest.posQuartoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra || eUnTapSuOk ) && MCPRO.Home.posizioneCursore == 4 && eUnClickOunPointerDragged ) {
              // Flips between 0 and 1; any value other than 1 becomes 1. onDraw shows months for 0
              // and years otherwise. storeRMS_CompoundAnni is called after every flip.
              if ( MCPRO.Home.mesiAnni == 1 )
                MCPRO.Home.mesiAnni = 0;
              else
                MCPRO.Home.mesiAnni = 1;
              MCPRO.Home.storeRMS_CompoundAnni();
          } else
          if ( ( y > FindInterest.posQuintoCampoTesto && y < FindInterest.posQuintoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra || eUnTapSuOk ) && MCPRO.Home.posizioneCursore == 5 && eUnClickOunPointerDragged ) {
              // Same flip for bankMath. onDraw shows the bank method label for 0 and the math
              // method label for any other value.
              if ( MCPRO.Home.bankMath == 1 )
                MCPRO.Home.bankMath = 0;
              else
                MCPRO.Home.bankMath = 1;
          } else
          if ( ( y > FindInterest.posSestoCampoTesto && y < FindInterest.posSestoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra || eUnTapSuOk ) && MCPRO.Home.posizioneCursore == 6 && eUnClickOunPointerDragged ) {
            // Calculate row. When both active and firstTimeFI are false, it either opens the
            // Activation screen at passo 5 or calls doCheck, depending on preprocessorWorkaround.
            // Otherwise it runs calculateInterestRate.
            if ( !MCPRO.Home.active && !MCPRO.Home.firstTimeFI ) {
              if ( MCPRO.preprocessorWorkaround == 0 ) {
                Activation.passo = 5;
                MCPRO.instance.setContentView( new Activation( MCPRO.instance ) );
              } else {
                MCPRO.doCheck();
              }
            } else {
              MCPRO.calculateInterestRate();
            }
          }
        }
      
        // Runs on every release while no alert is shown, whether or not a row acted. It receives
        // the press point and the menu dimensions.
        pointerReleasedGenerico( x, y, FindInterest.touchX, FindInterest.touchY, MCPRO.Home.maxMenuW, MCPRO.Home.altezzaMenu, MCPRO.Home.fontH );
      } else {
        // While an alert is shown, only a tap, not a drag, clears alertOnOff. onDraw then stops
        // requesting the alert widget.
        if ( eUnClickOunPointerDragged ) {
          alertOnOff = false;
        }
      }
    } else
    if ( action == MotionEvent.ACTION_MOVE ) {
      // Movement beyond 15 px from the press point counts as a drag and scrolls the view. Small
      // jitter inside the box does not scroll.
      eUnClickOunPointerDragged = false;
      if ( x > FindInterest.touchX - 15 && x < FindInterest.touchX + 15 && y > FindInterest.touchY - 15 && y < FindInterest.touchY + 15 ) {
        eUnClickOunPointerDragged = true;
      }
      if ( !alertOnOff ) {
        if ( !eUnClickOunPointerDragged ) {
          // pointerDraggedGenerico receives the current offset and returns the new one, which the
          // next onDraw uses for layout.
          FindInterest.dragOffset = pointerDraggedGenerico( x, y, dragOffset );
        }
      }
      if ( !open ) {
        if ( !alertOnOff ) {
          // While moving, the cursor follows the finger using only each row's exact band, without
          // the distanzaTraTextBox margins used on press. A y outside every band leaves the cursor
          // unchanged.
          if ( y > FindInterest.posPrimoCampoTesto && y < FindInterest.posPrimoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra ) {
           MCPRO.Home.posizioneCursore = 1;
          } else
          if ( y > FindInterest.posSecondoCampoTesto && y < FindInterest.posSecondoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra ) {
           MCPRO.Home.posizioneCursore = 2;
          } else
          if ( y > FindInterest.posTerzoCampoTesto && y < FindInterest.posTerzoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra ) {
           MCPRO.Home.posizioneCursore = 3;
          } else
          if ( y > FindInterest.posQuartoCampoTesto && y < FindInterest.posQuartoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra ) {
           MCPRO.Home.posizioneCursore = 4;
          } else
          if ( y > FindInterest.posQuintoCampoTesto && y < FindInterest.posQuintoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra ) {
           MCPRO.Home.posizioneCursore = 5;
          } else
          if ( y > FindInterest.posSestoCampoTesto && y < FindInterest.posSestoCampoTesto + MCPRO.Home.hBarra && y < getHeight - MCPRO.Home.hBarra ) {
           MCPRO.Home.posizioneCursore = 6;
          }
        }
      }
    }
    invalidate(); // funziona come repaint()
    // Always consumes the event, so the view keeps receiving the rest of the gesture after
    // ACTION_DOWN.
    return true; 
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Marks key input as a non-drag, so the next onDraw auto-scrolls to keep the focused row on
    // screen.
    eUnClickOunPointerDragged = true;
    if ( !alertOnOff ) {
      if ( open ) {
        // With the menu open, every key goes to the menu handler and the form rows are left
        // untouched.
        gestioneTastiMenuAperto(keyCode);
      } else {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
          // Back resets the shared menu state and sets firstTimeDisplay, then replaces this view
          // with a new Home view.
          MCPRO.Home.posizioneMenu = 1;
         MCPRO.Home.open = false;
         MCPRO.Home.firstTimeDisplay = true;
         MCPRO.instance.setContentView( new MCPRO.Home ( MCPRO.instance ) );
        } else if ( keyCode == KeyEvent.KEYCODE_MENU ) { // tasto Menu
          open = true;
        } else if ( keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) {
          // The cursor can reach numElementi + 1 (7). Once it is there, each further press scrolls
          // by 30 while content still ends below getHeight - 30.
          if ( MCPRO.Home.posizioneCursore <= numElementi ) MCPRO.Home.posizioneCursore++;
          if ( MCPRO.Home.ywrite > getHeight - 30 ) {
            if ( MCPRO.Home.posizioneCursore > numElementi ) {
              FindInterest.dragOffset -= 30;
            }
          }
        } else if ( keyCode == KeyEvent.KEYCODE_DPAD_UP ) {
          // Up never moves the cursor below row 1. It also undoes 30 px of scroll per press while
          // the offset is negative; for example, -20 becomes 10 and then stops changing.
          if ( MCPRO.Home.posizioneCursore > 1 ) MCPRO.Home.posizioneCursore--;
          if ( FindInterest.dragOffset < 0 ) FindInterest.dragOffset += 30;
        } else if ( ( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) && MCPRO.Home.posizioneCursore == 4 ) {
          // Left and right both flip the toggle on rows 4 and 5, matching a tap on those rows.
          if ( MCPRO.Home.mesiAnni == 1 )
            MCPRO.Home.mesiAnni = 0;
          else
            MCPRO.Home.mesiAnni = 1;
          MCPRO.Home.storeRMS_CompoundAnni();
        } else if ( ( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) && MCPRO.Home.posizioneCursore == 5 ) {
          if ( MCPRO.Home.bankMath == 1 )
            MCPRO.Home.bankMath = 0;
          else
            MCPRO.Home.bankMath = 1;
        }  else if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER && MCPRO.Home.posizioneCursore == 1 ) {
          // Center on rows 1 to 3 opens the same input dialogs as a tap. Center on row 6 runs the
          // same calculate branch as tapping the button.
          MCPRO.instance.alertInput( MCPRO.instance.getString( R.string.loanAmount ) + ":", MCPRO.instance.getString( R.string.enterYourValue ), 9 );
        } else if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER && MCPRO.Home.posizioneCursore == 2 ) {
          MCPRO.instance.alertInput( MCPRO.instance.getString( R.string.monthlyPayment ) + ":", MCPRO.instance.getString( R.string.enterYourValue ), 10 );
        } else if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER && MCPRO.Home.posizioneCursore == 3 ) {
          MCPRO.instance.alertInput( MCPRO.instance.getString( R.string.loanTerm ) + ":", MCPRO.instance.getString( R.string.enterYourValue ), 11 );
        } else if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER && MCPRO.Home.posizioneCursore == 6 ) {
          if ( !MCPRO.Home.active && !MCPRO.Home.firstTimeFI ) {
            if ( MCPRO.preprocessorWorkaround == 0 ) {
              Activation.passo = 5;
              MCPRO.instance.setContentView( new Activation( MCPRO.instance ) );
            } else {
              MCPRO.doCheck();
            }
          } else {
           MCPRO.calculateInterestRate();
          }
        }
      }
    }
    invalidate(); // funziona come repaint()
    // Returning false reports the key as not handled to the framework.
    return false;
  }
  
  @Override protected void onDraw( Canvas canvas ) {
    
    // Requests focus on every frame so key events keep arriving at this view.
    this.requestFocus();
    Paint paint = new Paint();
    TextPaint textPaint = new TextPaint();
    paint.setColor( Color.WHITE );
    paint.setAntiAlias( true );
    textPaint.setAntiAlias( true );
    // Fills the whole canvas white before anything else is drawn.
    canvas.drawPaint( paint );
    paint.setTextSize( MCPRO.Home.fontSize );
    
    // On first display or after a width change, the cursor returns to row 1, the scroll resets to
    // 10 and the language is applied again.
    if ( MCPRO.Home.w != getWidth() || MCPRO.Home.firstTimeDisplay ) {
      MCPRO.Home.posizioneCursore = 1;
      MCPRO.Home.firstTimeDisplay = false;
      FindInterest.dragOffset = 10;
      MCPRO.Home.w = getWidth();
      StoredOptions.switchLanguage( MCPRO.languageToLoad );
    }
    
    // Caches the view height in the inherited getHeight field, which the touch and key handlers
    // read.
    getHeight = getHeight();
    
    // Layout starts below a top bar of height hBarra plus 10, shifted by the scroll offset. Every
    // later y in this frame is derived from this value.
    MCPRO.Home.ywrite = FindInterest.dragOffset + MCPRO.Home.hBarra + 10;
    canvas.drawBitmap( MCPRO.logo, MCPRO.Home.w / 2 - MCPRO.logo.getWidth() / 2, MCPRO.Home.ywrite, paint );
    
    MCPRO.Home.ywrite += MCPRO.Home.hLogo;
    
    textPaint.setTypeface( Typeface.DEFAULT_BOLD );
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.findInterestRate ), 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    // Vertical offset that centres value text inside a field box; for example, hBarra 40 and
    // fontSize 20 give 10.
    int centrato = MCPRO.Home.hBarra / 2 - MCPRO.Home.fontSize / 2;
    
    MCPRO.Home.ywrite += 10;
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.loanAmount ) + ":", 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    MCPRO.Home.ywrite += 4;
    // The row position is stored at the same y where the box is drawn, so hit-tests line up with
    // the drawn box.
    FindInterest.posPrimoCampoTesto = MCPRO.Home.ywrite;
    // Style 1 draws the field that holds the cursor and style 2 the others; the toggle rows use
    // styles 3 and 4 instead.
    if ( MCPRO.Home.posizioneCursore == 1 ) drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 1 );
      else drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 2 );
    // The value is written inside the box at left inset prop20. Its returned y is discarded, so
    // ywrite stays at the box top.
    MCPRO.Home.write( canvas, textPaint, MCPRO.Home.actualCurrency + MCPRO.ds( loanAmount_2 ), MCPRO.prop20, centrato + MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );

    MCPRO.Home.ywrite += 10;
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.monthlyPayment ) + ":", 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    MCPRO.Home.ywrite += 4;
    FindInterest.posSecondoCampoTesto = MCPRO.Home.ywrite;
    if ( MCPRO.Home.posizioneCursore == 2 ) drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 1 );
      else drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 2 );
    MCPRO.Home.write( canvas, textPaint, MCPRO.Home.actualCurrency + MCPRO.ds( monthlyPayment_2 ), MCPRO.prop20, centrato + MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );

    MCPRO.Home.ywrite += 10;
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.loanTerm ) + ":", 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    MCPRO.Home.ywrite += 4;
    FindInterest.posTerzoCampoTesto = MCPRO.Home.ywrite;
    if ( MCPRO.Home.posizioneCursore == 3 ) drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 1 );
      else drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 2 );
    MCPRO.Home.write( canvas, textPaint, MCPRO.ds( loanTerm_2 ), MCPRO.prop20, centrato + MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop20, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    
    MCPRO.Home.ywrite += 10;
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.useMonthOrYear ) + ":", 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    MCPRO.Home.ywrite += 4;
    FindInterest.posQuartoCampoTesto = MCPRO.Home.ywrite;
    if ( MCPRO.Home.posizioneCursore == 4 )
      drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 3 );
    else
      drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 4 );
    // mesiAnni 0 shows the months label; any other value shows the years label.
    if ( MCPRO.Home.mesiAnni == 0 )
      MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.monthsCap ), 0, centrato + MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD );
    else
      MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.yearsCap ), 0, centrato + MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD );

    MCPRO.Home.ywrite += 10;
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.useBankOrMath ) + ":", 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD );
    MCPRO.Home.ywrite += 4;
    FindInterest.posQuintoCampoTesto = MCPRO.Home.ywrite;
    if ( MCPRO.Home.posizioneCursore == 5 )
      drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 3 );
    else
      drawCampoTesto( canvas, paint, MCPRO.prop10, MCPRO.Home.ywrite, MCPRO.Home.w - MCPRO.prop22, MCPRO.Home.hBarra, 4 );
    if ( MCPRO.Home.bankMath == 0 )
      MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.bankMethod ), 0, centrato + MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD );
    else
      MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.mathMethod ), 0, centrato + MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD );
    
    MCPRO.Home.ywrite += 10;
    
    // Together with the previous line, this leaves a gap of 30 before the Calculate button.
    MCPRO.Home.ywrite += 20;
    FindInterest.posSestoCampoTesto = MCPRO.Home.ywrite;
    if ( MCPRO.Home.posizioneCursore == 6 ) {
      MCPRO.Home.drawCalculateButton( canvas, paint, textPaint, MCPRO.Home.ywrite, true, MCPRO.instance.getString( R.string.calculate ) );
    } else {
      MCPRO.Home.drawCalculateButton( canvas, paint, textPaint, MCPRO.Home.ywrite, false, MCPRO.instance.getString( R.string.calculate ) );
    }
    
    MCPRO.Home.ywrite += 20;
    MCPRO.Home.ywrite = MCPRO.Home.write( canvas, textPaint, MCPRO.instance.getString( R.string.noteFI ) + ".", 0, MCPRO.Home.ywrite, MCPRO.Home.w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT );
    
    // After a tap or a key press, if the focused row sits below getHeight - (2*hBarra + 20), the
    // view scrolls 30 and animates until the row is above that line. Example: with getHeight 800
    // and hBarra 40 the limit is 700, so a row at 730 moves to 700 in one step and the next frame
    // stops the animation. Row 1 is never auto-scrolled.
    if ( eUnClickOunPointerDragged ) {
        if ( MCPRO.Home.posizioneCursore == 2 && FindInterest.posSecondoCampoTesto > getHeight - ( MCPRO.Home.hBarra * 2 + 20 ) ) {
            FindInterest.dragOffset -= 30;
            startAnimation();
        } else if ( MCPRO.Home.posizioneCursore == 3 && FindInterest.posTerzoCampoTesto > getHeight - ( MCPRO.Home.hBarra * 2 + 20 ) ) {
            FindInterest.dragOffset -= 30;
            startAnimation();
        } else if ( MCPRO.Home.posizioneCursore == 4 && FindInterest.posQuartoCampoTesto > getHeight - ( MCPRO.Home.hBarra * 2 + 20 ) ) {
            FindInterest.dragOffset -= 30;
            startAnimation();
        } else if ( MCPRO.Home.posizioneCursore == 5 && FindInterest.posQuintoCampoTesto > getHeight - ( MCPRO.Home.hBarra * 2 + 20 ) ) {
            FindInterest.dragOffset -= 30;
            startAnimation();
        } else if ( MCPRO.Home.posizioneCursore == 6 && FindInterest.posSestoCampoTesto > getHeight - ( MCPRO.Home.hBarra * 2 + 20 ) ) {
            FindInterest.dragOffset -= 30;
            startAnimation();
        } else {
            // stopAnimation is skipped while the menu is open.
            if ( !MCPRO.Home.open ) {
                stopAnimation();
            }
        }
    } 
    
    // The up arrow appears when content is scrolled above the top. The down arrow appears when the
    // last written line ends below getHeight - 30.
    if ( FindInterest.dragOffset < 0 ) {
      drawArrowUp( canvas, paint, 0, MCPRO.Home.w );
    }
    if ( MCPRO.Home.ywrite > getHeight - 30 ) drawArrowDown( canvas, paint, getHeight, MCPRO.Home.w );
    // The last argument is 0 on the toggle rows 4 and 5 and 1 on every other cursor position.
    if ( MCPRO.Home.posizioneCursore == 4 || MCPRO.Home.posizioneCursore == 5 ) {
      MCPRO.Home.drawBarrePrincipali( canvas, paint, MCPRO.Home.w, getHeight, numElementi, MCPRO.Home.posizioneCursore, 0 );
    } else {
      MCPRO.Home.drawBarrePrincipali( canvas, paint, MCPRO.Home.w, getHeight, numElementi, MCPRO.Home.posizioneCursore, 1 );
    }
    
    // The menu is drawn after the form, so it covers it.
    if ( MCPRO.Home.open ) {
     gestisciAnimazioneMenu( paint );
     drawMenu( canvas, paint );
    }
    
    // While alertOnOff is set, the alert widget is requested on every frame. A tap clears the flag
    // in onTouchEvent.
    if ( MCPRO.Home.alertOnOff ) {
      MCPRO.alertWidget( MCPRO.instance.getString( R.string.dataNotAllowed ), MCPRO.instance.getString( R.string.incorrectParam ) + "." );
    }
  
  }
  
}
