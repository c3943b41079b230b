/*
 * Talks to a remote application service over REST, obtaining a session id and attaching it to
 * later requests. getSessionId caches a pair of session id and expiry, and fetches a new one from
 * the /session endpoint once the cached expiry is not later than the estimated server time; that
 * fetch also resets the clock offset from the server's response time. buildClient and
 * createSessionClient add the optional gid parameter and the X-Session header, and getStatus uses
 * them, mapping any failure to an UNKNOWN status.
 */
package unnamed;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import hu.accedo.commons.appgrid.model.AppGridException;
import hu.accedo.commons.appgrid.model.ApplicationStatus;
import hu.accedo.commons.net.restclient.Response;
import hu.accedo.commons.net.restclient.RestClient;

public class AppGridClient extends BaseAppGridClient implements AppGridApi {
    private String applicationKey;
    /**
     * Starts as wall clock minus uptime, so getServerTime first reports local wall time; each
     * session response replaces it with the server time minus uptime.
     */
    private long serverTimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    private String baseUrl = ServiceHost.INSTANCE.resolve("https://api.one.accedo.tv");
    /**
     * Session id in first and its expiry in second, compared against getServerTime; null until the
     * first fetch succeeds.
     */
    private Pair<String, Long> cachedSession;
    /**
     * Created open so the first block() returns at once; it is closed only while a session fetch
     * runs.
     */
    private ConditionVariable sessionLock = new ConditionVariable(true);
    private SessionStore sessionStore;
    private String userId;
    private String groupId;

    public AppGridClient(Context context, String applicationKey) {
        this.sessionStore = new DefaultSessionStore(this);
        this.applicationKey = applicationKey;
        this.userId = DeviceIdProvider.getDeviceId(context);
    }

    @Override
    public RequestBuilder createRequestBuilder() {
        return new DefaultRequestBuilder(this);
    }

    @Override
    public ApplicationStatus getStatus(Context context) {
        ApplicationStatus status;
        try {
            status = this.createSessionClient(this.baseUrl + "/status").connect(new ResponseParser2()).getParsedText(new ApplicationStatusParser());
        } catch (AppGridException e) {
            Logger.Companion.error(e);
            // Any AppGridException, including a failed session fetch inside createSessionClient,
            // yields UNKNOWN with a null second argument instead of propagating.
            status = new ApplicationStatus(ApplicationStatus.Status.UNKNOWN, null);
        }

        return status;
    }

    @Override
    public SessionStore getSessionStore() {
        return this.sessionStore;
    }

    public RestClient buildClient(String url) {
        UrlBuilder builder = new UrlBuilder(url);
        if (!TextUtils.isEmpty(this.groupId)) {
            builder.addQueryParameter("gid", this.groupId);
        }

        return new RestClient(builder.toString());
    }

    public RestClient createSessionClient(String url) throws AppGridException {
        return this.buildClient(url).setHeader("X-Session", this.getSessionId());
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public long getServerTime() {
        return SystemClock.elapsedRealtime() + this.serverTimeOffset;
    }

    public synchronized String getSessionId() throws AppGridException {
        // Waits while another thread is refreshing the session.
        this.sessionLock.block();
        Pair<String, Long> session = this.cachedSession;
        // Strict comparison: a session whose expiry equals the current server time counts as
        // expired and is fetched again.
        if (session != null && session.second > this.getServerTime()) {
            return this.cachedSession.first;
        } else {
            this.sessionLock.close();

            String sessionId;
            try {
                UrlBuilder builder = (new UrlBuilder("/session")).withBaseUrl(this.baseUrl);
                if (!TextUtils.isEmpty(this.groupId)) {
                    builder.addQueryParameter("gid", this.groupId);
                }

                this.cachedSession = new RestClient(builder.toString()).setHeader("X-Application-Key", this.applicationKey).setHeader("X-User-Id", this.userId).setOnResponseListener(new RestClient.OnResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        AppGridClient.this.serverTimeOffset = response.getServerTime() - SystemClock.elapsedRealtime();
                    }
                }).connect(new ResponseParser2()).getParsedText(new SessionKeyParser());
            } catch (AppGridException e) {
                throw e;
            } finally {
                // Reopened on success and on failure alike, so a failed fetch leaves no waiter
                // blocked.
                this.sessionLock.open();
            }

            sessionId = this.cachedSession.first;
            return sessionId;
        }
    }
}
