/*
 * Handles an incoming reset-request event by deferring the work. The callback only wraps the event
 * in a Runnable and submits it through execute.
 */
package com.adobe.marketing.mobile;

class MediaListenerRequestReset extends ModuleEventListener<MediaExtension> {
    protected MediaListenerRequestReset(
            final MediaExtension extension, final EventType type, final EventSource source) {
        super(extension, type, source);
    }

    @Override
    public void d(final Event event) {
        this.a.d()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The qualified this reaches the listener's field from inside the
                                // anonymous Runnable.
                                MediaListenerRequestReset.this.a.z(event);
                            }
                        });
    }
}
