/*
 * Shows a list of show cards in a RecyclerView for D-pad navigation: onCreateViewHolder inflates a
 * CardViewHolder, and onBindViewHolder fills it from items and wires key, click and focus
 * listeners that call the private helpers. Gaining focus scales the card, shows its subtitle,
 * swaps its texture and raises its elevation, and losing focus undoes all of these. The listeners
 * read items, focusedView, itemClickListener and focusListener only when an event fires, so these
 * can be set or changed after binding. Only ShowDataUiModel items get content; any other
 * DataUiModel leaves the holder as inflated.
 */
package unnamed

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavolor.hayu.R
import com.quavolor.hayu.presentation.uimodel.DataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel

class ShowCardAdapter(
    private val imageLoader: ImageLoader,
    private val stringResourceProvider: StringResourceProvider,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; null and empty both give a count of zero, and onBindViewHolder indexes it with
     * !!, so it must be non-null whenever a position is bound.
     */
    var items: List<DataUiModel>? = null
    /**
     * Receives clicks with a null AdapterView, the clicked view, the adapter position and the
     * holder's item id.
     */
    var itemClickListener: AdapterView.OnItemClickListener? = null
    /**
     * View that takes focus when UP is pressed on the first card; it is read at key time, so it
     * may be assigned after binding.
     */
    var focusedView: View? = null
    /**
     * Called only when the card bound at position 0 gains focus.
     */
    var focusListener: FocusListener? = null
    /**
     * The focused branch runs only when the event comes from the holder's own itemView, so a focus
     * event from any other view resets the card to its unfocused look.
     */
    private fun ShowCardAdapter.applyFocusState(
        holder: CardViewHolder,
        position: Int,
        view: View,
        hasFocus: Boolean,
    ) {
        if (view == holder.itemView && hasFocus) {
            val animation = AnimationUtils.loadAnimation(
                view.context, R.anim.scale_in_tv
            )
            view.startAnimation(animation)
            // fillAfter keeps the scaled-in end state after the animation finishes, so the card
            // stays enlarged until clearAnimation runs on focus loss.
            animation.fillAfter = true
            holder.subtitleView?.visibility = View.VISIBLE
            holder.imageView?.setImageResource(R.drawable.texture_coral_cp)
            val card = holder.itemView.findViewById<View>(R.id.card) as CardView
            // Elevation and translationZ of 6 lift the card so that its outline casts a shadow,
            // coloured coral on API 28 and later by onBindViewHolder.
            card.elevation = 6f
            card.translationZ = 6f

            // Notify the listener when the first item gains focus.
            if (position == 0) {
                focusListener?.onFirstItemFocused()
            }
        } else {
            // The unfocused state matches the defaults that bind leaves: no animation, hidden
            // subtitle, gradient texture and zero elevation.
            view.clearAnimation()
            holder.subtitleView?.visibility = View.GONE
            holder.imageView?.setImageResource(R.drawable.full_gradient_image)
            val card = holder.itemView.findViewById<View>(R.id.card) as CardView
            card.elevation = 0f
            card.translationZ = 0f
        }
    }

    /**
     * Returns true to consume the event: on the first card both the press and the release of
     * DPAD_UP are consumed, and the press also moves focus to focusedView when one is set; any
     * other key or position returns false, so default handling continues.
     */
    private fun ShowCardAdapter.handleKey(
        holder: RecyclerView.ViewHolder,
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        val viewHolder = holder as CardViewHolder
        val adapterPosition = viewHolder.adapterPosition
        var returnValue = true

        // On the first item, pressing UP moves focus to the focused view;
        // the matching key release is consumed as well.
        if (viewHolder.adapterPosition == 0 &&
            keyCode == KeyEvent.KEYCODE_DPAD_UP &&
            event.action == KeyEvent.ACTION_DOWN
        ) {
            if (focusedView != null) {
                focusedView?.requestFocus()
            }
        } else if (adapterPosition == 0 &&
            keyCode == KeyEvent.KEYCODE_DPAD_UP &&
            event.action == KeyEvent.ACTION_UP
        ) {
        } else {
            returnValue = false
        }
        return returnValue
    }

    /**
     * Passes null as the AdapterView because the click comes from a RecyclerView item.
     */
    private fun ShowCardAdapter.handleClick(holder: RecyclerView.ViewHolder, view: View) {
        if (itemClickListener != null) {
            val viewHolder = holder as CardViewHolder
            itemClickListener?.onItemClick(
                null,
                view, viewHolder.adapterPosition, viewHolder.itemId
            )
        }
    }

    /**
     * The cast requires every holder to be a CardViewHolder, which holds because
     * onCreateViewHolder creates no other type.
     */
    private fun ShowCardAdapter.handleFocusChange(
        holder: RecyclerView.ViewHolder,
        position: Int,
        view: View,
        hasFocus: Boolean,
    ) {
        val viewHolder = holder as CardViewHolder
        applyFocusState(viewHolder, position, view, hasFocus)
    }

    /**
     * Inflation uses the parent's context; the holder inflates its own layout against the parent
     * without attaching it.
     */
    private fun ShowCardAdapter.createViewHolder(
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CardViewHolder(
            inflater, parent, imageLoader, stringResourceProvider
        )
    }

    /**
     * Sends no notify call, so getItemCount returns 0 afterwards but the RecyclerView is not told
     * of the change here.
     */
    fun clear() {
        items = null
    }

    /**
     * Example: null gives 0, an empty list gives 0, a list of three gives 3.
     */
    override fun getItemCount(): Int = if (!items.isNullOrEmpty()) items!!.size else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position]
        val cardHolder = holder as CardViewHolder
        cardHolder.bind(item)
        // Listeners are set again on every bind, replacing those left by the holder's previous
        // item.
        holder.itemView.setOnKeyListener { view2, i, keyEvent ->
            handleKey(
                holder,
                view2, i, keyEvent
            )
        }
        holder.itemView.setOnClickListener { view2 -> handleClick(holder, view2) }

        // Apply elevation to this card view
        val card = cardHolder.itemView.findViewById<View>(R.id.card) as CardView
        // Reset to the unfocused elevation because a recycled holder may still carry the raised
        // values set by applyFocusState.
        card.elevation = 0f
        card.translationZ = 0f

        // The outline is a rounded rectangle of radius 10 px over the card's current size; with
        // clipToOutline it also clips the card's content to those corners.
        card.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                Logger.Companion.log("getOutline")
                outline.setRoundRect(
                    0, 0, card.getWidth(), card.getHeight(),
                    10f
                )

            }
        })
        card.clipToOutline = true
        // Shadow colour setters need API 28; on earlier versions the default shadow colour stays.
        if (Build.VERSION.SDK_INT >= 28) {
            card.outlineAmbientShadowColor = card.resources.getColor(R.color.coral, null)
            card.outlineSpotShadowColor = card.resources.getColor(R.color.coral, null)
        }

        // Update the card's focus state when the item gains or loses focus.
        holder.itemView.setOnFocusChangeListener { view2, hasFocus ->
            handleFocusChange(
                holder, position, view2, hasFocus
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(parent)

    /**
     * Lets the host react when the first card gains focus.
     */
    interface FocusListener {
        fun onFirstItemFocused()
    }

    /**
     * Inflates progress_image_card_view without attaching it; init then caches the child views,
     * the card image size and the placeholder.
     */
    class CardViewHolder(
        private val inflater: LayoutInflater,
        parent: ViewGroup,
        val imageLoader: ImageLoader,
        private val stringResourceProvider: StringResourceProvider,
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.progress_image_card_view, parent, false
        )
    ) {
        private var titleView: TextView? = null
        /**
         * Readable outside so applyFocusState can show it on focus; bind replaces it with a newly
         * inflated view each time.
         */
        var subtitleView: TextView? = null
            private set
        /**
         * Card image size in pixels; stays -1 until init reads the search card dimensions.
         */
        private var imageWidth: Int = -1
        private var imageHeight: Int = -1
        /**
         * bind dereferences this with !!, so the card_placeholder drawable must resolve.
         */
        private var placeholder: Drawable? = null
        private var infoContainer: ViewGroup? = null
        private var mainImage: ImageView? = null
        private var cardLabel: TextView? = null
        private var mainTexture: ImageView? = null
        /**
         * Holds the episode_texture view, whose image applyFocusState switches between the coral
         * and gradient drawables.
         */
        var imageView: ImageView? = null
            private set
        fun bind(item: DataUiModel) {
            if (item is ShowDataUiModel) {
                // Removing the old children first keeps a recycled holder from piling up titles
                // and subtitles from earlier binds.
                infoContainer?.removeAllViews()
                titleView = inflater.inflate(
                    R.layout.lb_image_card_title, infoContainer, false
                ) as TextView
                titleView?.text = item.title
                infoContainer?.addView(titleView)
                subtitleView =
                    inflater.inflate(
                        R.layout.lb_image_card_view_themed_content,
                        infoContainer, false
                    ) as TextView
                // Example: seasonText "3" gives "3 " followed by the numberOfSeasons plural for
                // quantity 3; a non-numeric text fails parseInt and leaves the subtitle empty, and
                // an empty text also gives an empty subtitle.
                if (item.seasonText.isEmpty()) {
                    subtitleView?.setText("")
                } else {
                    subtitleView?.apply {
                        var title = ""
                        try {
                            title = item.seasonText + " " + stringResourceProvider.getPluralString(
                                R.plurals.numberOfSeasons,
                                Integer.parseInt(item.seasonText)
                            )
                        } catch (e: NumberFormatException) {
                        }
                        setText(title)
                    }
                }

                // Made visible while being added, but hidden again at the end of bind so a freshly
                // bound card starts in the unfocused look.
                subtitleView?.visibility = View.VISIBLE
                infoContainer?.addView(subtitleView)
                infoContainer?.setBackgroundColor(Color.TRANSPARENT)

                cardLabel?.setText(item.label)

                // A blank label, including one of only whitespace, hides the label view.
                cardLabel?.visibility = if (item.label.isBlank()) View.GONE else View.VISIBLE
                // Check if  the mainImage is populated and load the image URL into it.

                mainImage?.apply {
                    // Requests the image through ImageUrlResizer at the card's pixel size, passing
                    // the cached placeholder.
                    imageLoader.showDrawable(
                        ImageUrlResizer.getResizeUrl(
                            item.imageUrl.url,
                            imageWidth,
                            imageHeight
                        ), placeholder!!,
                        this
                    )

                }
                // Sets the image and the whole card to the same fixed size, so every card uses the
                // search card dimensions.
                resize(imageWidth, imageHeight)
                // The cast needs info_field to be a RelativeLayout, since the subtitle's layout
                // params were created from it; the rule then places the subtitle below the title
                // by its id.
                var layoutParams = subtitleView?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.BELOW, titleView!!.id)
                subtitleView?.layoutParams = layoutParams
                subtitleView?.visibility = View.GONE
            }
        }

        /**
         * Sizes are in pixels; itemView must already have layout params, which it has from being
         * inflated against the parent.
         */
        fun resize(width: Int, height: Int) {
            var mainImageLayoutParams = mainImage?.layoutParams
            mainImageLayoutParams?.width = width
            mainImageLayoutParams?.height = height
            mainImage?.layoutParams = mainImageLayoutParams

            // Reset the card size to these dimensions
            val layoutParams = this@CardViewHolder.itemView.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            this@CardViewHolder.itemView.layoutParams = layoutParams
        }

        /**
         * Runs once per holder: sizes and the placeholder come from resources, the child views are
         * looked up, and mainTexture is hidden on every card.
         */
        init {
            imageWidth = parent.context.resources
                .getDimensionPixelSize(
                    R.dimen.search_card_image_width
                )
            imageHeight = parent.context.resources
                .getDimensionPixelSize(
                    R.dimen.search_card_image_height
                )
            placeholder = ContextCompat.getDrawable(
                parent.context,
                R.drawable.card_placeholder
            )
            infoContainer = itemView.findViewById(R.id.info_field) as ViewGroup?
            mainImage = itemView.findViewById(R.id.main_image) as ImageView?
            cardLabel = itemView.findViewById(R.id.card_label) as TextView?
            mainTexture = itemView.findViewById(R.id.main_texture) as ImageView?
            imageView = itemView.findViewById(R.id.episode_texture) as ImageView?
            itemView.isFocusable = true
            // Focusable in touch mode as well, so the card itself can take focus and fire the
            // focus listener.
            itemView.isFocusableInTouchMode = true
            mainTexture?.visibility = View.GONE
        }
    }

}
