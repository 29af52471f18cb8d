/*
 * Shows FAQ entries as an expandable list, where each parent row is a question and its children
 * are answer strings rendered from HTML. The library adapter maps the parent list to flat
 * positions and asks for parent or child holders. The create methods inflate the two row layouts,
 * and the bind methods cast items to FaqItem and String. The parent holder keeps its arrow in step
 * with the expanded state: it sets a fixed rotation for the state and plays a short turn when the
 * state toggles.
 */
package app.ui

import com.ixvadex.lldj.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.text.parseAsHtml
import app.model.FaqItem
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder as LibChildViewHolder
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder as LibParentViewHolder

class FaqAdapter(
    parentItemList: List<ParentListItem>
) : ExpandableRecyclerAdapter<FaqAdapter.ParentViewHolder, FaqAdapter.ChildViewHolder>(parentItemList) {

    class ParentViewHolder(itemView: View) : LibParentViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        private val arrowButton = itemView.findViewById<ImageButton>(R.id.arrow_button)

        /**
         * Sets the arrow's resting angle without animation, 180 degrees when expanded and 0 when
         * collapsed, so a recycled row shows the right arrow at once.
         */
        override fun setExpanded(expanded: Boolean) {
            super.setExpanded(expanded)
            if (expanded) {
                arrowButton.rotation = 180f
            } else {
                arrowButton.rotation = 0f
            }
        }

        override fun onExpansionToggled(expanded: Boolean) {
            super.onExpansionToggled(expanded)
            // The animation starts half a turn away from the arrow's set rotation and ends at no
            // offset, turning about the arrow's centre, so it settles on the angle setExpanded
            // left; the sign picks the direction of the turn.
            val rotateAnimation =if (expanded) {
                RotateAnimation(
                    180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  0.5f
                )
            } else {
                RotateAnimation(
                    -180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  0.5f
                )
            }

            rotateAnimation.duration = 200
            // fillAfter keeps the final zero-offset transform once the 200 ms run ends, so the
            // arrow does not jump back.
            rotateAnimation.fillAfter = true
            arrowButton.startAnimation(rotateAnimation)
        }
    }

    class ChildViewHolder(itemView: View) : LibChildViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.text)
    }

    override fun onCreateParentViewHolder(viewGroup: ViewGroup): ParentViewHolder {
        return ParentViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_faq_parent, viewGroup, false))
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup): ChildViewHolder {
        return ChildViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_faq_child, viewGroup, false))
    }

    override fun onBindParentViewHolder(holder: ParentViewHolder?, flatPosition: Int, parentListItem: ParentListItem?) {
        // Every parent item must be a FaqItem; any other type throws ClassCastException here.
        val question = (parentListItem as FaqItem).question
        holder?.titleView?.text = question
    }

    // Insert HTML style texts
    override fun onBindChildViewHolder(holder: ChildViewHolder?, flatPosition: Int, child: Any?) {
        // Children must be Strings; the cast throws for any other type.
        val text = child as String
        holder?.textView?.text = text.parseAsHtml()
    }
}
