/*
 * Decodes bitmap resources through an implementation picked once, by SDK level, when the class
 * loads. Below Donut it uses a plain `decodeResource`. From Donut on, it sets both the source and
 * target density to the display's density, so the decoder applies no density scaling.
 */
package almetia.dpsoftware.org;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

// Android Level 4 and above optimized BitmapFactory

public abstract class BitmapFactoryAbstract {

	public static BitmapFactoryAbstract instance;

	static {

		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion < Build.VERSION_CODES.DONUT) {
			instance = new Level3();
		}
		else {
			instance = new Level4_or_higher();
		}
	}

	public static Bitmap decodeResourceUnscaled(Resources res, int id, BitmapFactory.Options options) {
		return instance.load(res, id, options);

	}

	abstract Bitmap load(Resources res, int id, BitmapFactory.Options options);

	private static class Level3 extends BitmapFactoryAbstract {
		@Override
		Bitmap load(Resources r, int id, BitmapFactory.Options options) {
			return BitmapFactory.decodeResource(r, id, options);
		}
	}

	private static class Level4_or_higher extends BitmapFactoryAbstract {
		@Override
		Bitmap load(Resources res, int id, BitmapFactory.Options options) {
			if (options == null) {
				options = new BitmapFactory.Options();
			}
			DisplayMetrics metrics = new DisplayMetrics();
			MCPRO.instance.getWindowManager().getDefaultDisplay().getMetrics(
				metrics);
			// Equal source and target densities give a scale factor of 1. A null `options` is
			// replaced with a fresh one so these fields can be set.
			options.inDensity = metrics.densityDpi;
			options.inTargetDensity = metrics.densityDpi;
			return BitmapFactory.decodeResource(res, id, options);
		}
	}
}
