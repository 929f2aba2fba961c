// Stand-in for the ad SDK's OfferwallEvent: one named event of an offerwall.
package com.unity3d.services.ads.offerwall

class OfferwallEvent(val name: String)
