package com.brinelio.kettle.common

import java.security.MessageDigest

object Hashes {
    /** Upper-case hex of the SHA-256 of the UTF-8 bytes. */
    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02X".format(it) }
}
