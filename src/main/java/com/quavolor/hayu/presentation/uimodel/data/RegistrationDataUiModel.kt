/*
 * Carries text content and several lists for display, and flattens them into an Android Parcel so
 * the object can be passed between components. writeToParcel and CREATOR.createFromParcel must
 * write and read fields in exactly the same order. Each list of objects is stored as its element
 * count followed by the elements. Provider entries are written and read through
 * RegistrationProviderUiModel's own parcel methods.
 */
package com.quavolor.hayu.presentation.uimodel.data

import android.os.Parcel
import android.os.Parcelable

import com.quavolor.hayu.data.mw.apimodel.ConfirmationSettingsApiModel
import com.quavolor.hayu.data.mw.apimodel.RegistrationPlansModuleModel
import com.quavolor.hayu.data.mw.apimodel.SignupPlanInfoModuleModel

data class RegistrationDataUiModel(
    val legalDescription: String = "",
    val confirmButtonText: String = "",
    val headerTitle: String = "",
    val bulletTextList: List<String> = listOf(),
    val providerList: List<RegistrationProviderUiModel> = listOf(),
    val socialProviderList: List<RegistrationProviderUiModel> = listOf(),
    val confirmOptions: List<ConfirmationSettingsApiModel> = listOf(),
    val subscriptionPlans: List<RegistrationPlansModuleModel> = listOf(),
    val signupPlanInfo: List<SignupPlanInfoModuleModel> = listOf(),
) : Parcelable {

    /**
     * Adding, removing or reordering a field here requires the same change in createFromParcel, or
     * every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(legalDescription)
            writeString(confirmButtonText)
            writeString(headerTitle)
            writeStringList(bulletTextList)
            // The count lets the reader know how many entries follow; for example, two providers
            // write 2 and then two provider records.
            writeInt(providerList.size)
            // Entries are written inline without a class name, so the reader must call
            // RegistrationProviderUiModel.CREATOR directly rather than readParcelable.
            providerList.forEach { it.writeToParcel(parcel, flags) }
            writeInt(socialProviderList.size)
            socialProviderList.forEach { it.writeToParcel(parcel, flags) }
            writeInt(confirmOptions.size)
            // writeParcelable stores the class name before the data, which is why the reader
            // passes a class loader.
            confirmOptions.forEach { writeParcelable(it, flags) }
            writeInt(subscriptionPlans.size)
            subscriptionPlans.forEach { writeParcelable(it, flags) }
            writeInt(signupPlanInfo.size)
            signupPlanInfo.forEach { writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationDataUiModel> {
        override fun createFromParcel(parcel: Parcel): RegistrationDataUiModel {
            return with(parcel) {
                // Arguments are positional in constructor order. The non-null assertions throw if
                // a string or item reads back null. List(readInt()) reads the count first, then
                // runs the lambda that many times in sequence.
                RegistrationDataUiModel(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    createStringArrayList()!!,
                    List(readInt()) { RegistrationProviderUiModel.CREATOR.createFromParcel(parcel) },
                    List(readInt()) { RegistrationProviderUiModel.CREATOR.createFromParcel(parcel) },
                    List(readInt()) { readParcelable<ConfirmationSettingsApiModel>(RegistrationDataUiModel::class.java.classLoader)!! },
                    List(readInt()) { readParcelable<RegistrationPlansModuleModel>(RegistrationDataUiModel::class.java.classLoader)!! },
                    List(readInt()) { readParcelable<SignupPlanInfoModuleModel>(RegistrationDataUiModel::class.java.classLoader)!! },
                )
            }
        }

        override fun newArray(size: Int): Array<RegistrationDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
