package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintAwareDrawable {

    void setTintList(ColorStateList tint);

    /**
     * A single colour for every state. setTintList covers per-state colours.
     */
    void setTint(int tintColor);

    void setTintMode(PorterDuff.Mode tintMode);
}
