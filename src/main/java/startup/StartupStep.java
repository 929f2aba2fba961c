package startup;

import com.otgbrow.files.ui.SplashActivity;
import com.unity3d.services.core.di.AdsInitListener;

/** Posted start-up step: kind 15 is the splash timeout (proceed), kind 10 tells the init listener ads are ready. */
public final class StartupStep implements Runnable {
    public final Object target;
    public final int kind;

    public StartupStep(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((SplashActivity) target).proceed();
        } else if (kind == 10) {
            ((AdsInitListener) target).onInitialized();
        }
    }
}
