/*
 * Renders its text once, in the constructor, into a width by height ARGB_8888 bitmap filled with
 * the config background color and shown as the view's image. scaleTextSize picks the largest font
 * size that fits both dimensions, and the constructor then centers the text by its measured
 * bounds. The base view receives the config's width and height, while the bitmap uses the width
 * and height arguments. getAction returns the action string.
 */
package com.swrve.sdk.messaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.swrve.sdk.config.SwrveMessageConfig;
import com.swrve.sdk.messaging.SwrveActionType;

/**
 * View that draws a personalized text into a bitmap.
 */
public class SwrvePersonalizedTextView extends SwrveBaseInteractableView {
    public String text;
    public int width;
    public int height;
    public String action;
    public Bitmap bitmap;

    private static final float START_TEXT_SIZE = 200f;

    /**
     * Measures the text at size 200 and scales linearly: bounds of 400 by 100 in a 300 by 60 box
     * give 150 and 120, so size 120 fits both.
     */
    private void scaleTextSize(String text, Paint paint, int width, int height) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (paint != null) {
            paint.setTextSize(START_TEXT_SIZE);
            Rect textBoundRect = new Rect();
            paint.getTextBounds(text, 0, text.length(), textBoundRect);
            float scaleX = START_TEXT_SIZE / textBoundRect.width();
            float xSizeFactor = scaleX * width;

            float scaleY = START_TEXT_SIZE / textBoundRect.height();
            float ySizeFactor = scaleY * height;

            paint.setTextSize(Math.min(xSizeFactor, ySizeFactor));
        }
    }

    public SwrvePersonalizedTextView(Context context, SwrveActionType actionType, SwrveMessageConfig config, String text, int width, int height, String action) {
        super(context, actionType, config.getWidth(), config.getHeight());
        this.text = text;
        this.width = width;
        this.height = height;
        this.action = action;

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(config.getBackgroundColor());

        //calculate font related parameters
        Paint paint = new Paint();
        paint.setTypeface(config.getTypeface());
        paint.setColor(config.getTextColor());
        scaleTextSize(this.text, paint, this.width, this.height);
        Rect textBound = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(this.text, 0, this.text.length(), textBound);
        // Subtracting left and bottom cancels the glyph offsets from the drawing origin. With
        // height 200 and bounds top -90 and bottom 30, yPos is 130, so the text spans 40 to 160
        // around the middle.
        float xPos = (this.width - textBound.width()) / 2.0f - textBound.left;
        float yPos = (this.height + textBound.height()) / 2.0f - textBound.bottom;

        //draw the text centered
        canvas.drawText(this.text, xPos, yPos, paint);
        setImageBitmap(bitmap);
    }

    @Override
    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }
}
