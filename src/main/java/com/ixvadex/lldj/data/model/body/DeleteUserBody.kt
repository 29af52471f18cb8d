package com.ixvadex.lldj.data.model.body

/**
 * Sends the password with the token; all three values are non-null Strings.
 */
data class DeleteUserBody(
    @L4.a_2
    @L4.c_2("Token")
    private val token: String,

    @L4.a_2
    @L4.c_2("Username")
    private val username: String,
    @L4.a_2
    @L4.c_2("Password")
    private val password: String
)
