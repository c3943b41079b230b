package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavolor.hayu.data.mw.apimodel.SubtitleItem

/**
 * The subtitle picker of the player: "Off" first, then one row per subtitle track (captions
 * marked "CC"). The row of the current choice is checked. The defaults give the fragment manager
 * the no-argument constructor that it restores the picker with.
 */
class SubtitleDialog(
    private val title: String = "",
    private val items: List<SubtitleItem> = emptyList(),
    private val enabled: Boolean = false,
    private val language: String = "",
    private val isCC: Boolean = false
) : DialogFragment() {

    interface SubtitleDialogListener {
        fun onSubtitleSelected(enabled: Boolean, item: SubtitleItem)

        fun onDialogShowed()

        fun onDialogClosed()
    }

    private var listener: SubtitleDialogListener? = null

    fun setSubtitleSelectionListener(listener: SubtitleDialogListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored picker has neither its tracks nor its listener: it closes, and the player's
        // CC action opens a new one.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = arrayOf("Off") + items.map { if (it.closedCaptions) "${it.label} (CC)" else it.label }
        val current = items.indexOfFirst { it.lang == language && it.closedCaptions == isCC }
        val checked = if (enabled && current >= 0) current + 1 else 0
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(labels, checked) { _, which ->
                // "Off" keeps the current track's settings but switches subtitles off.
                val item = if (which == 0) items.getOrElse(current) { SubtitleItem() } else items[which - 1]
                listener?.onSubtitleSelected(which != 0, item)
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        listener?.onDialogShowed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogClosed()
    }
}
