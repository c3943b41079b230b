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
public abstract class r extends Presenter {

    private CharSequence a;

    /**
     * ViewHolder for a Playback Endboard View.
     */
    public class a extends Presenter.ViewHolder {
        final TextView e;
        final TextView h;
        final TextView i;
        final TextView j;
        final TextView l;
        final TextView m;
        final TextView k;
        final TextView d;
        final View o;
        final ImageView f;
        final TextView g;
        final ImageView a;
        final ImageView c;
        final View n;

        /**
         * @param view The Endboard view.
         */
        public a(View view) {
            super(view);

            HayuPlaybackEndboardView playbackControlsView =
                    (HayuPlaybackEndboardView) view.findViewById(ResourceIds3.endboard_container);

            a = (ImageView) view.findViewById(ResourceIds3.button_close);
            c = (ImageView) view.findViewById(ResourceIds3.button_cancel);
            n = view.findViewById(ResourceIds3.accessibility_close_controller_space);
            d = (TextView) view.findViewById(ResourceIds3.button_close_label);
            e = (TextView) view.findViewById(ResourceIds3.button_cancel_label);
            h = (TextView) view.findViewById(ResourceIds3.countdown_try_text);
            i = (TextView) view.findViewById(ResourceIds3.episode_title_text);
            j = (TextView) view.findViewById(ResourceIds3.episode_date_text);
            k = (TextView) view.findViewById(ResourceIds3.episode_rating);
            g = (TextView) view.findViewById(ResourceIds3.card_label);
            l = (TextView) view.findViewById(ResourceIds3.show_info_text);
            m = (TextView) view.findViewById(ResourceIds3.show_season_text);
            f = (ImageView) view.findViewById(ResourceIds3.poster_image);
            o = view.findViewById(ResourceIds3.episode_info_container);
            final r.a holder = this;
            h.addOnLayoutChangeListener((changedView, leftWas, topWas, rightWas, bottomWas, left, top, right, bottom) -> {
            });
            f.setOnFocusChangeListener((focusedView, hasFocus) -> holder.n(focusedView, hasFocus));

            Bitmap bitmapOrg = BitmapFactory.decodeResource(view.getResources(), DrawableIds.ic_play_shadow);
            g.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.getResources(), Bitmap.createScaledBitmap(bitmapOrg, 64, 64, false)), null, null, null);

            // The close controller space is shown only when accessibility is enabled.
            if (AccessibilityUtils.isAccessibilityEnabled(a.getContext()) && n != null) {
                n.setVisibility(View.VISIBLE);
            }
        }

        private void n(View view, boolean hasFocus) {
            if (view != null) {
                if (view == k() && hasFocus) {
                    Animation animZoomIn = AnimationUtils.loadAnimation(view.getContext(), AnimIds.zoom_in);
                    view.startAnimation(animZoomIn);
                    animZoomIn.setFillAfter(true);

                } else {
                    view.clearAnimation();
                }
            }
        }

        /**
         * Returns the cancel button label TextView.
         */
        public TextView c() {
            return e;
        }

        /**
         * Returns the close button label TextView.
         */
        public TextView d() {
            return d;
        }


        /**
         * Returns controls card label TextView.
         */
        public TextView e() {
            return g;
        }


        public TextView f() {
            return h;
        }


        public TextView g() {
            return j;
        }


        public View h() {
            return o;
        }

        public TextView i() {
            return k;
        }

        public TextView j() {
            return i;
        }


        public ImageView k() {
            return f;
        }


        public TextView l() {
            return l;
        }

        /**
         * Returns the show season TextView.
         */
        public TextView m() {
            return m;
        }


        void o(long countdown) {

            if (countdown >= 0 && !TextUtils.isEmpty(r.this.a())) {
                h.setText(String.format(r.this.a(), countdown));
            } else {
                h.setText(String.valueOf(countdown));
            }
        }
    }

    String a() {

        if (a != null) {
            return a.toString();
        } else {
            return "";
        }
    }

    @Override
    public final r.a onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds3.lb_endboard, parent, false);

        return new r.a(v);
    }

    public void d(CharSequence title) {
        this.a = title;
    }


    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        r.a holder = (r.a) vh;
        b(holder, item);
    }

    protected abstract void b(r.a vh, Object item);

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder vh) {
        r.a holder = (r.a) vh;
        super.onViewAttachedToWindow(vh);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder vh) {
        r.a holder = (r.a) vh;
        super.onViewDetachedFromWindow(vh);
    }

    @Override
    public void setOnClickListener(Presenter.ViewHolder vh, View.OnClickListener listener) {
        r.a holder = (r.a) vh;

        holder.a.setOnClickListener(listener);
        holder.c.setOnClickListener(listener);
        holder.f.setOnClickListener(listener);
    }

}
