/*
 * FAQ entry that plugs into the Expandable interface, offering its answer as the single content
 * item.
 */
package app.model

import app.adapter.Expandable
import com.google.gson.annotations.SerializedName

class FaqItem(
    @field:SerializedName("id")
    private val id: String? = null,

    @field:SerializedName("question")
    val question: String? = null,

    @field:SerializedName("answer")
    private val answer: String? = null
) : Expandable {

    /**
     * Returns false no matter what the answer holds.
     */
    override val isExpandable: Boolean
        get() = false

    /**
     * A null answer still yields a one-item list containing null.
     */
    override val contentItems: List<Any?>
        get() = listOf(answer)
}
