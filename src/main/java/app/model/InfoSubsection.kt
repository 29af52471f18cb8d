/*
 * One subsection entry that pairs a date string with its description text.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InfoSubsection {
    @field:SerializedName("date")
    val date: String? = null

    @field:SerializedName("description")
    val description: String? = null
}
