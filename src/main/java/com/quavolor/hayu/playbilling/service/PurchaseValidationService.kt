package com.quavolor.hayu.playbilling.service

import com.quavolor.hayu.playbilling.model.GooglePlayPurchaseResponse
import com.quavolor.hayu.playbilling.model.PurchaseValidationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The billing partner's purchase validation call. The caller builds the whole URL and passes the
 * partner session token; the HTTP status stays visible through the Retrofit [Response].
 */
interface PurchaseValidationService {
    @POST
    suspend fun validatePurchase(
        @Url url: String,
        @Header("Authorization") sessionToken: String?,
        @Body request: PurchaseValidationRequest
    ): Response<GooglePlayPurchaseResponse>
}
