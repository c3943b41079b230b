/*
 * Binds hero models into full-width HeroView cards. onCreateViewHolder reads the display width,
 * the hero image height dimension and the placeholder drawable into fields, and onBindViewHolder
 * later uses those fields to request a resized background image, so a view holder must be created
 * before any bind uses them. Binding fills the title, description and call to action, loads the
 * button icon asynchronously, and shows the background image. Unbinding clears the main image when
 * the view is recycled.
 */
package com.quavolor.hayu.tv.leanback.herolistrow;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.quavolor.hayu.R;
import com.quavolor.hayu.presentation.uimodel.HeroDataUiModel;
import com.quavolor.hayu.tv.app.HayuTvApp;

import unnamed.ImageUrlResizer;
import unnamed.ImageLoader;

/**
 * Render the view for hero list row
 * The image is rendered with the full screen width.
 * */
public class HeroPresenter extends Presenter {

    /**
     * Set in onCreateViewHolder from the display width and the hero_image_height dimension; zero
     * until the first view is created.
     */
    private int cardImageWidth;
    private int cardImageHeight;


    private Drawable mDefaultCardImage;

    private final ImageLoader imageLoader;

    public HeroPresenter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        HeroView heroView = (HeroView) viewHolder.view;

        String backgroundImageUrl = null;
        String btnIconImageUrl = null;

        if (item instanceof HeroDataUiModel) {

            HeroDataUiModel heroDataUiModel = (HeroDataUiModel) item;
            heroView.setTitleText(heroDataUiModel.getTitle());
            heroView.setDescriptionText(heroDataUiModel.getDescription());
            // The call-to-action type id goes to HeroView, where the id "text" makes the button a
            // plain, non-focusable label.
            heroView.setButtonCta(heroDataUiModel.getCallToAction().getLabel(), heroDataUiModel.getCallToAction().getType().getId());
            backgroundImageUrl = heroDataUiModel.getImageUrl().getUrl();
            btnIconImageUrl = heroDataUiModel.getCallToAction().getImage();
        }
        // Any item that is not a HeroDataUiModel leaves both URLs null, so the icon is cleared and
        // no background load starts.
        if (btnIconImageUrl != null) {
            // The icon is requested at 48 by 48 and set on the button only when the loader calls
            // back.
            imageLoader.loadUrlInto(btnIconImageUrl, (drawable, imageurl) ->
                    heroView.setButtonIcon(drawable), 48, 48);

        } else {
            heroView.setButtonIcon(null);
        }
        if (backgroundImageUrl != null) {
            // The URL is resized to the full display width, for example 1920 pixels wide by the
            // hero height, with the placeholder shown until the image arrives.
            imageLoader.showDrawable(ImageUrlResizer.INSTANCE.getResizeUrl(backgroundImageUrl, cardImageWidth, cardImageHeight),
                    mDefaultCardImage, heroView.getMainImageView());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        cardImageWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        cardImageHeight = parent.getContext().getResources().getDimensionPixelSize(R.dimen.hero_image_height);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.card_placeholder);

        HeroView heroCardView = new HeroView(parent.getContext());

        heroCardView.setFocusable(true);
        heroCardView.setFocusableInTouchMode(true);


        // With accessibility enabled the image is two pixels narrower than the display.
        if (HayuTvApp.Companion.isAccessibilityEnabled()) {
            heroCardView.setMainImageDimensions(cardImageWidth - 2, cardImageHeight);
        } else {
            heroCardView.setMainImageDimensions(cardImageWidth, cardImageHeight);

        }
        return new ViewHolder(heroCardView);
    }


    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        HeroView heroView = (HeroView) viewHolder.view;
        // Drops the image reference so a recycled view does not keep the old drawable.
        heroView.setMainImage(null);
    }
}
