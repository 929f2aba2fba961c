/*
 * Runs one step of the splash screen's startup sequence, chosen by an action number, and returns
 * Unit to fit a no-argument function type. Action 0 schedules a delayed step, then either proceeds
 * at once or starts the shared ads initializer and hands the ad controller a follow-up
 * SplashAction with action 1.
 */
package app.files;

import android.content.Context;
import android.content.Intent;

import ads.AdsInitializer;
import core.ResultUtils;

import com.otgbrow.files.ui.MenuActivity;
import com.otgbrow.files.ui.OnboardingActivity;
import com.otgbrow.files.ui.SplashActivity;
import com.unity3d.services.core.di.AdsInitListener;

import functions.NoArgFunction;
import kotlin.Unit;
import startup.InitTask;
import startup.StartupStep;

import java.util.ArrayList;

/**
 * One function type covers several splash steps. Action 0 starts ads and then proceeds, 1
 * proceeds, and anything else opens onboarding, or the menu once onboarding is done, and finishes
 * the splash.
 */
public final class SplashAction implements NoArgFunction {

    public final int action;

    public final SplashActivity activity;

    public SplashAction(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SplashActivity splashActivity = this.activity;
        switch (this.action) {
            case 0:
                // Scheduled on every action-0 run with an 8000 ms delay, before the ads check
                // decides the path.
                splashActivity.handler.postDelayed(new StartupStep(splashActivity, 15), 8000L);
                // When the state for this activity is not enabled, all ad setup is skipped.
                if (!ResultUtils.stateFor(splashActivity).isEnabled()) {
                    splashActivity.proceed();
                } else {
                    Context context = ResultUtils.app();
                    AdsInitListener initListener = new AdsInitListener(18);
                    // If ads are already initialized, the listener is notified through the main
                    // handler; otherwise it is added to the pending list under the list's own
                    // lock.
                    if (AdsInitializer.initialized) {
                        AdsInitializer.mainHandler.post(new StartupStep(initListener, 10));
                    } else {
                        ArrayList pending = AdsInitializer.pendingCallbacks;
                        synchronized (pending) {
                            pending.add(initListener);
                        }
                        // Start the ads initialization thread only once.
                        if (AdsInitializer.started.compareAndSet(false, true)) {
                            // The init thread receives the application context rather than the
                            // activity.
                            Context applicationContext = context.getApplicationContext();
                            Thread thread = new Thread(new InitTask(applicationContext, 1));
                            thread.setName("ads-init");
                            thread.start();
                        }
                    }
                    // Runs on both the initialized and the pending path, passing action 1 as the
                    // controller's follow-up.
                    ResultUtils.app().getAdController().start(splashActivity, new SplashAction(splashActivity, 1));
                }
                return Unit.INSTANCE;
            case 1:
                splashActivity.proceed();
                return Unit.INSTANCE;
            default:
                // Reads onboarding_done from the private app preferences, defaulting to false, so
                // a missing flag leads to onboarding.
                boolean onboardingDone = splashActivity.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("onboarding_done", false);
                splashActivity.startActivity(new Intent(splashActivity, onboardingDone ? MenuActivity.class : OnboardingActivity.class));
                splashActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
