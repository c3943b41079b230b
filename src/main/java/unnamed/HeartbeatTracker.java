package unnamed;

import java.util.HashSet;

public class HeartbeatTracker extends EventHandlerBase {
    private final HashSet<String> subscribedTypes = new HashSet<String>();
    private Clock clock;

    public HeartbeatTracker(ReporterConfig config) {
        super(config);
        subscribedTypes.add("internalheartbeat");
        subscribedTypes.add("internalheartbeatend");
        // Installs a default clock, so getHeartbeatTime works without setClock being called.
        setClock(new Clock());
    }

    @Override
    protected void onTypedEvent(BaseTransform baseStateMachineEvent) {

        // Internal heartbeat events do not produce a metric
        if (subscribedTypes.contains(baseStateMachineEvent.getType())) {
            return;
        }

        // Every other event type produces exactly one metric, stamped with the current clock time.
        MetricBuilder mb = new MetricBuilder();
        mb.setHeartbeatTime(getHeartbeatTime());

        dispatch(new MetricEvent(mb));
    }

    /**
     * Returns the current time of the underlying clock.
     */
    public long getHeartbeatTime() {
        return clock.now();
    }

    /**
     * Replaces the clock used for heartbeat times.
     *
     * @param clock the new clock
     */
    public void setClock(Clock clock) {
        // Takes effect from the next event that is not an internal heartbeat.
        this.clock = clock;
    }
}
