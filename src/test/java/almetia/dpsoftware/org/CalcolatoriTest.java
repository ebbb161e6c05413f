/*
 * Drives each calculator of the app through Schermo key presses and taps, then checks the static
 * results on Home, EndBarChart, FindMortgage and Activation against closed-form formulas computed
 * here. Each test starts the app afresh and reaches a calculator by moving down the main list with
 * apri. The helpers compila, vaiA and tasto then fill rows and press the calculate row. Results
 * are read from static fields, so each assertion must come after the step that sets them. One test
 * resets compound and builds a new Schermo to check that the saved choice is read back.
 */
package almetia.dpsoftware.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import almetia.dpsoftware.org.MCPRO.Home;

/** Each calculator through its own screens: values typed in its dialogs, then its result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalcolatoriTest {

	private static final int GIU = KeyEvent.KEYCODE_DPAD_DOWN, INVIO = KeyEvent.KEYCODE_DPAD_CENTER;
	private Schermo s;

	/** The standard payment of l over n months at r% a year compounded monthly. */
	private static double rata(double l, double r, double n) {
		// The yearly percentage becomes a monthly rate, so 6 gives 0.005; with 200000 over 360
		// months the payment is about 1199.10.
		double i = r / 1200;
		return l * i / (1 - Math.pow(1 + i, -n));
	}

	/** Opens the main page's calculator number k. */
	private void apri(int k) {
		s = Schermo.avvia();
		// The first calculator is the row under the cursor at start, so k-1 presses of Down reach
		// calculator k.
		s.tasti(GIU, k - 1);
		s.tasto(INVIO);
	}

	private void calcola(int riga) {
		s.vaiA(riga);
		s.tasto(INVIO);
	}

	/**
	 * Fills the shared inputs of the monthly payment calculator (360 months at 6%) and leaves
	 * pressing the calculate row, row 9, to the caller.
	 */
	private void rataMensile(String importo) {
		apri(1);
		s.compila(1, importo);
		s.compila(2, "360");
		s.compila(5, "6");
	}

	@Test
	public void rataMensileEPaginazioneDelPiano() {
		rataMensile("200000");
		calcola(9);
		assertSame(EndBarChart.class, s.vista().getClass());
		assertEquals(rata(200000, 6, 360), Home.monthlyPayment, 1e-6);
		// Total interest is all 360 payments less the principal, about 231676 for these inputs;
		// monthlyPayment10 is the same loan repaid over 120 months.
		assertEquals(rata(200000, 6, 360) * 360 - 200000, Home.totalInterest, 1e-6);
		assertEquals(rata(200000, 6, 120), Home.monthlyPayment10, 1e-6);
		assertFalse(Home.firstTimeFM);

		EndBarChart piano = (EndBarChart) s.vista();
		// fondo leaves two bar heights free at the bottom; the loop drags the plan up until the
		// second text row fits above that space, which the taps below need.
		int fondo = s.vista().getHeight() - 2 * Home.hBarra;
		while (EndBarChart.posSecondoCampoTesto + Home.hBarra > fondo) s.trascina(100, 400, 100);
		assertTrue(piano.h < 10);
		int y = EndBarChart.posSecondoCampoTesto + Home.hBarra / 2;
		// Two taps on the middle of the second row are needed to reach year 1 with h back at 10; a
		// tap on the first row then returns to year 0.
		s.tocco(100, y);
		s.tocco(100, y);
		assertEquals(1, piano.aCheAnnoMiTrovo);
		assertEquals(10, piano.h);
		s.tocco(100, EndBarChart.posPrimoCampoTesto + Home.hBarra / 2);
		assertEquals(0, piano.aCheAnnoMiTrovo);
	}

	@Test
	public void rataQuindicinaleStessoSchermoMenoPagamenti() {
		s = Schermo.avvia();
		s.tasto(GIU);
		s.tasto(INVIO);
		assertTrue(FindMortgage.biweekly);
		s.compila(1, "200000");
		s.compila(2, "360");
		s.compila(5, "6");
		calcola(9);
		assertSame(EndBarChart.class, s.vista().getClass());
		// Paying every two weeks ends the same 30-year loan in fewer than 360 payments but more
		// than 240.
		assertTrue(EndBarChart.numeroPagamentiBiWeekly > 240 && EndBarChart.numeroPagamentiBiWeekly < 360);
	}

	@Test
	public void ilPeriodoDiCapitalizzazioneCambiaLaRataEResta() {
		rataMensile("100000");
		s.vaiA(4);
		s.tasto(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, Home.compound);
		calcola(9);
		// The 1.5% quarterly rate becomes an equivalent monthly rate of about 0.4975%, so the
		// payment comes out below the one at 0.5% a month.
		double i = Math.pow(1 + 0.06 / 4, 1 / 3.0) - 1;
		assertEquals(100000 * i / (1 - Math.pow(1 + i, -360)), Home.monthlyPayment, 1e-6);
		assertTrue(Home.monthlyPayment < rata(100000, 6, 360));

		// After compound is cleared and a new Schermo is made, it reads 1 again, so the choice was
		// stored and not only held in memory.
		Home.compound = 0;
		new Schermo();
		assertEquals(1, Home.compound);
	}

	@Test
	public void datiErratiMostranoLAvvisoESiResta() {
		apri(1);
		s.compila(1, "abc");
		// Text that is not a number leaves the amount at 0, so the calculation is refused on
		// FindMortgage with an alert, and firstTimeFM stays true.
		assertEquals(0, Home.loanAmount_1, 0);
		s.compila(2, "360");
		s.compila(5, "6");
		calcola(9);
		assertSame(FindMortgage.class, s.vista().getClass());
		assertTrue(Home.alertOnOff);
		assertNotNull(s.finestra());
		assertTrue(Home.firstTimeFM);
		s.finestra().dismiss();
		// Time must pass after the dismissal for alertOnOff to clear and for the dialog to be
		// gone.
		s.scorri(100);
		assertFalse(Home.alertOnOff);
		assertNull(s.finestra());
	}

	@Test
	public void dopoIlRisultatoGratuitoSiVaAllAttivazione() {
		rataMensile("200000");
		calcola(9);
		// Back then Enter reopens the same calculator; calculating again once firstTimeFM is false
		// ends on Home with Activation at step 5 and a dialog, and dismissing it resets the step
		// to 1.
		s.tasto(KeyEvent.KEYCODE_BACK);
		s.tasto(INVIO);
		calcola(9);
		assertFalse(Home.firstTimeFM);
		assertSame(Home.class, s.vista().getClass());
		assertEquals(5, Activation.passo);
		assertNotNull(s.finestra());
		s.finestra().dismiss();
		s.scorri(100);
		assertEquals(1, Activation.passo);
	}

	@Test
	public void tassoDInteresse() {
		apri(3);
		s.compila(1, "200000");
		s.compila(2, "1199.10");
		s.compila(3, "360");
		calcola(6);
		assertSame(EndPieChart.class, s.vista().getClass());
		// Working back from a payment of 1199.10 on 200000 over 360 months gives 6% within 0.001.
		assertEquals(6.0, Home.interesse, 0.001);
		assertEquals(1199.10 * 360 - 200000, Home.totalI, 1e-6);
	}

	@Test
	public void numeroDiPagamenti() {
		apri(4);
		s.compila(1, "100000");
		s.compila(2, "6");
		s.compila(3, "700");
		calcola(4);
		assertSame(EndPayments.class, s.vista().getClass());
		// Paying 700 a month at 0.5% a month needs about 251.2 months, so the count rounded up is
		// 252.
		double n = -Math.log(1 - 100000 * 0.005 / 700) / Math.log(1.005);
		assertEquals(Math.ceil(n), Home.numberOfPayments, 0);
	}

	/** The current mortgage of the refinance calculator: 200000 over 360 months at 7%, 60 paid. */
	private void mutuoAttuale() {
		apri(5);
		s.compila(1, "200000");
		s.compila(2, "360");
		s.compila(5, "7");
		s.compila(6, "60");
		calcola(7);
	}

	@Test
	public void rifinanziamentoEVersioneMigliorata() {
		mutuoAttuale();
		assertSame(MortgageRefinance_2.class, s.vista().getClass());
		double p = rata(200000, 7, 360), c = Math.pow(1 + 7 / 1200.0, 60);
		// The balance left after 60 of 360 payments at 7% is the grown principal less the grown
		// payments.
		double restante = 200000 * c - p * (c - 1) / (7 / 1200.0);
		assertEquals(p, Home.originalMortgage[0], 1e-6);
		assertEquals(restante, Home.originalMortgage[1], 1e-6);

		s.compila(1, "300");
		s.compila(3, "5");
		s.compila(4, "1");
		s.compila(5, "2000");
		calcola(7);
		assertSame(EndRefinance.class, s.vista().getClass());
		// Costs are 1% of the balance (row 4) plus the 2000 of row 5. The refinanced loan includes
		// them, while the enhanced one, reached with Down and Enter, finances the balance alone.
		double costi = restante / 100 + 2000;
		assertEquals(costi, Home.refinancedMortgage[3], 1e-6);
		assertEquals(rata(restante + costi, 5, 300), Home.refinancedMortgage[0], 1e-6);
		assertTrue(EndRefinance.consiglio.contains(s.attivita.getString(R.string.forSavingsYouNeedToStayAtHomeFor)));

		s.tasto(GIU);
		s.tasto(INVIO);
		assertSame(EndRefinanceEnhanced.class, s.vista().getClass());
		assertEquals(rata(restante, 5, 300), Home.enhancedMortgage[0], 1e-6);
	}

	@Test
	public void rifinanziamentoPiuBreveConRataPiuAltaNonHaPareggio() {
		mutuoAttuale();
		s.compila(1, "120");
		s.compila(3, "5");
		s.compila(5, "2000");
		calcola(7);
		// Over 120 months at 5% the new payment is higher than the old one, so the advice has no
		// stay-at-home line.
		assertTrue(Home.refinancedMortgage[0] > Home.originalMortgage[0]);
		assertFalse(EndRefinance.consiglio.contains(s.attivita.getString(R.string.forSavingsYouNeedToStayAtHomeFor)));
	}

	@Test
	public void capacitaDiAcquisto() {
		apri(6);
		s.compila(1, "1500");
		s.compila(2, "360");
		s.compila(5, "6");
		s.compila(6, "20000");
		calcola(7);
		assertSame(EndAffordability.class, s.vista().getClass());
		// With 1500 a month over 360 months at 6%, the affordable loan is the annuity's present
		// value, about 250188, plus the 20000 of row 6.
		assertEquals(1500 * (1 - Math.pow(1.005, -360)) / 0.005 + 20000, Home.loanAmountAfford, 1e-6);
	}

	@Test
	public void affittoOAcquisto() {
		apri(7);
		s.compila(1, "1000");
		s.compila(2, "100");
		s.compila(3, "0");
		s.compila(4, "200000");
		s.compila(5, "360");
		s.compila(8, "6");
		calcola(12);
		assertSame(EndPieChart2.class, s.vista().getClass());
		// The monthly rent cost is rows 1 and 2 added, 1000 plus 100; the buying side totals 360
		// payments on 200000 at 6%.
		assertEquals(1100, Home.costRent, 0);
		assertEquals(1100 * 360, Home.totalCostRent, 1e-6);
		assertEquals(rata(200000, 6, 360) * 360, Home.totalPayment, 1e-6);
	}
}
