/*
 * Shows a screen that sends the results of the last calculation by email or SMS, and builds the
 * texts for both. createBody, run from the constructor, writes a plain-text summary into the
 * shared bodyCalculated field, choosing the calculator by ultimoVisitato. When the user sends,
 * sendMailThread either builds an HTML report or splits subject, body and bodyCalculated into SMS
 * parts. For email it first calls appendBodyCalculatedEmail, which resets bodyEmailExtended, and
 * then appendExtraForEmailOnly, which appends the closing tags; createFileToSend writes that
 * report to files that a share intent attaches. onDraw lays out seven rows from top to bottom and
 * stores each row's top in the static pos fields and the heights of rows 3 to 6 in the altezza
 * fields. onTouchEvent and onKeyDown read those values to move posizioneCursore and to open input
 * dialogs, so they depend on at least one draw having happened.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.telephony.SmsManager;
import android.text.Layout.Alignment;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Fields used here without a declaration, such as ultimoVisitato, the result values, to, CC,
 * subject, body, numTel, numTelCC, smsEmail and attachments, come from MCPRO.Home or its
 * supertypes. This subclass adds only the send screen's layout, input handling and message
 * building on top of them.
 */
public class SendMail extends MCPRO.Home
{
    /**
     * Vertical position of the alert box. pointerDraggedAlert and gestioneTastiAlertGenerico
     * update it, and it is passed to every drawAlert call in onDraw.
     */
    private static int hAlert = 10;
    /**
     * Offset added to the y of every row at the start of onDraw. It is reset to 10 on first
     * display and on each switch between SMS and email, lowered in steps of 30 to scroll down, and
     * it shows the up arrow while it is negative. It is static, so a new SendMail view starts from
     * the last value.
     */
    private static int scrollOffset = 0;
	
    String responseStr;
    /**
     * Alert state read by onDraw: 4 packaging, 1 sending, 5 connection established, 2 finished,
     * and any other value (3 here) shows the error alert. Values 1, 4 and 5 also draw the loading
     * spinner, and 2 makes the input handlers stop the animation.
     */
    int condizione = 0;
    /**
     * Detail text shown inside the alert. It holds the "nothing to send" message, the SMS success
     * message or the text of a caught exception.
     */
    String alertStr = "";
    /**
     * Number of selectable rows on this screen. It bounds D-pad navigation and is passed to
     * drawBarrePrincipali.
     */
    int numElementi = 7;
    /**
     * Press point returned by pointerPressedGenerico on ACTION_DOWN. Later MOVE and UP events
     * count as a tap, not a drag, only while they stay within 15 px of it on both axes.
     */
    private static int touchX,touchY;

    /**
     * Top y of each row as drawn by the last onDraw, including scrollOffset. Row 2 is only
     * recorded in email mode, so in SMS mode posSecondoCampoTesto keeps an earlier value; that is
     * why every hit test on row 2 also requires smsEmail==1.
     */
    private static int posPrimoCampoTesto;
    private static int posSecondoCampoTesto;
    private static int posTerzoCampoTesto;
    private static int posQuartoCampoTesto;
    private static int posQuintoCampoTesto;
    private static int posSestoCampoTesto;
    private static int posSettimoCampoTesto;
    
    /**
     * ywriteTemp is scratch space for measured heights. altezzaTerzoCampoTesto to
     * altezzaSestoCampoTesto keep the box heights of fields 3 to 6 for the touch handlers.
     */
    static int ywriteTemp = 0;
    static int altezzaTerzoCampoTesto = 0;
    static int altezzaQuartoCampoTesto = 0;
    static int altezzaQuintoCampoTesto = 0;
    static int altezzaSestoCampoTesto = 0;
	
    //Costruttore oggetto
    SendMail(Context context)
    {
    	//lancia il costruttore principale Home
       super(context);
       
       //setta l'oggetto per recepire gli input da tastiera
       this.setFocusable(true);
       // Focus is needed in touch mode as well, otherwise onKeyDown would not receive D-pad and
       // menu keys after the user has touched the screen.
       this.setFocusableInTouchMode(true);
       this.requestFocus();
       
      // The summary is built here so that onDraw can show it in the body row at once, and so the
      // send thread can treat an empty bodyCalculated as "no calculation done".
      createBody();
    }
  
    /**
     * Replaces bodyCalculated with a labelled INPUT section and OUTPUT section for the calculator
     * in ultimoVisitato, reading the shared static result fields. Each case begins with a plain
     * assignment, so any previous text is discarded. Any value without a case, such as 0, leaves
     * bodyCalculated as it was. Amounts are prefixed with actualCurrency and mostly passed through
     * MCPRO.roundME before MCPRO.ds; raw user inputs in some cases skip roundME.
     */
    static void createBody()
    {
  	//INSERIMENTO TABELLA DEI DATI 
		switch(ultimoVisitato)
		{
			// Lists the rent inputs together with the loan inputs shared with case 1 (the _1
			// fields), then rent totals and the same monthly payment block as case 1, without the
			// biweekly section.
			case 10:
			
		  	bodyCalculated="\n\n---INPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyRentPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyRentPayment_10));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.addMonthlyFees)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(additionalMonthlyFees_10));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.annualRateIncreases)+": "+MCPRO.ds(MCPRO.roundME(annualRateIncreases_10))+"%";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmount_1));
		  	// mesiAnni 0 means loanTerm_1 is in months and is printed rounded. Otherwise it is in
		  	// years and printed as entered.
		  	if (mesiAnni==0)
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1))+" "+MCPRO.instance.getString(R.string.months);
		  	else
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_1)+" "+MCPRO.instance.getString(R.string.years);
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interestRate_1))+" %";
		  	// Tax and insurance inputs only matter when a PITI payment was computed, so they are
		  	// listed only when monthlyPITI is positive; the PMI rate likewise only when PMI is
		  	// positive.
		  	if (monthlyPITI>0.0)
		  	{
			  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.annualTax)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualTax_1));
			  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.annualInsurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualInsurance_1));
		  	}
		 	if (PMI>0.0)
			 	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.pmiRate)+": "+MCPRO.ds(MCPRO.roundME(PMI_1))+"%";
		  	
		  	bodyCalculated+="\n\n---OUTPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.rentAndFees)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalCostRent));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyRentPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(costRent));
		  	if (monthlyPITI>0.0)
		  	{
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.taxes)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(tax));
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.insurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(insurance));
		  		if (PMI>0.0)
		  		{
			  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI));
		  			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI+PMI));
		  		}
		  		else
		  			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI));
		  	}
		  	else
		  	{
		  		if (PMI>0.0)
		  		{
			  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI));
		  			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment+PMI));   				
		  		}
		  	}
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalPayment)); 	
			break;
			
			// Affordability case. The inputs are printed through ds without roundME, and the down
			// payment line appears only when it is positive.
			case 5:
			
		  	bodyCalculated="\n\n---INPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+MCPRO.ds(monthlyPayment_7);
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_7);
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(interestRate_7)+" %";
		  	if (downPayment_7>0.0)
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.downPayment)+": "+actualCurrency+MCPRO.ds(downPayment_7);
		  	
		  	bodyCalculated+="\n\n---OUTPUT---";
			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.approximateLoanYouCanAfford)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmountAfford));
			break;
			
			// The text version of the refinance case has no INPUT section; the original and
			// refinanced inputs appear only in the HTML report. Index 0 of each array is the
			// monthly payment and index 2 the interest shown. Index 3 of refinancedMortgage is
			// subtracted for the net figure.
			case 4://refinance
			bodyCalculated="\n\n---OUTPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.currentMonthPay)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(originalMortgage[0]));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.newPaymWouldBe)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(refinancedMortgage[0]));
		  	
		  	// The sign picks the label and the value is always printed as positive. For example,
		  	// 1200 - 1100 = 100 is shown as a reduction of 100, while 1100 - 1200 = -100 is shown
		  	// as an increment of 100. A difference of exactly 0 takes the increment label.
		  	double ris = originalMortgage[0]-refinancedMortgage[0];
		  	if (ris>0.0)
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthPaymReduction)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(ris));
		  	else
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthPaymIncrement)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(ris*-1));
		  	
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestOverCurrentMonthPaym)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(originalMortgage[2]));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestOverCurrentMonthPaymR)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(refinancedMortgage[2]));
		  	double risFinale=originalMortgage[2]-refinancedMortgage[2];
			if (risFinale>0.0)//original mortgage e' maggiore
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.saveIfRefinance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(risFinale));
			else
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.additionalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(risFinale*-1));

			// Net savings equal the interest difference minus refinancedMortgage[3], with "0"
			// printed when that is not positive. For example, 5000 - 3000 shows 2000, while -500 -
			// 3000 = -3500 shows 0.
			risFinale-=refinancedMortgage[3];
		  	if (risFinale>0)
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.netRefinancingSavings)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(risFinale));
			else
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.netRefinancingSavings)+": "+actualCurrency+"0";
		  	
			break;
			
			// The output values are taken from EndPayments.ris1 to ris6 exactly as stored there.
			// No currency prefix or rounding is added here, so their format is whatever
			// EndPayments produced.
			case 3://numero pagamenti
			
		  	bodyCalculated="\n\n---INPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(loanAmount_3);
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(interestRate_3)+" %";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+MCPRO.ds(monthlyPayment_3);

		  	bodyCalculated+="\n\n---OUTPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.numberOfPayments)+": "+EndPayments.ris1;
		  	// At rate 0 the result screen shows only the number of payments, and so does the text.
		  	if (interestRate_3==0) break;
		  	// The years-and-months line is only shown for terms of at least 12 payments.
		  	if (numberOfPayments>=12)
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+EndPayments.ris2+" "+MCPRO.instance.getString(R.string.years)+", "+EndPayments.ris3+" "+MCPRO.instance.getString(R.string.months);
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.adjustedMonthlyPayment)+": "+EndPayments.ris4;
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+EndPayments.ris5;
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+EndPayments.ris6;
			break;
			
			case 2://amortization calc
			
		  	bodyCalculated="\n\n---INPUT---";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(loanAmount_2);
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+MCPRO.ds(monthlyPayment_2);
		  	if (mesiAnni==0)
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_2)+" "+MCPRO.instance.getString(R.string.months);
		  	else
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_2)+" "+MCPRO.instance.getString(R.string.years);

		  	bodyCalculated+="\n\n---OUTPUT---";
		  	// Splits totalP into a principal share and an interest share that add up to 100 before
		  	// rounding. For example, totalP 150000 with totalI 50000 gives 66.67 and 33.33. With
		  	// totalP at 0, double division yields NaN or Infinity rather than throwing.
		  	double percTotP = ((totalP-totalI)*100/(totalP));
		  	double percTotInt = (totalI*100/(totalP));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+MCPRO.roundMEtoInt(percTotInt)+" %";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+MCPRO.roundMEtoInt(percTotP)+" %";
		  	// interesse is printed under the interest rate label, rounded with roundME.
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interesse))+" %";
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalP));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalI));
			break;
			
			case 1://find mortgage
			
		  	// Unlike the other cases, the INPUT header and the first line are assigned in a single
		  	// statement.
		  	bodyCalculated="\n\n---INPUT---\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmount_1));
			if (mesiAnni==0)
				bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1))+" "+MCPRO.instance.getString(R.string.months);
			else
				bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_1)+" "+MCPRO.instance.getString(R.string.years);
			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interestRate_1))+" %";
		  	if (monthlyPITI>0.0)
		  	{
			  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.annualTax)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualTax_1));
			  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.annualInsurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualInsurance_1));
		  	}
		 	if (PMI>0.0)
			 	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.pmiRate)+": "+MCPRO.ds(MCPRO.roundME(PMI_1))+"%";
		  	
			bodyCalculated+="\n\n---OUTPUT---";
		  	if (monthlyPITI>0.0)
		  	{
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.taxes)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(tax));
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.insurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(insurance));
		  		if (PMI>0.0)
		  		{
			  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI));
		  			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI+PMI));
		  		}
		  		else
		  			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI));
		  	}
		  	else
		  	{
		  		if (PMI>0.0)
		  		{
			  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI));
		  			bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment+PMI));   				
		  		}
		  	}
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest));
		  	bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalPayment));
		  	// For the biweekly option, the half payment is monthlyPayment / 2. The total is
		  	// interestBiweekly plus loanAmount_1, and the shortening is the full term in months
		  	// minus numeroPagamentiBiWeekly. For example, a 30-year term with 312 biweekly-mode
		  	// payments gives 360 - 312 = 48 months. A term in months is used directly, without the
		  	// multiplication by 12.
		  	if (FindMortgage.biweekly)
		  	{
		  		bodyCalculated+="\n\n---"+MCPRO.instance.getString(R.string.biweeklyPayments)+"---";
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.biweeklyPayments)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment/2.0));
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(EndBarChart.interestBiweekly));
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(EndBarChart.interestBiweekly+loanAmount_1));
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(EndBarChart.numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months);
		  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.interestSavedOverRegularLoan)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest-EndBarChart.interestBiweekly));
		  		if (mesiAnni==0)
			  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTermWillbeShortenedBy)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1-EndBarChart.numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months);
		  		else
			  		bodyCalculated+="\n"+MCPRO.instance.getString(R.string.loanTermWillbeShortenedBy)+": "+MCPRO.ds(MCPRO.roundME((loanTerm_1*12)-EndBarChart.numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months);
	
		  	}
			break;
		}	
    }
 
    /**
     * Starts bodyEmailExtended again from "<html>" and builds a two-column table with inputs on
     * the left and outputs on the right, filled by two switches on ultimoVisitato. The user's own
     * body text is added as a full-width row. The document is left open; appendExtraForEmailOnly
     * must run afterwards to add the closing tags.
     */
    static void appendBodyCalculatedEmail()
    {
    	bodyEmailExtended="<html>";
    	bodyEmailExtended+="<head>";
		bodyEmailExtended+= "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">";
		bodyEmailExtended+="</head>";
		bodyEmailExtended+="\n<body>";
		bodyEmailExtended+="\n<table style=\"border: 1px solid #94b6d2;\" width=\"100%\" >";
		bodyEmailExtended+="\n <tr>";
		bodyEmailExtended+="\n   <td style=\"background-color:#94b6d2;\" width=\"50%\"><strong>INPUT</strong></td>";
		bodyEmailExtended+="\n <td style=\"background-color:#94b6d2;\" width=\"50%\"><strong>OUTPUT</strong></td>";
		bodyEmailExtended+="\n</tr>";
		bodyEmailExtended+="\n<tr>";
		bodyEmailExtended+="\n<td style=\"background-color:#EEEEEE;\">";
		
    	
		// Fills the INPUT cell. It mirrors the INPUT sections of createBody, except case 4, which
		// lists the original mortgage (_5 fields) and refinance (_6 fields) inputs under two
		// headings.
		switch(ultimoVisitato)
		{
			case 10:
			
	  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyRentPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyRentPayment_10))+"<br>\n";
	  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.addMonthlyFees)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(additionalMonthlyFees_10))+"<br>\n";
	  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.annualRateIncreases)+": "+MCPRO.ds(MCPRO.roundME(annualRateIncreases_10))+"%<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmount_1))+"<br>\n";
		  	if (mesiAnni==0)
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1))+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
		  	else
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_1)+" "+MCPRO.instance.getString(R.string.years)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interestRate_1))+" %<br>\n";
		  	if (monthlyPITI>0.0)
		  	{
			  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.annualTax)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualTax_1))+"<br>\n";
			  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.annualInsurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualInsurance_1))+"<br>\n";
		  	}
		 	if (PMI>0.0)
		 		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.pmiRate)+": "+MCPRO.ds(MCPRO.roundME(PMI_1))+"%<br>\n";	
			break;
			
			case 5:

		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+MCPRO.ds(monthlyPayment_7)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_7)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(interestRate_7)+" %<br>\n";
		  	if (downPayment_7>0.0)
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.downPayment)+": "+actualCurrency+MCPRO.ds(downPayment_7)+"<br>\n";
			break;
			
			// Points and other fees come from the _6 fields; points are printed with a percent
			// sign and other fees with the currency.
			case 4://refinance
			
		  	bodyEmailExtended+="\n\n--- "+MCPRO.instance.getString(R.string.origMortgInfo)+" ---<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(loanAmount_5)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_5)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(interestRate_5)+"%<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.numberOfMonthsYouPaidTheMortgage)+": "+MCPRO.ds(month_5)+"<br>\n";
		  	
		  	bodyEmailExtended+="\n\n--- "+MCPRO.instance.getString(R.string.refinanceInfo)+" ---<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_6)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(interestRate_6)+"%<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.otherFeesDiscountPoints)+": "+MCPRO.ds(points_6)+"%<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.otherFees)+": "+actualCurrency+MCPRO.ds(otherFees_6)+"<br>\n";

			break;
			
			case 3://numero pagamenti

		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(loanAmount_3)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(interestRate_3)+" %<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+MCPRO.ds(monthlyPayment_3)+"<br>\n";
			break;
			
			case 2://amortization calc

		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(loanAmount_2)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+": "+actualCurrency+MCPRO.ds(monthlyPayment_2)+"<br>\n";
		  	if (mesiAnni==0)
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_2)+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
		  	else
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_2)+" "+MCPRO.instance.getString(R.string.years)+"<br>\n";
			break;
			
			case 1://find mortgage

		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmount_1))+"<br>\n";
			if (mesiAnni==0)
				bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1))+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
			else
				bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(loanTerm_1)+" "+MCPRO.instance.getString(R.string.years)+"<br>\n";
			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interestRate_1))+" %<br>\n";
		  	if (monthlyPITI>0.0)
		  	{
			  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.annualTax)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualTax_1))+"<br>\n";
			  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.annualInsurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(annualInsurance_1))+"<br>\n";
		  	}
		 	if (PMI>0.0)
			 	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.pmiRate)+": "+MCPRO.ds(MCPRO.roundME(PMI_1))+"%<br>\n";
			break;
		}
		bodyEmailExtended+="</td>";
		bodyEmailExtended+="\n  <td style=\"background-color:#EEEEEE;\">\n";
		
		// Fills the OUTPUT cell with the same figures as the OUTPUT sections of createBody. In
		// cases 10 and 2 the last line has no trailing <br> because it ends the cell.
		switch(ultimoVisitato)
		{
			case 10:
			
	  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.rentAndFees)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalCostRent))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyRentPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(costRent))+"<br>\n";
		  	if (monthlyPITI>0.0)
		  	{
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.taxes)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(tax))+"<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.insurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(insurance))+"<br>\n";
		  		if (PMI>0.0)
		  		{
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI))+"<br>\n";
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI+PMI))+"<br>\n";
		  		}
		  		else
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI))+"<br>\n";
		  	}
		  	else
		  	{
		  		if (PMI>0.0)
		  		{
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI))+"<br>\n";
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment+PMI))+"<br>\n";   				
		  		}
		  	}
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalPayment));
			break;
			
			case 5:

			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.approximateLoanYouCanAfford)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(loanAmountAfford))+"<br>\n";
		  	break;
			
			case 4://refinance
			
		 	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.currentMonthPay)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(originalMortgage[0]))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.newPaymWouldBe)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(refinancedMortgage[0]))+"<br>\n";

		  	double ris = originalMortgage[0]-refinancedMortgage[0];
		  	if (ris>0.0)
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthPaymReduction)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(ris))+"<br>\n";
		  	else
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthPaymIncrement)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(ris*-1))+"<br>\n";
		  	
		  	// The refinance interest lines use different string resources here than in createBody,
		  	// so the email labels can differ from the on-screen text.
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestYouPayForCurrentMonthlyPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(originalMortgage[2]))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestYouPayForRefinancedMonthlyPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(refinancedMortgage[2]))+"<br>\n";
		  	
		  	double risFinale=originalMortgage[2]-refinancedMortgage[2];
			if (risFinale>0.0)//original mortgage e' maggiore
			{
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestYouSaveIfRefinance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(risFinale))+"<br>\n";
			}
			else
				bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.additionalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(risFinale*-1))+"<br>\n";
			
			risFinale-=refinancedMortgage[3];
			if (risFinale>0)
				bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.netRefinancingSavings)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(risFinale))+"<br>\n";
			else
				bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.netRefinancingSavings)+": "+actualCurrency+"0<br>\n";
			break;
			
			case 3://numero pagamenti
			
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.numberOfPayments)+": "+EndPayments.ris1+"<br>\n";
		  	// As in createBody, a rate of 0 stops the output after the number of payments.
		  	if (interestRate_3==0) break;
		  	if (numberOfPayments>=12)
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+EndPayments.ris2+" "+MCPRO.instance.getString(R.string.years)+", "+EndPayments.ris3+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.adjustedMonthlyPayment)+": "+EndPayments.ris4+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+EndPayments.ris5+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+EndPayments.ris6+"<br>\n";
			break;
			
			case 2://amortization calc
			
		  	double percTotP = ((totalP-totalI)*100/(totalP));
		  	double percTotInt = (totalI*100/(totalP));
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+MCPRO.roundMEtoInt(percTotInt)+" %<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanAmount)+": "+MCPRO.roundMEtoInt(percTotP)+" %<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestRate)+": "+MCPRO.ds(MCPRO.roundME(interesse))+" %<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalP))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalI));
			break;
			
			case 1://find mortgage

		  	if (monthlyPITI>0.0)
		  	{
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.taxes)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(tax))+"<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.insurance)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(insurance))+"<br>\n";
		  		if (PMI>0.0)
		  		{
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI))+"<br>\n";
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI+PMI))+"<br>\n";
		  		}
		  		else
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.piti)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPITI))+"<br>\n";
		  	}
		  	else
		  	{
		  		if (PMI>0.0)
		  		{
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(PMI))+"<br>\n";
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" + "+MCPRO.instance.getString(R.string.pmi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment+PMI))+"<br>\n";   				
		  		}
		  	}
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.monthlyPayment)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment))+"<br>\n";
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest))+"<br>\n";
		  	// The doubled <br> separates the regular results from the optional biweekly block that
		  	// follows.
		  	bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalPayment))+"<br><br>\n";
		  	if (FindMortgage.biweekly)
		  	{
		  		bodyEmailExtended+="\n\n---"+MCPRO.instance.getString(R.string.biweeklyPayments)+"---<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.biweeklyPayments)+" "+MCPRO.instance.getString(R.string.pi)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(monthlyPayment/2.0))+"<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalInterest)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(EndBarChart.interestBiweekly))+"<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.totalPayment)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(EndBarChart.interestBiweekly+loanAmount_1))+"<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTerm)+": "+MCPRO.ds(MCPRO.roundME(EndBarChart.numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
		  		bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.interestSavedOverRegularLoan)+": "+actualCurrency+MCPRO.ds(MCPRO.roundME(totalInterest-EndBarChart.interestBiweekly))+"<br>\n";
		  		if (mesiAnni==0)
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTermWillbeShortenedBy)+": "+MCPRO.ds(MCPRO.roundME(loanTerm_1-EndBarChart.numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
		  		else
		  			bodyEmailExtended+="\n"+MCPRO.instance.getString(R.string.loanTermWillbeShortenedBy)+": "+MCPRO.ds(MCPRO.roundME((loanTerm_1*12)-EndBarChart.numeroPagamentiBiWeekly))+" "+MCPRO.instance.getString(R.string.months)+"<br>\n";
		  	}

			break;
		}
			
		bodyEmailExtended+="</td>";
		bodyEmailExtended+="\n</tr>\n";
		// body must not be null here. An empty body adds no row, so the table ends after the INPUT
		// and OUTPUT row.
		if (!body.equals(""))
		{
			bodyEmailExtended+= "  <tr>";
			bodyEmailExtended+= "\n    <td colspan=\"2\" style=\"background-color:#EEEEEE;\">"+body+"</td>";
			bodyEmailExtended+= "\n  </tr>\n";
		}
		bodyEmailExtended+="</table><br>";
    }
  
    /**
     * Adds the parts that only the HTML report has: a tips table for refinance (4), or an
     * amortization schedule for cases 1 and 10, then the footer that closes body and html. The
     * schedule is appended straight to bodyEmailExtended, while the tips and the footer are
     * collected in bodyExtended and appended last, so in every case the footer ends the document.
     */
    static void appendExtraForEmailOnly()
    {
    	String bodyExtended = "";
		switch(ultimoVisitato)
		{
			case 4://refinance
			
			bodyExtended+="<table style=\"border: 1px solid #94b6d2;\" width=\"100%\"><tr>\n<td style=\"background-color:#94b6d2;\">Tips</td>\n</tr>\n";
			bodyExtended+="<tr>\n<td style=\"background-color:#e8f0f6;\">"+EndRefinance.consiglio+"</td>\n</tr>\n</table><br>";
			break;
			
		case 1:tabellaAmmortamento();break;
		case 10:	tabellaAmmortamento();break;
		}

		// Closes the body and html elements opened by appendBodyCalculatedEmail, so it must stay
		// the last text appended.
		bodyExtended+="Data computed by <a href=\"http://calculator.example\">"+MCPRO.instance.getString(R.string.title)+"</a></body></html>";
		bodyEmailExtended+=bodyExtended;
    }
    
    /**
     * Appends a four-column table (payment number, interest, principal, balance) grouped by year.
     * Each year has a header row, the months of that year, and a row with that year's interest
     * total. Each year block simulates the loan again from month 1, so a 30-year loan runs 12 × (1
     * + 2 + … + 30) = 5580 monthly steps to print 360 rows. It uses balance, interessi and
     * monthlyPayment from the shared state.
     */
    static void tabellaAmmortamento()
    {
		bodyEmailExtended += "<table style=\"border: 1px solid #94b6d2;\" width=\"100%\">\n<tr>" +
			                 "\n\t<td style=\"background-color:#94b6d2;\" width=\"25%\"><b>" + MCPRO.instance.getString(R.string.paymentCAP) + " #</b></td>" +
			                 "\n\t<td style=\"background-color:#94b6d2;\" width=\"25%\"><b>" + MCPRO.instance.getString(R.string.interestCAP) + "</b></td>" +
			                 "\n\t<td style=\"background-color:#94b6d2;\" width=\"25%\"><b>" + MCPRO.instance.getString(R.string.principalCAP) + "</b></td>" +
			                 "\n\t<td style=\"background-color:#94b6d2;\" width=\"25%\"><b>" + MCPRO.instance.getString(R.string.balanceCAP) + "</b></td>" +
			                 "\n</tr>\n";
		
      	// numeroAnni is the number of year blocks. When mesiAnni is 0, loanTerm_1 is in months
      	// and is divided by 12 and passed through roundMEtoIntEccesso, whose String result is
      	// parsed back. Otherwise loanTerm_1 is already in years. Since the loop tests
      	// i<numeroAnni, a fractional value such as 2.5 still runs 3 blocks.
      	double numeroAnni;
      	if (mesiAnni==0)
      		numeroAnni = Double.parseDouble(MCPRO.roundMEtoIntEccesso(loanTerm_1/12.0));
      	else
      		numeroAnni = loanTerm_1;
        // yearNumber is the 1-based year being printed; months yearNumber*12-11 to yearNumber*12
        // belong to it. For example, year 2 prints months 13 to 24.
        int yearNumber=0;
		for (int i=0;i<numeroAnni;i++)
		{
			// every year the schedule is recomputed from the starting balance
			double balance = SendMail.balance;
			yearNumber++;
			bodyEmailExtended += "<tr>" +
					             "\n<td colspan=\"4\"><div align=\"center\"><b>" + MCPRO.instance.getString(R.string.yearCap) + " #" + yearNumber + "</b></div></td>" +
					             "\n</tr>\n";
			// Only interest from the current year's months is added, and it is taken before the
			// negative clamp below.
			double sumYear = 0.0;
			for (int k=1;k<=yearNumber*12;k++)
			{
				// interessi is used as the per-month rate applied to the running balance; the
				// principal is whatever the fixed monthlyPayment leaves after interest.
				double interestPaid = balance*interessi;
				if (k>yearNumber*12-12)
					sumYear +=interestPaid;
				double principalPaid = monthlyPayment-interestPaid;

				// In biweekly mode every twelfth month pays double, so the balance falls by 13
				// monthly payments a year instead of 12. The principal shown for that month is 2 ×
				// monthlyPayment minus that month's interest.
				if (FindMortgage.biweekly)
				{
					if (k%12==0)//ogni 12 mesi
					{
						interestPaid = balance*interessi;
						balance -= (monthlyPayment*2)-interestPaid;
						principalPaid= (monthlyPayment*2)-interestPaid;
					}
					else
						balance -= principalPaid;
				}
				else
					balance -= principalPaid;
				
				// These clamps only change the printed row. balance has already been reduced with
				// the unclamped principal.
				if (interestPaid<0.0)
					interestPaid=0.0;
				
				if (principalPaid<0.0)
					principalPaid=0.0;
				
				// With a term in months, the balance is forced to 0 at month loanTerm_1 so that
				// rounding leftovers do not show. Rows past the term are not printed: with
				// loanTerm_1 30 and three year blocks, year 3 prints only months 25 to 30.
				if (mesiAnni==0)
				{
					if (balance<0.0)
						balance=0.0;
					else if (k==loanTerm_1)
						balance=0.0;
					if (k>yearNumber*12-12 && k<=yearNumber*12 && k<=loanTerm_1){
						// Odd payment numbers get a shaded background and even ones a plain one,
						// giving striped rows.
						if (k%2==1)//riga dispari
						{
							if (!FindMortgage.biweekly)
							{
								bodyEmailExtended += "<tr>" +
										             "\n<td style='background-color:#e8f0f6;'>" + k +
										             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
										             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
										             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
										             "</td>\n</tr>\n";
							}
							else
							{
								// In biweekly mode, rows after month numeroPagamentiBiWeekly are
								// not printed. The loop still runs and the balance stays clamped
								// at 0.
								if (FindMortgage.biweekly && EndBarChart.numeroPagamentiBiWeekly>=k){
									bodyEmailExtended += "<tr>" +
											             "\n<td style='background-color:#e8f0f6;'>" + k +
											             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
											             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
											             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
											             "</td>\n</tr>\n";
								}
							}
						}
						else
						{
							if (!FindMortgage.biweekly)
							{
								bodyEmailExtended += "<tr>" +
										             "\n<td>" + k +
										             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
										             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
										             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
										             "</td>\n</tr>\n";
							}
							else
							{
								if (FindMortgage.biweekly && EndBarChart.numeroPagamentiBiWeekly>=k){
									bodyEmailExtended += "<tr>" +
											             "\n<td>" + k +
											             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
											             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
											             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
											             "</td>\n</tr>\n";
								}
							}
						}
					}
				}
				else
				{
					// With a term in years, the last month is loanTerm_1 × 12 and every month of
					// each block is printed, so the row test has no term limit.
					if (balance<0.0)
						balance=0.0;
					else if (k==loanTerm_1*12)
						balance=0.0;
					if (k>yearNumber*12-12 && k<=yearNumber*12){
						if (k%2==1)//riga dispari
						{
							if (!FindMortgage.biweekly)
							{
								bodyEmailExtended += "<tr><td style='background-color:#e8f0f6;'>" + k +
										             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
										             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
										             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
										             "</td>\n</tr>\n";
							}
							else
							{
								if (FindMortgage.biweekly && EndBarChart.numeroPagamentiBiWeekly>=k){
									bodyEmailExtended += "<tr><td style='background-color:#e8f0f6;'>" + k +
											             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
											             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
											             "</td>\n<td style='background-color:#e8f0f6;'>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
											             "</td>\n</tr>\n";
								}
							}
						}
						else
						{
							if (!FindMortgage.biweekly)
							{
								bodyEmailExtended += "<tr><td>" + k +
										             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
										             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
										             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
										             "</td>\n</tr>\n";
							}
							else
							{
								if (FindMortgage.biweekly && EndBarChart.numeroPagamentiBiWeekly>=k){
									bodyEmailExtended += "<tr><td>" + k +
											             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(interestPaid)) +
											             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(principalPaid)) +
											             "</td>\n<td>" + actualCurrency + MCPRO.ds(MCPRO.roundME(balance)) +
											             "</td>\n</tr>\n";
								}
							}
						}
					}

				}
			}
			// Closes each year block with a full-width row holding sumYear, the interest total for
			// that year only.
			bodyEmailExtended += "<tr>" +
					             "\n<td  style='background-color:#e8f0f6;'" +
					             "colspan=\"4\"><b>" + MCPRO.instance.getString(R.string.annualInterestYear) + " #" + yearNumber + ":</b> " + actualCurrency
					             + MCPRO.ds(MCPRO.roundME(sumYear)) +
					             "</td>\n</tr>\n";				
		}
		bodyEmailExtended+="</table><br>";
    }
    
    /**
     * Runs one send on a background thread and reports progress through condizione, alertOnOff and
     * alertStr, which onDraw turns into alerts. An empty bodyCalculated stops with the error
     * alert. smsEmail 1 takes the email path with attachments. Any other value takes the SMS path
     * to numTel and, when set, numTelCC.
     */
    class sendMailThread implements Runnable 
    {
        @Override
        public void run()
        {
	    	// The packaging alert (4) is shown before any work, so the user sees feedback while
	    	// the report and the files are being built.
	    	condizione = 4;
	    	alertOnOff = true;
	    	responseStr = "";
	    	alertStr="";
	    	startAnimationPerLogoDiCaricamento();
	    	if (bodyCalculated.equals(""))
	    	{
	    		alertStr=MCPRO.instance.getString(R.string.nothingToSend)+".\n"+MCPRO.instance.getString(R.string.youHaventDoneAnyCalcYet)+".";
		    	condizione = 3;
		    	alertOnOff = true;	    		
	    	}
	    	else
	    	{
	    		if (smsEmail==1)
	    		{
			    	// Runs before the report is built and before the intent reads to, CC and
			    	// subject below.
			    	EmailSettings.readRMS_EmailSettings();
			    	appendBodyCalculatedEmail();
			    	appendExtraForEmailOnly();
			    	// While the three files are being written, the alert shows the sending state.
			    	condizione = 1;
			    	
			    	Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
		
			    	// All three files receive the same HTML text from bodyEmailExtended; only the
			    	// file name and extension differ. Each call overwrites the file from the
			    	// previous send.
			    	File htmlFile = createFileToSend("MCPRO.html");
			    	File xlsFile = createFileToSend("MCPRO.xls");
			    	File docFile = createFileToSend("MCPRO.doc");
			    	
				    // FileProvider only accepts an authority that matches a provider declared in
				    // the manifest, and files under paths that provider exposes. Otherwise
				    // getUriForFile throws IllegalArgumentException.
				    Uri htmlUri = FileProvider.getUriForFile(getContext(),
				            "AlmeTia.DPsoftware.org.provider", htmlFile);
				    Uri docUri = FileProvider.getUriForFile(getContext(),
				            "AlmeTia.DPsoftware.org.provider", docFile);
				    Uri xlsUri = FileProvider.getUriForFile(getContext(),
				            "AlmeTia.DPsoftware.org.provider", xlsFile);

				    // The message/rfc822 type asks the chooser for apps that handle email.
				    // EXTRA_EMAIL and EXTRA_CC take string arrays, hence the one-element arrays.
				    i.setType("message/rfc822");
				    i.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
				    i.putExtra(Intent.EXTRA_CC, new String[]{CC});
				    i.putExtra(Intent.EXTRA_SUBJECT, subject); 
				    i.putExtra(Intent.EXTRA_TEXT, MCPRO.instance.getString(R.string.attahcedReports));
				    // The read grant lets the chosen app open the content URIs. NEW_TASK lets
				    // startActivity work from the view's context even when it is not an Activity.
				    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    
		            ArrayList<Uri> uris = new ArrayList<Uri>();
		            uris.add(htmlUri);
				    // attachments 0 sends only the HTML file, 1 adds the .xls copy, 2 the .doc
				    // copy, and 3 both. The HTML file is always first.
				    if (attachments==1)
		                uris.add(xlsUri);
				    else if (attachments==2)
				    	uris.add(docUri);
				    else if (attachments==3)
				    {
		                uris.add(xlsUri);
		                uris.add(docUri);
				    }
		            
		            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		            
		            // startActivity returns as soon as the chooser opens, so the finished state
		            // below means only that the chooser was shown, not that a mail was sent.
		            getContext().startActivity(Intent.createChooser(i, "Mail App"));
	    	    	
			    	condizione = 2;
			    	alertOnOff = true;
	    		}
	    		else
	    		{
	    			try {		    				
			    	// One pass sends to numTel, and a second pass to numTelCC when it is not
			    	// empty. numTelCC must not be null.
			    	final int iterazioni =numTelCC.equals("")?1:2;
	
			    	for (int i=0;i<iterazioni;i++){
	
		    			String stringaTo;
		    			if (i==0)
		    				stringaTo = numTel;
		    			else
		    				stringaTo = numTelCC;

		    	        SmsManager sm = SmsManager.getDefault();
		    	        // divideMessage splits the text into parts that each fit one SMS, and they
		    	        // go out as one multipart message. The null intents mean no sent or
		    	        // delivery report, so success below only means no exception was thrown.
		    	        // bodyCalculated starts with two newlines, which separate it from the
		    	        // user's body.
		    	        sm.sendMultipartTextMessage(stringaTo, null,
		    	        		sm.divideMessage(subject+"\n"+body+bodyCalculated), null, null);
			    	}
	
		    		alertStr=MCPRO.instance.getString(R.string.messageSentOk)+".";
					condizione = 2;
					alertOnOff = true;
					}
					catch(Exception e)
					{
						// Any exception from either pass ends up here, and its text becomes the
						// error detail. If the CC pass fails, the first number has already been
						// sent to.
						alertStr=e.toString();
						condizione = 3;
						alertOnOff = true;
					}
	    		}
	    	}
        }
    }
    
    /**
     * The send runs off the UI thread because building the schedule, writing files and sending SMS
     * can take time. Each call starts a new thread.
     */
    void sendMail() {
        new Thread(new sendMailThread()).start();
    }
    
    //create the requested file
    File createFileToSend(String filename)
    {
    	// Writes bodyEmailExtended into the MCPRO folder under the app's external files directory,
    	// creating the folder if needed. It returns null when that directory cannot be written.
    	// I/O errors are printed and not rethrown, so a returned File may be empty or only partly
    	// written. getBytes uses the platform default charset, which is UTF-8 on Android and
    	// matches the report's meta tag.
    	FileOutputStream out = null;
    	Context context = getContext();
    	File returnFile = null;
    	File file = context.getExternalFilesDir(null);
    	if (file.canWrite()){
    		File dir = new File(file.getAbsolutePath()+"/MCPRO");
    		dir.mkdirs();
    		File toSend = new File(dir, filename);
    		returnFile = toSend;
    		try {
    			out = new FileOutputStream(toSend);
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		}
    		try {
    			out.write(bodyEmailExtended.getBytes());
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		try {
    			out.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    	return returnFile;
    }
    
    //quando passo sopra
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// DOWN marks the row under the finger as selected, MOVE scrolls or follows the finger, and
    	// UP acts on the selected row only if the finger stayed within 15 px of the press point.
    	// Rows are found by comparing y with the pos fields from the last onDraw and ignoring the
    	// bottom bar above getHeight - hBarra.
    	int action=event.getAction();
    	int x=Math.round(event.getX());
    	int y=Math.round(event.getY());
    	switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			// pointerPressedGenerico returns the point to store as the press point for the tap
			// test in later events.
			int[] arr = pointerPressedGenerico(x, y);
			touchX=arr[0];touchY=arr[1];
			if (!open && !alertOnOff)
			{
				eUnClickOunPointerDragged = false;
				if (x>touchX-15 && x<touchX+15 && y>touchY-15 && y<touchY+15){
					eUnClickOunPointerDragged=true;}
				// DOWN uses a band widened by distanzaTraTextBox above and below each row. The
				// tests are not exclusive, so where bands overlap the lower row wins because it is
				// checked last.
				if(y>posPrimoCampoTesto-distanzaTraTextBox && y<posPrimoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged)
					posizioneCursore=1;
				if(y>posSecondoCampoTesto-distanzaTraTextBox && y<posSecondoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged&& smsEmail==1)
					posizioneCursore=2;
				if(y>posTerzoCampoTesto-distanzaTraTextBox && y<posTerzoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged)
					posizioneCursore=3;
				if(y>posQuartoCampoTesto-distanzaTraTextBox && y<posQuartoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged)
					posizioneCursore=4;
				if(y>posQuintoCampoTesto-distanzaTraTextBox && y<posQuintoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged)
					posizioneCursore=5;
				if(y>posSestoCampoTesto-distanzaTraTextBox && y<posSestoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged)
					posizioneCursore=6;
				if(y>posSettimoCampoTesto-distanzaTraTextBox && y<posSettimoCampoTesto+distanzaTraTextBox+hBarra && y<getHeight-hBarra && eUnClickOunPointerDragged)
					posizioneCursore=7;
			}
			break;
			
		case MotionEvent.ACTION_UP:		
	    	eUnTapSuOk=false;
	    	eUnClickOunPointerDragged=false;
			if (x>touchX-15 && x<touchX+15 && y>touchY-15 && y<touchY+15){
				eUnClickOunPointerDragged=true;}
	    	if (!alertOnOff)
	    	{
	    		//nessun altro menu aperto
		    	if (!open)
		    	{
		    		//tappato sul bottone Ok
		    		eUnTapSuOk=hoTappatoSuOk(x,y);
		    		// Row 1 switches between SMS and email, but only when MCPRO.isGSMEnabled;
		    		// otherwise the mode stays as it is. Switching clears the stored heights and
		    		// ywrite and resets the scroll, because the set of rows changes. A tap on Ok
		    		// counts as a tap on whichever row is selected.
		    		if (((y>posPrimoCampoTesto && y<posPrimoCampoTesto+hBarra && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==1 && eUnClickOunPointerDragged)
		    		{
		    			if (MCPRO.isGSMEnabled)//Tappato su SMS
		    			{
			    			if (smsEmail==1)
			    			{
			    				smsEmail=0;
			    				ywriteTemp=0;altezzaTerzoCampoTesto=0;altezzaQuartoCampoTesto=0;altezzaQuintoCampoTesto=0;altezzaSestoCampoTesto=0;
			    				ywrite=0;
			    				
			    				scrollOffset=10;
			    			}
			    			else
			    			{
			    				smsEmail=1;
			    				ywriteTemp=0;altezzaTerzoCampoTesto=0;altezzaQuartoCampoTesto=0;altezzaQuintoCampoTesto=0;altezzaSestoCampoTesto=0;
			    				ywrite=0;
			    				
			    				scrollOffset=10;
			    			}
		    			}
		    		}
		    		else if (((y>posSecondoCampoTesto && y<posSecondoCampoTesto+hBarra && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==2 && eUnClickOunPointerDragged && smsEmail==1)
		    		{
		    			//scroll su attachments
		    			if (x>w/2)
		    			{
		    				if (attachments<3)
		    					attachments++;
		    				else
		    					attachments = 0;
		    			}
		    			if (x<w/2)
		    			{
		    				if (attachments>0)
		    					attachments--;
		    				else
		    					attachments = 3;
		    			}
		    		}

		    		else if (((y>posTerzoCampoTesto && y<posTerzoCampoTesto+altezzaTerzoCampoTesto && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==3 && eUnClickOunPointerDragged)
		    		{
		    			// The last argument of alertInputStr selects which value the dialog edits.
		    			// The same row uses 1 for the email address and 5 for the phone number.
		    			if (smsEmail==1)
		    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.to)+": ", MCPRO.instance.getString(R.string.enterYourValue), 1);
		    			else
		    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.phoneNumber)+": ", MCPRO.instance.getString(R.string.enterYourValue), 5);
		    		}
		    		else if (((y>posQuartoCampoTesto && y<posQuartoCampoTesto+altezzaQuartoCampoTesto && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==4 && eUnClickOunPointerDragged)
		    		{
		    			if (smsEmail==1)
		    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.cc)+": ", MCPRO.instance.getString(R.string.enterYourValue), 2);
		    			else
		    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.phoneNumberCC)+": ", MCPRO.instance.getString(R.string.enterYourValue), 6);
		    		}
		    		
		    		else if (((y>posQuintoCampoTesto && y<posQuintoCampoTesto+altezzaQuintoCampoTesto && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==5 && eUnClickOunPointerDragged)
		    		{
		    			MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.subject)+": ", MCPRO.instance.getString(R.string.enterYourValue), 7);
		    		}
		    		else if (((y>posSestoCampoTesto && y<posSestoCampoTesto+altezzaSestoCampoTesto && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==6 && eUnClickOunPointerDragged)
		    		{
		    			MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.body)+": ", MCPRO.instance.getString(R.string.enterYourValue), 8);
		    		}
		    		else if (((y>posSettimoCampoTesto && y<posSettimoCampoTesto+hBarra && y<getHeight-hBarra) || eUnTapSuOk) && posizioneCursore==7 && eUnClickOunPointerDragged)
		    		{
		    			// Both branches start the same thread; run picks email or SMS from
		    			// smsEmail itself.
		    			if(smsEmail==1)
		    				sendMail();
		    			else sendMail();
		    		}
		    	}
	    		// Runs for every release while no alert is shown, including after the row actions
	    		// above.
	    		pointerReleasedGenerico(x, y, touchX, touchY, maxMenuW, altezzaMenu, fontH);
	    	}
	    	else
	    	{
	    		// While an alert is shown, a tap (not a drag) only dismisses it.
	    		if (eUnClickOunPointerDragged)
	    			alertOnOff=false;
	    	}
			break;
			
		// A move that leaves the 15 px tap area scrolls the page. When no menu or alert is open,
		// the selection follows the finger using the exact row heights, without the DOWN band
		// margin. Otherwise the drag goes to pointerDraggedAlert.
		case MotionEvent.ACTION_MOVE:
			eUnClickOunPointerDragged = false;
			if (x>touchX-15 && x<touchX+15 && y>touchY-15 && y<touchY+15){
				eUnClickOunPointerDragged=true;}
	    	if (!alertOnOff && !eUnClickOunPointerDragged)
	    	{
	    		scrollOffset=pointerDraggedGenerico(x, y, scrollOffset);
	    	}
	    	if (!open && !alertOnOff)
	    	{
	    		if (y>posPrimoCampoTesto && y<posPrimoCampoTesto+hBarra && y<getHeight-hBarra)
	    			posizioneCursore=1;
	    		else if (y>posSecondoCampoTesto && y<posSecondoCampoTesto+hBarra && y<getHeight-hBarra && smsEmail==1)
	    			posizioneCursore=2;
	    		else if (y>posTerzoCampoTesto && y<posTerzoCampoTesto+altezzaTerzoCampoTesto && y<getHeight-hBarra)
	    			posizioneCursore=3;
	    		else if (y>posQuartoCampoTesto && y<posQuartoCampoTesto+altezzaQuartoCampoTesto && y<getHeight-hBarra)
	    			posizioneCursore=4;
	    		else if (y>posQuintoCampoTesto && y<posQuintoCampoTesto+altezzaQuintoCampoTesto && y<getHeight-hBarra)
	    			posizioneCursore=5;
	    		else if (y>posSestoCampoTesto && y<posSestoCampoTesto+altezzaSestoCampoTesto && y<getHeight-hBarra)
	    			posizioneCursore=6;
	    		else if (y>posSettimoCampoTesto && y<posSettimoCampoTesto+hBarra && y<getHeight-hBarra)
	    			posizioneCursore=7;
	    	}
	    	else
	    	{
	    		hAlert = pointerDraggedAlert(x, y);
	    	}
			
			break;
				
		}
		
		// Once the send has finished, the loading animation is no longer needed.
		if (this.condizione==2)
			stopAnimation();
    	invalidate();
    	// Touches are always consumed, so parent views never receive them.
    	return true;
    }
 
  //quando un tasto viene premuto SOPRA AL PAINT
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Key presses count as taps, so the scroll-to-selection block at the end of onDraw runs
		// for them as well.
		eUnClickOunPointerDragged=true;
    	if (!alertOnOff)
    	{
    		if (open)
    		{
    			gestioneTastiMenuAperto(keyCode);
    		}
    		//nessun menu aperto da qualche parte
    		else
    		{
    			if (keyCode==KeyEvent.KEYCODE_BACK)
    			{
    				// Back resets the shared menu state and firstTimeDisplay, then replaces this
    				// screen with a new Home view.
    				posizioneMenu = 1;
	    			open = false;
	    			firstTimeDisplay=true;
	    			
	    			MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));   			
    			}
    			else if (keyCode==KeyEvent.KEYCODE_MENU)//apre il menu
    			{
    				open = true;
    			}
    			
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN)
    			{
    				// Down moves to the next row and skips row 2 in SMS mode, where that row is
    				// not drawn.
    				if (posizioneCursore <= numElementi)
    				{
    					posizioneCursore++;
    					if (smsEmail == 0 && posizioneCursore == 2)//per saltare inclusi allegati
    						posizioneCursore++;
    				}
    				// Scrolls by 30 px once the cursor is past the last row and the content still
    				// reaches below the bottom arrow area.
    				if (ywrite>getHeight-30 && posizioneCursore>numElementi)
    				{
    					scrollOffset-=30;
    				}
    			}
    			
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_UP)
    			{
    				//freccia sopra
    				if (posizioneCursore>1)
    				{
    					posizioneCursore--;
    					if (smsEmail == 0 && posizioneCursore == 2)//per saltare inclusi allegati
    						posizioneCursore--;
    				}
    				// Up scrolls back by 30 px while the page is scrolled down.
    				if (scrollOffset<0){
    					scrollOffset+=30;}
    			}
    			
    			else if ((keyCode==KeyEvent.KEYCODE_DPAD_RIGHT || keyCode==KeyEvent.KEYCODE_DPAD_LEFT ) && posizioneCursore==1)
    			{
    				// Same mode switch as a tap on row 1, reached with left or right on the first
    				// row.
    				if (MCPRO.isGSMEnabled)//Tappato su SMS
	    			{
		    			if (smsEmail==1)
		    			{
		    				smsEmail=0;
		    				ywriteTemp=0;altezzaTerzoCampoTesto=0;altezzaQuartoCampoTesto=0;altezzaQuintoCampoTesto=0;altezzaSestoCampoTesto=0;
		    				ywrite=0;
		    				
		    				scrollOffset=10;
		    			}
		    			else
		    			{
		    				smsEmail=1;
		    				ywriteTemp=0;altezzaTerzoCampoTesto=0;altezzaQuartoCampoTesto=0;altezzaQuintoCampoTesto=0;altezzaSestoCampoTesto=0;
		    				ywrite=0;
		    				
		    				scrollOffset=10;
		    			}
	    			}
    			}
    			
    			//scroll su attachments
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && posizioneCursore==2)
    			{
    				// Unlike taps, the arrow keys clamp attachments to the range 0 to 3 and do not
    				// wrap.
    				if (attachments<3)
    					attachments++;
    			}
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT && posizioneCursore==2)
    			{
					if (attachments>0)
						attachments--;
    			}
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==3)//to
    			{
	    			if (smsEmail==1)
	    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.to)+": ", MCPRO.instance.getString(R.string.enterYourValue), 1);
	    			else
	    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.phoneNumber)+": ", MCPRO.instance.getString(R.string.enterYourValue), 5);
    			}
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==4)//cc
    			{
	    			if (smsEmail==1)
	    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.cc)+": ", MCPRO.instance.getString(R.string.enterYourValue), 2);
	    			else
	    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.phoneNumberCC)+": ", MCPRO.instance.getString(R.string.enterYourValue), 6);
    			}
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==5)//subject
    			{
    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.subject)+": ", MCPRO.instance.getString(R.string.enterYourValue), 7);
    			}
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==6)//body
    			{
    				MCPRO.instance.alertInputStr(MCPRO.instance.getString(R.string.body)+": ", MCPRO.instance.getString(R.string.enterYourValue), 8);
    			}
    			else if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER && posizioneCursore==7)
    			{
	    			if (smsEmail==1)
	    				sendMail();
	    			else sendMail();
    			}
    		}
    	}
    	else
    	{
    		// While an alert is shown, keys go to the generic alert handler, which also returns
    		// the new alert position.
    		hAlert = gestioneTastiAlertGenerico(keyCode, false);
    	}
    	
		if (this.condizione==2)
			stopAnimation();
		invalidate();
		// Returning false reports the key as not handled, so the default key handling still runs
		// after this.
		return false;
	}

  //onDraw
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Focus is requested on every frame so that key input keeps reaching onKeyDown.
		requestFocus();//richede la tastiera per gli input 		
        Paint pennello = new Paint();
        TextPaint textPaint = new TextPaint();
        pennello.setColor(Color.WHITE);
        pennello.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        canvas.drawPaint(pennello);
        pennello.setTextSize(fontSize);
        
        // On first display or when the width changes, the selection and scroll are reset and the
        // language is applied again before the layout is computed.
        if (w!=getWidth() || firstTimeDisplay)
        {
            posizioneCursore = 1;
            firstTimeDisplay=false;
    		scrollOffset=10;
    		
	    	w = getWidth();
	    	
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
	    
        }
        // getHeight is stored in a field so that the touch and key handlers can use the last drawn
        // height.
        getHeight = getHeight();
        
        // Every row is placed by advancing ywrite: each write returns the y below its text, and
        // fixed gaps are added between rows. The layout starts below the top bar, shifted by
        // scrollOffset.
        ywrite=10+hBarra+scrollOffset;
        
        //logo
        canvas.drawBitmap(MCPRO.logo, w/2-MCPRO.logo.getWidth()/2, ywrite, pennello);
        ywrite+=hLogo;
        
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        
        ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.sendYourResults), 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
        if (ultimoVisitato == 0)//youHaventDoneAnyCalcYet
        	ywrite=write(canvas, textPaint, "("+MCPRO.instance.getString(R.string.youHaventDoneAnyCalcYet)+")", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
        // centrato is the top offset that centres one text line in a bar. For example, hBarra 40
        // and fontSize 20 give 10.
        int centrato = hBarra/2-fontSize/2;
        ywrite+=10;
        
        ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.sendVia)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=4;
		// The row's top is recorded before drawing so that the touch handlers can hit-test it. In
		// drawCampoTesto's last argument, 3 marks the selected row and 4 an unselected one.
		posPrimoCampoTesto=ywrite;
		if (posizioneCursore==1)
			drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 3);
		else
			drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 4);
		
		if (smsEmail==0)
			write(canvas, textPaint, "SMS", 0, ywrite+centrato, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
		else
			write(canvas, textPaint, "Email", 0, ywrite+centrato, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);

		ywrite+=10;
	    
		// The attachments row exists only in email mode. Its label follows the attachments values
		// 0 to 3 used by the send thread.
		if (smsEmail == 1)
		{
			ywrite+=10;
			ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.includeAttachments)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
			ywrite+=4;
			posSecondoCampoTesto=ywrite;
			if (posizioneCursore==2)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 3);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 4);
			if (attachments==0)
				write(canvas, textPaint, MCPRO.instance.getString(R.string.none), 0, ywrite+centrato, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			else if (attachments==1)
				write(canvas, textPaint, "Excel", 0, ywrite+centrato, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			else if (attachments==2)
				write(canvas, textPaint, "Word", 0, ywrite+centrato, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			else if (attachments==3)
				write(canvas, textPaint, MCPRO.instance.getString(R.string.both), 0, ywrite+centrato, w, Alignment.ALIGN_CENTER, Color.BLACK, Typeface.DEFAULT_BOLD);
			ywrite+=10;
		}
		if (smsEmail == 1)
		{
			ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.to)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		}
		else
		{
			ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.phoneNumber)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		}
			ywrite+=4;
			posTerzoCampoTesto=ywrite;
			ywriteTemp=ywrite;
			// writeMisura returns the y below the text, and the height taken from it decides the
			// box size. The text is then written again with write after the box is drawn.
			if (smsEmail == 1)
				ywrite=writeMisura(canvas, textPaint, to, MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			else
				ywrite=writeMisura(canvas, textPaint, numTel, MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			// For example, if writeMisura moves ywrite from 400 to 430 the height is 30. With
			// hBarra 40, altezzaTerzoCampoTesto becomes 38 and the box is drawn 40 high.
			ywriteTemp=ywrite-ywriteTemp;
			// empty field: draw a box of standard height
			if (ywriteTemp<5)
			{
				if (posizioneCursore==3)
					drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
				else 
					drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
				// altezzaTerzoCampoTesto becomes the hit height for field 3 in onTouchEvent. It grows
				// with the text, unlike fields 1, 2 and 7, which use hBarra.
				altezzaTerzoCampoTesto=hBarra;
			}
			// field with text: box sized on the measured text
			else
			{
				// The minimum is hBarra - 2 because the box is drawn 2 px taller than the stored
				// height, so a one-line value gets a box exactly hBarra high.
				if (ywriteTemp<hBarra)
					altezzaTerzoCampoTesto=hBarra-2;
				else altezzaTerzoCampoTesto=ywriteTemp;
				
				if (posizioneCursore==3)
					drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaTerzoCampoTesto+2, 1);
				else
					drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaTerzoCampoTesto+2, 2);
				
				if (smsEmail == 1)
					ywrite=write(canvas, textPaint, to, MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
				else
					ywrite=write(canvas, textPaint, numTel, MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			}

		// 13 px gap before the next row's label.
		ywrite+=13;
		
		// The same CC label is used in both modes; only the value shown changes between CC and
		// numTelCC.
		ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.cc)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=4;
		posQuartoCampoTesto=ywrite;
		ywriteTemp=ywrite;
		
		if (smsEmail == 1)
			ywrite=writeMisura(canvas, textPaint, CC, MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		else
			ywrite=writeMisura(canvas, textPaint, numTelCC, MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

		// Row 4 uses the same measure-then-box steps as row 3, storing altezzaQuartoCampoTesto for
		// the touch hit tests.
		ywriteTemp=ywrite-ywriteTemp;
		if (ywriteTemp<5)
		{
			if (posizioneCursore==4)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
			altezzaQuartoCampoTesto=hBarra;
		}
		else
		{
			if (ywriteTemp<hBarra)
				altezzaQuartoCampoTesto=hBarra-2;
			else altezzaQuartoCampoTesto=ywriteTemp;
			
			//rettangolo attorno
			if (posizioneCursore==4)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaQuartoCampoTesto+2, 1);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaQuartoCampoTesto+2, 2);
			
			//scrittura effettiva da mettere dopo il rettangolo di sopra
			if (smsEmail == 1)
				ywrite=write(canvas, textPaint, CC, MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			else
				ywrite=write(canvas, textPaint, numTelCC, MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		}
	    
		ywrite+=13;
		ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.subject)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=4;
		posQuintoCampoTesto=ywrite;
		ywriteTemp=ywrite;

		ywrite=writeMisura(canvas, textPaint, subject, MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		// Row 5 (subject) is shown in both modes because the SMS text also starts with the
		// subject.
		ywriteTemp=ywrite-ywriteTemp;
		if (ywriteTemp<5)
		{
			if (posizioneCursore==5)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
			altezzaQuintoCampoTesto=hBarra;
		}
		else
		{
			if (ywriteTemp<hBarra)
				altezzaQuintoCampoTesto=hBarra-2;
			else altezzaQuintoCampoTesto=ywriteTemp;
			
			//rettangolo attorno
			if (posizioneCursore==5)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaQuintoCampoTesto+2, 1);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaQuintoCampoTesto+2, 2);
			
			//stampo il testo qui se c'e' il rettangolo attorno
			ywrite=write(canvas, textPaint, subject, MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		}
	    
		ywrite+=13;//per sistemare meglio rispetto al campo dopo, spazio tra i due campi
		ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.body)+": ", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		ywrite+=4;
		posSestoCampoTesto=ywrite;
		ywriteTemp=ywrite;
		
		// For case 1 the preview adds a note that the full schedule will be attached. The note is
		// only displayed; it is not part of bodyCalculated and is not sent by SMS.
		if (ultimoVisitato==1)//findMortgage
		{
			ywrite=writeMisura(canvas, textPaint, body+bodyCalculated+"\n\n"+MCPRO.instance.getString(R.string.fullAmortScheduleWillBeAttached)+".", MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		}
		else
			ywrite=writeMisura(canvas, textPaint, body+bodyCalculated, MCPRO.prop20, ywrite, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		ywriteTemp=ywrite-ywriteTemp;
		
		if (ywriteTemp<5)
		{
			if (posizioneCursore==6)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 1);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite, w-MCPRO.prop22, hBarra, 2);
			altezzaSestoCampoTesto=hBarra;
		}
		else
		{
			if (ywriteTemp<hBarra)
				altezzaSestoCampoTesto=hBarra-2;
			else altezzaSestoCampoTesto=ywriteTemp;
			
			if (posizioneCursore==6)
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaSestoCampoTesto+2, 1);
			else
				drawCampoTesto(canvas, pennello, MCPRO.prop10, ywrite-ywriteTemp, w-MCPRO.prop22, altezzaSestoCampoTesto+2, 2);
			
			if (ultimoVisitato==1)
				ywrite=write(canvas, textPaint, body+bodyCalculated+"\n\n"+MCPRO.instance.getString(R.string.fullAmortScheduleWillBeAttached)+".", MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
			else
				ywrite=write(canvas, textPaint, body+bodyCalculated, MCPRO.prop20, ywrite-ywriteTemp, w-(MCPRO.prop20+9), Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
	    }
	    
		ywrite+=13;//per sistemare meglio rispetto al campo dopo, spazio tra i due campi
		ywrite+=20;
		// The send button's top becomes row 7's hit position; its height in the hit tests is
		// hBarra.
		posSettimoCampoTesto=ywrite;
		if (posizioneCursore==7)
			drawCalculateButton(canvas, pennello, textPaint, ywrite, true, MCPRO.instance.getString(R.string.send));
		else
			drawCalculateButton(canvas, pennello, textPaint, ywrite, false, MCPRO.instance.getString(R.string.send));
		
		ywrite+=13;
		if (smsEmail == 1)
			ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.noteSM_EMAIL)+".", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		else
			ywrite=write(canvas, textPaint, MCPRO.instance.getString(R.string.noteSM_SMS)+".", 0, ywrite, w, Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);

		ywrite+=20;

		
	    // Adding fontH makes the final ywrite include the last text line, which the down-arrow
	    // test below relies on.
	    ywrite+=fontH; //per sistemare anche l'offset
	    
	    //verifica se e' smontato in basso
	    if (scrollOffset<0){
	    	drawArrowUp(canvas, pennello, 0, w);}
		// The down arrow appears when the content ends below getHeight - 30, the space taken by
		// the arrow.
		if (ywrite>getHeight-30)//30 larghezza freccia
			drawArrowDown(canvas, pennello, getHeight, w);
			
	    //Disegna le barre principali
	    if (posizioneCursore==1 || posizioneCursore==2)
	    	drawBarrePrincipali(canvas, pennello, w, getHeight, numElementi, posizioneCursore, 0);
	    else
	    	drawBarrePrincipali(canvas, pennello, w, getHeight, numElementi, posizioneCursore, 1);
	    
	    if (this.open){
	    	gestisciAnimazioneMenu(pennello);
	    	drawMenu(canvas, pennello);}
	    // The alert title and message follow condizione as set by the send thread. Any value not
	    // listed, such as 3, shows the error alert with alertStr.
	    if (MCPRO.Home.alertOnOff)
	    {
	    	//MessageBox
	    	if (condizione==1)
	    		drawAlert(canvas, pennello, textPaint, hAlert, MCPRO.instance.getString(R.string.sending), MCPRO.instance.getString(R.string.establishingConnection), alertStr, 2);
	    	else if (condizione==2)
	    		drawAlert(canvas, pennello, textPaint, hAlert, MCPRO.instance.getString(R.string.finished), MCPRO.instance.getString(R.string.connTerminated)+".", alertStr, 3);
	    	else if (condizione==4)
	    		drawAlert(canvas, pennello, textPaint, hAlert, MCPRO.instance.getString(R.string.sending), MCPRO.instance.getString(R.string.packagingInformation), MCPRO.instance.getString(R.string.itMayTakeSomeTime)+"\n"+alertStr, 2);
	    	else if (condizione==5)
	    		drawAlert(canvas, pennello, textPaint, hAlert, MCPRO.instance.getString(R.string.sending), MCPRO.instance.getString(R.string.connEstablishedSending), MCPRO.instance.getString(R.string.pleaseWait)+"\n"+alertStr, 2);
	    	else
	    		drawAlert(canvas, pennello, textPaint, hAlert, MCPRO.instance.getString(R.string.error), MCPRO.instance.getString(R.string.cantSend)+".", alertStr, 1);

	    }
	    
	    // The spinner is shown only while a send is in progress: packaging, sending or connection
	    // established.
	    if (condizione==1 || condizione==4 || condizione==5)
	    	SplashScreen.drawCaricamento(canvas, pennello, w/2, getHeight/2, w, getHeight);
	    
    	// After a tap or key press, if the selected row 2 to 5 lies within hBarra × 2 + 20 of the
    	// bottom, the page scrolls 30 px and the animation keeps redrawing until the row is
    	// visible. For example, with getHeight 800 and hBarra 40 the limit is 700, so a row at 720
    	// moves to 690 in one step. Otherwise the animation stops, except while sending, finished,
    	// or with the menu open.
    	if (eUnClickOunPointerDragged){
    		if (posizioneCursore==2 && posSecondoCampoTesto>getHeight-((hBarra*2)+20))
    		{
    			scrollOffset-=30;
    			startAnimation();
    		}
    		else if (posizioneCursore==3 && posTerzoCampoTesto>getHeight-((hBarra*2)+20))
    		{
    			scrollOffset-=30;
    			startAnimation();
    		}
    		else if (posizioneCursore==4 && posQuartoCampoTesto>getHeight-((hBarra*2)+20))
    		{
    			scrollOffset-=30;
    			startAnimation();
    		}
    		else if (posizioneCursore==5 && posQuintoCampoTesto>getHeight-((hBarra*2)+20) && smsEmail == 1)
    		{
    			scrollOffset-=30;
    			startAnimation();
    		}
	    	else if (condizione==1 || condizione==4 || condizione==5 || condizione==2 || open)
	    		;
	    	else
	    	{
	    		stopAnimation();
	    	}
    		}
	    
	}
	
}
