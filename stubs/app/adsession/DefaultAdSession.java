// Stand-in for the Open Measurement SDK's ad session, under a readable name: it keeps the ad view,
// the views allowed over it, and whether the session runs. Nothing is measured or sent.
package app.adsession;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.model.BarcodeEncoder;
import app.session.SessionContext;
import app.work.AdSession;

public class DefaultAdSession extends AdSession {
    public final BarcodeEncoder partner;
    public final SessionContext context;
    public View adView;
    public final Map<View, ObstructionPurpose> obstructions = new LinkedHashMap<>();
    public boolean started;
    public boolean finished;

    public DefaultAdSession(BarcodeEncoder partner, SessionContext context) {
        super(0);
        this.partner = partner;
        this.context = context;
    }

    @Override
    public void registerAdView(View view) {
        if (!finished) {
            adView = view;
        }
    }

    @Override
    public void addFriendlyObstruction(View view, ObstructionPurpose purpose, String description) {
        if (!finished) {
            obstructions.put(view, purpose);
        }
    }

    @Override
    public void start() {
        if (!finished) {
            started = true;
        }
    }

    @Override
    public void finish() {
        finished = true;
        adView = null;
        obstructions.clear();
    }
}
