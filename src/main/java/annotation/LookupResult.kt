/*
 * Each part turns itself into text with a Context, either formatting a string resource with its
 * arguments or returning a link's own text. toText joins the parts with a comma and a space, so
 * two parts read as A, B.
 */
package annotation

import android.content.Context

/** A short description of where a search hit or an annotation sits (title, page, link text). */
data class LookupResult(val items: List<Item>) {

    sealed class Item {
        abstract fun toText(context: Context): String
    }

    data class TitleItem(val res: Int, val args: List<Any>) : Item() {
        override fun toText(context: Context): String = context.getString(res, *args.toTypedArray())
    }

    data class Resource(val res: Int, val args: List<Any>) : Item() {
        override fun toText(context: Context): String = context.getString(res, *args.toTypedArray())
    }

    data class LinkItem(val text: String) : Item() {
        override fun toText(context: Context): String = text
    }

    fun toText(context: Context): String = items.joinToString(", ") { it.toText(context) }

    companion object {
        /**
         * fromTitle does the same as of for a TitleItem; both wrap a single part.
         */
        fun of(item: Item): LookupResult = LookupResult(listOf(item))

        fun fromTitle(item: TitleItem): LookupResult = of(item)
    }
}
