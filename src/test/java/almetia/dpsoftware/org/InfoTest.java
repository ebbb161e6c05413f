/*
 * Checks each row of the Info screen's menu and where it leads: Home, Help scrolling, the update
 * check, Activation and the privacy page. rigaInfo reaches Info from the main menu and then picks
 * a row of Info's own menu. aggiorna serves a chosen update reply from a local
 * ServerAggiornamenti, points update.url at it and waits for Info's worker thread. chiudi clears
 * that property and stops the server after each test, so no later test reaches it.
 */
package almetia.dpsoftware.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import aggiornamenti.ServerAggiornamenti;
import almetia.dpsoftware.org.MCPRO.Home;

/** Info and its menu: Back, Help, Update, License (Activation), Privacy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoTest {

	private static final int GIU = KeyEvent.KEYCODE_DPAD_DOWN, INVIO = KeyEvent.KEYCODE_DPAD_CENTER,
			MENU = KeyEvent.KEYCODE_MENU;
	private Schermo s;
	private ServerAggiornamenti server;

	@After
	public void chiudi() {
		System.clearProperty("update.url");
		if (server != null) server.ferma();
	}

	/** Opens Info from the main menu, then the row of Info's own menu. */
	private void rigaInfo(int riga) {
		// Goes Back first when not on Home, because the main menu is opened from Home; row 5 of
		// that menu is Info.
		if (s.vista().getClass() != Home.class) s.tasto(KeyEvent.KEYCODE_BACK);
		s.tasto(MENU);
		while (Home.posizioneMenu != 5) s.tasto(GIU);
		s.tasto(INVIO);
		assertSame(Info.class, s.vista().getClass());
		s.tasto(MENU);
		s.tasti(GIU, riga - 1);
		s.tasto(INVIO);
	}

	private String messaggio(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	private void aggiorna(String risposta) throws Exception {
		File cartella = Files.createTempDirectory("aggiornamenti").toFile();
		// The text of this file is the reply that the update check receives.
		Files.write(new File(cartella, "update_android.txt").toPath(), risposta.getBytes("UTF-8"));
		// Port 0 lets the server take a free port, which porta() reads back to build update.url.
		server = new ServerAggiornamenti(cartella, 0);
		System.setProperty("update.url", "http://localhost:" + server.porta() + "/update_android.txt");
		rigaInfo(3);
		// the worker thread sets condizione before it appends the text
		for (int i = 0; i < 100 && (Info.condizione == 10 || Info.stringaInfo.isEmpty()); i++) s.scorri(100);
	}

	@Test
	public void ogniRigaDelMenuDiInfo() {
		s = Schermo.avvia();
		rigaInfo(1);
		assertSame(Home.class, s.vista().getClass());
		rigaInfo(2);
		assertSame(Help.class, s.vista().getClass());
		int prima = s.fondoLogo();
		s.tasto(GIU);
		// Down moves Help's logo up by 30; a 10-pixel drag moves it 10 more, because touch
		// scrolling is on at start.
		assertEquals(prima - 30, s.fondoLogo());
		s.trascina(100, 300, 290);
		assertEquals(prima - 40, s.fondoLogo());
		rigaInfo(4);
		assertSame(Activation.class, s.vista().getClass());
		assertEquals(1, Activation.passo);
		rigaInfo(5);
		// Privacy opens no screen of its own; it starts a view intent for the legal page.
		Intent privacy = shadowOf(s.attivita).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals("http://calculator.example/legal.php", privacy.getDataString());
	}

	@Test
	public void aggiornamentoTrovatoEScaricabile() throws Exception {
		s = Schermo.avvia();
		aggiorna("Version 6.0 is available for download");
		// A reply naming version 6.0 gives condizione 1 and the update-found text.
		assertEquals(1, Info.condizione);
		assertTrue(Info.stringaInfo.startsWith(s.attivita.getString(R.string.anUpdateWasFound)));
		// the centre key on a menu row runs that row alone
		s.tasto(MENU);
		s.tasti(GIU, 4);
		s.tasto(INVIO);
		assertEquals("http://calculator.example/legal.php", shadowOf(s.attivita).getNextStartedActivity().getDataString());
		// The Privacy row started exactly one intent; the next centre press then opens the .apk
		// download link.
		assertNull(shadowOf(s.attivita).getNextStartedActivity());
		s.tasto(INVIO);
		Intent scarica = shadowOf(s.attivita).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, scarica.getAction());
		assertTrue(scarica.getDataString().endsWith(".apk"));
	}

	@Test
	public void nessunAggiornamento() throws Exception {
		s = Schermo.avvia();
		aggiorna("5.8.2");
		// A reply of 5.8.2 gives condizione 2 and the latest-version text with a full stop.
		assertEquals(2, Info.condizione);
		assertEquals(s.attivita.getString(R.string.youHaveTheLatestVersion) + ".", Info.stringaInfo);
	}

	@Test
	public void senzaReteLAvviso() {
		s = Schermo.avvia();
		ConnectivityManager rete = (ConnectivityManager) s.attivita.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the check stops at condizione 0 and shows the cannot-connect
		// dialog, staying on Info.
		shadowOf(rete).setActiveNetworkInfo(null);
		rigaInfo(3);
		assertEquals(0, Info.condizione);
		assertSame(Info.class, s.vista().getClass());
		assertEquals(s.attivita.getString(R.string.cantConnect) + ".", messaggio(s.finestra()));
	}

	@Test
	public void codiceErratoTornaAlPasso1() {
		s = Schermo.avvia();
		rigaInfo(4);
		// Enter moves activation to step 2; Up and Enter then reach the code entry, and Down and
		// Enter submit the 16 digits.
		s.tasto(INVIO);
		assertEquals(2, Activation.passo);
		s.tasto(KeyEvent.KEYCODE_DPAD_UP);
		s.tasto(INVIO);
		s.scrivi("1234567890123456");
		s.tasto(GIU);
		s.tasto(INVIO);
		s.scorri(300);
		assertEquals(1, Activation.passo);
		assertFalse(Home.active);
		assertTrue(messaggio(s.finestra()).startsWith(s.attivita.getString(R.string.wrongCode)));
		// The database is opened and closed around the read; column 1 of activation row 1 stays 0
		// after a wrong code.
		MCPRO.db.open();
		Cursor attivazione = MCPRO.db.getRowActivation(1);
		assertEquals("0", attivazione.getString(1));
		attivazione.close();
		MCPRO.db.close();
	}

	@Test
	public void dopoIlNegozioSiPuoAncoraInserireIlCodice() {
		s = Schermo.avvia();
		// With the free result used, Enter, eight Downs and Enter calculate from row 9 and lead to
		// the store dialog.
		Home.firstTimeFM = false;
		s.tasto(INVIO);
		s.tasti(GIU, 8);
		s.tasto(INVIO);
		AlertDialog negozio = s.finestra();
		assertEquals(s.attivita.getString(R.string.goToAndroidMarketToBuyALicense) + ".", messaggio(negozio));
		// Accepting opens the market page for the package, closes the dialog and leaves activation
		// at step 1.
		negozio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		s.scorri(300);
		Intent mercato = shadowOf(s.attivita).getNextStartedActivity();
		assertEquals("market://details?id=almetia.dpsoftware.org", mercato.getDataString());
		assertNull(s.finestra());
		assertEquals(1, Activation.passo);
		rigaInfo(4);
		s.tasto(INVIO);
		assertEquals(2, Activation.passo);
		// The store dialog is still the latest one, so reaching step 2 raised no new dialog.
		assertSame(ShadowAlertDialog.getLatestAlertDialog(), negozio);
	}
}
