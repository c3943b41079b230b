package com.quavolor.hayu.tv.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quavolor.hayu.R;

/**
 * A rail card: a rounded image with an optional texture overlay and a status label on it, and
 * under it the title (with a play icon for episodes) and a line of content text. The card type
 * tells the kind of item shown: 0 episode, 1 season, 2 show, 4 category, -1 other.
 */
public class ProgressImageCardView extends BaseImageCardView {

    private final CardView card;
    private final ImageView mainImageView;
    private final ImageView textureView;
    private final TextView labelView;
    private final TextView titleView;
    private final TextView iconTitleView;
    private final TextView contentView;

    private Drawable badgeImage;
    private int cardType = -1;
    private boolean showIcon = false;

    public ProgressImageCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.progress_image_card_view, this);
        card = findViewById(R.id.card);
        mainImageView = findViewById(R.id.main_image);
        textureView = findViewById(R.id.episode_texture);
        labelView = findViewById(R.id.card_label);
        titleView = findViewById(R.id.title_text);
        iconTitleView = findViewById(R.id.icon_title_text);
        contentView = findViewById(R.id.content_text);
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public ImageView getMainImageView() {
        return mainImageView;
    }

    public ImageView getEpisodeTextureView() {
        return textureView;
    }

    public Drawable getBadgeImage() {
        return badgeImage;
    }

    /**
     * The badge is shown at the end of the title line.
     */
    public void setBadgeImage(Drawable drawable) {
        badgeImage = drawable;
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setMainImage(Drawable drawable) {
        mainImageView.setImageDrawable(drawable);
    }

    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        lp.width = width;
        lp.height = height;
        card.setLayoutParams(lp);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
        iconTitleView.setText(text);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    /**
     * A label without text is hidden.
     */
    public void setCardLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setCardLabel(String label, int backgroundResId) {
        setCardLabel(label);
        labelView.setBackgroundResource(backgroundResId);
    }

    /**
     * The card's colour, as a colour string such as "#7F3FBF".
     */
    public void setColor(String color) {
        card.setCardBackgroundColor(Color.parseColor(color));
    }

    public void showIcon(boolean show) {
        showIcon = show;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void showTextureOverlay(boolean show) {
        textureView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
