package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.text.parseAsHtml
import app.model.FaqItem

class FaqAdapter(
    parentItemList: List<J0.a_2>
) : I0.a_2<FaqAdapter.ParentViewHolder, FaqAdapter.ChildViewHolder>(parentItemList) {

    class ParentViewHolder(itemView: View) : K0.b_2(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        private val arrowButton = itemView.findViewById<ImageButton>(R.id.arrow_button)

        /**
         * Sets the arrow rotation without animation: 180 degrees when expanded, 0 when collapsed.
         */
        override fun R(expanded: Boolean) {
            super.R(expanded)
            if (expanded) {
                arrowButton.rotation = 180f
            } else {
                arrowButton.rotation = 0f
            }
        }

        override fun Q(expanded: Boolean) {
            super.Q(expanded)
            // Both animations turn the arrow half a turn about its center and end at 0, one in
            // each direction.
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
            // fillAfter keeps the final frame once the 200 ms animation ends instead of snapping
            // back.
            rotateAnimation.fillAfter = true
            arrowButton.startAnimation(rotateAnimation)
        }
    }

    class ChildViewHolder(itemView: View) : K0.a_2(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.text)
    }

    override fun M(viewGroup: ViewGroup): ParentViewHolder {
        return ParentViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_faq_parent, viewGroup, false))
    }

    override fun L(viewGroup: ViewGroup): ChildViewHolder {
        return ChildViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_faq_child, viewGroup, false))
    }

    override fun K(parent: ParentViewHolder?, flatPosition: Int, parentListItem: J0.a_2?) {
        // Every parent item must be a FaqItem; any other type throws ClassCastException.
        val question = (parentListItem as FaqItem).question
        parent?.titleView?.text = question
    }

    // Insert HTML style texts
    override fun J(holder: ChildViewHolder?, flatPosition: Int, child: Any?) {
        // Every child must be a String; its HTML markup is rendered as styled text.
        val text = child as String
        holder?.textView?.text = text.parseAsHtml()
    }
}
