/*
 * Declares the middleware calls as suspend Retrofit methods, grouped into app, device, user, page
 * and content calls. Each returns a Response wrapper, so a non-2xx answer does not throw: the
 * caller checks the code and reads body(), which is then null. A network failure still throws.
 * @Body models are written by the converter set on the Retrofit instance.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.AZPageResponse
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import com.quavolor.hayu.data.mw.apimodel.ActionItemsResponse
import com.quavolor.hayu.data.mw.apimodel.AddCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.AddDeviceRequest
import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.AddShowsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsResponse
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.CategoryPageResponse
import com.quavolor.hayu.data.mw.apimodel.ConfigResponse
import com.quavolor.hayu.data.mw.apimodel.DeleteCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.DeleteShowsRequest
import com.quavolor.hayu.data.mw.apimodel.EndboardApiResponse
import com.quavolor.hayu.data.mw.apimodel.FavouriteCategoryListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest
import com.quavolor.hayu.data.mw.apimodel.HomePageResponse
import com.quavolor.hayu.data.mw.apimodel.HookResponse
import com.quavolor.hayu.data.mw.apimodel.InsertPinResponse
import com.quavolor.hayu.data.mw.apimodel.ItemBookmarkApiResponse
import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.data.mw.apimodel.MyShowsPageResponse
import com.quavolor.hayu.data.mw.apimodel.PageResponse
import com.quavolor.hayu.data.mw.apimodel.PairingAuthRequest
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.data.mw.apimodel.PinCheckRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckResponse
import com.quavolor.hayu.data.mw.apimodel.PinToPlayContentResponse
import com.quavolor.hayu.data.mw.apimodel.PlatformResponse
import com.quavolor.hayu.data.mw.apimodel.PortabilityResponse
import com.quavolor.hayu.data.mw.apimodel.RecommendedResponse
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse
import com.quavolor.hayu.data.mw.apimodel.RegistrationPageResponse
import com.quavolor.hayu.data.mw.apimodel.RemoveDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.SafetyNetRequest
import com.quavolor.hayu.data.mw.apimodel.SafetyNetResponse
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkResponse
import com.quavolor.hayu.data.mw.apimodel.SearchPageResponse
import com.quavolor.hayu.data.mw.apimodel.SearchQueryResponse
import com.quavolor.hayu.data.mw.apimodel.SeasonDetailResponse
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest
import com.quavolor.hayu.data.mw.apimodel.ShowDetailResponse
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.data.mw.apimodel.SuggestionQueryResponse
import com.quavolor.hayu.data.mw.apimodel.TermsAndConditionsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The middleware REST API. Every caller in MiddlewareDataSource builds the full URL itself
 * (host, path and the platform query parameter), so each method takes it as @Url.
 */
interface MwApi {

    // app
    @GET
    suspend fun getPlatform(@Url url: String): Response<PlatformResponse>

    @GET
    suspend fun getConfig(@Url url: String): Response<ConfigResponse>

    @GET
    suspend fun getPortability(@Url url: String): Response<PortabilityResponse>

    @POST
    suspend fun callHook(@Url url: String): Response<HookResponse>

    // device
    @POST
    suspend fun postSafetyNet(@Url url: String, @Body body: SafetyNetRequest): Response<SafetyNetResponse>

    @POST
    suspend fun registerAndPair(@Url url: String, @Body body: RegisterAndPairRequestModel): Response<RegisterAndPairResponse>

    @POST
    suspend fun addDevice(@Url url: String, @Body body: AddDeviceRequest): Response<AddDeviceResponse>

    /**
     * This DELETE has no body, so anything identifying the device can travel only in the URL.
     */
    @DELETE
    suspend fun deleteDevice(@Url url: String): Response<RemoveDeviceResponse>

    /**
     * It answers with the same response type as addDevice, so both replies can be read by the same
     * code.
     */
    @GET
    suspend fun checkDevicePairing(@Url url: String): Response<AddDeviceResponse>

    /**
     * Returns the same AuthorizationTokenResponse as authorize, but sends a PairingAuthRequest
     * body by POST, while authorize is a GET with no body.
     */
    @POST
    suspend fun postDeviceAuth(@Url url: String, @Body body: PairingAuthRequest): Response<AuthorizationTokenResponse>

    // user
    @GET
    suspend fun authorize(@Url url: String): Response<AuthorizationTokenResponse>

    @GET
    suspend fun getTermsAndConditions(@Url url: String): Response<TermsAndConditionsResponse>

    /**
     * Bookmarks come back as a ModuleItemResponse, which is the type that
     * ModuleEntityMapper.toEntity maps into a rail.
     */
    @GET
    suspend fun getBookmarks(@Url url: String): Response<ModuleItemResponse>

    @POST
    suspend fun saveBookmark(@Url url: String, @Body body: SaveBookmarkRequest): Response<SaveBookmarkResponse>

    @GET
    suspend fun getEpisodeBookmark(@Url url: String): Response<ItemBookmarkApiResponse>

    /**
     * Despite the get prefix, this is a POST, and what is asked for goes in the
     * FavouriteCategoryListRequest body.
     */
    @POST
    suspend fun getFavouriteCategories(@Url url: String, @Body body: FavouriteCategoryListRequest): Response<FavouriteListResponse>

    @POST
    suspend fun getFavouriteShows(@Url url: String, @Body body: FavouriteShowListRequest): Response<FavouriteListResponse>

    @POST
    suspend fun addFavouriteCategory(@Url url: String, @Body body: AddCategoriesRequest): Response<ActionItemsResponse>

    @POST
    suspend fun addFavouriteShow(@Url url: String, @Body body: AddShowsRequest): Response<ActionItemsResponse>

    /**
     * Removal is a POST carrying a DeleteCategoriesRequest body, not a DELETE.
     */
    @POST
    suspend fun removeFavouriteCategories(@Url url: String, @Body body: DeleteCategoriesRequest): Response<ActionItemsResponse>

    @POST
    suspend fun removeFavouriteShows(@Url url: String, @Body body: DeleteShowsRequest): Response<ActionItemsResponse>

    @POST
    suspend fun insertPin(@Url url: String, @Body body: SetPinRequest): Response<InsertPinResponse>

    @POST
    suspend fun checkPin(@Url url: String, @Body body: PinCheckRequest): Response<PinCheckResponse>

    /**
     * A GET with nothing but the URL, so any selection of what to recommend has to be in the URL.
     */
    @GET
    suspend fun getRecommendations(@Url url: String): Response<RecommendedResponse>

    // page
    @GET
    suspend fun getHomePage(@Url url: String): Response<HomePageResponse>

    /**
     * The MyShowsPageResponse it returns is what MyShowsPageResponseToEntityMapper.map takes.
     */
    @GET
    suspend fun getMyShowsPage(@Url url: String): Response<MyShowsPageResponse>

    @GET
    suspend fun getAZPage(@Url url: String): Response<AZPageResponse>

    @GET
    suspend fun getCategoryPage(@Url url: String): Response<CategoryPageResponse>

    @GET
    suspend fun getSearchPage(@Url url: String): Response<SearchPageResponse>

    /**
     * Season content has its own call, getSeasonContentDetail. ModuleEntityMapper.map turns its
     * SeasonDetailResponse into an episode module, which is empty when the season lists no
     * episodes module.
     */
    @GET
    suspend fun getShowDetail(@Url url: String): Response<ShowDetailResponse>

    @GET
    suspend fun getPairingPage(@Url url: String): Response<PairingPageApiResponse>

    @GET
    suspend fun getTvAccount(@Url url: String): Response<AccountResponse>

    @GET
    suspend fun getRegistrationPage(@Url url: String): Response<RegistrationPageResponse>

    /**
     * Unlike the page methods above, it returns the general PageResponse type, and the URL alone
     * decides which page is fetched.
     */
    @GET
    suspend fun getPage(@Url url: String): Response<PageResponse>

    /**
     * Returns the same ModuleItemResponse as getBookmarks, so its items can go through
     * ModuleEntityMapper.toEntity too.
     */
    @GET
    suspend fun getItems(@Url url: String): Response<ModuleItemResponse>

    // content
    @GET
    suspend fun getSeasonContentDetail(@Url url: String): Response<SeasonDetailResponse>

    @GET
    suspend fun searchQuery(@Url url: String): Response<SearchQueryResponse>

    @GET
    suspend fun searchSuggestions(@Url url: String): Response<SuggestionQueryResponse>

    @GET
    suspend fun getPinToPlay(@Url url: String): Response<PinToPlayContentResponse>

    @GET
    suspend fun getSubtitles(@Url url: String): Response<SubtitlesResponse>

    /**
     * The only content call with a body: an AdsRequest sent by POST.
     */
    @POST
    suspend fun requestAds(@Url url: String, @Body body: AdsRequest): Response<AdsResponse>

    @GET
    suspend fun getEndboard(@Url url: String): Response<EndboardApiResponse>
}
