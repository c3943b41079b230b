package unnamed

import java.util.concurrent.TimeUnit

class ExecutorHolder(val delegate: qc1) {
    constructor(maxPoolSize: Int, keepAliveTime: Long, timeUnit: TimeUnit) :
            this(
                qc1(
                    fv1.h,
                    maxPoolSize,
                    keepAliveTime,
                    timeUnit
                )
            )

    /**
     * Defaults to maxPoolSize 5 and a keepAliveTime of 5 minutes.
     */
    constructor() : this(5, 5, TimeUnit.MINUTES)
}
