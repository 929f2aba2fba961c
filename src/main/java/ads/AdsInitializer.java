package ads;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.core.di.f_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** State of the one-time ad service initialization; pendingCallbacks is guarded by itself. */
public final class AdsInitializer {
    public static volatile boolean initialized;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ArrayList<f_2> pendingCallbacks = new ArrayList<>();
    public static final AtomicBoolean started = new AtomicBoolean();

    private AdsInitializer() {
    }
}
