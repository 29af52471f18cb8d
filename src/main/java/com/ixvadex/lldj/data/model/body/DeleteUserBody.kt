/*
 * Gson request body sending a token, a username and a password under the JSON keys Token, Username
 * and Password.
 */
package com.ixvadex.lldj.data.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteUserBody(
    @Expose
    @SerializedName("Token")
    private val token: String,

    @Expose
    @SerializedName("Username")
    private val username: String,
    @Expose
    @SerializedName("Password")
    private val password: String
)
