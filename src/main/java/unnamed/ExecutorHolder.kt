/*
 * Holds a RealConnectionPool; the three-argument constructor builds one on the shared TaskRunner,
 * and the no-argument one passes 5 with a five-minute keep-alive.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool

class ExecutorHolder(val delegate: RealConnectionPool) {
    constructor(maxPoolSize: Int, keepAliveTime: Long, timeUnit: TimeUnit) :
            this(
                RealConnectionPool(
                    TaskRunner.INSTANCE,
                    maxPoolSize,
                    keepAliveTime,
                    timeUnit
                )
            )

    constructor() : this(5, 5, TimeUnit.MINUTES)
}
