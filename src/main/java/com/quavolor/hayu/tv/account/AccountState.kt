package com.quavolor.hayu.tv.account

import com.quavolor.hayu.data.mw.apimodel.AccountResponse

/**
 * What the account screen shows: the fetched account, or nothing when the fetch failed.
 */
sealed class AccountState {
    data class Loaded(val response: AccountResponse) : AccountState()
    object Unavailable : AccountState()
}
