/*
 * Changes choices on the StoredOptions screen by key and by tap, then checks the effect on Home
 * and MCPRO statics, on screen pixels and in options row 1 of the database. apriOpzioni opens the
 * screen through the main menu's second row and moves to the given row. segno taps one of the
 * selected row's two marks, and opzione reads one column of the saved row. Tests that make a new
 * Schermo first reset the statics, so the later asserts pass only if the values are read back.
 */
package almetia.dpsoftware.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import almetia.dpsoftware.org.MCPRO.Home;

/** The Options screen: each choice saved in options row 1, applied at once and after a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpzioniTest {

	private static final int GIU = KeyEvent.KEYCODE_DPAD_DOWN, SINISTRA = KeyEvent.KEYCODE_DPAD_LEFT,
			DESTRA = KeyEvent.KEYCODE_DPAD_RIGHT;
	private Schermo s;

	private void apriOpzioni(int riga) {
		s = Schermo.avvia();
		s.tasto(KeyEvent.KEYCODE_MENU);
		s.tasto(GIU);
		s.tasto(KeyEvent.KEYCODE_DPAD_CENTER);
		assertSame(StoredOptions.class, s.vista().getClass());
		s.tasti(GIU, riga - 1);
	}

	/** Taps the left or right mark of the selected row on the bottom bar. */
	private void segno(boolean destro) {
		int w = s.vista().getWidth();
		// The right mark sits at 7/8 of the width; the left one sits midway between the menu's
		// width and the screen centre, 3 pixels above the bottom.
		s.tocco(destro ? w * 7 / 8 : (Home.maxMenuW + w / 2) / 2, s.vista().getHeight() - 3);
	}

	private static String opzione(int colonna) {
		MCPRO.db.open();
		Cursor c = MCPRO.db.getRowOptions(1);
		String valore = c.getString(colonna);
		c.close();
		MCPRO.db.close();
		return valore;
	}

	@Test
	public void coloreColTattoValutaColTastoSalvatiEApplicatiDopoIlRiavvio() {
		apriOpzioni(2);
		segno(true);
		assertEquals(1, Home.skin);
		// Skin 1 paints pixel (5,5) opaque 0xFF446EF6; after the currency change on the next row,
		// column 5 holds 1 and column 3 holds 2.
		assertEquals(0xFF446EF6, s.immagine.getPixel(5, 5));
		s.tasto(GIU);
		s.tasto(DESTRA);
		assertEquals("\u20ac", Home.actualCurrency);
		assertEquals("1", opzione(5));
		assertEquals("2", opzione(3));

		Home.skin = 0;
		Home.actualCurrency = "$";
		s = new Schermo();
		s.scorri(2500);
		assertEquals(1, Home.skin);
		assertEquals("\u20ac", Home.actualCurrency);
		assertEquals(0xFF446EF6, s.immagine.getPixel(5, 5));
	}

	@Test
	public void laLinguaCambiaOgniTestoEResta() {
		apriOpzioni(5);
		s.tasto(DESTRA);
		assertEquals("de", MCPRO.languageToLoad);
		assertEquals("Zurück", MCPRO.instance.getString(R.string.back));
		s = new Schermo();
		assertEquals(1, MCPRO.lang);
		assertEquals("Optionen", MCPRO.instance.getString(R.string.options2));
	}

	@Test
	public void ilTattoGiraAgliEstremiITastiSiFermano() {
		apriOpzioni(2);
		segno(true);
		// Taps wrap around: two rights from 0 give 2, a third gives 0, and a left from 0 gives 2.
		// Keys stop at the ends, so three Lefts finish at 0.
		segno(true);
		assertEquals(2, Home.skin);
		segno(true);
		assertEquals(0, Home.skin);
		segno(false);
		assertEquals(2, Home.skin);
		s.tasti(SINISTRA, 3);
		assertEquals(0, Home.skin);
		s.tasto(KeyEvent.KEYCODE_DPAD_UP);
		s.tasti(DESTRA, 3);
		// Three Rights on row 1 stop at fontXL, which is saved as 4 in column 1.
		assertEquals(MCPRO.fontXL, Home.fontSize);
		assertEquals("4", opzione(1));
	}

	@Test
	public void laSensibilitaDelTattoSceglieIlModoDiScorrere() {
		apriOpzioni(6);
		assertTrue(MCPRO.touchRecommended);
		s.tasto(KeyEvent.KEYCODE_BACK);
		s.tasto(KeyEvent.KEYCODE_MENU);
		// Moving up one row from where the menu opens lands on Help, as the next assert checks.
		s.tasti(KeyEvent.KEYCODE_DPAD_UP, 1);
		s.tasto(KeyEvent.KEYCODE_DPAD_CENTER);
		assertSame(Help.class, s.vista().getClass());
		int prima = s.fondoLogo();
		s.trascina(100, 300, 290);
		// With touch recommended, a 10-pixel drag moves the logo by 10; once Left turns it off and
		// jumpTouch is 60, the same drag moves it by 60.
		assertEquals(prima - 10, s.fondoLogo());

		s.tasto(KeyEvent.KEYCODE_BACK);
		apriOpzioni(6);
		s.tasto(SINISTRA);
		assertFalse(MCPRO.touchRecommended);
		assertEquals(60, Home.jumpTouch);
		s.tasto(KeyEvent.KEYCODE_BACK);
		s.tasto(KeyEvent.KEYCODE_MENU);
		s.tasto(KeyEvent.KEYCODE_DPAD_UP);
		s.tasto(KeyEvent.KEYCODE_DPAD_CENTER);
		prima = s.fondoLogo();
		s.trascina(100, 300, 290);
		assertEquals(prima - 60, s.fondoLogo());
	}
}
