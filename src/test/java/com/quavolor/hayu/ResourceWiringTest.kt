package com.quavolor.hayu

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ResourceIds
import unnamed.StringResourceProviderImpl

/** An id-table field that app code uses reaches the string declared in src/main/res and pinned in public.xml. */
@RunWith(RobolectricTestRunner::class)
class ResourceWiringTest {

    @Test
    fun idTableFieldReachesTheAppString() {
        val context: Application = RuntimeEnvironment.getApplication()
        assertEquals(R.string.nextEpisode, ResourceIds.nextEpisode)
        assertEquals("nextEpisode", context.resources.getResourceEntryName(ResourceIds.nextEpisode))

        val provider = StringResourceProviderImpl(context)
        assertEquals("Next episode", provider.getString(ResourceIds.nextEpisode))
        // A dictionary entry under the resource's name overrides the packaged text.
        provider.setDictionary(mapOf("nextEpisode" to "Up next"))
        assertEquals("Up next", provider.getString(ResourceIds.nextEpisode))
    }
}
