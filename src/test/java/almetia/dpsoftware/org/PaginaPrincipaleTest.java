/*
 * Robolectric tests that drive the MCPRO app through the Schermo helper, which starts the
 * activity, feeds keys and taps, and advances the main looper in 50 ms steps while drawing the
 * shown view into a bitmap. The tests cover the splash-to-Home start, the splash image in
 * landscape, opening every calculator and menu screen, and number formatting. Most checks read
 * static fields on MCPRO and Home, so each test starts from a fresh Schermo, which resets those
 * fields.
 */
package almetia.dpsoftware.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import almetia.dpsoftware.org.MCPRO.Home;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaginaPrincipaleTest {

	/**
	 * FindMortgage appears twice: the first Home entry opens it with biweekly false and the second
	 * with biweekly true.
	 */
	private static final Class<?>[] CALCOLATORI = { FindMortgage.class, FindMortgage.class, FindInterest.class,
			FindPayments.class, MortgageRefinance_1.class, FindAffordability.class, FindRentVsBuy.class };
	private static final Class<?>[] MENU = { Home.class, StoredOptions.class, EmailSettings.class, SendMail.class,
			Info.class, Help.class };

	/**
	 * Closes the cursor after counting so callers can pass a query result inline.
	 */
	private static int righe(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void avvioMostraLoSplashPoiLaPaginaPrincipaleConLeOpzioniSalvate() {
		// Stores an options row before startup, so Home must load saved options instead of
		// creating defaults.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertRowOptions("4", "2", "2", "2", "1", "0");
		db.close();
		Schermo s = new Schermo();
		assertSame(SplashScreen.class, s.vista().getClass());
		// Runs the splash for 2500 ms, the time the test allows before Home must be showing.
		s.scorri(2500);
		assertSame(Home.class, s.vista().getClass());

		MCPRO.db.open();
		assertEquals(1, righe(MCPRO.db.getAllRowOptions()));
		assertEquals(1, righe(MCPRO.db.getAllRowEmailSettings()));
		assertEquals(1, righe(MCPRO.db.getAllRowActivation()));
		assertEquals(1, righe(MCPRO.db.getAllRowCompoundAnni()));
		MCPRO.db.close();
		assertEquals(MCPRO.fontXL, Home.fontSize);
		assertEquals(40, Home.jumpTouch);
		assertFalse(MCPRO.touchRecommended);
		assertEquals("\u20ac", Home.actualCurrency);
		assertEquals('.', Home.separator);
		assertEquals(1, Home.skin);
		assertFalse(Home.active);
	}

	/** Pixels of the loader strip, which is as wide as the splash's loader image. */
	private static int caricamento(Schermo s) {
		// Scans the whole rendered frame and counts exact matches of the loader colour.
		int n = 0;
		for (int x = 0; x < s.immagine.getWidth(); x++)
			for (int y = 0; y < s.immagine.getHeight(); y++)
				if (s.immagine.getPixel(x, y) == 0xFFF89000) n++;
		return n;
	}

	@Test
	@Config(qualifiers = "w900dp-h600dp-land")
	public void loSplashInOrizzontaleTieneLaSuaImmagine() {
		Schermo s = new Schermo();
		s.scorri(0);
		int primo = caricamento(s);
		s.scorri(200);
		assertSame(SplashScreen.class, s.vista().getClass());
		// The loader strip is expected to cover 60 × 60 = 3600 pixels and to keep that count 200
		// ms later.
		assertEquals(60 * 60, primo);
		assertEquals(primo, caricamento(s));
	}

	@Test
	public void laPaginaPrincipaleApreOgniCalcolatoreConITastiEColTocco() {
		Schermo s = Schermo.avvia();
		for (int i = 1; i <= CALCOLATORI.length; i++) {
			// From the top entry, i − 1 DOWN presses and CENTER are expected to open calculator i.
			s.tasti(KeyEvent.KEYCODE_DPAD_DOWN, i - 1);
			s.tasto(KeyEvent.KEYCODE_DPAD_CENTER);
			assertSame(CALCOLATORI[i - 1], s.vista().getClass());
			if (i <= 2) assertEquals(i == 2, FindMortgage.biweekly);
			s.tasto(KeyEvent.KEYCODE_BACK);
			assertSame(Home.class, s.vista().getClass());

			// posBottoni is read from index 1 while CALCOLATORI starts at 0, so i = 1 taps the
			// middle of posBottoni[1]'s bar.
			s.tocco(s.vista().getWidth() / 2, Home.posBottoni[i] + Home.hBarra / 2);
			assertSame(CALCOLATORI[i - 1], s.vista().getClass());
			s.tasto(KeyEvent.KEYCODE_BACK);
		}
		// Home must survive every return from a calculator, and only one further BACK finishes it.
		assertFalse(s.attivita.isFinishing());
		s.tasto(KeyEvent.KEYCODE_BACK);
		assertTrue(s.attivita.isFinishing());
	}

	@Test
	public void ilMenuApreOgniSuaSchermata() {
		Schermo s = Schermo.avvia();
		for (int riga = 1; riga <= MENU.length; riga++) {
			// Returns from the previous menu screen to Home; on the first pass Home is already
			// showing.
			s.tasto(KeyEvent.KEYCODE_BACK);
			View v = s.vista();
			// A tap near the bottom-left corner is expected to open the menu.
			s.tocco(5, v.getHeight() - 5);
			assertTrue(Home.open);
			s.scorri(1000);
			// Row riga is tapped at its centre, cima + (riga − 1) × fontH + fontH / 2.
			int cima = v.getHeight() - Home.altezzaMenu - Home.hBarra;
			s.tocco(5, cima + (riga - 1) * Home.fontH + Home.fontH / 2);
			assertFalse(Home.open);
			assertSame(MENU[riga - 1], s.vista().getClass());
		}
		// by keys: BACK puts the menu on Home, MENU opens it, DOWN moves to Options
		s.tasto(KeyEvent.KEYCODE_BACK);
		s.tasto(KeyEvent.KEYCODE_MENU);
		s.tasto(KeyEvent.KEYCODE_DPAD_DOWN);
		s.tasto(KeyEvent.KEYCODE_DPAD_CENTER);
		assertSame(StoredOptions.class, s.vista().getClass());
	}

	@Test
	public void numeriConOgniSeparatore() {
		// The German default locale must not change roundME's '.' decimal.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("1234567.89", MCPRO.roundME(1234567.891));
		// Rounds up, so 2.01 gives "3".
		assertEquals("3", MCPRO.roundMEtoIntEccesso(2.01));
		assertEquals(3.0, Double.parseDouble(MCPRO.roundMEtoIntEccesso(2.01)), 0);
		assertEquals("3", MCPRO.roundMEtoInt(2.5));
		char[][] scelte = { { ',', '.' }, { '.', ',' }, { '-', '-' } };
		String[] attesi = { "-1,234,567.89", "-1.234.567,89", "-1234567.89" };
		String[] interi = { "10,000,000", "10.000.000", "10000000" };
		for (int i = 0; i < scelte.length; i++) {
			Home.separator = scelte[i][0];
			Home.decimal = scelte[i][1];
			assertEquals(attesi[i], MCPRO.ds(MCPRO.roundME(-1234567.891)));
			assertEquals(interi[i], MCPRO.ds(1.0E7));
		}
		// Restores the static separators, because later tests share them.
		Home.separator = ',';
		Home.decimal = '.';
		assertEquals("4.5", MCPRO.ds(4.5));
		assertEquals("1,000", MCPRO.ds(1000));
	}
}
