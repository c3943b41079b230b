/*
 * Pairs a request code with a call UUID, and the companion keeps one shared current session.
 * findMatching and consumeMatching return that session and clear the slot only when both the call
 * id and the request code match, so each match succeeds once. Each accessor first asks
 * CrashShield.isShielded and, when it reports true, returns null, 0 or nothing without reading
 * state. Throwables are passed to CrashShield.handleError and turned into the same defaults.
 */
package unnamed

import java.util.UUID

class CaptureSession(
    private var requestCode: Int,
    private var callId: UUID
) {
    /**
     * Returns null when shielded, which makes any match on callId fail.
     */
    fun getCallId(): UUID? {
        if (CrashShield.isShielded(this)) return null
        return try {
            callId
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            null
        }
    }

    /**
     * Returns 0 when shielded instead of the stored code.
     */
    fun getRequestCode(): Int {
        if (CrashShield.isShielded(this)) return 0
        return try {
            requestCode
        } catch (e: Throwable) {
            CrashShield.handleError(e, this)
            0
        }
    }

    companion object SessionManager {
        /**
         * Single process-wide slot that every companion method reads or writes.
         */
        private var instance: CaptureSession? = null

        private fun getInstance(): CaptureSession? {
            if (CrashShield.isShielded(CaptureSession::class.java)) return null
            return try {
                instance
            } catch (e: Throwable) {
                CrashShield.handleError(e, CaptureSession::class.java)
                null
            }
        }

        private fun setInstance(session: CaptureSession?) {
            if (CrashShield.isShielded(CaptureSession::class.java)) return
            try {
                instance = session
            } catch (e: Throwable) {
                CrashShield.handleError(e, CaptureSession::class.java)
            }
        }

        private fun store(session: CaptureSession?) {
            setInstance(session)
        }

        /**
         * Replaces the stored session and reports whether one was held before.
         */
        @Synchronized
        private fun swapInstance(session: CaptureSession?): Boolean {
            val old = current()
            store(session)
            return old != null
        }

        /**
         * Both the id and the request code must match. On a match the slot is cleared, so an
         * identical second call returns null.
         */
        @Synchronized
        fun consumeMatching(callId: UUID, requestCode: Int): CaptureSession? {
            val session = current()
            if (session != null && session.getCallId() == callId && session.getRequestCode() == requestCode) {
                swapInstance(null)
                return session
            }
            return null
        }

        fun current(): CaptureSession? {
            return getInstance()
        }

        @JvmStatic
        @Synchronized
        fun findMatching(callId: UUID, requestCode: Int): CaptureSession? {
            if (CrashShield.isShielded(CaptureSession::class.java)) return null
            try {
                return consumeMatching(callId, requestCode)
            } catch (e: Throwable) {
                CrashShield.handleError(e, CaptureSession::class.java)
            }
            return null
        }
    }
}
