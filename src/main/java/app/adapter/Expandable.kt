/*
 * Lets a model act as a parent row of the expandable RecyclerView library, answering both of its
 * questions from isExpandable and contentItems.
 */
package app.adapter

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem

/**
 * A row of an expandable list: whether it starts expanded and the rows it holds.
 */
interface Expandable : ParentListItem {

    val isExpandable: Boolean

    val contentItems: List<Any?>

    override fun getChildItemList(): List<*> = contentItems

    override fun isInitiallyExpanded(): Boolean = isExpandable
}
