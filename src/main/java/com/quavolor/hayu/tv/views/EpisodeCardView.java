/*
 * Builds an episode card with three parts: a main image that fades in, a playback progress bar
 * hidden until progress is positive, and an info area. The info area's title, content and badge
 * views are created from the card-type flags in the styled attributes. Construction inflates the
 * layout, reads the flags and wires RelativeLayout rules between whichever info views exist;
 * setters then fill those views and return quietly when the matching view was never created.
 * setMainImage, onAttachedToWindow and onDetachedFromWindow share the fade state through the
 * image's alpha and the attachedToWindow flag.
 */
package com.quavolor.hayu.tv.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolor.hayu.R;


public class EpisodeCardView extends BaseImageCardView {
    private ImageView mainImageView;
    private ImageView badgeView;
    private TextView contentView;
    private TextView titleView;

    /**
     * Fades the main image's alpha up to 1; it is cancelled on detach and whenever a fade is not
     * wanted.
     */
    ObjectAnimator alphaAnimator;
    private ViewGroup infoArea;
    private StyledProgressBar playbackProgressBar;
    /**
     * Set by the attach and detach callbacks; fadeIn starts the animator only while it is true.
     */
    private boolean attachedToWindow;

    public EpisodeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        buildImageCardView(attrs, defStyleAttr, R.style.Widget_Leanback_ImageCardView);
    }

    private void buildImageCardView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.progress_image_card_view, this);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, androidx.leanback.R.styleable.lbImageCardView,
                defStyleAttr, defStyleRes);
        // Card type flags: 1 title, 2 content, 4 badge on the right, 8 badge on the left; 0 means image only
        int cardType = styledAttributes.getInt(1, 0);
        // True only for card type 0, which means no info views: the info field is then removed and
        // setup ends early.
        boolean hasInfoArea = cardType == 0;
        boolean hasTitle = (cardType & 1) == 1;
        boolean hasContent = (cardType & 2) == 2;
        boolean hasBadgeRight = (cardType & 4) == 4;
        // The right badge takes precedence: with type 12 both badge bits are set and only the
        // right badge is built.
        boolean hasBadgeLeft = !hasBadgeRight && (cardType & 8) == 8;

        mainImageView = findViewById(R.id.main_image);
        playbackProgressBar = findViewById(R.id.playback_progress);
        playbackProgressBar.setVisibility(View.GONE);
        // A single target value makes the animator start from whatever alpha the image has at that
        // moment, over the platform's short animation time.
        alphaAnimator = ObjectAnimator.ofFloat(mainImageView, "alpha", 1f);
        alphaAnimator.setDuration(mainImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));

        infoArea = findViewById(R.id.info_field);

        if (hasInfoArea) {
            removeView(infoArea);
            // Recycled on this early exit as well as at the end, so both paths release the
            // TypedArray.
            styledAttributes.recycle();
            return;
        }

        if (hasTitle) {
            titleView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_title, infoArea, false);
            infoArea.addView(titleView);
        }
        if (hasContent) {
            contentView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_content, infoArea, false);
            infoArea.addView(contentView);
        }
        if (hasBadgeLeft || hasBadgeRight) {
            badgeView = (ImageView) inflater.inflate(
                    hasBadgeLeft ? R.layout.lb_image_card_view_themed_badge_left
                            : R.layout.lb_image_card_view_themed_badge_right, infoArea, false);
            infoArea.addView(badgeView);
        }

        // With only a title and a badge, the title is placed beside the badge; for example, type 5
        // puts the title at the start of a right badge.
        if (hasTitle && !hasContent && badgeView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            if (hasBadgeLeft) {
                lp.addRule(RelativeLayout.END_OF, badgeView.getId());
            } else {
                lp.addRule(RelativeLayout.START_OF, badgeView.getId());
            }
            titleView.setLayoutParams(lp);
        }
        // Without a title the content moves to the top; with a left badge it drops its start rules
        // and sits after the badge.
        if (hasContent) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (!hasTitle) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            if (hasBadgeLeft) {
                lp.removeRule(RelativeLayout.START_OF);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.addRule(RelativeLayout.END_OF, badgeView.getId());
            }
            contentView.setLayoutParams(lp);
        }
        // The badge lines up with the bottom of the content view when one exists, otherwise with
        // the title.
        if (badgeView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
            if (hasContent) {
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
            } else if (hasTitle) {
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
            }
            badgeView.setLayoutParams(lp);
        }

        Drawable infoAreaBackground = styledAttributes.getDrawable(0);
        if (infoAreaBackground != null) {
            setInfoAreaBackground(infoAreaBackground);
        }

        // A badge with no drawable is hidden until setBadgeImage supplies one.
        if (badgeView != null && badgeView.getDrawable() == null) {
            badgeView.setVisibility(View.GONE);
        }

        styledAttributes.recycle();
    }

    /**
     * Makes the image transparent at once; if the card is not attached yet, onAttachedToWindow
     * sees alpha 0 and starts the fade then.
     */
    private void fadeIn() {
        mainImageView.setAlpha(0f);
        if (attachedToWindow) {
            alphaAnimator.start();
        }
    }


    public Drawable getBadgeImage() {
        return badgeView == null ? null : badgeView.getDrawable();
    }


    public CharSequence getContentText() {
        return contentView == null ? null : contentView.getText();
    }


    public Drawable getInfoAreaBackground() {
        return infoArea != null ? infoArea.getBackground() : null;
    }


    public Drawable getMainImage() {
        return mainImageView == null ? null : mainImageView.getDrawable();
    }

    public final ImageView getMainImageView() {
        return mainImageView;
    }

    public StyledProgressBar getProgressBar() {
        return playbackProgressBar;
    }


    public CharSequence getTitleText() {
        return titleView == null ? null : titleView.getText();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        if (mainImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and restoring full alpha keeps a detached card from staying transparent, and
        // stops a later attach from replaying the fade.
        attachedToWindow = false;
        alphaAnimator.cancel();
        mainImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public void setBadgeImage(Drawable icon) {
        if (badgeView == null) return;
        badgeView.setImageDrawable(icon);
        if (icon != null) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public void setContentText(CharSequence text) {
        if (contentView == null) return;
        contentView.setText(text);
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (null != infoArea) {
            infoArea.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int color) {
        if (null != infoArea) {
            infoArea.setBackgroundColor(color);
        }
    }

    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }

    /**
     * Returning false lets the framework apply alpha changes without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * A null drawable clears the image and resets alpha to 1 without touching visibility; a
     * non-null one makes the image visible and either fades it in or shows it at once.
     */
    public void setMainImage(Drawable drawable, boolean fade) {
        if (mainImageView == null) return;
        mainImageView.setImageDrawable(drawable);
        if (drawable == null) {
            alphaAnimator.cancel();
            mainImageView.setAlpha(1f);
        } else {
            mainImageView.setVisibility(View.VISIBLE);
            if (fade) {
                fadeIn();
            } else {
                alphaAnimator.cancel();
                mainImageView.setAlpha(1f);
            }
        }
    }

    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mainImageView != null) {
            mainImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    @Override
    public void setMainImageDimensions(int width, int height) {
        // Edits the image's current layout params and reapplies them so the new size takes effect.
        ViewGroup.LayoutParams lp = mainImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mainImageView.setLayoutParams(lp);
    }

    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mainImageView != null) {
            mainImageView.setScaleType(scaleType);
        }
    }

    public void setPlaybackProgress(int progress) {
        // Only positive values show the bar; 0 or a negative value hides it and leaves its
        // previous progress in place.
        if (progress > 0) {
            playbackProgressBar.setVisibility(VISIBLE);
            playbackProgressBar.setProgress(progress);
        } else {
            playbackProgressBar.setVisibility(GONE);
        }
    }


    public void setTitleText(CharSequence text) {
        if (titleView == null) return;
        titleView.setText(text);
    }

    public EpisodeCardView(Context context, AttributeSet attrs) {
        // Falls back to the theme's imageCardViewStyle attribute for the default style.
        this(context, attrs, R.attr.imageCardViewStyle);
    }


}
