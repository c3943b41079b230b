/*
 * Plays one title on a TV device with ExoPlayer behind Leanback transport controls, and mirrors
 * the playback state either to the Cast receiver's media status or, in voice-command mode, to a
 * second media session. onCreate builds the track selector, the player, the media session and the
 * HayuPlaybackGlue. The view model's endboard state then delivers a media source to
 * preparePlayback, which attaches stats, prepares the player and publishes metadata. While content
 * plays, two main-looper loops run: a one-second progress check that fires milestone analytics,
 * and a one-minute play-time report. IMA ad events stop and restart both loops. closePlayer writes
 * the activity result, updates Watch Next on an IO coroutine and finishes the activity.
 */
package com.quavolor.hayu.player

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.media.PlaybackBaseControlGlue
import androidx.leanback.media.PlaybackGlue
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HayuPlaybackTransportRowPresenter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.quavolor.hayu.R
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer
import com.quavolor.hayu.data.mw.apimodel.SubtitleItem
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel
import com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel
import com.quavolor.hayu.tv.ui.parentalcontrol.ParentalControlActivity
import com.quavolor.hayu.tv.ui.parentalcontrol.set.SetParentalControlActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AccessibilityUtils
import unnamed.AdobeV2AnalyticsTracker
import unnamed.putLengthPlayed
import unnamed.AnalyticsTracker
import unnamed.AppLifecycleObserver
import unnamed.AppsFlyerTracker
import unnamed.DispatcherProvider
import unnamed.FragmentInjector
import unnamed.GlideApp
import unnamed.GlideImageLoader
import unnamed.ImageLoader
import unnamed.Logs
import unnamed.MuxDataMapper
import unnamed.PlayPauseListener
import unnamed.PlayTimeReportListener
import unnamed.PlaybackErrorMapper
import unnamed.PlayerState
import unnamed.QualityBridge
import unnamed.SeekListener
import unnamed.SharedPreferencesManager
import unnamed.StringResourceProvider
import unnamed.SubtitleDialog
import unnamed.SwrveTracker
import unnamed.VideoSurfaceFragment
import unnamed.WatchNextManager
import unnamed.toEpisodePlayerDataModel

/**
 * The fragment is its own AdViewProvider, so ad overlays are drawn into its root view, and its own
 * IMA event and error listener. In onAttach it registers itself as an observer of the process
 * lifecycle, so onMoveToBackground and onMoveToForeground follow the whole app rather than this
 * fragment.
 */
class HayuPlaybackFragment : VideoSurfaceFragment(), AppLifecycleObserver, AdViewProvider,
    AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    /**
     * Assigned in onViewCreated. Cue rendering, the captions dialog and Cast track selection all
     * write to it, so each of them assumes the view has been created.
     */
    lateinit var mSubtitleView: SubtitleView

    /**
     * This field and the other injected fields are filled by FragmentInjector.inject at the start
     * of onAttach, which runs before the view model is first read, because the viewModels delegate
     * needs viewModelFactory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    @Inject
    lateinit var playbackErrorMapper: PlaybackErrorMapper

    @Inject
    lateinit var adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker

    @Inject
    lateinit var swrveV2Tracker: SwrveTracker

    @Inject
    lateinit var facebookTracker: AnalyticsTracker

    @Inject
    lateinit var appsFlyerTracker: AppsFlyerTracker

    @Inject
    lateinit var defSharedPreferencesMan: SharedPreferencesManager

    /**
     * Set only when not in voice-command mode. onResume dereferences it with !! only on that same
     * branch.
     */
    private var castReceiverContext: CastReceiverContext? = null
    /**
     * Built in onCreate. The process-lifecycle callbacks check isInitialized because the observer
     * is registered in onAttach, so those callbacks can arrive before onCreate has run.
     */
    lateinit var player: SimpleExoPlayer
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Read from the "INTENT_FLAVOR" extra in onCreate. Every state publication branches on it:
     * Cast media status when false, voiceCommandMediaSession when true.
     */
    var voiceCommandMode = false
    /**
     * True when the user paused, as opposed to a pause that happens during a seek. onSeekProcessed
     * reads it to decide whether playback resumes after a seek finishes.
     */
    private var pausedByUser = false
    /**
     * Created only by setupVoiceCommandSession, in voice-command mode. onPause and onDestroy guard
     * with isInitialized before touching it.
     */
    private lateinit var voiceCommandMediaSession: MediaSessionCompat

    /**
     * Follows the process lifecycle. While it is true, preparePlayback does not start playback and
     * the minute report sends nothing.
     */
    private var inBackground = false

    private var muxStatsPlayer: MuxStatsExoPlayer? = null

    lateinit var playerGlue: HayuPlaybackGlue

    private lateinit var mediaSessionConnector: MediaSessionConnector

    private lateinit var voiceMediaSessionConnector: MediaSessionConnector

    private var mediaManager: MediaManager? = null

    lateinit var imageLoader: ImageLoader

    /**
     * A non-null value means the one-second progress loop is active. Callers schedule only when it
     * is null, so no second loop is started on top of a running one.
     */
    private var statsUpdateRunnable: Runnable? = null

    /**
     * A non-null value means the one-minute play-time loop is active. It follows the same
     * null-means-stopped rule as statsUpdateRunnable.
     */
    private var playTimeReportRunnable: Runnable? = null

    /**
     * Stops a second parental-control screen from opening while one is already open.
     * onAdActivityResult clears it when that screen returns.
     */
    private var parentalControlShown = false

    val viewModel: HayuPlaybackViewModel by viewModels { viewModelFactory }

    /**
     * Both handlers post to the main looper. Each loop is posted and removed only through its own
     * handler: mainHandler for the play-time report and uiHandler for progress.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    val uiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Starts at -1, so the first tick fires every milestone already passed. For example, playback
     * that resumes at 30% fires both the 5% and the 25% events on that tick.
     */
    private var lastProgressPercent = -1L

    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the fragment is created. Both parental-control screens are launched through it, and
     * their results go to onAdActivityResult.
     */
    private val adResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAdActivityResult(result)
        }

    /**
     * Replaced on every preparePlayback call. showClosedCaptionsPopup hands this list to
     * SubtitleDialog.
     */
    private var subtitleItems: List<SubtitleItem> = listOf()

    companion object {
        // The period of updatePlaybackRunnable, which onResume starts.
        private val UPDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10)
        // The step used for rewind and fast-forward, both from the transport actions and from the
        // voice-session callbacks.
        private val SKIP_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15)
    }

    /**
     * Reposts itself on the fragment's view every UPDATE_INTERVAL_MS. onResume starts it and
     * onPause removes it. Once the view is gone it returns without reposting, which ends the loop.
     */
    private val updatePlaybackRunnable = object : Runnable {
        override fun run() {
            if (view == null) {
                return
            }

            player.duration
            player.currentPosition

            Logs.tag("HayuPlaybackFragment")
                .debug("Media metadata updated successfully")

            view?.postDelayed(this, UPDATE_INTERVAL_MS)
        }
    }

    /**
     * Injection must come first, because the listener set below reads viewModel, and the view
     * model is built with the injected factory. The image loader is bound to this fragment's Glide
     * request manager.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        //init image loader
        val glideRequestManger = GlideApp.with(this)
        imageLoader = GlideImageLoader(glideRequestManger)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The two callbacks differ only in the screen they open: SetParentalControlActivity for a
        // playing report and ParentalControlActivity for a played report. Both check and set
        // parentalControlShown, so at most one of these screens is open at a time. SINGLE_TOP
        // reuses an instance that is already on top.
        viewModel.setPlayTimeReportListener(
            object : PlayTimeReportListener {
                override fun onRequestReportPlaying() {
                    if (!isParentalControlShown()) {
                        Logs.debug("Show ParentalControl screen")
                        setParentalControlShown(true)
                        val intent = Intent(activity, SetParentalControlActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        adResultLauncher.launch(intent)
                    }
                }

                override fun onRequestReportPlayed() {
                    if (!isParentalControlShown()) {
                        Logs.debug("Show ParentalControl screen")
                        setParentalControlShown(true)
                        val intent = Intent(activity, ParentalControlActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        adResultLauncher.launch(intent)
                    }
                }
            }
        )

        super.onAttach(context)
    }

    /**
     * The order matters. The media source factory must be set before the player builder reads it
     * with !!, the player must exist before setupVoiceCommandSession reads its position, and
     * setupPlayerGlue must run before playerGlue is used further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackgroundType(0)

        // The model may be null at this point; setupPlayerGlue dereferences it with !!.
        val model =
            requireActivity().intent.getParcelableExtra<BasePlayerDataModel>("INTENT_DATA")
        voiceCommandMode = requireActivity().intent.getBooleanExtra("INTENT_FLAVOR", false)

        // The source factory calls this provider for media items that carry an ads configuration.
        // Ad overlays are attached through getAdViewGroup because the factory is given this
        // fragment as its AdViewProvider.
        val adsLoaderProvider = DefaultMediaSourceFactory.AdsLoaderProvider {
            createAdsLoader(it)
        }
        viewModel.mediaSourceFactory =
            DefaultMediaSourceFactory(requireContext())
                .setAdsLoaderProvider(adsLoaderProvider)
                .setAdViewProvider(this)
        val trackSelector = DefaultTrackSelector(requireContext())
        // Text tracks start from the saved preferences. The language defaults to "en", and the
        // role is caption when SUBTITLES_CAPTIONS is true and subtitle otherwise. Tracks with an
        // undetermined language may still be chosen.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setPreferredTextLanguage(defSharedPreferencesMan.get("SUBTITLES_LANGUAGE", "en"))
            .setPreferredTextRoleFlags(
                if (defSharedPreferencesMan.getBoolean(
                        "SUBTITLES_CAPTIONS",
                        false
                    )
                ) C.ROLE_FLAG_CAPTION else C.ROLE_FLAG_SUBTITLE
            )
            .setSelectUndeterminedTextLanguage(true).build()
        player = SimpleExoPlayer.Builder(requireContext())
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(viewModel.mediaSourceFactory!!)
            .build()

        mediaSession = MediaSessionCompat(requireContext(), getString(R.string.app_name))
        mediaSession.isActive = true

        // Cast mode hands this session's token to the Cast media manager, so Cast senders control
        // the player through it. Voice mode builds a separate session instead.
        if (!voiceCommandMode) {
            castReceiverContext = CastReceiverContext.getInstance()
            castReceiverContext?.mediaManager?.setSessionCompatToken(mediaSession.sessionToken)
        } else {
            setupVoiceCommandSession()
        }

        // The connector is created here, but it only receives the player in onResume and loses it
        // again in onPause.
        mediaSessionConnector = MediaSessionConnector(mediaSession)

        val attr: AudioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()
        // Passing true lets ExoPlayer manage audio focus itself, using these movie-type media
        // attributes.
        player.setAudioAttributes(attr, true)


        setupPlayerGlue(model)

        // With accessibility turned on, the controls do not hide themselves, so they stay
        // available to screen readers.
        playerGlue.isControlsOverlayAutoHideEnabled = !AccessibilityUtils.isAccessibilityEnabled(context)

        // The rows adapter holds the single controls row. It is drawn by the presenter that the
        // glue's onCreateRowPresenter builds.
        val playerAdapter = playerGlue.playbackRowPresenter
        val mRowsAdapter = ArrayObjectAdapter(playerAdapter)
        mRowsAdapter.add(playerGlue.controlsRow)
        adapter = mRowsAdapter

        // Every key first goes to onPlayerKeyEvent. Returning true from it consumes the key;
        // returning false leaves it to default handling.
        playerGlue.host.setOnKeyInterceptListener { view, keyCode, event -> onPlayerKeyEvent(view, keyCode, event) }
        getProgressBarManager().disableProgressBar()
    }

    /**
     * Wraps the player in a Leanback adapter, builds the glue and its listeners, and registers the
     * player and glue callbacks. It then hands the model to the view model and, for episodes,
     * publishes early Cast metadata. The glue is stored in playerGlue only at the end, so the
     * callbacks defined here use the local glue.
     */
    private fun setupPlayerGlue(model: BasePlayerDataModel?) {

        // Text cues from the player are routed to renderSubtitleCues, so subtitles draw in the
        // fragment's own SubtitleView. Playback errors are worded by playbackErrorMapper.
        val leanbackPlayerAdapter =
            LeanbackPlayerAdapter(
                requireContext(),
                player,
                100,
                TextOutput { cues -> renderSubtitleCues(cues) }).apply {
                setErrorMessageProvider(playbackErrorMapper)
            }

        val glue = HayuPlaybackGlue(requireContext(), leanbackPlayerAdapter).apply {
            host = QualityBridge(this@HayuPlaybackFragment)
            isSeekEnabled = true

            seekProvider = (object : SeekListener() {
                override fun onSeekStarted() {
                    this@HayuPlaybackFragment.isSeeking = true
                }

                override fun onSeekFinished() {
                    this@HayuPlaybackFragment.isSeeking = false
                    this@HayuPlaybackFragment.setSeekMode(false)
                }
            })
            // A pause that arrives while isSeeking is true is not counted as the user's, so a
            // pause caused by scrubbing does not stop onSeekProcessed from resuming playback.
            playPauseListener = object : PlayPauseListener() {
                override fun pause() {
                    if (!this@HayuPlaybackFragment.isSeeking) pausedByUser = true
                }

                override fun play() {
                    pausedByUser = false
                }
            }
        }

        player.addAnalyticsListener(object : AnalyticsListener {
            // Every completed seek sets playWhenReady to the opposite of pausedByUser. Seeking
            // while playing carries on playing; seeking after a user pause stays paused.
            override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                super.onSeekProcessed(eventTime)
                // Resume playback after a seek unless the user paused it.
                player.playWhenReady = !pausedByUser
            }

            override fun onPlayerStateChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // Both loops run only while playWhenReady is true and the player is ready. Any
                // other combination, such as buffering or a paused state, cancels both, and they
                // restart on the next ready-and-playing change.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    if (statsUpdateRunnable == null) {
                        scheduleStatsUpdate()
                    }

                    if (playTimeReportRunnable == null) {
                        schedulePlayTimeReport()
                    }

                } else if (playWhenReady) {
                    cancelPlayTimeReport()
                    cancelStatsUpdate()
                } else {
                    cancelStatsUpdate()
                    cancelPlayTimeReport()
                }
            }
        })

        glue.addPlayerCallback(object : PlaybackGlue.PlayerCallback() {
            // With an endboard, and with controls marked visible by preparePlayback, auto-hide is
            // turned off, the overlay is reset after 10 ms and the view model shows the endboard.
            // In every other case the player closes: no endboard, a glue of another type, or an
            // exception on the way.
            override fun onPlayCompleted(playbackGlue: PlaybackGlue?) {
                super.onPlayCompleted(playbackGlue)
                cancelPlayTimeReport()
                cancelStatsUpdate()
                val handled = (playbackGlue as? HayuPlaybackGlue)?.let { hayuGlue ->
                    try {
                        if (hayuGlue.dataModel?.endboardUiModel != null && glue.isControlsVisible()) {
                            setControlsOverlayAutoHideEnabled(false)
                            scheduleControlsReset(playbackGlue as HayuPlaybackGlue)
                            viewModel.onEndboardSelected(hayuGlue.dataModel?.endboardUiModel!!)
                        } else {
                            closePlayer()
                        }
                    } catch (e: Exception) {
                        closePlayer()
                    }
                }
                if (handled == null) {
                    closePlayer()
                }
            }

            // Maps the glue to a Cast player state: playing gives PLAYING, prepared but not
            // playing gives PAUSED, and anything else gives IDLE. PLAYING and PAUSED are also
            // announced for accessibility. In voice mode the session is reactivated and its state
            // is published with the current position instead.
            override fun onPlayStateChanged(playbackGlue: PlaybackGlue?) {
                Logs.tag("CastConnect").debug("onPlayStateChanged(isPlaying: ${playbackGlue?.isPlaying})")
                if (!voiceCommandMode) {
                    val mediaStatusModifier = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier
                    mediaStatusModifier.apply {

                        playerState = if (playbackGlue?.isPlaying == true) {
                            MediaStatus.PLAYER_STATE_PLAYING
                        } else if (playbackGlue?.isPrepared == true) {
                            MediaStatus.PLAYER_STATE_PAUSED
                        } else {
                            MediaStatus.PLAYER_STATE_IDLE
                        }

                        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                            AccessibilityUtils
                                .announceForAccessibility(
                                    stringResourceProvider.getString(R.string.playing),
                                    glue.context
                                )
                        } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                            AccessibilityUtils
                                .announceForAccessibility(
                                    stringResourceProvider.getString(R.string.stopped),
                                    glue.context
                                )
                        }

                    }

                    CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                } else {
                    voiceCommandMediaSession.isActive = true
                    val stateBuilder = PlaybackStateCompat.Builder()
                        .setActions(getFixedStartOffset())
                    val state = stateBuilder
                        .setState(
                            PlaybackStateCompat.STATE_PLAYING,
                            player.currentPosition, 1.0f
                        )
                        .build()
                    voiceCommandMediaSession.setPlaybackState(
                        state
                    )
                }
                super.onPlayStateChanged(playbackGlue)
            }

            // Once prepared, playback jumps to the saved position from the view model's player
            // data, or to 0 when there is none. A saved position of 125000 ms starts playback at
            // 2:05. Cast is told PLAYING first, except in voice mode.
            override fun onPreparedStateChanged(playbackGlue: PlaybackGlue?) {
                super.onPreparedStateChanged(playbackGlue)
                if (playbackGlue?.isPrepared == true) {
                    if (!voiceCommandMode) {
                        val mediaStatusModifier =
                            CastReceiverContext.getInstance().mediaManager.mediaStatusModifier
                        mediaStatusModifier.playerState = MediaStatus.PLAYER_STATE_PLAYING

                        CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                    }

                    val startPos =
                        (viewModel.getPlayerDataState().value as BasePlayerDataModel?)?.playerViewSavedState?.playerPosition
                            ?: 0L
                    Logs.tag("HayuPlaybackFragment").debug("Setting starting playback position to $startPos")
                    glue.seekTo(startPos)
                }
            }

        })

        // Both view-model listeners receive every analytics event from the player. The minute and
        // progress loops read playbackStatsListener's totals.
        player.addAnalyticsListener(viewModel.analyticsListener)
        player.addAnalyticsListener(viewModel.playbackStatsListener)

        //set controller state
        viewModel.preparePlayerData(model!!)

        // Episodes get a session activity and, outside voice mode, early Cast metadata. Any
        // exception while building that metadata is printed and ignored, so Cast trouble never
        // stops setup. The duration written here is replaced later by updatePlaybackProgress
        // whenever it differs from the player's content duration.
        if (model is EpisodePlayerDataModel) {
            mediaSession.setSessionActivity(sessionActivity())
            if (!voiceCommandMode) {

                try {
                    val mediaStatusModifier = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier
                    mediaStatusModifier.apply {
                        mediaInfoModifier?.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        mediaInfoModifier?.metadataModifier?.setMediaType(MediaMetadata.MEDIA_TYPE_TV_SHOW)
                        mediaInfoModifier?.metadataModifier
                            ?.putString(MediaMetadata.KEY_TITLE, model.episodeTitle)
                        mediaInfoModifier?.metadataModifier
                            ?.putString(MediaMetadata.KEY_SERIES_TITLE, model.showTitle)
                        mediaInfoModifier?.metadataModifier
                            ?.putInt(MediaMetadata.KEY_EPISODE_NUMBER, model.episodeNumber)
                        mediaInfoModifier?.metadataModifier
                            ?.putInt(MediaMetadata.KEY_SEASON_NUMBER, model.seasonNumber)
                        val images: ArrayList<WebImage> = ArrayList()
                        // First image
                        images.add(
                            WebImage(
                                Uri.parse(model.videoThumbnail.url)
                            )
                        )
                        // Second image
                        images.add(
                            WebImage(
                                Uri.parse(model.videoThumbnail.url)
                            )
                        )
                        mediaInfoModifier?.metadataModifier?.setImages(images)
                        mediaInfoModifier?.metadataModifier
                            ?.putTimeMillis(
                                MediaMetadata.KEY_SECTION_DURATION,
                                player.contentDuration
                            )
                    }

                    CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        // Stored last. Code that runs afterwards through callbacks reads the field; the code above
        // uses the local glue.
        playerGlue = glue
    }

    /**
     * Receives text cues from the Leanback adapter's text output.
     */
    private fun renderSubtitleCues(cues: List<Cue>) {
        mSubtitleView.onCues(cues)
    }

    /**
     * Rebuilds the Cast track list and active tracks for a newly loaded source. Track 1 is always
     * a single English audio track. For episodes with subtitles, text tracks take ids from 2
     * upward in list order, and the counter also advances for items that are not "text/vtt". For
     * example, the list [vtt en, ttml fr, vtt de] gives ids 2 and 4.
     */
    private fun updateCastMediaInfo(
        mediaSource: MediaSource,
        data: BasePlayerDataModel?,
        subs: List<SubtitleItem>
    ) {

        val mediaInfo = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaInfoModifier
        val playbackProperties = mediaSource.mediaItem.playbackProperties
        var activeTrackIds = longArrayOf(1L)
        // These three preferences are the same ones that onCreate uses for the track selector and
        // that CastMediaCommandCallback writes back when a sender picks a track.
        val castSettingsEnabled = defSharedPreferencesMan.getBoolean(
            "SUBTITLES_ENABLED",
            false
        )
        val subtitleLanguage = defSharedPreferencesMan
            .get("SUBTITLES_LANGUAGE", "en")
        val subtitleIsCC = defSharedPreferencesMan.getBoolean(
            "SUBTITLES_CAPTIONS", false
        )
        val tracks: MutableList<MediaTrack> = ArrayList<MediaTrack>()
        tracks.add(
            MediaTrack.Builder(1L, MediaTrack.TYPE_AUDIO)
                .setLanguage("en")
                .setName("English")
                .build()
        )

        // Registered again on each load, so the current fragment answers Cast track-selection
        // commands.
        CastReceiverContext.getInstance().mediaManager.setMediaCommandCallback(CastMediaCommandCallback())
        if (data is EpisodePlayerDataModel) {

            if (data.hasSubtitles) {
                var trackId: Long = 1L
                subs.forEach { item ->
                    trackId += 1L
                    if (item.type == "text/vtt") {
                        tracks.add(
                            MediaTrack.Builder(trackId, MediaTrack.TYPE_TEXT)
                                .setName(item.label)
                                .setLanguage(item.lang)
                                .setSubtype(
                                    if (item.closedCaptions) MediaTrack.SUBTYPE_CAPTIONS else MediaTrack.SUBTYPE_SUBTITLES
                                )
                                .build()
                        )
                        // A track becomes active when subtitles are enabled, the language matches,
                        // and the track's closedCaptions flag equals the saved captions flag. For
                        // example, with settings enabled, "de" and captions off, a non-caption
                        // "de" track with id 4 gives active ids [1, 4].
                        if (castSettingsEnabled && item.lang == subtitleLanguage && (subtitleIsCC && item.closedCaptions || (!subtitleIsCC && !item.closedCaptions))) {
                            activeTrackIds += trackId
                        }
                    }
                }
            }
            mediaSession.setSessionActivity(sessionActivity())
            CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.apply {
                mediaInfoModifier?.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                mediaInfoModifier?.metadataModifier?.setMediaType(MediaMetadata.MEDIA_TYPE_TV_SHOW)
                mediaInfoModifier?.metadataModifier
                    ?.putString(MediaMetadata.KEY_TITLE, data.episodeTitle)
                mediaInfoModifier?.metadataModifier
                    ?.putString(MediaMetadata.KEY_SERIES_TITLE, data.showTitle)
                mediaInfoModifier?.metadataModifier
                    ?.putInt(MediaMetadata.KEY_EPISODE_NUMBER, data.episodeNumber)
                mediaInfoModifier?.metadataModifier
                    ?.putInt(MediaMetadata.KEY_SEASON_NUMBER, data.seasonNumber)
                val images: ArrayList<WebImage> = ArrayList()
                // First image
                images.add(
                    WebImage(
                        Uri.parse(data.videoThumbnail.url)
                    )
                )
                // Second image
                images.add(
                    WebImage(
                        Uri.parse(data.videoThumbnail.url)
                    )
                )
                mediaInfoModifier?.metadataModifier?.setImages(images)
                mediaInfoModifier?.metadataModifier
                    ?.putTimeMillis(MediaMetadata.KEY_SECTION_DURATION, player.contentDuration)
            }
        }

        // The track list is set only when a media-info modifier exists. The active ids and the
        // broadcast below happen either way.
        mediaInfo?.setMediaTracks(tracks)
        CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier.setActiveTrackIds(
            activeTrackIds
        )

        CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
    }

    /**
     * Observing starts here rather than in onCreate, because the observer is bound to
     * viewLifecycleOwner and every result it delivers needs mSubtitleView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(Color.BLACK)

        mSubtitleView = view.findViewById<SubtitleView>(R.id.playback_subtitleView)!!

        observeViewModel()
    }

    /**
     * Clearing the flag lets a later report open a screen again. RESULT_OK prepares the endboard
     * episode when the view model holds one. Any other result finishes the activity.
     */
    private fun onAdActivityResult(result: ActivityResult) {
        parentalControlShown = false

        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            Logs.debug(data.toString())
            val model = viewModel.endboardEpisode
            if (model != null) {
                viewModel.prepareEndboardEpisode(model)
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Every emission goes to onPlaybackStateChange and stops when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getEndboardState().observe(viewLifecycleOwner) { onPlaybackStateChange(it) }
    }

    /**
     * The first tick comes one second after scheduling. updatePlaybackProgress reposts through the
     * field, so nulling the field in cancelStatsUpdate also stops later reposts.
     */
    private fun scheduleStatsUpdate() {
        cancelStatsUpdate()
        statsUpdateRunnable = Runnable { updatePlaybackProgress() }
        uiHandler.postDelayed(statsUpdateRunnable!!, 1000)
    }

    private fun cancelStatsUpdate() {
        statsUpdateRunnable?.let {
            uiHandler.removeCallbacks(it)
            statsUpdateRunnable = null
        }
    }

    /**
     * Every minute this writes the total playing seconds into "s.prop29" of analyticsProps, for
     * example 185400 ms becomes 185. It sends the minute event only while the player is playing
     * and the app is in the foreground. The runnable reposts itself through the field, so
     * cancelPlayTimeReport ends the loop by nulling it.
     */
    private fun schedulePlayTimeReport() {
        val minute = TimeUnit.MINUTES.toMillis(1)
        cancelPlayTimeReport()
        playTimeReportRunnable = Runnable {
            //get playback stats
            viewModel.playbackStatsListener.playbackStats?.apply {
                val playingTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(totalPlayTimeMs)
                viewModel.analyticsProps["s.prop29"] = playingTimeInSeconds
            }

            if (player.isPlaying && !inBackground) {
                viewModel.analyticsProps.apply {
                    adobeV2AnalyticsTracker.trackEvent13(this)
                }
            }

            playTimeReportRunnable?.apply {
                mainHandler.postDelayed(this, minute)
            }


        }
        playTimeReportRunnable?.apply {
            mainHandler.postDelayed(this, minute)
        }
    }

    private fun cancelPlayTimeReport() {
        playTimeReportRunnable?.let {
            mainHandler.removeCallbacks(it)
            playTimeReportRunnable = null
        }
    }

    /**
     * The session accepts media buttons and transport controls, and its controller is set on the
     * activity so media keys and voice commands reach these callbacks. The state is published as
     * playing at the current position, so the player must already exist.
     */
    private fun setupVoiceCommandSession() {
        voiceCommandMediaSession =
            MediaSessionCompat(requireContext(), "voiceCommandMediaSession")
        val stateBuilder = PlaybackStateCompat.Builder()
            .setActions(getFixedStartOffset())
        val state = stateBuilder
            .setState(
                PlaybackStateCompat.STATE_PLAYING,
                player.currentPosition, 1.0f
            )
            .build()
        voiceCommandMediaSession.setPlaybackState(
            state
        )
        voiceCommandMediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        voiceCommandMediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPause() {
                playerGlue.pause()
            }

            // Adds 15 s through onSeekTo with no upper bound. The player handles a position past
            // the end.
            override fun onFastForward() {
                // Handle fast forward.
                onSeekTo(player.currentPosition + SKIP_INTERVAL_MS)
            }

            // Clamped at 0, so rewinding from 10 s lands on 0.
            override fun onRewind() {
                // Handle rewind.
                player.seekTo(
                    Math.max(
                        0,
                        player.currentPosition - SKIP_INTERVAL_MS
                    )
                )
            }

            override fun onPlay() {
                playerGlue.play()
            }

            override fun onStop() {
                playerGlue.pause()
            }

            override fun onSeekTo(pos: Long) {
                player.seekTo(pos)
            }

            // Starts playback and seeks to the end, so the glue's onPlayCompleted runs and either
            // shows the endboard or closes the player.
            override fun onSkipToNext() {
                super.onSkipToNext()
                playerGlue.play()
                player.seekTo(player.duration)
            }
        })
        voiceCommandMediaSession.isActive = true
        voiceMediaSessionConnector = MediaSessionConnector(voiceCommandMediaSession)
        val mediaController = MediaControllerCompat(requireContext(), voiceCommandMediaSession)
        MediaControllerCompat.setMediaController(
            activity as Activity,
            mediaController
        )
    }

    /**
     * Nulling the field lets a later preparePlayback create a new monitor instead of calling
     * videoChange on a released one.
     */
    private fun releaseMuxStats() {
        muxStatsPlayer?.release()
        muxStatsPlayer = null
    }

    /**
     * Compares enum names as strings. Resume clears isPlayingAd and restarts any stopped loop.
     * Pause lets the controls hide, stops both loops and sets isPlayingAd. A change in the
     * skippable state moves focus to the ad's skip button.
     */
    private fun handleAdStateEvent(adEvent: String?) {
        if (adEvent == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.name) {
            isPlayingAd = false
            if (statsUpdateRunnable == null) {
                scheduleStatsUpdate()
            }

            if (playTimeReportRunnable == null) {
                schedulePlayTimeReport()
            }
        } else if (adEvent == AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.name) {
            playerGlue.host.setControlsOverlayAutoHideEnabled(true)
            cancelStatsUpdate()
            cancelPlayTimeReport()
            isPlayingAd = true
        } else if (adEvent == AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED.name) {
            viewModel.adsLoader?.focusSkipButton()
        }
    }

    /**
     * The loader is built by the view model with this fragment as both of its listener arguments.
     */
    private fun createAdsLoader(adTagUri: MediaItem.AdsConfiguration): AdsLoader {
        return viewModel.createAdsLoader(this, this)
    }

    fun setParentalControlShown(value: Boolean) {
        parentalControlShown = value
    }

    fun isParentalControlShown(): Boolean {
        return parentalControlShown
    }

    // Supported playback actions reported to the media sessions.
    fun getFixedStartOffset(): Long {
        return 873L
    }

    /**
     * During ads this does nothing and does not repost, so the loop pauses until
     * handleAdStateEvent schedules it again. Cast duration errors are swallowed, so the milestone
     * analytics still run when Cast fails.
     */
    private fun updatePlaybackProgress() {
        if (!isPlayingAd) {
            val currentPosition: Long = player.currentPosition
            val duration = player.duration
            try {
                val currentMediaStatus = CastReceiverContext.getInstance().mediaManager.currentMediaStatus
                // Metadata and stream duration are rewritten and broadcast only when Cast's
                // recorded duration differs from the player's content duration, so the status is
                // not re-sent every second.
                if (currentMediaStatus?.mediaInfo?.streamDuration != player.contentDuration) {

                    CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.let {

                        it.mediaInfoModifier?.metadataModifier?.putTimeMillis(
                            MediaMetadata.KEY_SECTION_DURATION,
                            duration
                        )

                        it.mediaInfoModifier?.metadataModifier
                            ?.putTimeMillis(
                                MediaMetadata.KEY_SECTION_DURATION,
                                player.contentDuration
                            )
                        it.mediaInfoModifier?.setStreamDuration(player.contentDuration)
                    }

                    CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                }
            } catch (e: Exception) {
            }

            // Integer percent: 1,350,000 ms of 2,700,000 ms is 50. Nothing runs while position or
            // duration is not positive, which also avoids dividing by zero.
            if (currentPosition > 0 && duration > 0) {
                val progressPercent = currentPosition * 100 / duration

                // Each milestone fires when lastProgressPercent is below it and the new percent is
                // at or above it. Seeking back below a milestone and passing it again fires it
                // again.
                if (lastProgressPercent != progressPercent) {
                    // Play seconds are refreshed before any milestone event, so those events carry
                    // the current total.
                    viewModel.playbackStatsListener.playbackStats?.apply {
                        val playingTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(totalPlayTimeMs)
                        viewModel.analyticsProps["s.prop29"] = playingTimeInSeconds
                    }


                    // At 5% only the props and strings trackers fire. From 25% on, the player
                    // bundle is also sent with a length-played mark.
                    if (lastProgressPercent < 5 && progressPercent >= 5) {
                        viewModel.analyticsProps.apply {
                            adobeV2AnalyticsTracker.trackEvent7(this)
                        }

                        viewModel.analyticsStrings.apply {
                            swrveV2Tracker.trackPlay5(this)
                        }
                    }

                    if (lastProgressPercent < 25 && progressPercent >= 25) {
                        viewModel.analyticsProps.apply {
                            adobeV2AnalyticsTracker.trackEvent8(this)
                        }

                        viewModel.analyticsStrings.apply {
                            swrveV2Tracker.trackPlay25(this)
                        }

                        viewModel.playerBundle.apply {
                            putLengthPlayed("q1")
                            facebookTracker.trackView(this)
                        }
                    }

                    if (lastProgressPercent < 50 && progressPercent >= 50) {
                        viewModel.analyticsProps.apply {
                            adobeV2AnalyticsTracker.trackEvent9(this)
                        }

                        viewModel.analyticsStrings.apply {
                            swrveV2Tracker.trackPlay50(this)
                        }

                        viewModel.playerBundle.apply {
                            putLengthPlayed("q1")
                            facebookTracker.trackView(this)
                        }
                    }

                    // 75% is the only milestone that also reports to appsFlyerTracker and sends
                    // the secondary bundle.
                    if (lastProgressPercent < 75 && progressPercent >= 75) {
                        viewModel.analyticsProps.apply {
                            adobeV2AnalyticsTracker.trackEvent10(this)
                        }

                        viewModel.analyticsStrings.apply {
                            swrveV2Tracker.trackPlay75(this)
                        }

                        viewModel.playerBundle.apply {
                            putLengthPlayed("q1")
                            facebookTracker.trackView(this)
                        }

                        viewModel.playerExtras.apply {
                            appsFlyerTracker.trackProgress75(this)
                        }


                        viewModel.secondaryBundle.apply {
                            facebookTracker.trackView(this)
                        }
                    }

                    if (lastProgressPercent < 95 && progressPercent >= 95) {
                        viewModel.analyticsProps.apply {
                            adobeV2AnalyticsTracker.trackEvent11(this)
                        }

                        viewModel.analyticsStrings.apply {
                            swrveV2Tracker.trackPlay95(this)
                        }

                        viewModel.playerBundle.apply {
                            putLengthPlayed("q1")
                            facebookTracker.trackView(this)
                        }
                    }

                    // At 99% only the strings tracker fires, with its play-100 event.
                    if (lastProgressPercent < 99 && progressPercent >= 99) {
                        //set last event 99
                        viewModel.analyticsStrings.apply {
                            swrveV2Tracker.trackPlay100(this)
                        }
                    }

                    lastProgressPercent = progressPercent
                }
            }

            // Reposts once a second while the loop is active; a null field means the loop was
            // cancelled.
            statsUpdateRunnable?.let {
                uiHandler.postDelayed(it, 1000)
            }
        }
    }

    /**
     * MediaSourceLoaded stops both loops before preparing, because a new source starts its own
     * ready cycle. ErrorState is tracked and shown by the host activity, which must be a
     * PlaybackActivity. Other states are ignored.
     */
    private fun onPlaybackStateChange(playerState: PlayerState?) {

        when (playerState) {
            is PlayerState.MediaSourceLoaded -> {
                cancelPlayTimeReport()
                cancelStatsUpdate()
                preparePlayback(
                    playerGlue,
                    playerState.getMediaSource(),
                    playerState.getVideoUrl(),
                    viewModel.getPlayerDataState().value,
                    playerState.getAvailableSubs()
                )
            }
            is PlayerState.ErrorState -> {
                val map = viewModel.analyticsProps
                adobeV2AnalyticsTracker.trackError(map, playerState.getErrorModel())
                (activity as PlaybackActivity).showError(playerState.getErrorModel())
            }
            else -> {
            }
        }
    }

    /**
     * Saves the subtitle list and attaches the player to the view model. It then sets up the Cast
     * command flag, the caption callback, the glue's captions action and its model, and the stats
     * monitor. After that it sets the source, prepares, starts playback unless the app is in the
     * background, and publishes Cast or voice-session metadata.
     */
    private fun preparePlayback(
        controller: HayuPlaybackGlue,
        mediaSource: MediaSource,
        mediaUri: String,
        data: BasePlayerDataModel?,
        subs: List<SubtitleItem>
    ) {

        this.subtitleItems = subs

        player.removeAnalyticsListener(viewModel.playbackStatsListener)

        viewModel.attachPlayer(player)

        if (!voiceCommandMode) {
            val modifier = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier
            modifier.setMediaCommandSupported(
                4096L,
                true
            )
        }

        mediaSessionConnector.setCaptionCallback(MediaCaptionCallback(data, this))

        // Episodes without subtitles and all trailers lose the captions action. Episodes with
        // subtitles switch captions from the saved enabled flag. Setting dataModel refreshes the
        // endboard. Controls count as visible only for items with an endboard, which
        // onPlayCompleted checks.
        controller.apply {

            data?.apply {
                when (data) {
                    is EpisodePlayerDataModel -> {
                        if (!data.hasSubtitles) {
                            removeClosedCaptionsAction()
                        } else {
                            switchClosedCaptions(data.playerViewSavedState.isSubtitleEnabled)
                        }
                    }
                    is TrailerPlayerDataModel -> {
                        removeClosedCaptionsAction()
                    }
                }
                dataModel = data
                setControlsVisible(data.endboardUiModel != null)
            }
        }

        // Only when the view model has Mux data. The first load creates the monitor with screen
        // size, surface view, a stream type inferred from the URI, and automatic error tracking.
        // Later loads in the same fragment call videoChange, so one monitor spans several videos.
        viewModel.muxData?.let { muxData ->
            val (customerPlayerData, customerVideoData) = MuxDataMapper.map(muxData)

            if (muxStatsPlayer == null) {
                val customerData = CustomerData(
                    customerPlayerData,
                    customerVideoData,
                    null
                )
                muxStatsPlayer = MuxStatsExoPlayer(
                    requireContext(),
                    player,
                    customerPlayerData?.playerName,
                    customerData
                )

                // set screen size
                val displaySize = Point()
                requireActivity().windowManager.defaultDisplay.getSize(displaySize)
                muxStatsPlayer?.setScreenSize(
                    displaySize.x,
                    displaySize.y
                )

                muxStatsPlayer?.setPlayerView(getSurfaceView())
                muxStatsPlayer?.setStreamType(Util.inferContentType(mediaUri))
                muxStatsPlayer?.setAutomaticErrorTracking(true)
            } else {
                muxStatsPlayer?.videoChange(customerVideoData)
            }
        }

        // Setting the source before prepare is required. prepare on its own would have nothing to
        // load.
        player.setMediaSource(mediaSource)

        //prepare the player.
        player.prepare()

        //start playing
        if (!inBackground) {
            controller.playWhenPrepared()
        }

        //meta data
        if (!voiceCommandMode) {
            updateCastMediaInfo(mediaSource, data, subs)
        } else {
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(getFixedStartOffset())
            val state = stateBuilder
                .setState(
                    PlaybackStateCompat.STATE_PLAYING,
                    player.currentPosition, 1.0f
                )
                .build()
            voiceCommandMediaSession.setPlaybackState(
                state
            )
        }
    }

    /**
     * Returns null when the view is gone; the reset then never runs.
     */
    private fun scheduleControlsReset(glue: HayuPlaybackGlue): Boolean? {
        return view?.postDelayed({ resetControls(glue) }, 10L)
    }

    /**
     * Hides the overlay and keeps it from auto-hiding. Failures are swallowed because this runs as
     * a delayed post during completion.
     */
    private fun resetControls(glue: HayuPlaybackGlue) {
        val host = glue.host
        if (host != null) {
            try {
                host.showControlsOverlay(false)
                host.setControlsOverlayAutoHideEnabled(false)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Leaving the screen counts as a user pause unless a seek is under way. Detaching the
     * connector cuts external controllers off from the player, and the voice session reports
     * paused at the current position. The posted block runs the metadata runnable once more and
     * then removes its pending posts.
     */
    override fun onPause() {
        pausedByUser = !isSeeking
        playerGlue.pause()
        mediaSession.isActive = false
        mediaSessionConnector.setPlayer(null)

        if (voiceCommandMode && ::voiceCommandMediaSession.isInitialized) {
            voiceMediaSessionConnector.setPlayer(null)
            voiceCommandMediaSession.isActive = false
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(getFixedStartOffset())
            val state = stateBuilder
                .setState(
                    PlaybackStateCompat.STATE_PAUSED,
                    player.currentPosition, 1.0f
                )
                .build()
            voiceCommandMediaSession.setPlaybackState(
                state
            )
        }

        view?.post {
            updatePlaybackRunnable.run()
            view?.removeCallbacks(updatePlaybackRunnable)
        }
        super.onPause()
    }

    /**
     * Cast mode reattaches the connector, passes the session token to the media manager again, and
     * restarts the ten-second runnable. Voice mode reattaches its own connector and reports
     * playing. castReceiverContext is non-null here only because onCreate set it on the same
     * branch.
     */
    override fun onResume() {
        super.onResume()

        if (!voiceCommandMode) {
            mediaManager = castReceiverContext!!.mediaManager
            mediaManager?.setSessionCompatToken(mediaSession.sessionToken)
            mediaSessionConnector.setPlayer(player)
            mediaSessionConnector.setMediaMetadataProvider(null)
            mediaSession.isActive = true

            Logs.tag("CastConnect").debug("sessionToken: ${mediaSession.sessionToken}")
            view?.postDelayed(updatePlaybackRunnable, UPDATE_INTERVAL_MS)

        } else {
            voiceMediaSessionConnector.setPlayer(player)
            voiceMediaSessionConnector.setMediaMetadataProvider(null)
            voiceCommandMediaSession.isActive = true
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(getFixedStartOffset())
            val state = stateBuilder
                .setState(
                    PlaybackStateCompat.STATE_PLAYING,
                    player.currentPosition, 1.0f
                )
                .build()
            voiceCommandMediaSession.setPlaybackState(
                state
            )
        }

    }

    /**
     * The player is stopped and released before the sessions. The Cast token is cleared so the
     * receiver no longer points at a released session. Both loops' pending posts are removed so
     * none runs after the player is released.
     */
    override fun onDestroy() {
        if (player.isPlaying) {
            player.stop()
        }

        player.removeAnalyticsListener(viewModel.playbackStatsListener)

        player.release()

        mediaSession.isActive = false
        mediaSession.release()

        if (voiceCommandMode && ::voiceCommandMediaSession.isInitialized) {
            voiceCommandMediaSession.isActive = false
            voiceCommandMediaSession.release()
        }

        castReceiverContext?.mediaManager?.setSessionCompatToken(null)

        releaseMuxStats()

        viewModel.releaseAdLoaderPlayer()

        playTimeReportRunnable?.let {
            mainHandler.removeCallbacks(it)
        }

        statsUpdateRunnable?.let {
            uiHandler.removeCallbacks(it)
        }
        super.onDestroy()
    }

    /**
     * Triggered by the whole process stopping, for example when the app leaves the screen.
     * Playback pauses and background mode is recorded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onMoveToBackground() {
        inBackground = true
        if (::player.isInitialized) {
            player.playWhenReady = false
        }
    }

    /**
     * When the process returns, playback resumes by setting playWhenReady to true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onMoveToForeground() {
        inBackground = false
        if (::player.isInitialized) {
            player.playWhenReady = true
        }
    }


    /**
     * Opens the same captions dialog as the glue's captions action.
     */
    fun onCaptionsButtonClicked() {
        Logs.debug("captionsButton")
        playerGlue.showClosedCaptionsPopup()
    }

    /**
     * Ads draw their overlay over the fragment's root view, so the root must be a ViewGroup.
     */
    override fun getAdViewGroup(): ViewGroup {
        return view as ViewGroup
    }

    /**
     * Only forwards the error to the monitor's IMA listener. Its exceptions are printed and do not
     * propagate.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        try {
            muxStatsPlayer?.adsImaSdkListener?.onAdError(adErrorEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works on a copy of analyticsProps, so the ad's eVars stay out of the shared map. State
     * handling runs before the analytics switch, so the loops already stop or restart when the
     * event is tracked. Every event, whatever its type, is forwarded to the stats monitor last.
     */
    override fun onAdEvent(adEvent: AdEvent?) {
        val adEventStr = adEvent?.type?.name
        val map = mutableMapOf<String, Any>().apply {
            putAll(viewModel.analyticsProps)
        }

        //set the ad information
        adEvent?.ad?.apply {
            map["eVar88"] = this.adId.toString()
            map["eVar89"] = this.creativeId.toString()
            map["eVar90"] = this.isSkippable.toString()
            map["eVar91"] = this.duration.toString()
        }

        //handle ad state event
        adEventStr?.let {
            handleAdStateEvent(it)
        }

        when (adEvent?.type) {
            AdEvent.AdEventType.LOADED -> map.apply {
                adobeV2AnalyticsTracker.trackEvent86(this)
            }
            // Besides tracking, a started ad publishes the ad's duration and the current content
            // position to Cast and marks an ad as playing. Cast failures are swallowed.
            AdEvent.AdEventType.STARTED -> map.apply {
                adobeV2AnalyticsTracker.trackEvent87(this)

                try {
                    CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.apply {
                        mediaInfoModifier?.metadataModifier
                            ?.putTimeMillis(
                                MediaMetadata.KEY_SECTION_DURATION,
                                adEvent?.ad?.duration?.toLong()
                            )
                        mediaInfoModifier?.setStreamDuration(adEvent?.ad?.duration?.toLong())
                        setStreamPosition(player.contentPosition)
                        setIsPlayingAd(true)
                    }
                    CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()

                } catch (e: Exception) {
                }
            }
            AdEvent.AdEventType.SKIPPED -> map.apply {
                adobeV2AnalyticsTracker.trackEvent72(this)
            }
            // A completed ad publishes the content position again and clears the ad flag on Cast.
            AdEvent.AdEventType.COMPLETED -> {
                map.apply {
                    adobeV2AnalyticsTracker.trackEvent92(this)
                }

                try {
                    CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.apply {
                        setStreamPosition(player.contentPosition)
                        setIsPlayingAd(false)
                    }
                    CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                } catch (e: Exception) {
                }
            }
            AdEvent.AdEventType.FIRST_QUARTILE -> map.apply {
                adobeV2AnalyticsTracker.trackEvent88(this)
            }
            AdEvent.AdEventType.MIDPOINT -> map.apply {
                adobeV2AnalyticsTracker.trackEvent89(this)
            }
            AdEvent.AdEventType.THIRD_QUARTILE -> map.apply {
                adobeV2AnalyticsTracker.trackEvent90(this)
            }
            else -> {
            }
        }

        //send event to mux
        try {
            muxStatsPlayer?.adsImaSdkListener?.onAdEvent(adEvent)
        } catch (e: Exception) {
        }

    }

    /**
     * MEDIA_STOP always sets Cast to idle, except in voice mode, then closes and consumes the key.
     * With the overlay hidden, REWIND shows it without consuming the key, and a BACK key-down
     * closes the player when not seeking. Every other case returns false, so the glue's default
     * handling runs.
     */
    private fun onPlayerKeyEvent(
        view: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (!voiceCommandMode) {
                CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.apply {
                    playerState = MediaStatus.PLAYER_STATE_IDLE
                }
                CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
            }
            closePlayer()
            return true
        }

        return if (!playerGlue.host.isControlsOverlayVisible) {

            if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                playerGlue.host.showControlsOverlay(true)
            }

            if (!playerGlue.host.isControlsOverlayVisible) {
                if (isBackInterceptEnabled() && keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
                    Logs.tag("HayuPlaybackFragment")
                        .debug("Intercepting BACK key for fragment navigation")

                    closePlayer()

                    return true
                }
            }
            false
        } else {
            false
        }
    }

    /**
     * Returns RESULT_OK with the episode title and id for episodes. Watch Next then uses the
     * position in seconds times 100 divided by videoDuration. For example, 2620 of 2700 gives 97,
     * which replaces the entry with the endboard's next episode or with null. 2600 gives 96, which
     * syncs the position in milliseconds. Any exception in that block refreshes the episode
     * instead.
     */
    fun closePlayer() {

        val model = playerGlue.dataModel as? EpisodePlayerDataModel
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                if (playerGlue.dataModel is EpisodePlayerDataModel) {
                    putExtra("episode_title", model?.episodeTitle)
                    putExtra("episode_id", model?.currentEpisodeId)
                }
            })

        val playbackPosition = player.currentPosition
        val position =
            TimeUnit.MILLISECONDS.toSeconds(player.currentPosition)
        try {
            Logs.tag("WatchNext")
                .debug("Update: position: $position, duration: ${model?.videoDuration}")

            if (model != null) {
                if ((position * 100) / model.videoDuration >= 97) {
                    GlobalScope.launch(
                        DispatcherProvider.io()
                    ) {
                        var nextEpisode: EpisodePlayerDataModel? = null
                        if (playerGlue.dataModel?.endboardUiModel is EpisodeEndboardUiModel) {
                            val episodeEndboard =
                                playerGlue.dataModel?.endboardUiModel as EpisodeEndboardUiModel
                            nextEpisode =
                                episodeEndboard.toEpisodePlayerDataModel(
                                    model.showId,
                                    model.showExternalId,
                                    model.showTitle,
                                    model.showDescription,
                                    model.seasonNumber,
                                    categories = model.categories
                                )
                        }
                        WatchNextManager.replaceEpisode(requireContext(), model, nextEpisode)
                    }
                } else {
                    GlobalScope.launch(
                        DispatcherProvider.io()
                    ) {
                        WatchNextManager.syncEntry(requireContext(), model, playbackPosition)
                    }
                }
            }

        } catch (e: Exception) {
            GlobalScope.launch(
                DispatcherProvider.io()
            ) {
                WatchNextManager.refreshEpisode(requireContext(), model)
            }
        }

        viewModel.releaseAdLoaderPlayer()
        activity?.finish()
    }

    /**
     * Set by the seek listener while the user seeks with the transport controls.
     */
    var isSeeking = false

    /**
     * True while an IMA ad plays, between CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED.
     */
    var isPlayingAd = false

    /**
     * Whether the subtitle dialog is closed; it is told when the dialog shows and closes.
     */
    var dialogClosed = true

    /**
     * Only writes isSeeking.
     */
    private fun setSeekMode(seekMode: Boolean) {
        isSeeking = seekMode
    }

    /**
     * BACK closes the player unless the user is seeking, when it ends the seek instead.
     */
    private fun isBackInterceptEnabled(): Boolean = !isSeeking

    /**
     * Publishes the player's current state to the media session again.
     */
    fun updateMediaSession() {
        mediaSessionConnector.invalidateMediaSessionPlaybackState()
    }

    /**
     * Uses the fragment's own overlay methods, with animation.
     */
    fun setPlayerControlsVisible(visible: Boolean) {
        if (visible) showControlsOverlay(true) else hideControlsOverlay(true)
    }

    /**
     * The activity the media session opens: this player with the intent it was started with.
     */
    private fun sessionActivity(): PendingIntent =
        PendingIntent.getActivity(
            requireContext(),
            0,
            requireActivity().intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Answers Cast sender requests to change tracks. When type is 1 and a list is present, the
     * track selector, the saved preferences, the captions action and the subtitle view are all
     * updated. Every request, of any type, then records the sender's chosen tracks for that type.
     */
    inner class CastMediaCommandCallback : MediaCommandCallback() {
        override fun onSelectTracksByType(
            textLanguage: String?,
            type: Int,
            trackList: List<MediaTrack>?
        ): Task<Void> {
            return Tasks.call<Void> {
                Logs.debug("onSelectTracksByType: $textLanguage, $type")
                Logs.debug("$trackList")


                if (type == 1 && trackList != null) {
                    Logs.debug("Track list size ${trackList.size}")
                    // An empty list turns text off: no preferred language, the subtitle role, and
                    // SUBTITLES_ENABLED stored as false.
                    if (trackList.size < 1) {
                        val trackSelector = player.trackSelector as DefaultTrackSelector
                        val builder = trackSelector.buildUponParameters()
                        builder.setPreferredTextLanguage(null)
                        builder.setPreferredTextRoleFlags(C.ROLE_FLAG_SUBTITLE)
                        trackSelector.setParameters(builder)
                        defSharedPreferencesMan.putBoolean("SUBTITLES_ENABLED", false)
                    } else {
                        // Each track overwrites the selector parameters and preferences, so with
                        // several tracks the last one in the list decides.
                        trackList.forEach {
                            Logs.debug("${it.id}: ${it.language} (${it.name}), ${it.roles}")
                            val trackSelector = player.trackSelector as DefaultTrackSelector
                            val builder = trackSelector.buildUponParameters()
                            builder.setPreferredTextLanguage(it.language)
                            builder.setPreferredTextRoleFlags(
                                if (it.subtype == MediaTrack.SUBTYPE_CAPTIONS) C.ROLE_FLAG_CAPTION else C.ROLE_FLAG_SUBTITLE
                            )
                            trackSelector.setParameters(builder)
                            defSharedPreferencesMan.putBoolean("SUBTITLES_ENABLED", true)
                            defSharedPreferencesMan.putString("SUBTITLES_LANGUAGE", it.language ?: "")
                            defSharedPreferencesMan.putBoolean(
                                "SUBTITLES_CAPTIONS",
                                it.subtype == MediaTrack.SUBTYPE_CAPTIONS
                            )
                        }
                        playerGlue.switchClosedCaptions(trackList.size > 0)
                    }
                    mSubtitleView.visibility =
                        if (trackList.size > 0) View.VISIBLE else View.GONE
                    // Active ids are [1, 2] whenever any text track was chosen and [1] otherwise.
                    CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier.setActiveTrackIds(
                        if (trackList.size > 0) longArrayOf(1L, 2L) else longArrayOf(1L)
                    )
                    CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                }


                CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier.setActiveTracksByType(
                    type, trackList
                )
                null
            }
        }
    }

    /**
     * An inner class, so it can read the fragment's player, preferences, trackers and subtitle
     * view. It adds rewind and fast-forward to the primary row and close and captions to the
     * secondary row. It also shows the endboard only for items that have one.
     */
    inner class HayuPlaybackGlue(
        context: Context,
        leanbackPlayerAdapter: LeanbackPlayerAdapter
    ) : PlaybackTransportControlGlue<LeanbackPlayerAdapter>(
        context, leanbackPlayerAdapter
    ) {
        var subtitleDialog: SubtitleDialog? = null

        private val ccAction: PlaybackControlsRow.RewindAction
        private val ccOffAction: PlaybackControlsRow.ClosedCaptioningAction
        private val closeAction: PlaybackControlsRow.FastForwardAction
        private val secondaryCcAction: Action
        /**
         * Set in preparePlayback. onPlayCompleted reads it to decide between the endboard and
         * closing.
         */
        private var controlsVisible: Boolean = true
        private val captioningManager: CaptioningManager =
            context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager

        /**
         * The item being played; set when its source is prepared.
         */
        var dataModel: BasePlayerDataModel? = null
            set(value) {
                field = value
                updateEndboard()
            }

        var playPauseListener: PlayPauseListener? = null

        /**
         * Whether the endboard may show above the transport controls; it shows only for an item
         * that has one.
         */
        var isEndboardVisible: Boolean = true
            set(value) {
                field = value
                updateEndboard()
            }

        /**
         * The endboard is shown when isEndboardVisible is true and the model carries an endboard.
         * Other row presenters are left alone. The host is notified so the row is drawn again.
         */
        private fun updateEndboard() {
            (playbackRowPresenter as? HayuPlaybackTransportRowPresenter)
                ?.setEndboardVisible(isEndboardVisible && dataModel?.endboardUiModel != null)
            host?.notifyPlaybackRowChanged()
        }

        /**
         * The glue's player callbacks; the endboard's poster plays the next item through them.
         */
        val playbackListeners: List<PlaybackGlue.PlayerCallback>?
            get() = playerCallbacks

        /**
         * The listener is notified after the glue has started playback, so pausedByUser clears on
         * every play.
         */
        override fun play() {
            super.play()
            playPauseListener?.play()
        }

        override fun pause() {
            super.pause()
            playPauseListener?.pause()
        }

        /**
         * Shows the closed-captions action on (1) or off (0).
         */
        fun setSubtitleState(state: Int) {
            ccOffAction.index = state
            PlaybackBaseControlGlue.notifyItemChanged(controlsRow.secondaryActionsAdapter as ArrayObjectAdapter, ccOffAction)
        }

        /**
         * ccAction is a RewindAction bound to the rewind key, and closeAction is a
         * FastForwardAction bound to the fast-forward key. secondaryCcAction is the close button,
         * with id 1. ccOffAction starts at index 1 and also answers the captions key.
         */
        init {
            this.ccAction = PlaybackControlsRow.RewindAction(context).apply {
                addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND)
            }

            this.closeAction = PlaybackControlsRow.FastForwardAction(context).apply {
                addKeyCode(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
            }

            this.secondaryCcAction = Action(1L, stringResourceProvider.getString(R.string.closeButton), null, ContextCompat.getDrawable(context, R.drawable.player_close))

            this.ccOffAction = PlaybackControlsRow.ClosedCaptioningAction(context).apply {
                index = 1
                addKeyCode(KeyEvent.KEYCODE_CAPTIONS)
            }
        }

        /**
         * The transport row presenter carries an EndboardPresenter built from this fragment and
         * this glue.
         */
        override fun onCreateRowPresenter(): PlaybackRowPresenter {
            val ccPresenter = EndboardPresenter(
                this@HayuPlaybackFragment,
                this
            )
            return HayuPlaybackTransportRowPresenter().apply {
                setEndboardPresenter(ccPresenter)
            }
        }

        /**
         * Rewind is added before the glue's default actions and fast-forward after them.
         */
        override fun onCreatePrimaryActions(mControlsRow: ArrayObjectAdapter) {
            mControlsRow.add(ccAction)
            super.onCreatePrimaryActions(mControlsRow)
            mControlsRow.add(closeAction)
        }

        /**
         * The close button comes before the captions action.
         */
        override fun onCreateSecondaryActions(secondaryActionsAdapter: ArrayObjectAdapter) {
            secondaryActionsAdapter.add(secondaryCcAction)
            secondaryActionsAdapter.add(ccOffAction)
        }

        /**
         * Without an endboard, metadata changes are not passed on to the row. With one, auto-hide
         * is turned back on after the update.
         */
        override fun onMetadataChanged() {
            // Only when an endboard is available
            if (dataModel?.endboardUiModel != null) {
                super.onMetadataChanged()

                setControlsOverlayAutoHideEnabled(true)
            }
        }

        /**
         * ccAction seeks back, closeAction seeks forward, the close button sets Cast to idle
         * (except in voice mode) and closes the player, and the captions action opens the dialog.
         * Anything else goes to the default handling.
         */
        override fun onActionClicked(action: Action) {
            when (action) {
                ccAction -> {
                    seekBackward()
                }
                closeAction -> {
                    seekForward()
                }
                secondaryCcAction -> {
                    Logs.tag("CastConnect").debug("closePlayer()")
                    if (!voiceCommandMode) {
                        CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.apply {
                            playerState = MediaStatus.PLAYER_STATE_IDLE
                        }
                        CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
                    }
                    closePlayer()
                }
                ccOffAction -> showClosedCaptionsPopup()
                else -> super.onActionClicked(action)
            }
        }

        fun onPlaybackError(errorModel: ErrorModel) {
            val map = viewModel.analyticsProps
            adobeV2AnalyticsTracker.trackError(map, errorModel)
            (activity as PlaybackActivity).showError(errorModel)
        }

        fun isControlsVisible(): Boolean {
            return controlsVisible
        }

        fun removeClosedCaptionsAction() {
            removePrimaryAction(ccOffAction)
        }

        fun setControlsVisible(isVisible: Boolean) {
            controlsVisible = isVisible
        }

        fun removePrimaryAction(action: Action) {
            var primaryControls =
                controlsRow.secondaryActionsAdapter as ArrayObjectAdapter
            primaryControls.remove(action)

            primaryControls =
                controlsRow.secondaryActionsAdapter as ArrayObjectAdapter
            primaryControls.notifyArrayItemRangeChanged(0, 1)
        }

        /**
         * Opens a dialog only when none exists or the existing one is hidden. SUBTITLES_ENABLED
         * falls back to the system captioning setting. The captions action and the subtitle view
         * are brought in line with that value before the dialog opens on the saved language and
         * captions flag.
         */
        fun showClosedCaptionsPopup() {

            Logs.debug("showClosedCaptionsPopup")
            if (subtitleDialog == null || !subtitleDialog!!.isVisible) {
                //check if enabled
                val trackEnabled = defSharedPreferencesMan.getBoolean(
                    "SUBTITLES_ENABLED",
                    captioningManager.isEnabled
                )
                mSubtitleView.apply {
                    if (trackEnabled) {
                        ccOffAction.index = 1
                        visibility = View.VISIBLE
                    } else {
                        ccOffAction.index = 0
                        visibility = View.GONE
                    }
                }
                val trackLanguage =
                    defSharedPreferencesMan.get("SUBTITLES_LANGUAGE", "")
                val isCC =
                    defSharedPreferencesMan.getBoolean("SUBTITLES_CAPTIONS", false)
                subtitleDialog = SubtitleDialog(
                    stringResourceProvider.getString(R.string.closeCaptionButtonLabel),
                    subtitleItems,
                    trackEnabled,
                    trackLanguage,
                    isCC
                )
                subtitleDialog!!.setSubtitleSelectionListener(
                    SubtitleSelectionListener(this@HayuPlaybackFragment, this)
                )
                subtitleDialog!!.show(
                    parentFragmentManager,
                    "subPicker"
                )
            }
        }

        /**
         * The 300 ms delay lets the announcement follow the change rather than the click. With
         * system captioning on, the user's own style and size replace the embedded ones. The
         * captions action is redrawn in either case.
         */
        fun switchClosedCaptions(playEnabled: Boolean) {
            Logs.debug("switchClosedCaptions")

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (playEnabled) {
                    AccessibilityUtils
                        .announceForAccessibility(
                            stringResourceProvider.getString(R.string.subtitlesActive),
                            context
                        )
                } else {
                    AccessibilityUtils
                        .announceForAccessibility(
                            stringResourceProvider.getString(R.string.subtitlesNotActive),
                            context
                        )
                }
            }, 300)

            if (captioningManager.isEnabled) {
                mSubtitleView.setApplyEmbeddedStyles(false)
                mSubtitleView.setApplyEmbeddedFontSizes(false)
                mSubtitleView.setUserDefaultStyle()
                mSubtitleView.setUserDefaultTextSize()
            } else {
                mSubtitleView.setApplyEmbeddedStyles(true)
                mSubtitleView.setApplyEmbeddedFontSizes(true)
            }

            controlsRow.secondaryActionsAdapter.let {
                val pcvg = it as ArrayObjectAdapter
                PlaybackBaseControlGlue.notifyItemChanged(pcvg, ccOffAction)
            }
        }


        /**
         * Clamped at 0, so stepping back 15 s from 9 s lands on 0.
         */
        fun seekBackward(interval: Long = SKIP_INTERVAL_MS) {
            player.seekTo(
                Math.max(
                    0,
                    player.currentPosition - interval
                )
            )
        }

        /**
         * Clamped to the content duration when it is known. For example, 2,690,000 ms plus 15,000
         * becomes 2,700,000. When the duration is not positive, the target is not clamped.
         */
        fun seekForward(interval: Long = SKIP_INTERVAL_MS) {
            player.seekTo(
                if (player.contentDuration > 0) Math.min(
                    player.contentDuration,
                    player.currentPosition + interval
                ) else player.currentPosition + interval
            )
        }
    }
}
