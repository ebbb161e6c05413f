/*
 * Shows a step-by-step activation screen and checks the activation code entered for this device.
 * The static `passo` holds the current step, and key and touch handlers advance it. Steps 1 and 2
 * are drawn as screens. Step 3 is decided inside `onDraw`: `keyGenerator(MCPRO.pin)` is compared
 * with `phoneNumber`, and on a match the activation row is stored and step 4 is shown, otherwise
 * the screen returns to step 1 with an alert. `onDraw` stores the y positions of the text field
 * and the button in static fields, and the touch handler hit-tests against them.
 * `posizioneCursore` selects the field (1) or the button (2).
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

public class Activation extends MCPRO.Home {
	
	Activation(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();
		// `passo` is static, so it keeps its step when the view is rebuilt with `setContentView`;
		// it is only forced here, and only when the app is already active.
		if (active) {// già attivato: si mostra direttamente la versione registrata
			passo = 4;
		}
	}// close costruttore
	
	// Sarà informato di tutti gli eventi di tocco dell'user sullo schermo.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int act = event.getAction();// identifica il tipo di movimento del
									// pointer
		int xs = Math.round(event.getX());// X del tocco
		int ys = Math.round(event.getY());// Y del tocco

		switch (act) {
		case MotionEvent.ACTION_DOWN:
			// ///////// eUnDownPressed/////////////////////////////////
			int[] proprieta = pointerPressedGenerico(xs, ys);
			touchX = proprieta[0];
			touchY = proprieta[1];
			if (!open)// solo se il menu non è aperto
			{
				eUnClickOunPointerDragged = false;
				// A press counts as a click only if it lies within 15 pixels on each axis of the
				// point returned by `pointerPressedGenerico`.
				if (xs > touchX - 15 && xs < touchX + 15 && ys > touchY - 15 && ys < touchY + 15) {
					eUnClickOunPointerDragged = true;
				}
				// The hit band reaches `distanzaTraTextBox` above and below each control. It
				// excludes the bottom `hBarra` strip, so touches on the bottom bar do not move the
				// cursor.
				if (ys > posPrimoCampoTesto - distanzaTraTextBox && ys < posPrimoCampoTesto + distanzaTraTextBox + hBarra
						&& ys < getHeight - hBarra && eUnClickOunPointerDragged == true)
				{
					posizioneCursore = 1;
				}
				if (ys > posSecondoCampoTesto - distanzaTraTextBox && ys < posSecondoCampoTesto + distanzaTraTextBox + hBarra
						&& ys < getHeight - hBarra && eUnClickOunPointerDragged == true)
				{
					posizioneCursore = 2;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// ///////// eUnUpPressed////////////////////////////////
			eUnTapSuOk = false;
			eUnClickOunPointerDragged = false;
			// On release, the same 15-pixel box separates a tap from a drag; only taps trigger the
			// actions below.
			if (xs > touchX - 15 && xs < touchX + 15 && ys > touchY - 15 && ys < touchY + 15) {
				eUnClickOunPointerDragged = true;
			}
			if (!alertOnOff)// do not work if we need to confirm some alert dialog
			{
				if (!open) {
					eUnTapSuOk = hoTappatoSuOk(xs, ys);
					// A control acts only if it is already selected, which the preceding
					// ACTION_DOWN sets. Which action runs also depends on the step: the field
					// opens the input dialog only in step 2.
					if ((ys > posPrimoCampoTesto && ys < posPrimoCampoTesto + hBarra || eUnTapSuOk) && posizioneCursore == 1
							&& eUnClickOunPointerDragged && passo == 2) {
						MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.actCode) + ":", MCPRO.instance.getString(R.string.enterYourValue), 15);
					} else if ((ys > posSecondoCampoTesto && ys < posSecondoCampoTesto + hBarra || eUnTapSuOk)
							&& posizioneCursore == 2 && eUnClickOunPointerDragged && passo == 1) {
						passo = 2;
						firstTimeDisplay = true;
						phoneNumber = "0     ";
						posizioneCursore = 1;
						// A fresh view replaces this one, while the static step (now 2) carries
						// over. `firstTimeDisplay` makes the new view's first draw reset the
						// cursor and scroll.
						MCPRO.instance.setContentView(new Activation(MCPRO.instance));
					} else if ((ys > posSecondoCampoTesto && ys < posSecondoCampoTesto + hBarra || eUnTapSuOk)
							&& posizioneCursore == 2 && eUnClickOunPointerDragged && passo == 2) {
						passo = 3;
						// Step 3 draws nothing of its own; the code check runs in the next
						// `onDraw`, which the `invalidate` below requests.
						firstTimeDisplay = true;
					}
				}
				pointerReleasedGenerico(xs, ys, touchX, touchY, maxMenuW, altezzaMenu, fontH);
			}// close if an alert is not active
			else {
				// While an alert is up, a tap dismisses it and every other screen action is
				// ignored.
				if (eUnClickOunPointerDragged) {
					alertOnOff = false;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// ///////// eUnMoveMentOunPointerDragged////////////////////////////////
			eUnClickOunPointerDragged = false;
			if (xs > touchX - 15 && xs < touchX + 15 && ys > touchY - 15 && ys < touchY + 15) {
				eUnClickOunPointerDragged = true;
			}
			if (!alertOnOff && !eUnClickOunPointerDragged) {
				// Only movement beyond the 15-pixel box scrolls, so a slightly shaky tap does not
				// shift the content.
				scrollOffset = pointerDraggedGenerico(xs, ys, scrollOffset);
			}
			if (!open && !alertOnOff) {
				if (ys > posPrimoCampoTesto && ys < posPrimoCampoTesto + hBarra && ys < getHeight - hBarra)
				{
					posizioneCursore = 1;
				} else if (ys > posSecondoCampoTesto && ys < posSecondoCampoTesto + hBarra
						&& ys < getHeight - hBarra)
				{
					posizioneCursore = 2;
				}
			}
		}// switch
		invalidate();
		return true;
	}// onTouchEvent

/*****************************************************************/
/******************Operazioni di tastiera*************************/
/*****************************************************************/

	// Metodo che gestisce gli eventi di Key Pressed.
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent msg) {
		// Key presses count as clicks, so the auto-scroll block at the end of `onDraw` runs after
		// keyboard navigation.
		eUnClickOunPointerDragged = true;
		if (!alertOnOff) {
			if (open) {
				gestioneTastiMenuAperto(keyCode);
				// Menu entry 1, chosen with the center key, restarts activation from step 1 with
				// an empty code.
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneMenu == 1) {
					passo = 1;
					phoneNumber = "";
					posizioneCursore = 1;
				}
			}// open
			else {
				if (keyCode == KeyEvent.KEYCODE_BACK)// back
				{
					posizioneMenu = 1;
					open = false;
					firstTimeDisplay = true;
					MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
				}
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					open = true;// apre il menu
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					// The cursor can go one past `numElementi` (to 3). That extra press scrolls 30
					// pixels when content still extends below the screen.
					if (posizioneCursore <= numElementi) {
						posizioneCursore++;
					}
					if (ywrite > getHeight - 30 && posizioneCursore > numElementi) {
						scrollOffset -= 30;
					}
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (posizioneCursore > 1) {
						posizioneCursore--;
					}
					if (scrollOffset < 0) {
						scrollOffset += 30;
					}
				}// else if
/************************************************************************/
				// enter click
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 1 && passo == 2) {

					MCPRO.instance.alertInput(MCPRO.instance.getString(R.string.actCode) + ":", MCPRO.instance.getString(R.string.enterYourValue), 15);
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 2 && passo == 1) {
					passo = 2;
					firstTimeDisplay = true;
					phoneNumber = "0     ";
					posizioneCursore = 1;
					MCPRO.instance.setContentView(new Activation(MCPRO.instance));
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore == 2 && passo == 2) {
					passo = 3;
					firstTimeDisplay = true;
				}
			} // close se il menu non e' aperto
		} // close se non e' stato attivato un alert
		invalidate();
		// Returns false, so the framework treats the key as unhandled and may process it further.
		return false;
	}// onKeyDown
	
	/**
	 * Static and shared by every instance: 1 and 2 are input screens, 3 is the code check, 4 is
	 * registered and 5 is trial.
	 */
	static int passo = 1;
	/**
	 * Both positions are written during drawing and read by the touch handler, so hit tests use
	 * the layout from the last draw.
	 */
	private static int posPrimoCampoTesto;
	private static int posSecondoCampoTesto;
	private static int touchX;
	private static int touchY;
	/**
	 * Vertical scroll applied to all content; it starts at 10 and goes negative as the screen
	 * scrolls down.
	 */
	private int scrollOffset = 10;
	int numElementi = 2;
	/**
	 * Holds the message shown by the alert drawn at the end of `onDraw`.
	 */
	String eccezzioni = "";

	@Override
	protected void onDraw(Canvas canvas) {
		this.requestFocus();
		final Paint mPaint = new Paint();
		final TextPaint textPaint = new TextPaint();
		// -1 is opaque white in ARGB and fills the background through `drawPaint`.
		mPaint.setColor(-1);
		mPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		
/***********************************************************************************************/
		canvas.drawPaint(mPaint);// sfondo
      	mPaint.setTextSize(fontSize);
      	
		// A width change, such as a rotation, or a first draw resets the cursor, the scroll and
		// the language.
		if (w != getWidth() || firstTimeDisplay == true)// reimposta lo stato al cambio di larghezza o alla prima visualizzazione
		{
			posizioneCursore = 1;
			firstTimeDisplay = false;
			scrollOffset = 10;
			w = getWidth();
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
		}// close bigOnChange
		
/***********************************************************************/		
		getHeight = getHeight();// altezza della view

		// `ywrite` is the running layout position; each `write` call returns the y just below the
		// text it drew.
		ywrite = scrollOffset + hBarra + 10;// l'altezza della prima scritta dall'alto
		// write logo:
		canvas.drawBitmap(MCPRO.logo, w / 2 - MCPRO.logo.getWidth() / 2, ywrite, mPaint);
		ywrite += hLogo;
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                
		/****************************************************************/
		
		
		if (passo <= 3) {
			ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.activation), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			drawLineaTitolo(canvas, mPaint, textPaint, MCPRO.instance.getString(R.string.step) + " " + passo);
		} else if (passo == 4) {
			drawLineaTitolo(canvas, mPaint, textPaint, MCPRO.instance.getString(R.string.registeredVersion));
		} else if (passo == 5) {
			drawLineaTitolo(canvas, mPaint, textPaint, MCPRO.instance.getString(R.string.trialVersion));
		}
		// Offset that vertically centres the input text inside the `hBarra`-high field.
		int posY = hBarra / 2 - fontSize / 2;

		switch (passo) {
		case 1: {
			// The button is the only control in step 1, so the cursor is pinned to it.
			posizioneCursore = 2;
			ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.clickButtonActivate) + ".", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			ywrite += hBarra - 5;
			ywrite += 10;
			posSecondoCampoTesto = ywrite;
			
			if (posizioneCursore == 2) {
				drawCalculateButton(canvas, mPaint, textPaint, ywrite, true, MCPRO.instance.getString(R.string.step) + " 2");
			} else {
				drawCalculateButton(canvas, mPaint, textPaint, ywrite, false, MCPRO.instance.getString(R.string.step) + " 2");
			}
			break;
		}
		case 2: {
			String devid = MCPRO.pin;
			/***********************************Testo statico*********************************************/
			ywrite = write(canvas, textPaint, "Device ID:", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			// Overwritten further down; the value that hit tests use is the field position set
			// later.
			posPrimoCampoTesto = ywrite;
			ywrite = write(canvas, textPaint, devid, 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.RED, Typeface.DEFAULT_BOLD);
			ywrite += fontSize / 2;
			switch (skin) {
			case 0:
				mPaint.setColor(0xffFF9900);
				break;
			case 1:
				mPaint.setColor(0xff446EF6);
				break;// blu
			case 2:
				mPaint.setColor(0xff826DCE);
				break;
			}

			canvas.drawLine(0, ywrite, w, ywrite, mPaint);
			ywrite += fontSize / 2;
			ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.actCode) + ":", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			ywrite += 10;
			/***********************primoCampoTesto.(textbox)**************************************************/
			ywrite += 4;
			// The stored y is the top of the input field, matching the band `ys >
			// posPrimoCampoTesto && ys < posPrimoCampoTesto + hBarra` used by touch.
			posPrimoCampoTesto = ywrite;			
			if (posizioneCursore == 1) {
				drawCampoTesto(canvas, mPaint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 1);
				write(canvas, textPaint, phoneNumber, MCPRO.prop20, posY + ywrite, (w - MCPRO.prop20), Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);//input text
			} else {
				drawCampoTesto(canvas, mPaint, MCPRO.prop10, ywrite, w - MCPRO.prop22, hBarra, 2);
				write(canvas, textPaint, phoneNumber, MCPRO.prop20, posY + ywrite, (w - MCPRO.prop20), Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);//input text
			}
			/************************************************************************************************/
			
			ywrite += 30;
			posSecondoCampoTesto = ywrite;
			if (posizioneCursore == 2) {
				drawCalculateButton(canvas, mPaint, textPaint, ywrite, true, MCPRO.instance.getString(R.string.step) + " 3");
			} else {
				drawCalculateButton(canvas, mPaint, textPaint, ywrite, false, MCPRO.instance.getString(R.string.step) + " 3");
			}
			break;
		}
		case 3: {
			// Compares the expected code, derived from the device PIN, with the entered text; only
			// an exact string match activates.
			if (keyGenerator(MCPRO.pin).equals(phoneNumber))// il numero della chiave è corretto?
			{
				passo = 4;
				MCPRO.db.open();
				MCPRO.cAct = MCPRO.db.getRowActivation(1L);// legge la riga di attivazione
				try {
					// Writes row 1 of the activation table with the PIN, the flag "1" and the
					// current day, month and year.
					MCPRO.db.updateRowActivation(1L, MCPRO.pin, "1", Integer.toString(MCPRO.day), Integer.toString(MCPRO.month), Integer.toString(MCPRO.year));
				} catch (Exception e) {

				}
				MCPRO.cOpt.close();
				MCPRO.db.close();
				active = true;
			} else {
				// A wrong code sends the flow back to step 1. `alertOnOff` makes the alert block
				// at the end of this same draw show the message.
				eccezzioni = MCPRO.instance.getString(R.string.wrongCode) + ".";
				phoneNumber = "0";
				passo = 1;
				alertOnOff = true;
			}
			// Forces another draw so the new step (4 or 1) is rendered with a reset layout.
			firstTimeDisplay = true;
			invalidate();
			break;
		}
		case 4: {
			ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.title), 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			ywrite = write(canvas, textPaint, MCPRO.instance.getString(R.string.licensedVersion) + " 5.8.2", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			ywrite += fontSize;
			ywrite = write(canvas, textPaint, "Copyright " + MCPRO.year + " DPsoftware", 0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			break;
		}
		case 5: {
			// Step 5 leaves this screen for the home view and shows the purchase prompt.
			MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
			MCPRO.instance.alertMarket(MCPRO.instance.getString(R.string.pleaseActivate), MCPRO.instance.getString(R.string.goToAndroidMarketToBuyALicense) + ".", 2);
			break;
		}
		}// close switch per scegliere in quale passaggio dell'attivazione entrare
		if (eUnClickOunPointerDragged)
		{
			// After a click or key press, if the button lies within two bars plus 20 pixels of the
			// bottom, the content scrolls 30 pixels. The animation keeps redrawing until the
			// button is visible.
			if (posizioneCursore == 2 && posSecondoCampoTesto > getHeight - (hBarra * 2 + 20)) {
				scrollOffset -= 30;
				startAnimation();
			} else if (!open) {
				stopAnimation();
			}// close else
		}
		/*************************************************************************************************/
		if (scrollOffset < 0) {
			drawArrowUp(canvas, mPaint, 0, w);
		}// close scrollOffset <0
		// The down arrow appears when the last line drawn falls within 30 pixels of the bottom
		// edge, or below it.
		if (ywrite > getHeight - 30) {
			drawArrowDown(canvas, mPaint, getHeight, w);
		}
		/*************************************************************************************************/
		if (passo < 4)// solo durante i passi di attivazione
		{
			// During steps 1–3 the bottom bars show the two controls and the selection; afterwards
			// they show no items.
			drawBarrePrincipali(canvas, mPaint, w, getHeight, numElementi, posizioneCursore, 1);
		} else {
			drawBarrePrincipali(canvas, mPaint, w, getHeight, 0, 0, 1);
		}
/**************************Menu************************************************/
		if (open) {
			gestisciAnimazioneMenu(mPaint);
			drawMenu(canvas, mPaint);
		}// close if open
		/**************************Alert************************************************/
		if (alertOnOff)// apparirà ogni volta che alertOnOff=true
		{
			// The alert is raised once, and the flag is cleared right away, so it does not
			// reappear on later draws.
			MCPRO.alertWidget(MCPRO.instance.getString(R.string.permissionDenied), eccezzioni + "\n" + MCPRO.instance.getString(R.string.correctTheProblem) + ".");
			alertOnOff = false;
		}
		/*****************************************************/
	}// close onDraw

	/*************Criptaggio************/
	private static String keyGenerator(String devid) {
		// converte in numeri decimali la stringa avente lettere di valori esadecimali
		//imposta un limite di caratteri pari a 15
		//divide la stringa in due parti
		//inverte le due stringhe numeriche
		//converte ognuno di questi 2 valori in numeri integer k1 e k2
		//ripone i 2(integer) valori in una sola stringa, prima k2 poi k1
		//se la stringa ha una lunghezza di meno di 16 caratteri
		//allora in un ciclo aggiungi degli 0 finché
		//la lunghezza della stringa raggiunge 16 caratteri
		
		int k1, k2;//necessario trasformare in numero intero il mio numero in forma di stringa
		// Precondition: after conversion the ID needs at least 7 digits, or `substring` or
		// `parseInt` throws. Cutting to 15 digits keeps the second part at no more than 9 digits,
		// so it fits in an int.
		String password;
		String inversa1 = "";
		String inversa2 = "";
		devid = convertStringToDecimalString(devid);
		if (devid.length() > 15) {
			devid = devid.substring(0, 15);
		}
		String first = devid.substring(0, 6);
		String second = devid.substring(6, devid.length());

		inversa1 = reverseString(first);
		inversa2 = reverseString(second);
		k1 = Integer.parseInt(inversa1);
		k2 = Integer.parseInt(inversa2);
		// Worked example: ID "123456789" splits into "123456" and "789", reversed to k1=654321 and
		// k2=987. The code becomes "2013" plus "1308684", i.e. "20131308684" (11 characters).
		password = String.valueOf(39 + (k2 * 2));
		password += String.valueOf(42 + (k1 * 2));
		if (password.length() < 16)// finire di aggiungere i 0 se mancano
		{
			// The earlier example is padded with five zeros to "2013130868400000". Padding never
			// truncates, so a long ID can yield 17 characters.
			for (int i = password.length(); i < 16; i++) {
				password += "0";
			}
		}
		return password;
	}// close keyGenerator

	/**
	 * Reverses the string one UTF-16 char at a time; an empty string returns empty.
	 */
	public static String reverseString(String source) {
		int i, len = source.length();
		StringBuffer dest = new StringBuffer(len);
		for (i = (len - 1); i >= 0; i--) {
			dest.append(source.charAt(i));
		}
		return dest.toString();
	}

	/**
	 * Keeps decimal digits and maps the letters a–f (either case) to 6 down to 1. Any other
	 * character is dropped, so "1a-F" becomes "161".
	 */
	static String convertStringToDecimalString(String nombre)
	{
		int j = 0;
		String salvataggioCarattere = "";
		for (j = 0; j < nombre.length(); j++) {
			char ccharacter = nombre.charAt(j);
			if (Character.isDigit(ccharacter))// verifica se il carattere corrente è un numero da 0 a 9
			{
				salvataggioCarattere += ccharacter;
			} else {
				switch (ccharacter)
				{
					case 'a':
					case 'A':
						salvataggioCarattere += "6";
						break;
					case 'b':
					case 'B':
						salvataggioCarattere += "5";
						break;
					case 'c':
					case 'C':
						salvataggioCarattere += "4";
						break;
					case 'd':
					case 'D':
						salvataggioCarattere += "3";
						break;
					case 'e':
					case 'E':
						salvataggioCarattere += "2";
						break;
					case 'f':
					case 'F':
						salvataggioCarattere += "1";
						break;
				}//close switch
			}
		}// close FOR
		return salvataggioCarattere;
	}// close convertStringToDecimalString
}// close Activation
