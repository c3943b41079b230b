package unnamed

import com.quavolor.hayu.data.middleware.DrmDataSource
import com.quavolor.hayu.data.mw.apimodel.SMILRequestModel
import com.quavolor.hayu.data.mw.apimodel.SMILResponseModel
import com.quavolor.hayu.domain.model.AppData
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel

/**
 * Fetches the SMIL of a video: the stream URL, subtitles, DRM pid and concurrency lock.
 */
class FetchVideoMetadataUseCase(private val drmDataSource: DrmDataSource, private val appData: AppData) {

    suspend operator fun invoke(
        videoUrl: String,
        clientId: String,
        token: String,
        isDownload: Boolean,
        isTrailer: Boolean
    ): Result2<SMILResponseModel> = drmDataSource.getSMIL(SMILRequestModel(videoUrl, clientId, token, isDownload, isTrailer))

    /**
     * The SMIL of the model's video; an empty one when the request fails.
     */
    suspend fun getVideoMetadata(playerDataModel: BasePlayerDataModel, token: String): SMILResponseModel =
        (invoke(playerDataModel.videoUrl, appData.deviceId, token, false, playerDataModel is TrailerPlayerDataModel) as? Result2.Success)?.data
            ?: SMILResponseModel()
}
