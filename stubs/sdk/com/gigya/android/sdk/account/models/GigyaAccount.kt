// Stand-in for the Gigya Android SDK's com.gigya.android.sdk.account.models.GigyaAccount (not served by any
// registry): the account model type a Gigya instance is bound to. The app reads none of its fields.
package com.gigya.android.sdk.account.models

open class GigyaAccount
