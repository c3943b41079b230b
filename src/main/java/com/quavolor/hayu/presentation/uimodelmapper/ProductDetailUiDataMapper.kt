/*
 * Flattens a subscription product into the UI details model. Pricing values come from the first
 * pricing entry only. Product id, platform, country, user, package, tax code and billing cycle are
 * read from name-value custom parameters. Unset strings become empty and unset numbers become -1.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.playbilling.model.SubscriptionProductApiModel
import com.quavolor.hayu.presentation.uimodel.data.ProductDetailsUiDataModel

class ProductDetailUiDataMapper {

  fun map(from: SubscriptionProductApiModel): ProductDetailsUiDataModel {
    // Both prices come from the first pricing entry and stay null when there is none, unlike the
    // other fields, which get defaults.
    val price = from?.pricingInfo?.firstOrNull()?.renewalPrice
    val priceAmount = from?.pricingInfo?.firstOrNull()?.initialPrice

    var packageName = ""
    var taxCode = ""
    var skuID = ""
    var countryCode = ""
    var user = ""
    var platform = ""
    // Stays Monthly unless a BillingCycle parameter is present.
    var billingCycle = "Monthly"

    // Names match case-insensitively and a later parameter overwrites an earlier one, so if both
    // GoogleProductId and AmazonProductId appear, the one listed last becomes the product id.
    from?.customParameters?.apply {
      forEach {
        when {
          it.parameterName.equals(GOOGLE_PRODUCT_ID, ignoreCase = true) -> {
            skuID = it.parameterValue
          }
          it.parameterName.equals(AMAZON_PRODUCT_ID, ignoreCase = true) -> {
            skuID = it.parameterValue
          }
          it.parameterName.equals(PLATFORM, ignoreCase = true) -> {
            platform = it.parameterValue
          }
          it.parameterName.equals(COUNTRY_CODE, ignoreCase = true) -> {
            countryCode = it.parameterValue
          }
          it.parameterName.equals(USER, ignoreCase = true) -> {
            user = it.parameterValue
          }
          it.parameterName.equals(PACKAGE_NAME, ignoreCase = true) -> {
            packageName = it.parameterValue
          }
          it.parameterName.equals(TAX_CODE, ignoreCase = true) -> {
            taxCode = it.parameterValue
          }
          it.parameterName.equals(BILLING_CYCLE, ignoreCase = true) -> {
            billingCycle = it.parameterValue
          }
        }
      }
    }

    // The full pricing list is passed along as well, so callers can still read entries beyond the
    // first.
    return ProductDetailsUiDataModel(
      subscriptionId = from.subscriptionId ?: "",
      subscriptionDescription = from.subscriptionDescription ?: "",
      subscriptionTitle = from.subscriptionTitle ?: "",
      subscriptionType = from.subscriptionType ?: "",
      subscriptionStatus = from.subscriptionStatus ?: "",
      isTrialEnabled = from.trialInfo?.trialEnabled ?: false,
      trialPeriod = from.trialInfo?.trialPeriod ?: -1,
      discountPercentage = from.trialInfo?.discountPercentage ?: -1,
      currency = from.pricingInfo?.firstOrNull()?.currency ?: "",
      priceId = from.pricingInfo?.firstOrNull()?.priceId ?: -1,
      renewalPrice = price,
      initialPrice = priceAmount,
      packageName = packageName,
      taxCode = taxCode,
      productId = skuID,
      countryCode = countryCode,
      userType = user,
      platform = platform,
      billingCycle = billingCycle,
      pricingInfo = from.pricingInfo
    )
  }

  /**
   * Parameter names looked up in the custom parameters; their case does not matter when matching.
   */
  companion object {
    const val GOOGLE_PRODUCT_ID = "GoogleProductId"
    const val AMAZON_PRODUCT_ID = "AmazonProductId"
    const val PACKAGE_NAME = "GooglePackageName"
    const val PLATFORM = "Platform"
    const val BILLING_CYCLE = "BillingCycle"
    const val COUNTRY_CODE = "CountryCode"
    const val TAX_CODE = "TaxCode"
    const val USER = "User"
  }
}
