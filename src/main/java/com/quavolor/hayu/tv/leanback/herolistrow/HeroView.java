package com.quavolor.hayu.tv.leanback.herolistrow;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.app.HayuTvApp;

//Defines a row item layout for a {@link HeroListRow}.
public class HeroView extends FrameLayout {


    //TextView for the Title
    private TextView mTitleView;

    private TextView mDescriptionView;

    private Button mButtonView;

    ObjectAnimator mFadeInAnimator;

    private ImageView mImageView;

    /**
     * Holds the type from the last setButtonCta call. The focus listener reads it, so the button
     * only animates for types other than "text". It starts as "button".
     */
    String buttonType = "button";


    public HeroView(Context context) {
        this(context, null);
    }

    public HeroView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public HeroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildImageCardView();
    }


    private void buildImageCardView() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with this view as parent. The findViewById lookups below depend
        // on this running first.
        inflater.inflate(R.layout.layout_viewpager_cp1_hero, this);

        View constraintLayout = findViewById(R.id.hero_constraint);

        mImageView = (ImageView) findViewById(R.id.show_poster);

        mTitleView = (TextView) findViewById(R.id.content_title);

        mDescriptionView = (TextView) findViewById(R.id.content_subtitle);

        mButtonView = (Button) findViewById(R.id.button_cta);

        // The card's own focus changes drive the button's selected state and its scale-in or
        // scale-out animation.
        this.setOnFocusChangeListener((v, hasFocus) -> {

            if (!buttonType.equals("text")) {
                mButtonView.setSelected(hasFocus);
                Animation anim;
                if (hasFocus) {
                    anim = AnimationUtils.loadAnimation(mButtonView.getContext(), R.anim.scale_in_tv);
                } else {
                    anim = AnimationUtils.loadAnimation(mButtonView.getContext(), R.anim.scale_out_tv);
                }
                mButtonView.startAnimation(anim);
                // Fill-after keeps the button at its end scale when the animation finishes,
                // instead of snapping back to its original size.
                anim.setFillAfter(true);

            }

        });

        //Hides the hero content and its descendants from accessibility services
        if (HayuTvApp.Companion.isAccessibilityEnabled()) {
            constraintLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

    }


    /**
     * Returns the main image drawable.
     *
     * @return Main image drawable of the view, `null` if there is no image view.
     */
    public Drawable getMainImage() {
        return (mImageView == null) ? null : mImageView.getDrawable();
    }


    /**
     * Return the main image view
     *
     * @return main image view
     */
    public final ImageView getMainImageView() {
        return mImageView;
    }


    /**
     * Returns the title, `null` if there is no title view.
     */
    public CharSequence getTitleText() {
        return (mTitleView == null) ? null : mTitleView.getText();
    }


    public void setButtonCta(CharSequence buttonText) {
        setButtonCta(buttonText, "button");
    }

    public void setButtonIcon(Drawable d) {
        if (mButtonView == null) {
            return;
        }
        if (d != null) {
            mButtonView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            // A 16 px gap is set between icon and text only when there is an icon. It is reset to
            // 0 without one, so the text is not shifted.
            mButtonView.setCompoundDrawablePadding(16);
        } else {
            mButtonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mButtonView.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Sets the description text.
     */
    public void setDescriptionText(CharSequence description) {

        if (mDescriptionView == null) {
            return;
        }
        mDescriptionView.setText(description);
    }

    /**
     * Sets the main image drawable.
     *
     * @param drawable       Drawable for the main image.
     * @param setNullVisible Not used.
     */
    public void setMainImage(Drawable drawable, boolean setNullVisible) {
        if (mImageView == null) {
            return;
        }
        mImageView.setImageDrawable(drawable);
    }

    /**
     * Sets the adjust view bounds of the main image.
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mImageView != null) {
            mImageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the dimensions of the main image.
     */
    public void setMainImageDimensions(int width, int height) {
        // Only width and height are replaced on the existing params, so the parent's other layout
        // settings stay as they are.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Sets the scale type of the main image.
     */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }


    /**
     * Sets the title text.
     */
    public void setTitleText(CharSequence title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(title);
    }


    @Override
    public boolean hasOverlappingRendering() {
        // Children overlap here, so alpha changes are drawn through an offscreen layer to blend
        // correctly.
        return true;
    }

    /**
     * Sets the main image drawable.
     */
    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }


    /**
     * Sets the button text and type. A "text" type shows a plain, non-focusable label;
     * any other type shows a focusable, animated button.
     */
    public void setButtonCta(CharSequence button, String type) {


        if (mButtonView == null) {
            return;
        }
        mButtonView.setText(button);
        // The type is stored before branching, so the focus listener uses it on the next focus
        // change. type must not be null.
        buttonType = type;

        if (type.equals("text")) {
            // The "text" style removes the background and padding and makes the button disabled
            // and unfocusable, so it reads as a plain label.
            mButtonView.setEnabled(false);
            mButtonView.setBackground(null);
            mButtonView.setFocusable(false);
            mButtonView.setPadding(0, 0, 0, 0);

        } else {

            // The pivot needs the button's height, which is only known after layout, so it is set
            // on the next global layout. The listener then removes itself so it runs once. The
            // pivot sits at the left edge and mid-height, e.g. a height of 60 gives pivot Y 30, so
            // scaling grows to the right.
            mButtonView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mButtonView.setPivotX(0);
                    mButtonView.setPivotY(mButtonView.getHeight() / 2.0f);
                    mButtonView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            mButtonView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(mButtonView.getContext(), R.xml.hero_button_anim_selector));
            mButtonView.setEnabled(true);
            mButtonView.setBackgroundResource(R.drawable.bg_button_selector_hero);
            mButtonView.setFocusable(true);
        }
    }
}
