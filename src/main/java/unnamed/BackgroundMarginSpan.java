/*
 * Styles a text run and paints a filled band across each line's margin side. updateDrawState and
 * updateMeasureState both hand the paint to the TextTheme, so measuring and drawing use the same
 * style. drawLeadingMargin fills a rectangle in the theme's background color, running from the
 * margin edge to the canvas edge. The rectangle and paint come from ObjectsPool, are held in
 * fields, and are reused on every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

/**
 * Span implementation that renders a leading margin to a text
 * <p>
 * Use a Spanned instance with this span and apply it to a text view to
 * set a leading margin
 */
public class BackgroundMarginSpan extends MetricAffectingSpan implements LeadingMarginSpan {

    private final TextTheme styleProvider;
    private final Rect marginRect = ObjectsPool.rect();
    private final Paint marginPaint = ObjectsPool.paint();

    public BackgroundMarginSpan(final TextTheme styleProvider) {
        super();
        this.styleProvider = styleProvider;
    }

    private void applyStyle(final TextPaint textPaint) {
        styleProvider.applyTextStyle(textPaint);
    }

    @Override
    public void drawLeadingMargin(final Canvas canvas, final Paint paint, final int x, final int dir, final int top, final int baseline, final int bottom, final CharSequence text, final int start, final int end, final boolean first, final Layout layout) {
        marginPaint.setStyle(Paint.Style.FILL);
        marginPaint.setColor(styleProvider.getBackgroundColor(paint));

        int left;
        int right;

        // A positive dir means left-to-right, where x is the left edge and the band runs to the
        // right edge of the canvas. Otherwise x is the right edge and the band extends one full
        // canvas width to its left. For example, x=700 on a 720-wide canvas gives left=-20 and
        // right=700.
        if (dir > 0) { // LTR
            left = x;
            right = canvas.getWidth();
        } else { // RTL
            left = x - canvas.getWidth();
            right = x;
        }

        marginRect.set(left, top, right, bottom);
        canvas.drawRect(marginRect, marginPaint);
    }

    @Override
    public int getLeadingMargin(final boolean first) {
        return styleProvider.getLeadingMargin();
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        applyStyle(textPaint);
    }

    @Override
    public void updateMeasureState(final TextPaint textPaint) {
        applyStyle(textPaint);
    }
}
