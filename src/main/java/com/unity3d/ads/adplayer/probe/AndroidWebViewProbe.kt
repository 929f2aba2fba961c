/*
 * Checks whether a WebView can run JavaScript and how long it takes, then reports the outcome as a
 * diagnostic event. invoke starts runProbe on mainDispatcher and returns at once. runProbe builds
 * a WebView with a script bridge and an error-recording client, then loads a tiny inline page
 * whose script calls back through that bridge. It waits up to five seconds on a shared
 * CompletableDeferred. Success or timeout sends a timing metric, while a page error or thrown
 * exception sends a failure metric with a reason, and any created WebView is released afterwards.
 */
package com.unity3d.ads.adplayer.probe

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.extensions.elapsedMillis
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.TimeSource

internal class AndroidWebViewProbe(
    private val context: Context,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val sdkScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : WebViewProbe {
    private suspend fun runProbe() {
        var webView: WebView? = null

        try {
            val completionSignal = CompletableDeferred<Unit>()
            // Set from the client callbacks so the catch block can prefer the WebView's own error
            // description over the exception message.
            val errorReason = AtomicReference<String?>()

            val testTimeSource = TimeSource.Monotonic
            val start = testTimeSource.markNow()
            try {
                webView = WebView(context).apply {
                    settings.javaScriptEnabled = true

                    addJavascriptInterface(object {
                        @Suppress("unused")
                        @JavascriptInterface
                        fun onSuccess() {
                            // complete has no effect once the deferred has finished, so a repeated
                            // call or a call after an error changes nothing.
                            completionSignal.complete(Unit)
                        }
                    }, "WVProbe")

                    webViewClient = object : WebViewClient() {
                        @Suppress("deprecation")
                        override fun onReceivedError(
                            view: WebView,
                            errorCode: Int,
                            description: String,
                            failingUrl: String,
                        ) {
                            errorReason.set(description)
                            // Completing exceptionally makes await throw, which sends control to
                            // the catch block and the failure event.
                            completionSignal.completeExceptionally(RuntimeException(description))
                        }

                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) {
                            // Errors on subresources are ignored; only a failure of the main page
                            // ends the probe.
                            if (request.isForMainFrame) {
                                val reason = error.description.toString()
                                errorReason.set(reason)
                                completionSignal.completeExceptionally(RuntimeException(reason))
                            }
                        }
                    }
                }

                webView.loadData("<html><script>if(1+1===2){WVProbe.onSuccess();}</script></html>", "text/html", "UTF-8")

                // After 5000 ms this yields null, which is reported as time -1.0 through the
                // timing event, not as a failure.
                val result = withTimeoutOrNull(5000) { completionSignal.await() }
                val time = if (result != null) start.elapsedMillis() else -1.0

                withContext(ioDispatcher) {
                    sendDiagnosticEvent("native_webview_probe_time", time)
                }
            } catch (e: Exception) {
                // Order of fallbacks is the recorded WebView description, then the exception
                // message, then "unknown".
                val reason = errorReason.get() ?: e.message ?: "unknown"
                withContext(ioDispatcher) {
                    sendDiagnosticEvent(
                        "native_webview_probe_failure",
                        null,
                        mapOf("reason" to reason)
                    )
                }
            }
        } finally {
            // webView stays null if the constructor threw, so there is nothing to release then.
            webView?.apply {
                removeJavascriptInterface("WVProbe")
                destroy()
            }
        }
    }

    override operator fun invoke() {
        // The WebView is created and driven on mainDispatcher; only event sending moves to
        // ioDispatcher.
        sdkScope.launch(mainDispatcher) {
            runProbe()
        }
    }
}
