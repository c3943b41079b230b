/*
 * Sums the time spanned by heartbeat events and dispatches the running total as an elapsed-time
 * metric, after sending a zero metric at construction. An end event adds its gap and then clears
 * the start, so the idle span before the next heartbeat is skipped: heartbeats at 1000 and 1500
 * and an end at 1800 send 500, then 800.
 */
package unnamed;

public class HeartbeatTimer extends EventHandlerBase {
    private long lastHeartbeat = 0L;
    private long totalTime = 0L;

    public HeartbeatTimer(ReporterConfig config) {
        super(config);
        MetricBuilder builder = new MetricBuilder();
        builder.setElapsedTime(0L);
        this.dispatch(new MetricEvent(builder));
    }

    // Adds the time since the previous heartbeat and reports the running total.
    private void accumulateTime(long time) {
        long last = this.lastHeartbeat;
        // Zero means no interval is open, so the first heartbeat after construction or an end only
        // records its time.
        if (last > 0L) {
            this.totalTime += time - last;
            MetricBuilder builder = new MetricBuilder();
            builder.setElapsedTime(this.totalTime);
            this.dispatch(new MetricEvent(builder));
        }

    }

    @Override
    protected void onTypedEvent(BaseTransform event) {
        String type = event.getType();
        // Event types are compared by identity with the constant type strings.
        if (type == "internalheartbeat") {
            long time = event.getPayload().getTimestamp();
            this.accumulateTime(time);
            this.lastHeartbeat = time;
        } else if (type == "internalheartbeatend") {
            long time = event.getPayload().getTimestamp();
            this.accumulateTime(time);
            this.lastHeartbeat = 0L;
        }

    }
}
