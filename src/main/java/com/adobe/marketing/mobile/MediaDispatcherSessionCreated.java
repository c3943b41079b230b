/*
 * Builds a session-created event for the media extension and hands it to the inherited dispatcher
 * method. The event carries the two caller-supplied ids under separate data keys, with the media
 * event type and the session-created source.
 */
package com.adobe.marketing.mobile;

class MediaDispatcherSessionCreated extends ModuleEventDispatcher<MediaExtension> {

    MediaDispatcherSessionCreated(EventHub hub, MediaExtension parentModule) {
        super(hub, parentModule);
    }

    void dispatchSessionCreated(final String id, final String playerId) {
        EventData sessionCreatedData = new EventData();
        sessionCreatedData.I("sessionid", id);
        // The playerId argument is stored under the "mediaservice.sessionid" key, while id goes
        // under "sessionid".
        sessionCreatedData.I("mediaservice.sessionid", playerId);
        Event sessionCreatedEvent =
                new Event.Builder(
                                "Media::SessionCreated",
                                EventType.a("com.adobe.eventtype.media"),
                                EventSource.a("com.adobe.eventsource.media.sessioncreated"))
                        .b(sessionCreatedData)
                        .a();
        super.a(sessionCreatedEvent);
    }
}
