package ads;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.core.di.AdsInitListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** State of the one-time ad service initialization; pendingCallbacks is guarded by itself. */
public final class AdsInitializer {
    public static volatile boolean initialized;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ArrayList<AdsInitListener> pendingCallbacks = new ArrayList<>();
    public static final AtomicBoolean started = new AtomicBoolean();

    private AdsInitializer() {
    }
}
