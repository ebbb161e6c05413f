/*
 * Draws a result screen showing the payment count for a loan, and, unless the constructor's flag
 * asks otherwise, the loan term, the adjusted payment, the total paid and the total interest. It
 * recomputes the total on every draw with the annuity formula from loanAmount_3, interestRate_3
 * and the stored payment count. The formatted results are also kept in the static ris fields.
 * Touch and key handling scroll the page through the inherited helpers: the press point kept in
 * touchX/touchY is returned on release, and moves change dragOffset, the offset onDraw starts
 * from. Back swaps the content to a new MCPRO.Home view.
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

public class EndPayments extends MCPRO.Home {

	/**
	 * Static copies of the last drawn formatted results, overwritten on each onDraw; ris2 and ris3
	 * are set only when the term line is drawn.
	 */
	static String ris1, ris2, ris3, ris4, ris5, ris6;

	/** OFFSET TRASCINAMENTO */
	private int dragOffset = 10;

	/** VARIABILI PER LA GESTIONE DEL TOUCH */
	private static int touchX, touchY;

	/**
	 * Set from the constructor argument; when true, onDraw shows only the number of payments and
	 * skips every derived figure.
	 */
	private static boolean generaEccezione = false;

	/** COSTRUTTORE */
	EndPayments(final Context c, final boolean eccezione) {
		super(c);

		generaEccezione = eccezione;

		setFocusable(true);
		setFocusableInTouchMode(true);
		// Focusable in touch mode plus requestFocus lets key presses reach onKeyDown.
		requestFocus();

		firstTimeFP = false;
		ultimoVisitato = 3;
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
			// The press point is stored statically and handed to pointerReleasedGenerico on
			// ACTION_UP.
			touchX = posTouch[0];
			touchY = posTouch[1];
			break; // case MotionEvent.ACTION_DOWN
			/** L'UTENTE STA MUOVENDO IL PUNTATORE TOCCANDO LO SCHERMO */
		case MotionEvent.ACTION_MOVE:
			// The new scroll offset is computed from the old one, so drags accumulate.
			dragOffset = pointerDraggedGenerico(x, y, dragOffset);
			break; // case MotionEvent.ACTION_MOVE
			/** L'UTENTE HA STACCATO IL DITO DALLO SCHERMO */
		case MotionEvent.ACTION_UP:
			pointerReleasedGenerico(x, y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
			break; // case MotionEvent.ACTION_UP
		} // switch (tipoDiEvento)

		// Each touch event triggers a redraw and is consumed by returning true.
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
			gestioneTastiMenuAperto(keyCode);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back resets menu state and firstTimeDisplay before replacing the view with a
				// fresh Home screen.
				posizioneMenu = 1;
				open = false;
				firstTimeDisplay = true;
				MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
				break;
			default:
				// Other keys, with the menu closed, scroll the page by returning a new offset.
				dragOffset = gestioneTastiMenuChiusoGenerico(keyCode);
				break;
			}
		}

		invalidate();

		return false;
	} // onKeyDown

	/***********************************************************************************
	 * ------------------------- DISEGNO DELLA SCHERMATA --------------------------
	 *********************************************************************************/
	@Override
	protected void onDraw(final Canvas canvas) {

		requestFocus();

		final Paint paint = new Paint();
		final TextPaint text = new TextPaint();

		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		text.setAntiAlias(true);
		canvas.drawPaint(paint);
		paint.setTextSize(fontSize);

		// A width change or first display resets the scroll to 10 and reloads the language.
		if (w != getWidth() || firstTimeDisplay) {
			posizioneCursore = 1;
			firstTimeDisplay = false;
			dragOffset = 10;
			w = getWidth();

			/** RICARICO LA LINGUA */
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
		}

		getHeight = getHeight();
		// Rows start below the bar plus 10 pixels and shift with dragOffset; write returns the
		// next row's y.
		ywrite = dragOffset + hBarra + 10;

		/** LOGO */
		canvas.drawBitmap(MCPRO.logo, (w / 2) - (MCPRO.logo.getWidth()/ 2), ywrite, paint);

		ywrite += hLogo;

		drawLineaTitolo(canvas, paint, text, "Input");

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.loanAmount) + ": " + actualCurrency + MCPRO.ds(MCPRO.roundME(loanAmount_3)), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.interestRate) + ": " + MCPRO.ds(MCPRO.roundME(interestRate_3)) + " %", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.monthlyPayment) + ": " + actualCurrency + MCPRO.ds(MCPRO.roundME(monthlyPayment_3)), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);

		drawLineaTitolo(canvas, paint, text, "Output");

		// Growth factor (1+i)^n with i the monthly rate from the annual percentage: 6 % gives i =
		// 0.005, and 360 payments give about 6.0226.
		final double montante = Math.pow((1 + ((interestRate_3 / 100) / (12))), EndPayments.numberOfPayments);

		// Total paid is n times the annuity payment L·i / (1 − (1+i)^−n). For 100000 at 6 % over
		// 360 payments, that is 500 / 0.83396 ≈ 599.55 a month, or about 215838 in total. At rate 0
		// the total is the loan itself.
		final double totalePagato = interestRate_3 == 0 ? loanAmount_3 : (((loanAmount_3 * ((interestRate_3 / 100) / (12)) * (EndPayments.numberOfPayments)) / ( 1 - (1 / (montante)))));

		ywrite = write(canvas, text, MCPRO.instance.getString(R.string.numberOfPayments) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		// The payment count is always shown, even when the derived figures below are suppressed.
		ris1 = MCPRO.roundMEtoInt(EndPayments.numberOfPayments);
		ywrite = write(canvas, text, ris1, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

		if (generaEccezione == false) {
			// The years-and-months line appears only from 12 payments up; shorter loans go
			// straight to the payment figures.
			if (EndPayments.numberOfPayments >= 12) {

				final double years = ((EndPayments.numberOfPayments) / (12));

				/** ANNI INTERI */
				final double years2 = (int) years;

				// In floating point this is the remainder in months after the whole years: 30
				// payments give years 2.5, whole years 2, and 30 − 30·2/2.5 = 6 months.
				final double month = EndPayments.numberOfPayments - ((EndPayments.numberOfPayments * (years2)) / (years));

				ywrite = write(canvas, text, MCPRO.instance.getString(R.string.loanTerm) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
				ris2 = MCPRO.roundMEtoInt(years2);
				ris3 = MCPRO.roundMEtoInt(month);
				ywrite = write(canvas, text, ris2 + " " + MCPRO.instance.getString(R.string.years) + ", " + ris3 + " " + MCPRO.instance.getString(R.string.months), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			}

			ywrite = write(canvas, text, MCPRO.instance.getString(R.string.adjustedMonthlyPayment) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			// Spreads the total over the count: about 215838 / 360 ≈ 599.55 in the 6 % example.
			ris4 = actualCurrency + MCPRO.ds(MCPRO.roundME(totalePagato / (EndPayments.numberOfPayments)));
			ywrite = write(canvas, text, ris4, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

			ywrite = write(canvas, text, MCPRO.instance.getString(R.string.totalPayment) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			ris5 = actualCurrency + MCPRO.ds(MCPRO.roundME(totalePagato));
			ywrite = write(canvas, text, ris5, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

			ywrite = write(canvas, text, MCPRO.instance.getString(R.string.totalInterest) + ": ", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			// Interest is total paid minus principal: about 215838 − 100000 = 115838; it is 0 at
			// rate 0, where the total equals the loan.
			ris6 = actualCurrency + MCPRO.ds(MCPRO.roundME(totalePagato - loanAmount_3));
			ywrite = write(canvas, text, ris6, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

			// Adds one font height of blank space before the note.
			ywrite += fontSize;
			ywrite = write(canvas, text, MCPRO.instance.getString(R.string.noteEP) + ".", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

		}

		/** PER LA SCROLLABAR */
		if (dragOffset < 0)
			drawArrowUp(canvas, paint, 0, w);
		// The down arrow shows when content reaches within 30 pixels of the bottom; the up arrow
		// shows once scrolled up.
		if (ywrite > (getHeight - 30))
			drawArrowDown(canvas, paint, getHeight, w);

		// Bars are painted over the scrolled content, and an open menu over everything.
		drawBarrePrincipali(canvas, paint, w, getHeight, 0, 0, 1);

		if (open) {
			gestisciAnimazioneMenu(paint);
			drawMenu(canvas, paint);
		}
	}
}
