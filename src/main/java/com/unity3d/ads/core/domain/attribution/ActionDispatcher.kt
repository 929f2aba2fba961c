package com.unity3d.ads.core.domain.attribution

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.otgbrow.files.ui.FileListActivity
import com.otgbrow.files.ui.OtgActivity
import com.unity3d.services.core.di.UnityAdsModule
import kotlin.jvm.internal.Ref

/**
 * Runs one of several captured actions, chosen by [kind], with [target] and [argument] as its inputs.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    /**
     * Kind 1 stores onTimeout as target and the context as argument, matching the casts in branch
     * 1.
     */
    constructor(attributionResolver: Context, onTimeout: String) : this(1, onTimeout, attributionResolver)

    /**
     * Every kind other than 0, 1 or 2 takes the last branch. Mismatched target or argument types
     * throw ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {

        0 -> AndroidAttribution.resolveForContext(target as AndroidAttribution, argument as Context)

        1 -> UnityAdsModule.provideForContext(argument as Context, target as String)

        2 -> {
            val flag = target as Ref.BooleanRef
            // Run once: only the first call sees the flag unset and invokes the wrapped action.
            if (!flag.element) {
                flag.element = true
                (argument as Function0<*>).invoke()
            }
            Unit
        }
        else -> {
            val ctx = target as OtgActivity
            val uri = argument as Uri
            val intent = Intent(ctx, FileListActivity::class.java)
            intent.data = uri
            // Returns Unit, like branch 2.
            ctx.startActivity(intent)
        }
    }
}
