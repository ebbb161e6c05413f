/*
 * Sends a calculation's results by mail and by SMS from SendMail, and saves and tests the email
 * settings of EmailSettings. calcolo starts the app and produces the free monthly payment result
 * that the send screen reports; menu backs out and opens a row of the main menu. invia and
 * aspettaTest press the action row, then poll condizione until it settles at 2 on success or 3 on
 * failure. The mail test reads the written MCPRO files and the chooser intent, and the SMS test
 * reads Robolectric's SmsManager shadow. The SMTP tests talk to a GreenMail server or to a closed
 * local port.
 */
package almetia.dpsoftware.org;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;

import almetia.dpsoftware.org.MCPRO.Home;

/** Send results by mail and SMS, and the email settings with their Test button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvioTest {

	private static final int GIU = KeyEvent.KEYCODE_DPAD_DOWN, INVIO = KeyEvent.KEYCODE_DPAD_CENTER;
	private Schermo s;

	/** Opens the menu row from the current screen, whose own row the menu starts on. */
	private void menu(int riga) {
		s.tasto(KeyEvent.KEYCODE_BACK);
		s.tasto(KeyEvent.KEYCODE_MENU);
		s.tasti(GIU, riga - 1);
		s.tasto(INVIO);
	}

	/** Starts the app and gives the free monthly payment result. */
	private void calcolo() {
		s = Schermo.avvia();
		s.tasto(INVIO);
		s.compila(1, "200000");
		s.compila(2, "360");
		s.compila(5, "6");
		s.vaiA(9);
		s.tasto(INVIO);
		assertSame(EndBarChart.class, s.vista().getClass());
	}

	private SendMail invia() {
		SendMail invio = (SendMail) s.vista();
		s.vaiA(7);
		s.tasto(INVIO);
		// condizione ends at 2 after a send and at 3 when there is nothing to send; the wait is
		// capped at 100 rounds.
		for (int i = 0; i < 100 && invio.condizione != 2 && invio.condizione != 3; i++) s.scorri(100);
		return invio;
	}

	private void aspettaTest() {
		s.tasto(INVIO);
		// condizione 1 and 5 are the states while the test is running; the cap of 150 rounds lets
		// a stuck test still end and fail on the asserts.
		for (int i = 0; i < 150 && (EmailSettings.condizione == 1 || EmailSettings.condizione == 5); i++) s.scorri(100);
	}

	@Test
	public void emailDopoUnCalcolo() throws Exception {
		calcolo();
		menu(4);
		assertSame(SendMail.class, s.vista().getClass());
		s.vaiA(2);
		s.tasti(KeyEvent.KEYCODE_DPAD_RIGHT, 3);
		s.compila(3, "anna@example.org");
		s.compila(4, "bruno@example.org");
		s.compila(5, "Mutuo");
		SendMail invio = invia();
		assertEquals(2, invio.condizione);

		File cartella = new File(s.attivita.getExternalFilesDir(null), "MCPRO");
		String html = new String(Files.readAllBytes(new File(cartella, "MCPRO.html").toPath()), "UTF-8");
		// The HTML report shows the loan amount with thousands separators and two decimals.
		assertTrue(html.contains("200,000.00"));
		assertTrue(new File(cartella, "MCPRO.xls").exists() && new File(cartella, "MCPRO.doc").exists());

		// The started intent is a chooser that carries the real send intent in EXTRA_INTENT.
		Intent scelta = shadowOf(s.attivita).getNextStartedActivity();
		Intent mail = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertArrayEquals(new String[] { "anna@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "bruno@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Mutuo", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The read grant lets the receiving mail app open the three content URIs, all under the
		// app's provider authority.
		assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		ArrayList<Uri> allegati = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(3, allegati.size());
		assertEquals("AlmeTia.DPsoftware.org.provider", allegati.get(0).getAuthority());
	}

	@Test
	public void smsADueNumeri() {
		calcolo();
		menu(4);
		s.tasto(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Right sets smsEmail to 0; the tap point lies on the bottom bar, halfway between the
		// menu's width and the screen's middle.
		assertEquals(0, Home.smsEmail);
		// a tap on OK with the cursor on row 1 switches back and forth
		int x = (Home.maxMenuW + s.vista().getWidth() / 2) / 2, y = s.vista().getHeight() - 3;
		s.tocco(x, y);
		assertEquals(1, Home.smsEmail);
		s.tocco(x, y);
		assertEquals(0, Home.smsEmail);
		s.compila(3, "5551234");
		s.compila(4, "5555678");
		SendMail invio = invia();
		assertEquals(invio.alertStr, 2, invio.condizione);
		assertEquals(s.attivita.getString(R.string.messageSentOk) + ".", invio.alertStr);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Only the second number is checked, because the shadow keeps the last multipart message
		// sent.
		assertEquals("5555678", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertTrue(String.join("", sms.getLastSentMultipartTextMessageParams().getParts()).contains("200,000.00"));
	}

	@Test
	public void aTassoZeroSiInviaSoloIlNumeroDiPagamenti() throws Exception {
		s = Schermo.avvia();
		s.tasti(GIU, 3);
		s.tasto(INVIO);
		// 12000 at 0% paid at 500 a month takes 24 payments; with no interest, the adjusted
		// payment line is left out of both the body and MCPRO.html.
		s.compila(1, "12000");
		s.compila(2, "0");
		s.compila(3, "500");
		s.vaiA(4);
		s.tasto(INVIO);
		assertSame(EndPayments.class, s.vista().getClass());
		menu(4);
		String rata = s.attivita.getString(R.string.adjustedMonthlyPayment);
		assertTrue(Home.bodyCalculated.contains(": 24"));
		assertFalse(Home.bodyCalculated.contains(rata));
		assertEquals(2, invia().condizione);
		File html = new File(new File(s.attivita.getExternalFilesDir(null), "MCPRO"), "MCPRO.html");
		assertFalse(new String(Files.readAllBytes(html.toPath()), "UTF-8").contains(rata));
	}

	@Test
	public void nienteDaInviarePrimaDiUnCalcolo() {
		s = Schermo.avvia();
		menu(4);
		SendMail invio = invia();
		// With no calculation yet, the send ends in condizione 3 with the nothing-to-send alert.
		assertEquals(3, invio.condizione);
		assertTrue(invio.alertStr.startsWith(s.attivita.getString(R.string.nothingToSend)));
	}

	@Test
	public void impostazioniSalvateERilette() {
		s = Schermo.avvia();
		menu(3);
		assertSame(EmailSettings.class, s.vista().getClass());
		s.compila(1, "Anna");
		s.compila(2, "anna@example.org");
		s.compila(5, "smtp.example.org");
		s.compila(6, "2525");
		s.vaiA(7);
		// A tap on the bottom bar with row 7 selected sets posizioneSSL to 2.
		s.tocco((Home.maxMenuW + s.vista().getWidth() / 2) / 2, s.vista().getHeight() - 3);
		assertEquals(2, EmailSettings.posizioneSSL);

		// Name and host are cleared and a new Schermo is made, so the asserts pass only if menu(3)
		// reloads the saved values; user was never filled and reads back as 0.
		Home.nome = Home.host = "";
		s = new Schermo();
		s.scorri(2500);
		menu(3);
		assertEquals("Anna", Home.nome);
		assertEquals("anna@example.org", Home.email);
		assertEquals("smtp.example.org", Home.host);
		assertEquals("2525", Home.port);
		assertEquals("0", Home.user);
		assertEquals(2, EmailSettings.posizioneSSL);
	}

	@Test
	public void ilTestConsegnaUnaMailAlServer() throws Exception {
		// Port 0 asks GreenMail for a free port, which is read back to fill row 6.
		GreenMail server = new GreenMail(new ServerSetup(0, "localhost", ServerSetup.PROTOCOL_SMTP));
		server.start();
		try {
			s = Schermo.avvia();
			menu(3);
			s.compila(2, "anna@example.org");
			s.compila(5, "localhost");
			s.compila(6, Integer.toString(server.getSmtp().getPort()));
			s.vaiA(8);
			aspettaTest();
			assertEquals(EmailSettings.alertStrES, 2, EmailSettings.condizione);
			// An SMTP reply starting with 250 means the server accepted the message, which must
			// arrive addressed to row 2's email.
			assertTrue(EmailSettings.alertStrES.startsWith("250"));
			assertEquals(1, server.getReceivedMessages().length);
			assertEquals("anna@example.org", server.getReceivedMessages()[0].getAllRecipients()[0].toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void ilTestVersoUnaPortaChiusaMostraLErrore() throws Exception {
		int porta;
		// A socket on port 0 finds a free port and is closed at once, so nothing listens there and
		// the connection is refused.
		try (ServerSocket libera = new ServerSocket(0)) {
			porta = libera.getLocalPort();
		}
		s = Schermo.avvia();
		menu(3);
		s.compila(2, "anna@example.org");
		s.compila(5, "localhost");
		s.compila(6, Integer.toString(porta));
		s.vaiA(8);
		aspettaTest();
		assertEquals(3, EmailSettings.condizione);
		assertTrue(Home.alertOnOff);
		assertTrue(EmailSettings.alertStrES, EmailSettings.alertStrES.contains("Connection refused"));
	}
}
