package com.unity3d.ads.adplayer.probe

/** Measures, in the background, how long a WebView takes to run a page's script. */
fun interface WebViewProbe {
    operator fun invoke()
}
