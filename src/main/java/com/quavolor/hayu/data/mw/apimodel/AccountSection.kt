/*
 * AccountSection holds the data for an account screen: an intro text, account fields,
 * call-to-action buttons, paired devices and several support and legal strings. It can be
 * serialized with kotlinx.serialization and also writes its own Android Parcel form by hand.
 * writeToParcel emits the values in a fixed order, and CREATOR.createFromParcel reads them back in
 * that same order, so the two must change together. Each nullable list is written as a presence
 * flag, then a count, then every element through that element's own parcel code.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class AccountSection(
    val accountFieldsText: String? = "",
    val accountFields: List<AccountField>? = null,
    val buttonItems: List<CTA>? = null,
    val pairedDevicesTitle: String? = "",
    val privacyPolicy: String? = "",
    val customerServices: String? = "",
    val termsAndConditions: String? = "",
    val pairedDevices: List<Device>? = null
) : Parcelable {
    /**
     * Zero means the flattened form carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(accountFieldsText)
            // A null list writes only 0, while a list of two writes 1, 2 and then both elements.
            // An empty list writes 1, 0, so null and empty stay distinct after a round trip.
            if (accountFields == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(accountFields.size)
                accountFields.forEach { accountField ->
                    accountField.writeToParcel(this, flags)
                }
            }

            if (buttonItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(buttonItems.size)
                buttonItems.forEach { cTA ->
                    cTA.writeToParcel(this, flags)
                }
            }

            // These four strings sit between buttonItems and pairedDevices in the stream and must
            // keep this order to match the reads in createFromParcel.
            writeString(pairedDevicesTitle)
            writeString(privacyPolicy)
            writeString(customerServices)
            writeString(termsAndConditions)

            if (pairedDevices == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pairedDevices.size)
                pairedDevices.forEach { device ->
                    device.writeToParcel(this, flags)
                }
            }

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSection> = object : Parcelable.Creator<AccountSection> {
            override fun createFromParcel(source: Parcel): AccountSection {
                return source.run {

                    val accountFieldsText = readString()

                    // The flag is read first; any nonzero value means a count and that many
                    // elements follow.
                    val accountFields = if (readInt() == 0) null
                    else ArrayList<AccountField>().run {
                        val size = readInt()
                        for (i in 0 until size) {
                            add(AccountField.CREATOR.createFromParcel(source))
                        }
                        this
                    }

                    val buttonItems = if (readInt() == 0) null
                    else ArrayList<CTA>().run {
                        val size = readInt()
                        for (i in 0 until size) {
                            add(CTA.CREATOR.createFromParcel(source))
                        }
                        this
                    }

                    val pairedDevicesTitle = readString()
                    val privacyPolicy = readString()
                    val customerServices = readString()
                    val termsAndConditions = readString()

                    val pairedDevices = if (readInt() == 0) null
                    else ArrayList<Device>().run {
                        val size = readInt()
                        for (i in 0 until size) {
                            // Device elements are rebuilt through parcelableCreator instead of a
                            // CREATOR field, unlike the other two lists.
                            add(parcelableCreator<Device>().createFromParcel(source))
                        }
                        this
                    }

                    AccountSection(
                        accountFieldsText,
                        accountFields,
                        buttonItems,
                        pairedDevicesTitle,
                        privacyPolicy,
                        customerServices,
                        termsAndConditions,
                        pairedDevices
                    )

                }
            }

            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            override fun newArray(size: Int): Array<AccountSection?> {
                return arrayOfNulls(size)
            }

        }
    }
}
