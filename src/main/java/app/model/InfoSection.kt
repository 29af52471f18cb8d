/*
 * Gson model of an information section: a title, top text, a description and a nullable list of
 * dated subsections.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InfoSection {
    @field:SerializedName("title")
    private val title: String? = null

    @field:SerializedName("topDescription")
    val topDescription: String? = null

    @field:SerializedName("subsection")
    val subsection: List<InfoSubsection>? = null

    @field:SerializedName("description")
    val description: String? = null

}
