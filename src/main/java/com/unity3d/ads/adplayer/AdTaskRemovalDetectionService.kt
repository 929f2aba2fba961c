package com.unity3d.ads.adplayer

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Detects removal of the app's task while an ad is being shown.
 *
 * The service is armed when started and records a flag in [onTaskRemoved]; the flag is read
 * and cleared with [consumeTaskRemoved].
 */
class AdTaskRemovalDetectionService : Service() {

    /**
     * Binding is not supported; the service is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Clear any stale flag so that every start leaves the service armed.
        arm()
        // Not sticky: if the process is killed, the system does not recreate the service, so no
        // restart calls arm() on its own.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        // Only records the flag; the ad itself is left alone.
        markTaskRemoved()
        // The service stops once it has recorded the flag. The flag lives in the companion, so it
        // outlives this instance.
        stopSelf()
    }

    companion object {
        /**
         * Kept in the companion, so all instances and callers share one flag. Being atomic, a
         * value set on one thread is seen on others.
         */
        private val taskRemovedDuringShow = AtomicBoolean(false)

        /**
         * Resets the flag. Also called from [onStartCommand].
         */
        fun arm() {
            taskRemovedDuringShow.set(false)
        }

        /**
         * Consumes the flag: reads it and resets to false in one atomic operation.
         */
        fun consumeTaskRemoved(): Boolean = taskRemovedDuringShow.getAndSet(false)

        /**
         * Records that the task was removed, as [onTaskRemoved] does.
         */
        fun markTaskRemoved() {
            taskRemovedDuringShow.set(true)
        }

        /**
         * Starts the service so [onStartCommand] arms the flag. Failures are ignored.
         */
        fun start(context: Context) {
            // startService can throw, for example when the app may not start services from the
            // background. The exception is swallowed, and the flag is left unarmed by this call.
            runCatching {
                context.startService(Intent(context, AdTaskRemovalDetectionService::class.java))
            }
        }

        /** Stops the service; failures are ignored. */
        fun stop(context: Context) {
            runCatching {
                context.stopService(Intent(context, AdTaskRemovalDetectionService::class.java))
            }
        }
    }
}
