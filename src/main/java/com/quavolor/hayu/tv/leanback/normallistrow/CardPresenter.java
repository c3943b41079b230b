/*
 * Presents episode, show, season and category models as ProgressImageCardView cards in a row and
 * restyles each card when its selection changes. onBindViewHolder maps each model class to a card
 * type code (0 episode, 2 show, 1 season, 4 category, -1 anything else), and that code drives the
 * size and text-visibility rules. onCreateViewHolder fills shared static colors and the base image
 * size, then builds a card whose setSelected override notifies the listener and reapplies
 * background, text, padding, size and elevation. Bind depends on those static sizes and the
 * placeholder, so a view holder must be created before bind.
 */
package com.quavolor.hayu.tv.leanback.normallistrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.quavolor.hayu.R;
import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel;
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel;
import com.quavolor.hayu.presentation.uimodel.SeasonDataUiModel;
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel;
import com.quavolor.hayu.tv.views.BaseImageCardView;
import com.quavolor.hayu.tv.views.ProgressImageCardView;

import unnamed.ImageUrlResizer;
import unnamed.Logger;
import unnamed.ImageLoader;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains a ProgressImageCardView.
 * Renders the view for normal cards in a listrow.
 *
 * Its implementation handles the enlarging and shrinking of Progress Image Card View and some elevation for the same.
 */
public class CardPresenter extends Presenter {

    private static final String TAG = "CardPresenter";

    /**
     * Static, so all CardPresenter instances share them; each setCardDetails call overwrites them,
     * and they are zero until the first view holder is created.
     */
    private static int cardImageWidth;
    private static int cardImageHeight;

    /**
     * Selected and default values are read from the same color resources, so swapping them on
     * selection leaves the colors unchanged.
     */
    private static int selectedBackgroundColor;
    private static int defaultBackgroundColor;
    private static int selectedTextColor;
    private static int defaultTextColor;

    private Drawable mDefaultCardImage;

    /**
     * Optional; when null, selection changes are not reported.
     */
    private CardSelectionChangedListener mSelectionListener;
    /**
     * When false, available episodes get no play icon.
     */
    private boolean showIcon = true;

    private final ImageLoader imageLoader;

    public CardPresenter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public CardPresenter(ImageLoader imageLoader, boolean showIcon) {
        this(imageLoader);
        this.showIcon = showIcon;
    }

    /**
     * Synchronized and static because it writes the shared static fields; it runs on every
     * onCreateViewHolder.
     */
    private synchronized static void setCardDetails(Context context) {


        defaultBackgroundColor = ContextCompat.getColor(context, R.color.transparent);
        selectedBackgroundColor = ContextCompat.getColor(context, R.color.transparent);
        defaultTextColor = ContextCompat.getColor(context, R.color.card_selected_text);
        selectedTextColor = ContextCompat.getColor(context, R.color.card_selected_text);

        cardImageWidth = context.getResources().getDimensionPixelSize(R.dimen.card_image_width);
        cardImageHeight = context.getResources().getDimensionPixelSize(R.dimen.card_image_height);


    }


    /**
     * Set the dimensions for the card.
     */
    private void setCardDimensions(ProgressImageCardView cardView, boolean selected) {
        // By default an unselected card is 85 percent of the base size, for example 300 by 200
        // becomes 255 by 170.
        int width = selected ? cardImageWidth : (int) (cardImageWidth * 0.85);
        int height = selected ? cardImageHeight : (int) (cardImageHeight * 0.85);


        // Category (4) and season (1) cards shrink to 70 percent width and 80 percent height when
        // unselected, and grow to 110 percent height when selected; with 300 by 200 that is 210 by
        // 160 unselected and 300 by 220 selected.
        if (cardView.getCardType() == 4 || cardView.getCardType() == 1) {
            width = selected ? cardImageWidth : (int) (cardImageWidth * 0.7);
            height = selected ? (int) (cardImageHeight * 1.1) : (int) (cardImageHeight * 0.8);

        } else if (cardView.getCardType() == 2) {
            // Show cards (2) stay at base size when unselected and grow to 120 percent when
            // selected, so 300 by 200 becomes 360 by 240; the int casts truncate fractions.
            width = selected ? (int) (cardImageWidth * 1.2) : (int) (cardImageWidth);
            height = selected ? (int) (cardImageHeight * 1.2) : (int) (cardImageHeight);
        }


        cardView.setMainImageDimensions(width, height);
    }


    /**
     * A selected card is raised by elevation 4 plus translationZ 7; the coral shadow colors are
     * set only on API 28 and later, where those setters exist.
     */
    private void setCardElevation(ProgressImageCardView cardView, boolean isSelected) {
        CardView card = (CardView) cardView.findViewById(R.id.card);


        if (isSelected) {
            card.setElevation(4f);
            card.setTranslationZ(7);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                card.setOutlineAmbientShadowColor(card.getResources().getColor(R.color.coral, null));
                card.setOutlineSpotShadowColor(card.getResources().getColor(R.color.coral, null));
            }
        } else {
            card.setElevation(0f);
            card.setTranslationZ(0);
        }


    }


    /**
     * Update the card color of the rail based on the card selection.
     */

    private static void updateCardBackgroundColor(BaseImageCardView view, boolean selected) {
        // Applied to both the card root and its info_field child.
        int color = selected ? selectedBackgroundColor : defaultBackgroundColor;

        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    //Text colors and visibilities depend on the card type.

    private static void updateCardTextColor(ProgressImageCardView view, boolean selected) {
        // The title is hidden while selected; later branches override this for episodes and
        // categories.
        int color = selected ? selectedTextColor : defaultTextColor;
        TextView textView_title = ((TextView) view.findViewById(R.id.title_text));
        textView_title.setTextColor(color);
        if (selected) {
            textView_title.setVisibility(View.GONE);
        } else {
            textView_title.setVisibility(View.VISIBLE);
        }

        TextView textView = ((TextView) view.findViewById(R.id.content_text));
        textView.setTextColor(color);
        // Category content text is always visible; for other types it shows only while selected,
        // and the texture view switches between the coral texture when selected and the gradient
        // when not.
        if (view.getCardType() == 4) { //category
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(selected ? View.VISIBLE : View.GONE);

            if (selected) {
                view.getEpisodeTextureView().setImageResource(R.drawable.texture_coral_cp);
                view.getEpisodeTextureView().setVisibility(View.VISIBLE);
            } else {
                view.getEpisodeTextureView().setImageResource(R.drawable.full_gradient_image);
                view.getEpisodeTextureView().setVisibility(View.VISIBLE);
            }


        }

        // Episodes show the icon label only while selected; when the card allows icons, the play
        // image is decoded and scaled to 64 by 64 on every call, and the content text is always
        // hidden, overriding the choice above.
        if (view.getCardType() == 0) {//for episodes
            ((TextView) view.findViewById(R.id.icon_title_text)).setVisibility(selected ? View.VISIBLE : View.GONE);
            if (view.isShowIcon()) {
                Bitmap image = BitmapFactory.decodeResource(view.getResources(), R.drawable.ic_play_shadow);
                BitmapDrawable mScaledBitmapDrawable = new BitmapDrawable(view.getResources(), Bitmap.createScaledBitmap(image, 64, 64, false));
                ((TextView) view.findViewById(R.id.icon_title_text)).setCompoundDrawablesWithIntrinsicBounds(mScaledBitmapDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
            } else {
                ((TextView) view.findViewById(R.id.icon_title_text)).setCompoundDrawablesWithIntrinsicBounds(null, (Drawable) null, (Drawable) null, (Drawable) null);
            }
            textView.setVisibility(View.GONE);

        } else if (view.getCardType() == 4) {
            // Category titles stay visible even when selected, undoing the GONE set earlier.
            textView_title.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Decide the padding depending whether the card is selected or not.
     */
    private static void updatePadding(View view, boolean selected) {
        // A selected card gets left, right and top padding from dimensions with no bottom padding;
        // an unselected card gets none.
        if (selected) {
            view.setPadding(
                    view.getResources().getDimensionPixelOffset(R.dimen.rail_item_padding_lr),
                    view.getResources().getDimensionPixelOffset(R.dimen.rail_item_padding_tb),
                    view.getResources().getDimensionPixelOffset(R.dimen.rail_item_padding_lr),
                            0
            );
        } else {
            view.setPadding(0, 0, 0, 0);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast relies on the view having been built by onCreateViewHolder.
        ProgressImageCardView cardView = (ProgressImageCardView) viewHolder.view;


        String url = null;


        if (item instanceof EpisodeDataUiModel) {

            final EpisodeDataUiModel episodeDataUiModel = (EpisodeDataUiModel) item;
            cardView.setTitleText(episodeDataUiModel.getTitle());
            // For example season 2, episode 5 gives "S2 E5".
            cardView.setContentText("S" + episodeDataUiModel.getSeasonNumber() + " E" + episodeDataUiModel.getEpisodeNumber());
            cardView.setCardType(0);
            cardView.showTextureOverlay(false);
            // The label background depends on availability, and the play icon shows only if the
            // episode is available and this presenter allows icons.
            cardView.setCardLabel(episodeDataUiModel.getLabel(), episodeDataUiModel.isAvailable() ? R.drawable.bg_content_status : R.drawable.bg_content_status_coming);
            cardView.showIcon(episodeDataUiModel.isAvailable() && showIcon);

            url = episodeDataUiModel.getImageUrl().getUrl();

        } else if (item instanceof ShowDataUiModel) {
            ShowDataUiModel showDataUiModel = (ShowDataUiModel) item;
            cardView.setTitleText(showDataUiModel.getTitle());
            cardView.setContentText("");
            cardView.setCardType(2);
            cardView.showTextureOverlay(false);
            cardView.setCardLabel(showDataUiModel.getLabel());
            url = showDataUiModel.getImageUrl().getUrl();
        } else if (item instanceof SeasonDataUiModel) {
            SeasonDataUiModel seasonDataUiModel = (SeasonDataUiModel) item;
            cardView.setTitleText(seasonDataUiModel.getTitle());
            cardView.setContentText("");
            cardView.setCardType(1);
            cardView.showTextureOverlay(false);
            cardView.setCardLabel(null);
            url = seasonDataUiModel.getImageUrl().getUrl();
        } else if (item instanceof CategoryDataUiModel) {
            // Categories load no image; they use their background color and the texture overlay,
            // and their text is reset to the unselected style right away.
            CategoryDataUiModel categoryDataUiModel = (CategoryDataUiModel) item;
            cardView.setTitleText(categoryDataUiModel.getTitle());
            cardView.setContentText(categoryDataUiModel.getDescription());
            cardView.setCardType(4);
            cardView.setColor(categoryDataUiModel.getBackgroundColor());
            cardView.showTextureOverlay(true);
            cardView.setCardLabel(null);
            updateCardTextColor(cardView, false);

        } else {
            // Unknown items get type -1 and no image load; title and content text are left as they
            // were.
            cardView.setCardType(-1);
            cardView.showTextureOverlay(false);
            cardView.setCardLabel(null);
        }

        // The image is requested at the base card size, not the enlarged selected size.
        if (url != null) {
            imageLoader.showDrawable(ImageUrlResizer.INSTANCE.getResizeUrl(url, cardImageWidth, cardImageHeight),
                    mDefaultCardImage, cardView.getMainImageView());
        }

        // A recycled view may have been selected, so the card is reset to its unselected size.
        setCardDimensions(cardView, false);

        CardView cv = (CardView) cardView.findViewById(R.id.card);
        // A new provider is installed on each bind; it rounds the card to a 10-pixel corner radius
        // using the card's current size, and clipToOutline then clips the contents to that shape.
        cv.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Logger.Companion.d("getOutline");
                outline.setRoundRect(0, 0, cv.getWidth(), cv.getHeight(), 10);
            }
        });
        cv.setClipToOutline(true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Clipping is turned off so enlarged selected cards and their shadows can draw outside
        // their bounds.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);

        setCardDetails(parent.getContext());

        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.card_placeholder);
        // An anonymous subclass, so each card can reach this presenter's listener and styling
        // methods.
        ProgressImageCardView cardView = new ProgressImageCardView(parent.getContext()) {
            /**
             * Whenever there is a selection change in the card view, we are updating the view as per the new changes
             */
            @Override
            public void setSelected(boolean selected) {

                // The listener is notified before any restyling, and super.setSelected runs last.
                if (mSelectionListener != null) {
                    mSelectionListener.onChardSelectionChanged(selected);
                }

                updateCardBackgroundColor(this, selected);
                updateCardTextColor(this, selected);
                updatePadding(this, selected);
                setCardDimensions(this, selected);
                setCardElevation(this, selected);
                super.setSelected(selected);
            }
        };
        cardView.setClipChildren(false);
        cardView.setClipToPadding(false);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // New cards start in the unselected style before their first bind.
        updateCardBackgroundColor(cardView, false);
        updateCardTextColor(cardView, false);
        setCardDimensions(cardView, false);
        setCardElevation(cardView, false);

        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ProgressImageCardView cardView = (ProgressImageCardView) viewHolder.view;
        // Remove references to images
        cardView.setBadgeImage(null);
        // Clearing badge and main images drops drawable references held by recycled views.
        cardView.setMainImage(null);
    }


    /**
     * Set the card selection listener
     */
    public void setSelectionListener(CardSelectionChangedListener listener) {
        // Replaces any previous listener; passing null stops notifications.
        mSelectionListener = listener;
    }


}
