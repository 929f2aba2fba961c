// Stand-in for AdMob's AdRequest: an ad request with no targeting (the stand-in needs none).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
