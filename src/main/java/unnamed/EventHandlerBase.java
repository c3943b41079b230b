/*
 * Base event handler that holds a dispatcher and an id. handleEvent passes only events whose
 * isTransform() is true to onTypedEvent; subclasses override that hook and can send events on
 * through dispatch.
 */
package unnamed;

public class EventHandlerBase implements Identifiable {
    protected ReporterConfig dispatcher;
    private int eventId;

    public EventHandlerBase(ReporterConfig dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void setId(int id) {
        this.eventId = id;
    }

    @Override
    public int getId() {
        return eventId;
    }

    @Override
    public void flush() {
    }

    @Override
    public void handleEvent(Event event) {
        if (event.isTransform()) {
            // The cast requires every event that reports isTransform() to be a BaseTransform; any
            // other type throws ClassCastException here.
            onTypedEvent((BaseTransform) event);
        }
    }

    protected void dispatch(Event event) {
        dispatcher.dispatch(event);
    }

    protected void onTypedEvent(BaseTransform event) {
    }
}
