package almetia.dpsoftware.org;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Activity: start-up, dialogs, number formatting and the calculations. Every screen is a
 * view extending Home, the main page, which holds the state and drawing helpers they share.
 */
public class MCPRO extends Activity {

	static MCPRO instance;
	static DBAdapter db;
	static Cursor cAct, cOpt, cEma;
	static Bitmap logo, years;
	static String languageToLoad = "en";
	static int lang;
	static String pin;
	static int day, month, year;
	static int fontXS, fontS, fontM, fontL, fontXL;
	static int prop6, prop10, prop12, prop20, prop22;
	static boolean touchRecommended;
	static boolean isGSMEnabled;
	/**
	 * 0: a locked calculator opens Activation at step 5; otherwise doCheck() runs.
	 */
	static int preprocessorWorkaround = 0;
	/** The view shown now, the one that dialogs redraw. */
	static View vistaCorrente;
	private static boolean avvisoAperto;
	private final Handler orologio = new Handler(Looper.getMainLooper());
	private int fotogrammiSplash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		avvisoAperto = false;
		db = new DBAdapter(this);

		Calendar oggi = Calendar.getInstance();
		day = oggi.get(Calendar.DAY_OF_MONTH);
		month = oggi.get(Calendar.MONTH) + 1;
		year = oggi.get(Calendar.YEAR);
		pin = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager telefono = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		isGSMEnabled = telefono != null && telefono.isSmsCapable();

		// Text sizes and margins follow the screen density.
		DisplayMetrics schermo = getResources().getDisplayMetrics();
		float d = schermo.density;
		fontXS = Math.round(11 * d);
		fontS = Math.round(13 * d);
		fontM = Math.round(15 * d);
		fontL = Math.round(18 * d);
		fontXL = Math.round(22 * d);
		prop6 = Math.round(6 * d);
		prop10 = Math.round(10 * d);
		prop12 = Math.round(12 * d);
		prop20 = Math.round(20 * d);
		prop22 = Math.round(22 * d);

		logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		years = BitmapFactory.decodeResource(getResources(), R.drawable.years);
		Home.hLogo = logo.getHeight() + 10;

		creaRighe();
		// StoredOptions reads options row 1 and storeRMS applies it.
		new StoredOptions(this);
		StoredOptions.storeRMS();
		db.open();
		Cursor c = db.getRowCompoundAnni(1);
		Home.compound = Integer.parseInt(c.getString(1));
		Home.mesiAnni = Integer.parseInt(c.getString(2));
		c.close();
		db.close();
		Home.active = attivato();

		final SplashScreen splash = new SplashScreen(this);
		setContentView(splash);
		orologio.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (++fotogrammiSplash < 20) {
					splash.invalidate();
					orologio.postDelayed(this, 100);
				} else {
					Home.firstTimeDisplay = true;
					setContentView(new Home(MCPRO.this));
				}
			}
		}, 100);
	}

	/**
	 * Row 1 of every table must exist before a screen reads it; an upgrade drops all tables.
	 */
	private static void creaRighe() {
		db.open();
		Cursor c = db.getAllRowOptions();
		if (c.getCount() == 0) db.insertRowOptions("2", "5", "1", "1", "0", "0");
		c.close();
		c = db.getAllRowEmailSettings();
		if (c.getCount() == 0) db.insertRowEmailSettings("0", "0", "0", "0", "0", "0", "0");
		c.close();
		c = db.getAllRowActivation();
		if (c.getCount() == 0)
			db.insertRowActivation("0", "0", Integer.toString(day), Integer.toString(month), Integer.toString(year));
		c.close();
		c = db.getAllRowCompoundAnni();
		if (c.getCount() == 0) db.insertRowCompoundAnni("0", "0");
		c.close();
		db.close();
	}

	@Override
	public void setContentView(View view) {
		vistaCorrente = view;
		super.setContentView(view);
	}

	/** Every screen handles BACK and MENU itself; they must not close the Activity. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) return true;
		return super.onKeyDown(keyCode, event);
	}

	static void ridisegna() {
		if (vistaCorrente != null) vistaCorrente.invalidate();
	}

	/**
	 * An OK dialog. onDraw may call it on every frame while its alert is on, so it opens only
	 * when none is open; closing it turns the alert off.
	 */
	static void alertWidget(String titolo, String messaggio) {
		if (avvisoAperto) return;
		avvisoAperto = true;
		AlertDialog finestra = new AlertDialog.Builder(instance).setTitle(titolo).setMessage(messaggio)
				.setPositiveButton(instance.getString(R.string.ok), null).create();
		finestra.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				avvisoAperto = false;
				Home.alertOnOff = false;
				ridisegna();
			}
		});
		finestra.show();
	}

	/** Asks a number for the Home field of that id; id 15 is the activation code, kept as text. */
	void alertInput(String titolo, String messaggio, int id) {
		chiedi(titolo, messaggio, id, false);
	}

	/** Asks a text for the mail field of that id; 9 to 14 are the email settings, saved at once. */
	void alertInputStr(String titolo, String messaggio, int id) {
		chiedi(titolo, messaggio, id, true);
	}

	private void chiedi(String titolo, String messaggio, final int id, final boolean testo) {
		final EditText campo = new EditText(this);
		if (!testo && id != 15) campo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		if (testo && id == 12) campo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle(titolo).setMessage(messaggio).setView(campo)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (testo) impostaTesto(id, campo.getText().toString());
						else impostaValore(id, campo.getText().toString());
						ridisegna();
					}
				}).show();
	}

	/** Puts an entry in the Home field of its id; a blank or non-numeric entry changes nothing. */
	static void impostaValore(int id, String testo) {
		if (id == 15) {
			Home.phoneNumber = testo;
			return;
		}
		double v;
		try {
			v = Double.parseDouble(testo.trim());
		} catch (NumberFormatException e) {
			return;
		}
		if (Double.isNaN(v) || Double.isInfinite(v)) return;
		switch (id) {
		case 1: case 31: Home.loanAmount_1 = v; break;
		case 2: case 32: Home.loanTerm_1 = v; break;
		case 5: case 35: Home.interestRate_1 = v; break;
		case 6: case 36: Home.annualTax_1 = v; break;
		case 7: case 37: Home.annualInsurance_1 = v; break;
		case 8: case 38: Home.PMI_1 = v; break;
		case 9: Home.loanAmount_2 = v; break;
		case 10: Home.monthlyPayment_2 = v; break;
		case 11: Home.loanTerm_2 = v; break;
		case 12: Home.loanAmount_3 = v; break;
		case 13: Home.interestRate_3 = v; break;
		case 14: Home.monthlyPayment_3 = v; break;
		case 16: Home.loanAmount_5 = v; break;
		case 17: Home.loanTerm_5 = v; break;
		case 18: Home.interestRate_5 = v; break;
		case 19: Home.month_5 = v; break;
		case 20: Home.loanTerm_6 = v; break;
		case 21: Home.interestRate_6 = v; break;
		case 22: Home.points_6 = v; break;
		case 23: Home.otherFees_6 = v; break;
		case 24: Home.monthlyPayment_7 = v; break;
		case 25: Home.loanTerm_7 = v; break;
		case 26: Home.interestRate_7 = v; break;
		case 27: Home.downPayment_7 = v; break;
		case 28: Home.monthlyRentPayment_10 = v; break;
		case 29: Home.additionalMonthlyFees_10 = v; break;
		case 30: Home.annualRateIncreases_10 = v; break;
		}
	}

	/** Puts an entry in the mail field of its id; the email settings are saved at once. */
	static void impostaTesto(int id, String testo) {
		switch (id) {
		case 1: Home.to = testo; break;
		case 2: Home.CC = testo; break;
		case 5: Home.numTel = testo; break;
		case 6: Home.numTelCC = testo; break;
		case 7: Home.subject = testo; break;
		case 8: Home.body = testo; break;
		case 9: Home.nome = testo; break;
		case 10: Home.email = testo; break;
		case 11: Home.user = testo; break;
		case 12: Home.passwd = testo; break;
		case 13: Home.host = testo; break;
		case 14: Home.port = testo; break;
		}
		if (id >= 9) EmailSettings.storeRMS();
	}

	/** Offers the store page; afterwards Activation starts again from step 1. */
	void alertMarket(String titolo, String messaggio, int tipo) {
		AlertDialog finestra = new AlertDialog.Builder(this).setTitle(titolo).setMessage(messaggio)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					}
				})
				.setNegativeButton(getString(R.string.no), null).create();
		finestra.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Activation.passo = 1;
			}
		});
		finestra.show();
	}

	/** True only when activation row 1 holds this device's id, as Activation writes it. */
	private static boolean attivato() {
		db.open();
		cAct = db.getRowActivation(1);
		boolean attivo = cAct.getString(1).equals(pin);
		cAct.close();
		db.close();
		return attivo;
	}

	/** The licence re-check: locked unless activation row 1 holds this device's id. */
	static void doCheck() {
		Home.active = attivato();
		if (!Home.active) {
			Activation.passo = 5;
			instance.setContentView(new Activation(instance));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			Home.email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			EmailSettings.storeRMS();
			ridisegna();
		}
	}

	/*************************** Formati dei numeri ***************************/

	/** Two decimals, '.' as decimal point, no grouping, whatever the default locale. */
	static String roundME(double valore) {
		return String.format(Locale.US, "%.2f", valore);
	}

	static String roundME(int valore) {
		return roundME((double) valore);
	}

	static String roundMEtoInt(double valore) {
		return Long.toString(Math.round(valore));
	}

	static String roundMEtoIntEccesso(double valore) {
		return Long.toString((long) Math.ceil(valore));
	}

	/**
	 * Groups the integer digits with Home.separator and writes the decimal point as Home.decimal;
	 * '-' means no grouping and a '.' point.
	 */
	static String ds(String numero) {
		int punto = numero.indexOf('.');
		String intera = punto < 0 ? numero : numero.substring(0, punto);
		StringBuilder risultato = new StringBuilder();
		int cifre = 0;
		for (int i = intera.length() - 1; i >= 0; i--) {
			char c = intera.charAt(i);
			if (Character.isDigit(c)) {
				if (cifre > 0 && cifre % 3 == 0 && Home.separator != '-') risultato.insert(0, Home.separator);
				cifre++;
			}
			risultato.insert(0, c);
		}
		if (punto >= 0) risultato.append(Home.decimal == '-' ? '.' : Home.decimal).append(numero.substring(punto + 1));
		return risultato.toString();
	}

	static String ds(double numero) {
		if (Double.isNaN(numero) || Double.isInfinite(numero)) return Double.toString(numero);
		return ds(new BigDecimal(Double.toString(numero)).stripTrailingZeros().toPlainString());
	}

	static String ds(int numero) {
		return ds(Integer.toString(numero));
	}

	/*************************** Calcoli ***************************/

	/** The monthly rate of an annual rate r% compounded as Home.compound says. */
	static double tassoMensile(double r) {
		int volte = Home.compound == 1 ? 4 : Home.compound == 2 ? 2 : Home.compound == 3 ? 1 : 12;
		return Math.pow(1 + r / 100 / volte, volte / 12.0) - 1;
	}

	/** The payment that repays l in n payments at rate i. */
	static double rata(double l, double i, double n) {
		return l * i / (1 - Math.pow(1 + i, -n));
	}

	/** The term in payments: months (mesiAnni 0) or years (1). */
	static double pagamenti(double termine, int mesiAnni) {
		return mesiAnni == 0 ? termine : termine * 12;
	}

	/** Opens a result screen, or with bad input keeps the caller showing its alert. */
	private static boolean datiErrati(boolean errore) {
		if (errore) Home.alertOnOff = true;
		else Home.firstTimeDisplay = true;
		return errore;
	}

	/** Target 10 opens EndBarChart; 11, rent versus buy, also prices the rent and opens EndPieChart2. */
	static void calculateMortgage(double loanAmount, double loanTerm, double interestRate, double annualTax,
			double annualInsurance, double pmiRate, int mesiAnni, int destinazione) {
		if (datiErrati(loanAmount <= 0 || loanTerm <= 0 || interestRate <= 0 || annualTax < 0 || annualInsurance < 0 || pmiRate < 0))
			return;
		double i = tassoMensile(interestRate), n = pagamenti(loanTerm, mesiAnni);
		Home.balance = loanAmount;
		Home.interessi = i;
		Home.monthlyPayment = rata(loanAmount, i, n);
		Home.totalPayment = Home.monthlyPayment * n;
		Home.totalInterest = Home.totalPayment - loanAmount;
		Home.monthlyPayment10 = rata(loanAmount, i, 120);
		Home.monthlyPayment20 = rata(loanAmount, i, 240);
		Home.monthlyPayment30 = rata(loanAmount, i, 360);
		Home.totalPayment10 = Home.monthlyPayment10 * 120;
		Home.totalPayment20 = Home.monthlyPayment20 * 240;
		Home.totalPayment30 = Home.monthlyPayment30 * 360;
		Home.totalInterest10 = Home.totalPayment10 - loanAmount;
		Home.totalInterest20 = Home.totalPayment20 - loanAmount;
		Home.totalInterest30 = Home.totalPayment30 - loanAmount;
		Home.tax = annualTax / 12;
		Home.insurance = annualInsurance / 12;
		Home.monthlyPITI = annualTax > 0 || annualInsurance > 0 ? Home.monthlyPayment + Home.tax + Home.insurance : 0;
		Home.PMI = loanAmount * pmiRate / 100 / 12;
		if (destinazione == 11) {
			Home.costRent = Home.monthlyRentPayment_10 + Home.additionalMonthlyFees_10;
			Home.totalCostRent = 0;
			for (int mese = 0; mese < n; mese++)
				Home.totalCostRent += Home.costRent * Math.pow(1 + Home.annualRateIncreases_10 / 100, mese / 12);
			instance.setContentView(new EndPieChart2(instance));
		} else {
			instance.setContentView(new EndBarChart(instance));
		}
	}

	/** Finds the rate that makes loanAmount_2 cost monthlyPayment_2 over loanTerm_2. */
	static void calculateInterestRate() {
		double l = Home.loanAmount_2, p = Home.monthlyPayment_2, n = pagamenti(Home.loanTerm_2, Home.mesiAnni);
		if (datiErrati(l <= 0 || p <= 0 || n <= 0 || p * n <= l)) return;
		double basso = 0, alto = 1;
		while (rata(l, alto, n) < p) alto *= 2;
		for (int k = 0; k < 200; k++) {
			double medio = (basso + alto) / 2;
			if (rata(l, medio, n) < p) basso = medio;
			else alto = medio;
		}
		double i = (basso + alto) / 2;
		Home.totalP = p * n;
		Home.totalI = Home.totalP - l;
		Home.interesse = Home.bankMath == 0 ? 12 * i * 100 : (Math.pow(1 + i, 12) - 1) * 100;
		instance.setContentView(new EndPieChart(instance));
	}

	/** How many monthly payments repay loanAmount_3; at rate 0 only the count is shown. */
	static void calculateNumberOfPayments() {
		double l = Home.loanAmount_3, p = Home.monthlyPayment_3, i = Home.interestRate_3 / 1200;
		if (datiErrati(l <= 0 || p <= 0 || i < 0 || p <= l * i)) return;
		boolean eccezione = i == 0;
		Home.numberOfPayments = Math.ceil(eccezione ? l / p : -Math.log(1 - l * i / p) / Math.log(1 + i));
		instance.setContentView(new EndPayments(instance, eccezione));
	}

	static void calculateAffordability(double monthlyPayment, double downPayment, double loanTerm, double interestRate, int mesiAnni) {
		if (datiErrati(monthlyPayment <= 0 || downPayment < 0 || loanTerm <= 0 || interestRate <= 0)) return;
		double i = tassoMensile(interestRate);
		Home.loanAmountAfford = monthlyPayment * (1 - Math.pow(1 + i, -pagamenti(loanTerm, mesiAnni))) / i + downPayment;
		instance.setContentView(new EndAffordability(instance));
	}

	/**
	 * The current mortgage after month_5 payments: [0] its payment, [1] the balance left, [2] the
	 * interest still to pay.
	 */
	static void calculateOriginalMortgage(double loanAmount, double loanTerm, double interestRate, int mesiAnni) {
		double n = pagamenti(loanTerm, mesiAnni), k = Home.month_5;
		if (datiErrati(loanAmount <= 0 || loanTerm <= 0 || interestRate <= 0 || k < 0 || k >= n)) return;
		double i = tassoMensile(interestRate), p = rata(loanAmount, i, n), crescita = Math.pow(1 + i, k);
		Home.originalMortgage[0] = p;
		Home.originalMortgage[1] = loanAmount * crescita - p * (crescita - 1) / i;
		Home.originalMortgage[2] = p * (n - k) - Home.originalMortgage[1];
		instance.setContentView(new MortgageRefinance_2(instance));
	}

	/**
	 * A new loan for the balance left: [0] its payment, [1] its principal, which includes the
	 * closing costs when MortgageRefinance_2.closCostRefinance is 1, [2] its interest, [3] the
	 * closing costs.
	 */
	static void calculateRefinance(double loanTerm, double interestRate, double points, double otherFees, int mesiAnni) {
		if (datiErrati(loanTerm <= 0 || interestRate <= 0 || points < 0 || otherFees < 0)) return;
		double n = pagamenti(loanTerm, mesiAnni), restante = Home.originalMortgage[1];
		double chiusura = restante * points / 100 + otherFees;
		double capitale = restante + (MortgageRefinance_2.closCostRefinance == 1 ? chiusura : 0);
		double p = rata(capitale, tassoMensile(interestRate), n);
		Home.refinancedMortgage[0] = p;
		Home.refinancedMortgage[1] = capitale;
		Home.refinancedMortgage[2] = p * n - capitale;
		Home.refinancedMortgage[3] = chiusura;
		instance.setContentView(new EndRefinance(instance));
	}

	/**
	 * The balance left at the new rate over what is left of the original term: [0] payment, [2]
	 * interest, [3] closing costs.
	 */
	static void calculateEnhancedRefinance(double loanTerm, double interestRate, double points, double otherFees, int mesiAnni) {
		double n = pagamenti(loanTerm, mesiAnni) - Home.month_5, restante = Home.originalMortgage[1];
		if (datiErrati(n <= 0 || interestRate <= 0 || points < 0 || otherFees < 0)) return;
		double p = rata(restante, tassoMensile(interestRate), n);
		Home.enhancedMortgage[0] = p;
		Home.enhancedMortgage[1] = restante;
		Home.enhancedMortgage[2] = p * n - restante;
		Home.enhancedMortgage[3] = restante * points / 100 + otherFees;
		instance.setContentView(new EndRefinanceEnhanced(instance));
	}

	/**
	 * The main page, and the base of every screen: the state they share and the helpers that draw
	 * bars, boxes, buttons, the menu and alerts.
	 */
	static class Home extends View {

		static boolean open, alertOnOff, eUnClickOunPointerDragged, eUnTapSuOk;
		static boolean firstTimeDisplay = true;
		static int posizioneCursore = 1, posizioneMenu = 1, w;
		static int getHeight, ywrite, hBarra = 26, hLogo, fontSize = 20, fontH = 20, maxMenuW = 1, altezzaMenu;
		static int distanzaTraTextBox, jumpTouch = 30, currenty, doveIniziaLoSpostamento, differenceOnDraggedY, hGraph;
		static int skin, mesiAnni, mesiAnni2, compound, bankMath;
		static String actualCurrency = "$";
		static char separator = ',', decimal = '.';
		static int ultimoVisitato;
		static boolean active;
		static boolean firstTimeFM = true, firstTimeFI = true, firstTimeFP = true, firstTimeMR = true, firstTimeAFF = true, firstTimeRE = true;
		static String phoneNumber = "";
		static String to = "", CC = "", subject = "", body = "", numTel = "", numTelCC = "";
		static int smsEmail = 1, attachments;
		static String bodyCalculated = "", bodyEmailExtended = "";
		static String nome, email, user, passwd, host, port, ssl;

		static double loanAmount_1, loanTerm_1, interestRate_1, annualTax_1, annualInsurance_1, PMI_1;
		static double loanAmount_2, monthlyPayment_2, loanTerm_2;
		static double loanAmount_3, interestRate_3, monthlyPayment_3;
		static double loanAmount_5, loanTerm_5, interestRate_5, month_5;
		static double loanTerm_6, interestRate_6, points_6, otherFees_6;
		static double monthlyPayment_7, loanTerm_7, interestRate_7, downPayment_7;
		static double monthlyRentPayment_10, additionalMonthlyFees_10, annualRateIncreases_10;
		/** Results of the calculations. */
		static double balance, interessi, monthlyPayment, totalPayment, totalInterest, tax, insurance, monthlyPITI, PMI;
		static double monthlyPayment10, monthlyPayment20, monthlyPayment30, totalInterest10, totalInterest20, totalInterest30;
		static double totalPayment10, totalPayment20, totalPayment30, costRent, totalCostRent;
		static double totalP, totalI, interesse, numberOfPayments, loanAmountAfford;
		static double[] originalMortgage = new double[4], refinancedMortgage = new double[4], enhancedMortgage = new double[4];

		/** Menu rows: Home, Options, Email settings, Send results, Info, Help. */
		private static final int[] vociMenu = { R.string.home, R.string.options2, R.string.emailSettings,
				R.string.sendYourResults, R.string.info, R.string.helpCap };
		/** Main page buttons, one a calculator. */
		private static final int[] calcolatori = { R.string.findMonthPaym, R.string.findBiweekPaym, R.string.findInterestRate,
				R.string.findNumberOfPayments, R.string.refinanceCalculator, R.string.affordabilityCalculator, R.string.findRentvsBuy };
		static final int[] posBottoni = new int[calcolatori.length + 1];
		private static int touchX, touchY, scrollOffset = 10;
		/** The offset of the scrolling screens, which they do not pass in on keys. */
		private static int scrollGenerico = 10;
		private static int hAlertGenerico = 10;
		/** Left edge of the bottom bar's OK zone, or -1 when no row has an action. */
		private static int inizioZonaOk = -1;
		private static Handler orologio;
		private static View vistaAnimata;
		private static final Runnable ridisegno = new Runnable() {
			@Override
			public void run() {
				vistaAnimata.invalidate();
				orologio.postDelayed(this, 50);
			}
		};

		Home(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			requestFocus();
			fontH = fontSize;
			hBarra = fontSize + 6;
			distanzaTraTextBox = (hBarra + 18) / 2;
			altezzaMenu = hBarra + fontH;
			scrollGenerico = 10;
		}

		static int coloreSkin() {
			return skin == 1 ? 0xFF446EF6 : skin == 2 ? 0xFF826DCE : 0xFFF89000;
		}

		static int coloreChiaro() {
			return skin == 1 ? 0xFFB9D3FD : skin == 2 ? 0xFFCAC1EA : 0xFFFFD189;
		}

		/*************************** Pagina principale ***************************/

		private void apriCalcolatore(int numero) {
			firstTimeDisplay = true;
			Context c = MCPRO.instance;
			View v;
			switch (numero) {
			case 1: v = new FindMortgage(c, false); break;
			case 2: v = new FindMortgage(c, true); break;
			case 3: v = new FindInterest(c); break;
			case 4: v = new FindPayments(c); break;
			case 5: v = new MortgageRefinance_1(c); break;
			case 6: v = new FindAffordability(c); break;
			default: v = new FindRentVsBuy(c); break;
			}
			MCPRO.instance.setContentView(v);
		}

		private static boolean tocco(int x, int y, int tx, int ty) {
			return x > tx - 15 && x < tx + 15 && y > ty - 15 && y < ty + 15;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = Math.round(event.getX());
			int y = Math.round(event.getY());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int[] premuto = pointerPressedGenerico(x, y);
				touchX = premuto[0];
				touchY = premuto[1];
				if (!open && !alertOnOff) {
					eUnClickOunPointerDragged = true;
					for (int i = 1; i < posBottoni.length; i++)
						if (y > posBottoni[i] - distanzaTraTextBox && y < posBottoni[i] + distanzaTraTextBox + hBarra && y < getHeight - hBarra)
							posizioneCursore = i;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				eUnClickOunPointerDragged = tocco(x, y, touchX, touchY);
				if (!alertOnOff && !eUnClickOunPointerDragged) scrollOffset = pointerDraggedGenerico(x, y, scrollOffset);
				if (!open && !alertOnOff) {
					for (int i = 1; i < posBottoni.length; i++)
						if (y > posBottoni[i] && y < posBottoni[i] + hBarra && y < getHeight - hBarra) posizioneCursore = i;
				}
				break;
			case MotionEvent.ACTION_UP:
				eUnClickOunPointerDragged = tocco(x, y, touchX, touchY);
				eUnTapSuOk = false;
				if (!alertOnOff) {
					if (!open) {
						eUnTapSuOk = hoTappatoSuOk(x, y);
						int cima = posBottoni[posizioneCursore];
						if (((y > cima && y < cima + hBarra && y < getHeight - hBarra) || eUnTapSuOk) && eUnClickOunPointerDragged)
							apriCalcolatore(posizioneCursore);
					}
					pointerReleasedGenerico(x, y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
				} else if (eUnClickOunPointerDragged) {
					alertOnOff = false;
				}
				break;
			}
			invalidate();
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			eUnClickOunPointerDragged = true;
			if (open) {
				gestioneTastiMenuAperto(keyCode);
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				MCPRO.instance.finish();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				open = true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (posizioneCursore < calcolatori.length) posizioneCursore++;
				else if (ywrite > getHeight - 30) scrollOffset -= 30;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (posizioneCursore > 1) posizioneCursore--;
				if (scrollOffset < 0) scrollOffset += 30;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				apriCalcolatore(posizioneCursore);
			}
			invalidate();
			return false;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			requestFocus();
			Paint p = new Paint();
			TextPaint tp = new TextPaint();
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			tp.setAntiAlias(true);
			canvas.drawPaint(p);
			p.setTextSize(fontSize);
			if (w != getWidth() || firstTimeDisplay) {
				posizioneCursore = 1;
				firstTimeDisplay = false;
				scrollOffset = 10;
				w = getWidth();
				StoredOptions.switchLanguage(MCPRO.languageToLoad);
			}
			getHeight = getHeight();
			ywrite = 10 + hBarra + scrollOffset;
			canvas.drawBitmap(MCPRO.logo, w / 2 - MCPRO.logo.getWidth() / 2, ywrite, p);
			ywrite += hLogo;
			ywrite = write(canvas, tp, MCPRO.instance.getString(R.string.title), 0, ywrite, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			for (int i = 1; i < posBottoni.length; i++) {
				ywrite += 10;
				posBottoni[i] = ywrite;
				drawCalculateButton(canvas, p, tp, ywrite, posizioneCursore == i, MCPRO.instance.getString(calcolatori[i - 1]));
			}
			ywrite += fontH;
			// Keys and taps scroll the selected button into view, 30 px a frame.
			if (eUnClickOunPointerDragged) {
				if (posizioneCursore > 1 && posBottoni[posizioneCursore] > getHeight - (hBarra * 2 + 20)) {
					scrollOffset -= 30;
					startAnimation();
				} else if (!open) stopAnimation();
			}
			if (scrollOffset < 0) drawArrowUp(canvas, p, 0, w);
			if (ywrite > getHeight - 30) drawArrowDown(canvas, p, getHeight, w);
			drawBarrePrincipali(canvas, p, w, getHeight, calcolatori.length, posizioneCursore, 1);
			if (open) {
				gestisciAnimazioneMenu(p);
				drawMenu(canvas, p);
			}
		}

		/*************************** Animazione ***************************/

		/** Keeps this view redrawing every 50 ms until stopAnimation(). */
		void startAnimation() {
			if (orologio == null) orologio = new Handler(Looper.getMainLooper());
			vistaAnimata = this;
			orologio.removeCallbacks(ridisegno);
			orologio.postDelayed(ridisegno, 50);
		}

		void stopAnimation() {
			if (orologio != null) orologio.removeCallbacks(ridisegno);
		}

		/** startAnimation() for a worker thread. */
		void startAnimationPerLogoDiCaricamento() {
			post(new Runnable() {
				@Override
				public void run() {
					startAnimation();
				}
			});
		}

		/*************************** Testo e riquadri ***************************/

		private static StaticLayout impagina(TextPaint tp, String s, int larghezza, Layout.Alignment a, int colore, Typeface tf) {
			tp.setTextSize(fontSize);
			tp.setColor(colore);
			tp.setTypeface(tf);
			return new StaticLayout(s, tp, Math.max(larghezza, 1), a, 1f, 0f, false);
		}

		/** Draws s from (x, y) in a column width wide; returns and sets ywrite to the y below it. */
		static int write(Canvas c, TextPaint tp, String s, int x, int y, int larghezza, Layout.Alignment a, int colore, Typeface tf) {
			StaticLayout testo = impagina(tp, s, larghezza, a, colore, tf);
			c.save();
			c.translate(x, y);
			testo.draw(c);
			c.restore();
			ywrite = y + testo.getHeight();
			return ywrite;
		}

		/** Like write, but only measures: returns the y below the text. */
		static int writeMisura(Canvas c, TextPaint tp, String s, int x, int y, int larghezza, Layout.Alignment a, int colore, Typeface tf) {
			return y + impagina(tp, s, larghezza, a, colore, tf).getHeight();
		}

		/** Styles: 1 selected input, 2 input, 3 selected left/right selector, 4 selector. */
		static void drawCampoTesto(Canvas c, Paint p, int x, int y, int larghezza, int altezza, int stile) {
			int bordo = (stile == 1 || stile == 3) ? coloreSkin() : Color.GRAY;
			p.setColor(bordo);
			c.drawRect(x, y, x + larghezza, y + altezza, p);
			p.setColor(stile <= 2 ? Color.WHITE : stile == 3 ? coloreChiaro() : 0xFFE8E8E8);
			c.drawRect(x + 2, y + 2, x + larghezza - 2, y + altezza - 2, p);
			if (stile >= 3) {
				int m = altezza / 2, l = altezza / 3;
				Path frecce = new Path();
				frecce.moveTo(x + 6, y + m);
				frecce.lineTo(x + 6 + l, y + m - l);
				frecce.lineTo(x + 6 + l, y + m + l);
				frecce.close();
				frecce.moveTo(x + larghezza - 6, y + m);
				frecce.lineTo(x + larghezza - 6 - l, y + m - l);
				frecce.lineTo(x + larghezza - 6 - l, y + m + l);
				frecce.close();
				p.setColor(bordo);
				c.drawPath(frecce, p);
			}
		}

		/** A full-width button hBarra tall at y, label centred; ywrite goes below it. */
		static void drawCalculateButton(Canvas c, Paint p, TextPaint tp, int y, boolean selezionato, String etichetta) {
			p.setColor(selezionato ? coloreSkin() : Color.GRAY);
			c.drawRect(MCPRO.prop10, y, w - MCPRO.prop12, y + hBarra, p);
			p.setColor(selezionato ? coloreSkin() : coloreChiaro());
			c.drawRect(MCPRO.prop10 + 2, y + 2, w - MCPRO.prop12 - 2, y + hBarra - 2, p);
			write(c, tp, etichetta, 0, y + hBarra / 2 - fontSize / 2 - 1, w, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			ywrite = y + hBarra;
		}

		/** A header with a rule in the skin colour under it. */
		static void drawLineaTitolo(Canvas c, Paint p, TextPaint tp, String testo) {
			ywrite = write(c, tp, testo, 0, ywrite + 4, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			p.setColor(coloreSkin());
			c.drawRect(0, ywrite + 1, w, ywrite + 3, p);
			ywrite += 8;
		}

		private static void drawFreccia(Canvas c, Paint p, int punta, int base, int w) {
			Path freccia = new Path();
			freccia.moveTo(w - 16, punta);
			freccia.lineTo(w - 24, base);
			freccia.lineTo(w - 8, base);
			freccia.close();
			p.setColor(coloreSkin());
			c.drawPath(freccia, p);
		}

		static void drawArrowUp(Canvas c, Paint p, int y, int w) {
			drawFreccia(c, p, y + hBarra + 4, y + hBarra + 14, w);
		}

		static void drawArrowDown(Canvas c, Paint p, int y, int w) {
			drawFreccia(c, p, y - hBarra - 4, y - hBarra - 14, w);
		}

		/**
		 * The top bar and the bottom bar: Menu at the left; while 1 <= pos <= n, OK (flag 1) or
		 * the left/right marks of a selector row (flag 0) at the right.
		 */
		static void drawBarrePrincipali(Canvas c, Paint p, int w, int h, int n, int pos, int flag) {
			Paint t = new Paint();
			t.setAntiAlias(true);
			t.setTextSize(fontSize);
			t.setTypeface(Typeface.DEFAULT_BOLD);
			maxMenuW = 0;
			for (int voce : vociMenu)
				maxMenuW = Math.max(maxMenuW, (int) t.measureText(MCPRO.instance.getString(voce)) + 10);
			t.setColor(coloreSkin());
			c.drawRect(0, 0, w, hBarra, t);
			c.drawRect(0, h - hBarra, w, h, t);
			t.setColor(Color.BLACK);
			int linea = h - hBarra / 2 + fontSize / 2 - 2;
			c.drawText(MCPRO.instance.getString(R.string.menu), 5, linea, t);
			inizioZonaOk = -1;
			if (pos >= 1 && pos <= n) {
				if (flag == 1) {
					inizioZonaOk = w - maxMenuW;
					t.setTextAlign(Paint.Align.RIGHT);
					c.drawText(MCPRO.instance.getString(R.string.ok), w - 5, linea, t);
				} else {
					inizioZonaOk = maxMenuW;
					t.setTextAlign(Paint.Align.CENTER);
					c.drawText("<", (maxMenuW + w / 2) / 2, linea, t);
					c.drawText(">", w * 3 / 4, linea, t);
				}
			}
		}

		/** True for a release on the bottom bar's OK zone. */
		static boolean hoTappatoSuOk(int x, int y) {
			return inizioZonaOk >= 0 && x > inizioZonaOk && y > getHeight - hBarra;
		}

		/*************************** Menu ***************************/

		static void drawMenu(Canvas c, Paint p) {
			c.save();
			c.clipRect(0, 0, w, getHeight - hBarra);
			p.setTypeface(Typeface.DEFAULT_BOLD);
			final int altezza = (int) p.getTextSize();
			p.setColor(0x9f000000);
			c.drawRect(0, 0, w, getHeight - hBarra, p);
			int linea = getHeight - altezzaMenu - hBarra - 6 + altezza;
			p.setColor(coloreSkin());
			c.drawRect(0, linea - altezza + 3, maxMenuW + 1, linea - altezza + 5 + altezzaMenu, p);
			p.setColor(coloreChiaro());
			c.drawRect(0, linea - altezza + 4, maxMenuW, linea - altezza + 6 + altezzaMenu, p);
			p.setColor(Color.RED);
			drawMenuSelection(c, p, getHeight - altezzaMenu - hBarra - 2 + (posizioneMenu - 1) * altezza, maxMenuW + 1, altezza);
			for (int i = 0; i < vociMenu.length; i++) {
				p.setColor(i + 1 == posizioneMenu ? Color.WHITE : Color.BLACK);
				c.drawText(MCPRO.instance.getString(vociMenu[i]), 2, linea + altezza * i + 2, p);
			}
			c.restore();
		}

		static void drawMenuSelection(Canvas c, Paint p, int y, int larghezza, int altezza) {
			c.drawRect(0, y + 2, larghezza, y + 2 + altezza, p);
		}

		/** Grows the menu by hBarra/2 a frame up to one text line a row. */
		void gestisciAnimazioneMenu(Paint p) {
			if (altezzaMenu < (int) p.getTextSize() * vociMenu.length) {
				startAnimation();
				altezzaMenu += hBarra / 2;
			} else {
				stopAnimation();
				altezzaMenu = (int) p.getTextSize() * vociMenu.length;
			}
		}

		/** The menu row under y, or 0. */
		private static int rigaMenu(int x, int y) {
			int cima = getHeight - altezzaMenu - hBarra;
			if (x > 0 && x < maxMenuW && y > cima && y < cima + fontH * vociMenu.length) return (y - cima) / fontH + 1;
			return 0;
		}

		private static void chiudiMenu() {
			open = false;
			altezzaMenu = hBarra + fontH;
		}

		/** Runs a menu row: 1 Home, 2 Options, 3 Email settings, 4 Send results, 5 Info, 6 Help. */
		static void eseguiMenu(int riga) {
			chiudiMenu();
			posizioneMenu = riga;
			firstTimeDisplay = true;
			Context c = MCPRO.instance;
			View v;
			switch (riga) {
			case 2: v = new StoredOptions(c); break;
			case 3: v = new EmailSettings(c); break;
			case 4: v = new SendMail(c); break;
			case 5: v = new Info(c); break;
			case 6: v = new Help(c); break;
			default: v = new Home(c); break;
			}
			MCPRO.instance.setContentView(v);
		}

		static int[] pointerPressedGenerico(int x, int y) {
			currenty = y;
			doveIniziaLoSpostamento = y;
			if (open) {
				int riga = rigaMenu(x, y);
				if (riga > 0) posizioneMenu = riga;
			}
			return new int[] { x, y };
		}

		/** Taps only: the Menu zone opens or closes the menu; a row runs and closes it. */
		static void pointerReleasedGenerico(int x, int y, int touchX, int touchY, int maxMenuW, int altezzaMenu, int fontH) {
			if (!tocco(x, y, touchX, touchY)) return;
			if (x > 0 && x < maxMenuW && y > getHeight - hBarra) {
				if (open) chiudiMenu();
				else open = true;
			} else if (open) {
				int riga = rigaMenu(x, y);
				if (riga > 0) eseguiMenu(riga);
				else chiudiMenu();
			}
		}

		/**
		 * Returns the new scroll offset: 10 is the top and negative values scroll the content up.
		 * Steps of jumpTouch unless MCPRO.touchRecommended, which follows the finger. With the
		 * menu open it only moves the menu highlight.
		 */
		static int pointerDraggedGenerico(int x, int y, int d) {
			if (!open && !alertOnOff) {
				if (!MCPRO.touchRecommended) {
					if (currenty > y && ywrite > (getHeight - 60)) {
						d -= jumpTouch;
					} else if (d < 0 && currenty < y) {
						d += jumpTouch;
					} else if (d == 0 && currenty < y) {
						d = 10;
					}
				} else {
					differenceOnDraggedY = y - doveIniziaLoSpostamento;
					doveIniziaLoSpostamento = y;
					if (currenty > y && ywrite > (getHeight - 60)) {
						d += differenceOnDraggedY;
					} else if (d < 0 && currenty < y) {
						d += differenceOnDraggedY;
					} else if (d == 0 && currenty < y) {
						d = 10;
					}
					if (d > 10) d = 10;
				}
				currenty = y;
				scrollGenerico = d;
			}
			if (open) {
				int riga = rigaMenu(x, y);
				if (riga > 0) posizioneMenu = riga;
			}
			return d;
		}

		/** Menu keys: MENU or BACK close it, UP and DOWN wrap, CENTER runs the row. */
		static void gestioneTastiMenuAperto(int keyCode) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				chiudiMenu();
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				posizioneMenu = 1;
				chiudiMenu();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				posizioneMenu = posizioneMenu < vociMenu.length ? posizioneMenu + 1 : 1;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				posizioneMenu = posizioneMenu > 1 ? posizioneMenu - 1 : vociMenu.length;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				eseguiMenu(posizioneMenu);
			}
		}

		/** Keys of the scrolling screens with the menu closed; returns their new offset. */
		static int gestioneTastiMenuChiusoGenerico(int keyCode) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				open = true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && ywrite > getHeight - 30) {
				scrollGenerico -= 30;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && scrollGenerico < 0) {
				scrollGenerico += 30;
			}
			return scrollGenerico;
		}

		/*************************** Alert ***************************/

		/** An alert box over the screen: type 1 error, 2 in progress, 3 done; text scrolls by hAlert. */
		static void drawAlert(Canvas c, Paint p, TextPaint tp, int hAlert, String titolo, String messaggio, String testo, int tipo) {
			int y = ywrite;
			int sinistra = MCPRO.prop10, destra = w - MCPRO.prop12, cima = hBarra * 2, fondo = getHeight - hBarra * 2;
			p.setColor(0x9f000000);
			c.drawRect(0, hBarra, w, getHeight - hBarra, p);
			p.setColor(tipo == 1 ? 0xFFD00000 : tipo == 3 ? 0xFF00A000 : coloreSkin());
			c.drawRect(sinistra, cima, destra, fondo, p);
			p.setColor(Color.WHITE);
			c.drawRect(sinistra + 2, cima + hBarra, destra - 2, fondo - 2, p);
			write(c, tp, titolo, sinistra, cima + 3, destra - sinistra, Layout.Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			c.save();
			c.clipRect(sinistra + 2, cima + hBarra, destra - 2, fondo - 2);
			int riga = write(c, tp, messaggio, sinistra + 6, cima + hBarra + hAlert, destra - sinistra - 12, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			write(c, tp, testo, sinistra + 6, riga + 4, destra - sinistra - 12, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			c.restore();
			ywrite = y;
		}

		static int pointerDraggedAlert(int x, int y) {
			hAlertGenerico += y - currenty;
			currenty = y;
			if (hAlertGenerico > 10) hAlertGenerico = 10;
			return hAlertGenerico;
		}

		/** CENTER or BACK close the alert; UP and DOWN scroll its text. */
		static int gestioneTastiAlertGenerico(int keyCode, boolean inCorso) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BACK) {
				hAlertGenerico = 10;
				alertOnOff = false;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				hAlertGenerico -= 30;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && hAlertGenerico < 10) {
				hAlertGenerico += 30;
			}
			return hAlertGenerico;
		}

		static void storeRMS_CompoundAnni() {
			MCPRO.db.open();
			MCPRO.db.updateRowCompoundAnni(1, Integer.toString(compound), Integer.toString(mesiAnni));
			MCPRO.db.close();
		}
	}
}
