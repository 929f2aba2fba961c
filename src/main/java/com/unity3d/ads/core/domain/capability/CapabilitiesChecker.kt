package com.unity3d.ads.core.domain.capability

/**
 * Any Throwable, including linkage errors, is reported as false.
 */
fun isClassResolvable(className: String): Boolean {
    return runCatching {
        // initialize = false so the class's static initializer is not run.
        Class.forName(className, false, CapabilitiesChecker::class.java.classLoader)
    }.isSuccess
}
