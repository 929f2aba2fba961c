// Stand-in for the ad SDK's SendDiagnosticEvent: logs each event and keeps it in the diagnostic repository.
package com.unity3d.ads.core.domain

import android.util.Log
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.DiagnosticEvent
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository

interface SendDiagnosticEvent {
    operator fun invoke(event: String, value: Double? = null, tag: Map<String, String>? = null, adObject: AdObject? = null)
}

class AndroidSendDiagnosticEvent(private val repository: DiagnosticEventRepository) : SendDiagnosticEvent {
    override fun invoke(event: String, value: Double?, tag: Map<String, String>?, adObject: AdObject?) {
        Log.d("SendDiagnosticEvent", "$event value=$value tags=$tag ad=${adObject?.opportunityId}")
        repository.addEvent(DiagnosticEvent(event, value, tag, adObject))
    }
}
