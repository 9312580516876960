package app.repository

import com.neusoft.android.pacsmobile.source.network.http.BizApi
import com.neusoft.android.pacsmobile.source.network.http.model.Features
import retrofit2.HttpException

/** The server's feature switches (e.g. "jiShi", the technician tab). */
class FeaturesRepository {

    /** Throws when the server can't be asked, so that the features saved before stay. */
    suspend fun fetchFeatures(): Features = BizApi.create().getFeatures().run { body() ?: throw HttpException(this) }

    companion object {
        val instance by lazy { FeaturesRepository() }
    }
}
