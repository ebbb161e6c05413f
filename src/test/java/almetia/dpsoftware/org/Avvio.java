package almetia.dpsoftware.org;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in the host: MCPRO runs its splash, then the keys named in -Dtasti (such as
 * DPAD_DOWN,DPAD_CENTER) are pressed, and what the screen shows is written to target/schermata.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		Schermo schermo = Schermo.avvia();
		for (String tasto : System.getProperty("tasti", "").split(",")) {
			if (!tasto.isEmpty()) schermo.tasto(KeyEvent.keyCodeFromString("KEYCODE_" + tasto));
		}
		schermo.scorri(1500);
		schermo.png("target/schermata.png");
		System.out.println("Schermo: " + schermo.vista().getClass().getSimpleName() + ", target/schermata.png");
	}
}
