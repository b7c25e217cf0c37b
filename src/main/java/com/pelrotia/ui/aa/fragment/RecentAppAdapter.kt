package com.pelrotia.ui.aa.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.databinding.RecentAppCardBinding
import com.pelrotia.model.RecentTaskInfo
import com.pelrotia.MirrorApi as mirrorApi

/**
 * Recents carousel: one card per task. Width is sized so roughly N cards fill the row
 * (see [cardWidthPx]); the preview frame inside each card follows the current preview ratio.
 *
 * Tapping a card switches to its task ([onSwitch], by default `mirrorApi.moveTaskToFront`) and then
 * calls [onAction]. Swiping a card UP closes its task ([onClose], by default `mirrorApi.removeTask`);
 * once the last card is gone, [onAction] is called as well.
 */
class RecentAppAdapter(
    private val onAction: () -> Unit,
    private val targetCardDp: Float = 260f,
    private val onSwitch: (Int) -> Unit = { mirrorApi.moveTaskToFront(it) },
    private val onClose: (Int) -> Unit = { mirrorApi.removeTask(it) },
) : RecyclerView.Adapter<RecentAppAdapter.VH>() {

    private companion object {
        const val CARD_MARGIN_DP = 20f
        // Floors the card so it never collapses into an unreadable sliver when many tasks pile up.
        const val MIN_CARD_DP = 100f
        // Inset of the logo fallback inside the preview area (used when the task has no snapshot).
        const val ICON_PAD_DP = 44f
    }

    private val items = mutableListOf<RecentTaskInfo>()
    private var recycler: RecyclerView? = null
    // The "<w>:<h>" ratio the previews are framed to (set via setItems); applied to each binding's
    // ivSnapshot. Default until the first setItems.
    private var previewRatio = "9:16"

    inner class VH(val binding: RecentAppCardBinding) : RecyclerView.ViewHolder(binding.root)

    // Card width = the recycler width split so ~N cards fill the row. When there are MORE tasks than that
    // would fit at [targetCardDp], widen the divisor to (that fit-count + 0.5) so about half of the NEXT
    // card shows at the right edge — a visual cue that the row scrolls. Returns -1 while the recycler is
    // not attached or measured, or when there are no items.
    private fun cardWidthPx(): Int {
        val rv = recycler ?: return -1
        val avail = rv.width - rv.paddingStart - rv.paddingEnd
        if (avail <= 0 || items.isEmpty()) return -1
        val d = rv.resources.displayMetrics.density
        val target = targetCardDp * d
        /**
         * Forced to at least 1 so a row narrower than one target card still divides by a positive
         * count.
         */
        val fit = maxOf(1, (avail / target).toInt())
        val width = if (items.size > fit) {
            // The 0.5 shows half of the next card. For example, avail 1000 px at density 2 gives
            // target 520, so fit is 1; with 3 tasks, 1000 / 1.5 ≈ 666, minus a 40 px margin gives
            // 626.
            avail / (fit + 0.5f)
        } else {
            // When every card fits, it is capped at the target. For example, 1 task at 1000 px
            // gives min(520, 1000) = 520, minus 40 gives 480.
            minOf(target, avail / items.size.toFloat())
        }
        /**
         * The margin is taken off after the split, so the floor applies to the card itself. At
         * density 2 the floor is 200 px.
         */
        return (width - CARD_MARGIN_DP * d).toInt().coerceAtLeast((MIN_CARD_DP * d).toInt())
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val task = items[position]
        val d = holder.itemView.resources.displayMetrics.density
        holder.binding.ivIcon.setImageBitmap(task.logo)
        holder.binding.tvName.text = task.label ?: ""

        // Shape the preview frame to the current preview ratio.
        (holder.binding.ivSnapshot.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            if (lp.dimensionRatio != previewRatio) {
                lp.dimensionRatio = previewRatio
                holder.binding.ivSnapshot.layoutParams = lp
            }
        }

        // Preview the app's snapshot when available; otherwise fall back to the padded logo.
        val snap = task.snapshot
        if (snap != null) {
            // Holders are recycled, so both branches set scale type and padding. Otherwise a
            // snapshot could inherit the logo padding from an earlier bind.
            holder.binding.ivSnapshot.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            holder.binding.ivSnapshot.setPadding(0, 0, 0, 0)
            holder.binding.ivSnapshot.setImageBitmap(snap)
        } else {
            holder.binding.ivSnapshot.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
            val pad = (ICON_PAD_DP * d).toInt()
            holder.binding.ivSnapshot.setPadding(pad, pad, pad, pad)
            holder.binding.ivSnapshot.setImageBitmap(task.logo)
        }

        val w = cardWidthPx()
        // While unmeasured or unattached, the card keeps whatever width it already has, from
        // inflation or a previous bind.
        if (w > 0) {
            val lp = holder.binding.root.layoutParams
            lp.width = w
            holder.binding.root.layoutParams = lp
        }
        // The listener captures this bind's task, so each rebind replaces it with the current one.
        holder.binding.root.setOnClickListener {
            onSwitch(task.taskId)
            onAction()
        }
    }

    /** Force-close the task at [position]: drop the card, ask to close it via [onClose], and call
     *  [onAction] once it was the last one. Triggered by swipe-up. */
    private fun removeAt(position: Int) {
        // The item leaves the list before the notification so the adapter's count matches what
        // RecyclerView is told.
        val removed = items.removeAt(position)
        notifyItemRemoved(position)
        onClose(removed.taskId)
        // Posted so onAction runs after this swipe callback and removal have returned, not in the
        // middle of them.
        if (items.isEmpty()) recycler?.post { onAction() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(RecentAppCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    fun setItems(list: List<RecentTaskInfo>, ratio: String) {
        items.clear()
        items.addAll(list)
        this.previewRatio = ratio
        // A full refresh is needed because the ratio and the card width, which depends on the item
        // count, affect every visible card.
        notifyDataSetChanged()
    }

    /** Wire swipe-UP dismissal on the recents RecyclerView and remember it for card sizing. */
    fun attach(rv: RecyclerView) {
        // Card widths stay unset until this runs, because cardWidthPx returns -1 without a
        // recycler.
        recycler = rv
        ItemTouchHelper(SwipeToClose()).attachToRecyclerView(rv)
    }

    /** Swipe-to-dismiss: swiping a card UP force-closes that task (see [removeAt]). Dragging to
     *  reorder is not supported. */
    inner class SwipeToClose : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {

        override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
            // The position can be NO_POSITION if the data changed before layout caught up. Such
            // swipes are ignored rather than removing the wrong item.
            val pos = vh.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                removeAt(pos)
            }
        }
    }
}
