/*
 * Checks that ObservingTopicsSource turns a topics result from the platform's TopicsManager into
 * the app's Topics model and passes platform errors on. source() registers a system-flagged topics
 * service in the shadow package manager and binds it directly to a local service object. That
 * object's topics, failure and recorded fields drive and expose each call.
 */
package app.topics

import android.adservices.topics.Topic as PlatformTopic
import android.adservices.topics.TopicsManager
import android.content.ComponentName
import android.content.IntentFilter
import com.android.adservices.service.topics.TopicsServiceImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicsSourceTest {
    private val service = TopicsServiceImpl()

    private fun source(variant: Int): TopicsSource {
        val app = RuntimeEnvironment.getApplication()
        val name = ComponentName("com.android.adservices.api", "Topics")
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(name)
            getInternalMutablePackageInfo(name.packageName).applicationInfo!!.flags += 1 // a system app
            addIntentFilterForService(name, IntentFilter("android.adservices.TOPICS_SERVICE"))
        }
        shadowOf(app).apply {
            setComponentNameAndServiceForBindService(name, service)
            setBindServiceCallsOnServiceConnectedDirectly(true)
        }
        return ObservingTopicsSource(TopicsManager.get(app), variant)
    }

    /**
     * runBlocking turns the suspend getTopics call into a plain result or a thrown exception.
     */
    private fun get(variant: Int, record: Boolean) = runBlocking { source(variant).getTopics(TopicsRequest(record)) }

    @Test fun returnsPlatformTopics() {
        service.topics = listOf(PlatformTopic(2, 5, 10), PlatformTopic(3, 6, 20))
        // The expected list reverses the platform order, and each PlatformTopic(a, b, c) becomes
        // Topic(c, a, b).
        val want = Topics(listOf(Topic(20, 3, 6), Topic(10, 2, 5)))
        assertEquals(want, get(1, false))
        assertEquals(false, service.recorded)
        // Variant 1 with record false leaves the service unrecorded; variant 0 with the same
        // request ends with the service marked recorded.
        assertEquals(want, get(0, false))
        assertEquals(true, service.recorded)
    }

    @Test fun platformErrorReachesCaller() {
        service.failure = 2
        // The failure code set on the service reaches the caller as an IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { get(1, true) }
    }
}
