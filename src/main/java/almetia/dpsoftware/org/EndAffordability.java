/*
 * Draws a read-only results screen. It echoes the inputs (monthly payment, loan term, interest
 * rate, down payment) and shows the value held in loanAmountAfford, and the page scrolls by touch
 * drag or keys. Touch input goes through the inherited Generico helpers: the press position is
 * kept in touchX/touchY and handed back on release, while moves update dragOffset, the vertical
 * offset onDraw starts from. Every touch or key event ends in invalidate(), so onDraw repaints
 * from the shared inherited fields; Back replaces the content with a new MCPRO.Home view.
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

public class EndAffordability extends MCPRO.Home {

	/** OFFSET TRASCINAMENTO */
	private int dragOffset = 10;

	/** VARIABILI PER LA GESTIONE DEL TOUCH */
	private static int touchX, touchY;

	private static boolean generaEccezione = false;

	/** COSTRUTTORE */
	EndAffordability(final Context c) {
		super(c);

		// Focusable in touch mode plus requestFocus lets this view receive key presses through
		// onKeyDown.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		firstTimeAFF = false;
		ultimoVisitato = 5;
	}

	/** L'UTENTE HA TOCCATO LO SCHERMO */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		/** TIPO DI EVENTO TOUCH (DOWN, MOVE O UP?) */
		final int tipoDiEvento = event.getAction();

		final int x = Math.round(event.getX());

		final int y = Math.round(event.getY());

		switch (tipoDiEvento) {
		/** L'UTENTE HA APPENA POGGIATO IL DITO SULLO SCHERMO */
		case MotionEvent.ACTION_DOWN:
			final int[] posTouch = pointerPressedGenerico(x, y);
			// The start point comes from pointerPressedGenerico rather than the raw event and is
			// passed back on ACTION_UP.
			touchX = posTouch[0];
			touchY = posTouch[1];
			break; // case MotionEvent.ACTION_DOWN
			/** L'UTENTE STA MUOVENDO IL PUNTATORE TOCCANDO LO SCHERMO */
		case MotionEvent.ACTION_MOVE:
			// The helper takes the current offset and returns the new one, so scrolling
			// accumulates across moves.
			dragOffset = pointerDraggedGenerico(x, y, dragOffset);
			break; // case MotionEvent.ACTION_MOVE
			/** L'UTENTE HA STACCATO IL DITO DALLO SCHERMO */
		case MotionEvent.ACTION_UP:
			pointerReleasedGenerico(x, y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
			break; // case MotionEvent.ACTION_UP
		} // switch (tipoDiEvento)

		// Redraws after every event so the new offset or menu state shows immediately; returning
		// true consumes the whole gesture.
		invalidate();

		return true;

	} // onTouchEvent

	/*******************************************************************
	 * L'UTENTE HA PREMUTO UN TASTO
	 ******************************************************************/
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		/** LA PRESSIONE DI UN TASTO VALE COME UN CLICK */
		eUnClickOunPointerDragged = true;

		if (open) {
			// While the menu is open all keys, Back included, go to the menu handler.
			gestioneTastiMenuAperto(keyCode);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back resets the menu position and sets firstTimeDisplay before swapping the
				// content view, so the next screen starts fresh.
				posizioneMenu = 1;
				open = false;
				firstTimeDisplay = true;
				MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
				break;
			default:
				dragOffset = gestioneTastiMenuChiusoGenerico(keyCode);
				break;
			}
		}

		invalidate();

		// Returns false, so the key is reported to the framework as not consumed.
		return false;
	} // onKeyDown

	/***********************************************************************************
	 * ------------------------- DISEGNO DELLA SCHERMATA --------------------------
	 *********************************************************************************/
	@Override
	protected void onDraw(final Canvas canvas) {

		// Focus is requested on every draw so key events keep reaching this view.
		requestFocus();

		final Paint paint = new Paint();
		final TextPaint text = new TextPaint();

		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		text.setAntiAlias(true);
		canvas.drawPaint(paint);
		paint.setTextSize(fontSize);

		// A width change, such as a rotation, or the first display resets the scroll to 10 and
		// reloads the language before anything is drawn.
		if (w != getWidth() || firstTimeDisplay) {
			posizioneCursore = 1;
			firstTimeDisplay = false;
			dragOffset = 10;
			w = getWidth();

			/** RICARICO LA LINGUA */
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
		} 

		getHeight = getHeight();
		// Content starts below the top bar plus 10 pixels and moves with dragOffset; each write
		// call returns the y for the next row.
		ywrite = dragOffset + hBarra + 10;

		/** LOGO */
		canvas.drawBitmap(MCPRO.logo, (w / 2) - (MCPRO.logo.getWidth()/ 2), ywrite, paint);

		ywrite += hLogo;

		drawLineaTitolo(canvas, paint, text, "Input");

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.monthlyPayment) + ": " + actualCurrency + MCPRO.ds(MCPRO.roundME(monthlyPayment_7)), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		// mesiAnni only selects the unit label; loanTerm_7 is printed as stored, without any
		// months-to-years conversion.
		if (mesiAnni == 0) {
			ywrite = write(canvas, text, MCPRO.instance.getString(R.string.loanTerm) + ": " + MCPRO.ds(MCPRO.roundME(loanTerm_7)) + " " + MCPRO.instance.getString(R.string.months), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		} else {
			ywrite = write(canvas, text, MCPRO.instance.getString(R.string.loanTerm) + ": " + MCPRO.ds(MCPRO.roundME(loanTerm_7)) + " " + MCPRO.instance.getString(R.string.years), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		}

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.interestRate) + ": " + MCPRO.ds(MCPRO.roundME(interestRate_7)) + " %", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.downPayment) + ": " + actualCurrency + MCPRO.ds(MCPRO.roundME(downPayment_7)), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		drawLineaTitolo(canvas, paint, text, "Output");

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.approximateLoanYouCanAfford) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite = write(canvas, text, actualCurrency + MCPRO.ds(MCPRO.roundME(loanAmountAfford)), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		/** PER LA SCROLLABAR */
		if (dragOffset < 0)
			drawArrowUp(canvas, paint, 0, w);
		// The down arrow appears when the last drawn row ends within 30 pixels of the bottom edge
		// or beyond it; the up arrow when the page has been scrolled up.
		if (ywrite > (getHeight - 30))
			drawArrowDown(canvas, paint, getHeight, w);

		// The bars are drawn after the content so they cover any rows scrolled under them, and the
		// open menu is drawn last, on top of everything.
		drawBarrePrincipali(canvas, paint, w, getHeight, 0, 0, 1);

		if (open) {
			gestisciAnimazioneMenu(paint);
			drawMenu(canvas, paint);
		}
	}
}
