package com.google.android.gms.internal.ads

import android.adservices.topics.GetTopicsRequest

/** Starts the platform topics request. */
object ab {
    /** A new request builder. */
    fun e() = GetTopicsRequest.Builder()

    /** [builder] ready to build: it needs nothing more. */
    fun f(builder: GetTopicsRequest.Builder) = builder
}
