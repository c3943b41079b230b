package com.quavolor.hayu

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import stub.server.StubServer
import unnamed.ServiceHost

/**
 * Starts the stand-in server of stubs/server once, before the first test or start, and points the app's
 * service hosts at it (unnamed.ServiceHost), so that the app reaches it from its very first request.
 */
class StubServerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (server == null) {
            server = StubServer.start(0)
            System.setProperty(ServiceHost.PROPERTY, "http://127.0.0.1:${server!!.port()}")
        }
    }

    companion object {
        var server: StubServer? = null
    }
}
