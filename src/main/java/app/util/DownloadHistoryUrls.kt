package app.util

import api.LotoClient
import app.model.HistoryEntry

/**
 * This method generates download url based using [HistoryEntry] and token.
 *
 * @param token the token.
 *
 * @return the download URL.
 */
internal fun HistoryEntry.buildDownloadUrl(token: String): String =
    "${LotoClient.baseUrl()}en/Account/DownloadHistory?historyId=$historyId&typeId=$typeId&token=$token"
