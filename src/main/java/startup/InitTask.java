/*
 * For kind 1, initializes the ad service on the calling thread and marks it as done. It then hands
 * each listener that was waiting to the main thread.
 */
package startup;

import android.content.Context;

import ads.AdLog;
import ads.AdsInitializer;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.services.core.di.AdsInitListener;

import java.util.ArrayList;

/** Start-up work for a background thread; kind 1 initializes the ad service and tells the waiting listeners. */
public final class InitTask implements Runnable {
    public final Context context;
    public final int kind;

    public InitTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        MobileAds.initialize(context);
        AdLog.log("Ad service initialized on " + Thread.currentThread().getName());
        ArrayList<AdsInitListener> waiting;
        // The flag is set and the list copied under one lock, so a listener added under that same
        // lock either sees initialized or is in this copy.
        synchronized (AdsInitializer.pendingCallbacks) {
            AdsInitializer.initialized = true;
            waiting = new ArrayList<>(AdsInitializer.pendingCallbacks);
            AdsInitializer.pendingCallbacks.clear();
        }
        for (AdsInitListener listener : waiting) {
            // Posted outside the lock; each listener's onInitialized runs on the main thread.
            AdsInitializer.mainHandler.post(new StartupStep(listener, 10));
        }
    }
}
