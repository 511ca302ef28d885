/*
 * Abstract ad session whose static factory returns a DefaultAdSession built from the given encoder
 * and session context.
 */
package app.work;

import android.view.View;

import app.adsession.DefaultAdSession;
import app.adsession.ObstructionPurpose;
import app.model.BarcodeEncoder;
import app.omsdk.OmSdkState;
import app.session.SessionContext;

/**
 * public abstract class of AdSession
 */
public abstract class AdSession {

	/**
	 * constructor
	 */
	public AdSession(int i) {}

	public abstract void registerAdView(View view);

	public abstract void addFriendlyObstruction(View view, ObstructionPurpose purpose, String description);

	public abstract void start();

	public abstract void finish();

	/**
	 * Creates a AdSession
	 */
	public static AdSession createSession(BarcodeEncoder partner, SessionContext contentUrl) {
		// Checks the shared OM SDK state first, so a session can only be created once it is
		// active; otherwise an IllegalStateException is thrown.
		if (!(OmSdkState.instance.active)) {
			throw new IllegalStateException("Method called before OM SDK activation");
		}
		return new DefaultAdSession(partner, contentUrl);
	}

}
