/*
 * Builds and binds the playback endboard view. onCreateViewHolder inflates the endboard layout and
 * wraps it in a ViewHolder that finds each child view once. onBindViewHolder casts the holder and
 * passes it, with the item, to the subclass's onBindEndboard. setOnClickListener sends close,
 * cancel and poster clicks to one listener. The countdown format is presenter state that every
 * holder shares: setCountdownFormat stores it, and each holder's updateCountdown reads it through
 * getCountdownFormat whenever it writes the remaining count.
 */
package androidx.leanback.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AccessibilityUtils;
import unnamed.AnimIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds3;
import unnamed.ResourceIds3;

/**
 * A presenter for the playback end board, which shows the details of the next
 * episode, a countdown and close and cancel buttons.
 */
public abstract class AbstractEndboardPresenter extends Presenter {

    /**
     * The format that String.format applies to the remaining count. Null means no format, and
     * getCountdownFormat turns null into an empty string.
     */
    private CharSequence countdownFormat;

    /**
     * ViewHolder for a Playback Endboard View.
     */
    public class ViewHolder extends Presenter.ViewHolder {
        final TextView cancelLabel;
        final TextView countdownText;
        final TextView episodeTitle;
        final TextView episodeDate;
        final TextView showInfo;
        final TextView showSeason;
        final TextView episodeRating;
        final TextView closeLabel;
        final View episodeInfoContainer;
        final ImageView posterImage;
        final TextView cardLabel;
        final ImageView closeButton;
        final ImageView cancelButton;
        /**
         * The constructor checks this one for null before showing it, so the layout may leave it
         * out.
         */
        final View accessibilityCloseSpace;

        /**
         * @param view The Endboard view.
         */
        public ViewHolder(View view) {
            super(view);

            HayuPlaybackEndboardView playbackControlsView =
                    (HayuPlaybackEndboardView) view.findViewById(ResourceIds3.endboard_container);

            // Each child is found once here, and the getters and the binding code reuse these
            // references. findViewById returns null for an id the layout lacks, and only
            // accessibilityCloseSpace is checked for that.
            closeButton = (ImageView) view.findViewById(ResourceIds3.button_close);
            cancelButton = (ImageView) view.findViewById(ResourceIds3.button_cancel);
            accessibilityCloseSpace = view.findViewById(ResourceIds3.accessibility_close_controller_space);
            closeLabel = (TextView) view.findViewById(ResourceIds3.button_close_label);
            cancelLabel = (TextView) view.findViewById(ResourceIds3.button_cancel_label);
            countdownText = (TextView) view.findViewById(ResourceIds3.countdown_try_text);
            episodeTitle = (TextView) view.findViewById(ResourceIds3.episode_title_text);
            episodeDate = (TextView) view.findViewById(ResourceIds3.episode_date_text);
            episodeRating = (TextView) view.findViewById(ResourceIds3.episode_rating);
            cardLabel = (TextView) view.findViewById(ResourceIds3.card_label);
            showInfo = (TextView) view.findViewById(ResourceIds3.show_info_text);
            showSeason = (TextView) view.findViewById(ResourceIds3.show_season_text);
            posterImage = (ImageView) view.findViewById(ResourceIds3.poster_image);
            episodeInfoContainer = view.findViewById(ResourceIds3.episode_info_container);
            final ViewHolder holder = this;
            countdownText.addOnLayoutChangeListener((changedView, leftWas, topWas, rightWas, bottomWas, left, top, right, bottom) -> {
            });
            // Sends poster focus changes to onPosterFocusChange, which zooms the poster when it
            // gains focus and clears the zoom when it loses it.
            posterImage.setOnFocusChangeListener((focusedView, hasFocus) -> holder.onPosterFocusChange(focusedView, hasFocus));

            // The play icon is decoded from its drawable, scaled to 64 by 64 pixels without
            // filtering, and set as the card label's left drawable at that size. This happens once
            // per holder, not on every bind.
            Bitmap bitmapOrg = BitmapFactory.decodeResource(view.getResources(), DrawableIds.ic_play_shadow);
            cardLabel.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.getResources(), Bitmap.createScaledBitmap(bitmapOrg, 64, 64, false)), null, null, null);

            // The close controller space is shown only when accessibility is enabled.
            if (AccessibilityUtils.isAccessibilityEnabled(closeButton.getContext()) && accessibilityCloseSpace != null) {
                accessibilityCloseSpace.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Only a focus gain on the poster starts the zoom. Every other case, including the poster
         * losing focus, clears the view's animation so it goes back to its normal size. A null
         * view is ignored.
         */
        private void onPosterFocusChange(View view, boolean hasFocus) {
            if (view != null) {
                if (view == getPosterImage() && hasFocus) {
                    Animation animZoomIn = AnimationUtils.loadAnimation(view.getContext(), AnimIds.zoom_in);
                    view.startAnimation(animZoomIn);
                    // Keeps the enlarged end state after the animation ends, so the poster stays
                    // zoomed until the else branch calls clearAnimation.
                    animZoomIn.setFillAfter(true);

                } else {
                    view.clearAnimation();
                }
            }
        }

        /**
         * Returns the cancel button label TextView.
         */
        public TextView getCancelLabel() {
            return cancelLabel;
        }

        /**
         * Returns the close button label TextView.
         */
        public TextView getCloseLabel() {
            return closeLabel;
        }


        /**
         * Returns controls card label TextView.
         */
        public TextView getCardLabel() {
            return cardLabel;
        }


        public TextView getCountdownText() {
            return countdownText;
        }


        public TextView getEpisodeDate() {
            return episodeDate;
        }


        public View getEpisodeInfoContainer() {
            return episodeInfoContainer;
        }

        public TextView getEpisodeRating() {
            return episodeRating;
        }

        public TextView getEpisodeTitle() {
            return episodeTitle;
        }


        public ImageView getPosterImage() {
            return posterImage;
        }


        public TextView getShowInfo() {
            return showInfo;
        }

        /**
         * Returns the show season TextView.
         */
        public TextView getShowSeason() {
            return showSeason;
        }


        /**
         * With a non-empty format and a count of zero or more, the count is formatted: "Next in
         * %d" with 5 gives "Next in 5". A negative count, or no format, shows the bare number, so
         * -1 shows "-1". The format's placeholder must accept a long, or String.format throws.
         */
        void updateCountdown(long countdown) {

            if (countdown >= 0 && !TextUtils.isEmpty(AbstractEndboardPresenter.this.getCountdownFormat())) {
                countdownText.setText(String.format(AbstractEndboardPresenter.this.getCountdownFormat(), countdown));
            } else {
                countdownText.setText(String.valueOf(countdown));
            }
        }
    }

    /**
     * Package-private so the holders can read the presenter's format. Returns an empty string when
     * none was set, which updateCountdown treats as having no format.
     */
    String getCountdownFormat() {

        if (countdownFormat != null) {
            return countdownFormat.toString();
        } else {
            return "";
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but the view is not added to
        // the parent here.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds3.lb_endboard, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Takes effect on the next updateCountdown of any holder, because holders read the format on
     * each call instead of keeping their own.
     */
    public void setCountdownFormat(CharSequence title) {
        this.countdownFormat = title;
    }


    /**
     * Final, so subclasses bind through onBindEndboard and receive the holder already cast. A
     * holder from another presenter makes the cast throw ClassCastException.
     */
    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        ViewHolder holder = (ViewHolder) vh;
        onBindEndboard(holder, item);
    }

    /**
     * Called on every bind. A holder can be bound again with a different item, so an
     * implementation should set every view it uses.
     */
    protected abstract void onBindEndboard(ViewHolder vh, Object item);

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder vh) {
        ViewHolder holder = (ViewHolder) vh;
        super.onViewAttachedToWindow(vh);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder vh) {
        ViewHolder holder = (ViewHolder) vh;
        super.onViewDetachedFromWindow(vh);
    }

    /**
     * One listener serves all three views, so it has to tell them apart by the clicked view, for
     * example by its id.
     */
    @Override
    public void setOnClickListener(Presenter.ViewHolder vh, View.OnClickListener listener) {
        ViewHolder holder = (ViewHolder) vh;

        holder.closeButton.setOnClickListener(listener);
        holder.cancelButton.setOnClickListener(listener);
        holder.posterImage.setOnClickListener(listener);
    }

}
