// Stand-in for AdMob's ResponseInfo and AdapterResponseInfo: which ad source filled an ad.
package com.google.android.gms.ads

class ResponseInfo(val loadedAdapterResponseInfo: AdapterResponseInfo?)

class AdapterResponseInfo(val adSourceName: String)
