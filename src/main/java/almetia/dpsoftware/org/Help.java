/*
 * Shows a scrollable help page: the logo, a title and several blocks of localized help text,
 * stacked from ywrite downward. Touch drags and keys change the static scrollOffset and each event
 * triggers a redraw. The back key returns to the home view, while menu taps and keys go through
 * the helpers shared from MCPRO.Home.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.MotionEvent;

public class Help extends MCPRO.Home
{
	/**
	 * The press point from pointerPressedGenerico, passed to pointerReleasedGenerico on release.
	 */
	private static int touchX =0;
	private static int touchY =0;
	/**
	 * Static vertical scroll of the page, reset to 10 by onDraw on first display or a width
	 * change.
	 */
	private static int scrollOffset = 10;
	
	Help(Context context)
	{
		super(context);
		setFocusable(true);    
		setFocusableInTouchMode(true);
		requestFocus();
	}
	
	/**
	 * Consumes every touch and redraws; this page has no selectable rows.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		int fingerAction = event.getAction();
		int x = Math.round( event.getX());
		int y = Math.round( event.getY());
		
		switch( fingerAction )
		{
		case MotionEvent.ACTION_DOWN:
			int arreyCoordinate[] = pointerPressedGenerico(x, y);
			touchX = arreyCoordinate[0]; 
			touchY = arreyCoordinate[1]; 
			
			break;
		
			
		case MotionEvent.ACTION_MOVE:
			// qui gestisci il pointer dragged
			scrollOffset = pointerDraggedGenerico(x, y, scrollOffset);
			break;
			
		case MotionEvent.ACTION_UP:
			// qui gestisci il click
			pointerReleasedGenerico(x, y, touchX, touchY, this.maxMenuW, this.altezzaMenu, fontH);
			break;                
		}
		invalidate();
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode,android.view.KeyEvent event)
	{
		// Marks the input as a key press for the shared handlers before they run.
		eUnClickOunPointerDragged = true;
		
		//se il menu e' aperto
		if (open)
		{
			gestioneTastiMenuAperto(keyCode);
		}
		//SE IL MENU NON E' APERTO
		else
		{
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{
				posizioneMenu = 1;
				open = false;
				firstTimeDisplay = true;
				MCPRO.instance.setContentView(new MCPRO.Home(MCPRO.instance));
			}
			else
			{
				// Other keys go to the shared handler, whose return value becomes the new scroll
				// offset.
				scrollOffset = gestioneTastiMenuChiusoGenerico(keyCode);
			}
		}
		invalidate();
		return false;
    }
	
	@Override  
	protected void onDraw(Canvas canvas) 
	{
		// Focus is requested again on each draw so that key events keep coming to this view.
		requestFocus();
		Paint paint1 = new Paint();
		TextPaint textPaint1 = new TextPaint();
		paint1.setColor(Color.WHITE);
		paint1.setAntiAlias(true);
		textPaint1.setAntiAlias(true);
		canvas.drawPaint(paint1);
		paint1.setTextSize(fontSize);
		// On first display or a width change, the cursor, scroll and language are reset before the
		// layout uses them.
		if (w != this.getWidth() || firstTimeDisplay )
		{
			posizioneCursore = 1;
			firstTimeDisplay = false;
			scrollOffset = 10;
			w = this.getWidth();
			StoredOptions.switchLanguage(MCPRO.languageToLoad);
			
		}
		getHeight = this.getHeight();
			
		// The page starts below the top bar, 10 px of margin and the current scroll.
		ywrite = 10 + scrollOffset + hBarra;				
		
		canvas.drawBitmap( MCPRO.logo,w/2-MCPRO.logo.getWidth()/2, ywrite, paint1);
		ywrite = ywrite + hLogo;
		
		// Each write returns the y just below the text it drew, and the calls are chained so each
		// block stacks under the previous one.
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.help), 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT_BOLD);
		
		ywrite = write(canvas, textPaint1,
				"\n" + MCPRO.instance.getString(R.string.needHelp) + "\n" + 
				MCPRO.instance.getString(R.string.writeUsAt) + " support@calculator-help.example\n", 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.help1) + "\n" +
				MCPRO.instance.getString(R.string.help2) + "\n",
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.help3) + "\n" +
				MCPRO.instance.getString(R.string.help4) + "\n",
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.help5) + "\n" +
				MCPRO.instance.getString(R.string.help6) + "\n" +
				MCPRO.instance.getString(R.string.help7) + "\n" +
				MCPRO.instance.getString(R.string.help8) + "\n",
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.help9) + "\n",
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		
		ywrite = write(canvas, textPaint1,
				MCPRO.instance.getString(R.string.help10) + "\n" +
				MCPRO.instance.getString(R.string.help11) + "\n" +
				MCPRO.instance.getString(R.string.help12) + "\n" +
				MCPRO.instance.getString(R.string.help13) + "\n" +
				MCPRO.instance.getString(R.string.help14) + "\n" +
				MCPRO.instance.getString(R.string.help15) + "\n" +
				MCPRO.instance.getString(R.string.help16) + "\n" +
				MCPRO.instance.getString(R.string.help17) + "\n" +
				MCPRO.instance.getString(R.string.help18) + "\n" +
				MCPRO.instance.getString(R.string.help19) + "\n\n", 
				0, ywrite, w, Layout.Alignment.ALIGN_NORMAL, Color.BLACK, Typeface.DEFAULT);
		

	   
	    //se ha lo scroll verso l'altro
		if(scrollOffset < 0)
		{
			drawArrowUp(canvas, paint1, 0, w);
		}
			   
		//se ha solo lo scroll verso il basso;
		if( ywrite > getHeight - 30)
		{
			drawArrowDown(canvas, paint1, getHeight, w);
		}
	   	
	   	//Rimetto le barre principali in modo che apaiano disegnate sopra tutto come sfondo
			   		   	
	   	drawBarrePrincipali(canvas, paint1, w, getHeight, 0, 0, 1);
		   	
		//Disegno il menu sopra tutte le altre con le animazioni
		if (open)
		{
			gestisciAnimazioneMenu(paint1);
			drawMenu(canvas, paint1);
		}
						
		
	}
}
