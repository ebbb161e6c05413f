package almetia.dpsoftware.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's display: starts MCPRO on a device with an id, and draws the view it shows whenever
 * that view asks for a redraw, every 50 ms, as a screen would. Keys, taps and dialog entries go
 * through the same paths a user's do.
 */
class Schermo {

	final MCPRO attivita;
	private final Canvas tela;
	final Bitmap immagine;

	/** Builds MCPRO as a fresh process would, on a device with an id; the splash is showing. */
	Schermo() {
		MCPRO.Home.open = false;
		MCPRO.Home.alertOnOff = false;
		MCPRO.Home.posizioneMenu = 1;
		MCPRO.Home.ultimoVisitato = 0;
		MCPRO.Home.bodyCalculated = "";
		MCPRO.Home.smsEmail = 1;
		MCPRO.Home.attachments = 0;
		EmailSettings.condizione = 0;
		Info.condizione = 0;
		Activation.passo = 1;
		ReflectionHelpers.setStaticField(SplashScreen.class, "stepH", 0);
		// each test has its own files folder; the provider keeps the first one it saw
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		MCPRO.Home.firstTimeFM = MCPRO.Home.firstTimeFI = MCPRO.Home.firstTimeFP = true;
		MCPRO.Home.firstTimeMR = MCPRO.Home.firstTimeAFF = MCPRO.Home.firstTimeRE = true;
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "3f2a9c81d7e4b605");
		attivita = Robolectric.buildActivity(MCPRO.class).setup().get();
		View v = attivita.getWindow().getDecorView();
		immagine = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		tela = new Canvas(immagine);
	}

	/** Starts the app and lets the splash run out. */
	static Schermo avvia() {
		Schermo s = new Schermo();
		s.scorri(2500);
		return s;
	}

	View vista() {
		return MCPRO.vistaCorrente;
	}

	/** Lets ms milliseconds pass, drawing the shown view whenever it was invalidated. */
	void scorri(long ms) {
		for (long t = 0; t <= ms; t += 50) {
			View v = vista();
			if (v != null && (v.isDirty() || !v.isLaidOut() || t == 0)) {
				tela.drawColor(Color.BLACK);
				v.draw(tela);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	void tasto(int codice) {
		attivita.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, codice));
		attivita.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, codice));
		scorri(300);
	}

	void tasti(int codice, int volte) {
		for (int i = 0; i < volte; i++) tasto(codice);
	}

	private void evento(View v, int azione, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, azione, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	void tocco(int x, int y) {
		View v = vista();
		evento(v, MotionEvent.ACTION_DOWN, x, y);
		evento(v, MotionEvent.ACTION_UP, x, y);
		scorri(300);
	}

	/** A drag from y1 to y2 at x, in steps of 10 px. */
	void trascina(int x, int y1, int y2) {
		View v = vista();
		evento(v, MotionEvent.ACTION_DOWN, x, y1);
		int passo = y2 > y1 ? 10 : -10;
		for (int y = y1 + passo; passo > 0 ? y <= y2 : y >= y2; y += passo) {
			evento(v, MotionEvent.ACTION_MOVE, x, y);
			scorri(0);
		}
		evento(v, MotionEvent.ACTION_UP, x, y2);
		scorri(300);
	}

	/** The dialog on top, if any. */
	AlertDialog finestra() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Types testo into the input dialog on top and presses OK. */
	void scrivi(String testo) {
		AlertDialog d = finestra();
		((EditText) shadowOf(d).getView()).setText(testo);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		scorri(300);
	}

	/** Moves the cursor of a form screen to riga by keys. */
	void vaiA(int riga) {
		while (MCPRO.Home.posizioneCursore < riga) tasto(KeyEvent.KEYCODE_DPAD_DOWN);
		while (MCPRO.Home.posizioneCursore > riga) tasto(KeyEvent.KEYCODE_DPAD_UP);
	}

	/** Types valore into the field of a form screen at riga, through its dialog. */
	void compila(int riga, String valore) {
		vaiA(riga);
		tasto(KeyEvent.KEYCODE_DPAD_CENTER);
		scrivi(valore);
	}

	/** The y of the logo's bottom edge in what the screen shows. */
	int fondoLogo() {
		int fondo = -1;
		for (int y = 0; y < immagine.getHeight(); y++)
			if (immagine.getPixel(immagine.getWidth() / 2, y) == 0xFF2E7D32) fondo = y;
		return fondo;
	}

	void png(String file) throws IOException {
		try (FileOutputStream f = new FileOutputStream(file)) {
			immagine.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}
}
