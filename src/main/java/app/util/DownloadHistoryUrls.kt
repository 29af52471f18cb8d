package app.util

import app.model.HistoryEntry

/**
 * This method generates download url based using [HistoryEntry] and token.
 *
 * @param token the token.
 *
 * @return the download URL.
 */
internal fun HistoryEntry.buildDownloadUrl(token: String): String =
    "https://www.lottery.example/en/Account/DownloadHistory?historyId=$historyId&typeId=$typeId&token=$token"
