package almetia.dpsoftware.org;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The host's device has one SIM: SmsManager sends on subscription 1 (Robolectric has no SMS
 * service to ask), and Robolectric's shadow records what is sent.
 */
@Implements(SmsManager.class)
public class Sim extends ShadowSmsManager {

	@Implementation
	protected int getSubscriptionId() {
		return 1;
	}
}
