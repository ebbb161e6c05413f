/*
 * Draws a splash view: white background, light gray diagonal hatching in two corners, MCPRO.logo
 * centered and one frame of a loading animation just below it. onDraw loads the animation strip
 * into the static immagineRotante before calling drawCaricamento, which needs it loaded; the
 * static stepH moves one frame per call.
 */
package almetia.dpsoftware.org;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class SplashScreen extends View {
	
	private static Bitmap immagineRotante;
	private static int stepH;		
	private boolean inizializzo=true;
	
	public SplashScreen(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {		
		Paint myPaint=new Paint();		
		myPaint.setColor(Color.WHITE);
		myPaint.setAntiAlias(true);
		canvas.drawPaint(myPaint);					
		myPaint.setColor(Color.LTGRAY);
		// The image follows the screen's size on every draw, in landscape as in portrait.
		int larghezza=getWidth(),
		 altezza=getHeight();
		// sceglie la risoluzione dell'immagine rotante in base alle dimensioni dello schermo
		if ((altezza>larghezza && altezza>=1720) || (altezza<larghezza && altezza>=880)) {
	    	// schermo grande: carica immagini ad alta risoluzione
	    	immagineRotante = BitmapFactoryAbstract.decodeResourceUnscaled(getResources(),R.drawable.logorot_xxhdpi,null);
			inizializzo=false;			
	        } 
		else 
			if ((altezza>larghezza && altezza>=800) || (altezza<larghezza && altezza>=480)){
				// Landscape also tests height: a 1280x800 view misses 880 but meets 480, so it
				// gets this strip.
				immagineRotante = BitmapFactoryAbstract.decodeResourceUnscaled(getResources(),R.drawable.logorot_big,null); 				
				inizializzo=false;
			}
			else{
				// A square view fails both orientation tests at every level and always gets the
				// smallest strip.
				immagineRotante = BitmapFactoryAbstract.decodeResourceUnscaled(getResources(),R.drawable.logorot,null); 
				inizializzo=false;
			}			
		if (altezza>larghezza){				
			for (int i=0; i<larghezza; i+=10)					        	
				canvas.drawLine(0, larghezza-i, i, 0, myPaint);			 
			for (int i=0; i<larghezza; i+=10)
				canvas.drawLine(i, altezza, larghezza, altezza-i, myPaint);
		}
		else{				
			for (int i=0; i<altezza; i+=10)					        	
				canvas.drawLine(0, altezza-i, i, 0, myPaint);			
			int w=getWidth(), h=getHeight();
			// Starting at x = w-h keeps the bottom-right triangle against the right edge; steps
			// with i above h fall outside the view.
			for (int i=0; i<w; i+=10)
				canvas.drawLine((w-h)+i, h, w, h-i, myPaint);
		}
		// The animation's top is the logo's bottom edge.
		int yCaricamento=((getHeight()/2)+(MCPRO.logo.getHeight()/2));
		drawCaricamento(canvas,myPaint,getWidth()/2,yCaricamento,getWidth(), getHeight());											
		canvas.drawBitmap(MCPRO.logo, (getWidth()/2)-(MCPRO.logo.getWidth()/2), (getHeight()/2)-(MCPRO.logo.getHeight()/2), null);
	}
	
	public void update() {
	}	


	// disegna un fotogramma dell'animazione di caricamento, scorrendo l'immagine rotante a passi di w
	static void drawCaricamento(Canvas canvas, Paint myPaint,int x, int y, int larghezza, int altezza){			
		int w=immagineRotante.getWidth();
		// save/restore stop the clip from cutting the logo drawn after this call.
		canvas.save();					
		canvas.clipRect(x-(immagineRotante.getWidth()/2) ,y ,
				x-(immagineRotante.getWidth()/2) +w , y+w);
		// stepH runs w, 2w, ... 7w, then wraps: with w=40 it goes 40, 80, ... 280, then 40 again,
		// so offset 0 is only the start value.
		if (stepH==w*7)
			stepH=0;
		stepH+=w;
		// Shifting the strip up by stepH puts rows stepH to stepH+w inside the clip.
		canvas.drawBitmap(immagineRotante, x-(immagineRotante.getWidth()/2),y-stepH , null); 
		canvas.restore();
	}

	 
}
