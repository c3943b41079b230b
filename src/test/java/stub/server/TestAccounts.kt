package stub.server

/**
 * Test code only: what a test may do to the stand-in server's state and no run can, i.e. make a registered
 * user subscribed, and read the stream locks a user holds. The server runs in the test JVM's own class loader
 * (StubServerListener), not in the Robolectric sandbox, so tests call these through [call].
 */
object TestAccounts {
    /** Calls [method] of this object, as loaded beside the listener's server, with that server and [email]. */
    @JvmStatic
    fun call(method: String, email: String): Any? {
        val loader = ClassLoader.getSystemClassLoader()
        val server = loader.loadClass("com.quavolor.hayu.StubServerListener").getDeclaredField("server").apply { isAccessible = true }.get(null)
        return loader.loadClass(TestAccounts::class.java.name).getMethod(method, server.javaClass, String::class.java).invoke(null, server, email)
    }

    private fun user(server: StubServer, email: String): State.User = server.state.users.values.first { it.email == email }

    @JvmStatic
    fun subscribe(server: StubServer, email: String) {
        user(server, email).subscribed = true
    }

    @JvmStatic
    fun locksHeld(server: StubServer, email: String): Int {
        val uid = user(server, email).uid
        return server.state.locks.values.count { it.uid == uid && it.expires > System.currentTimeMillis() }
    }
}
