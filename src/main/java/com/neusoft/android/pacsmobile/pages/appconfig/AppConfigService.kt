/*
 * A started service that, on each start, fetches the server's app settings on the main scope. It
 * stores the thumbnail switch in AppConfig, merges the date and choice settings into the saved
 * search-menu settings, and then stops itself. Failures are only logged, so earlier values stay in
 * place. Destroying the service cancels any request still running.
 */
package com.neusoft.android.pacsmobile.pages.appconfig

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.extensions.logError
import app.local.AppConfig
import app.searchcondition.SearchConditionMenuRepository
import com.neusoft.android.pacsmobile.source.network.http.BizApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** Keeps the server's app settings: the thumbnail switch of the study list and the search menu's defaults. */
class AppConfigService : Service(), CoroutineScope by MainScope() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        launch {
            try {
                // A missing body, as on a non-2xx reply, is turned into an HttpException, so
                // nothing is saved and the failure is logged.
                val settings = BizApi.create().getAppSettings().run { body() ?: throw HttpException(this) }
                AppConfig.getInstance().setPatientListThumbnail(settings.patientListThumbnail)
                val menu = SearchConditionMenuRepository()
                menu.saveSettings(menu.getSettings().apply {
                    // The server sends these switches as integers, and only 1 turns them on.
                    // Fields of the saved settings that aren't set here keep their values.
                    isCustomDate = settings.customDate == 1
                    defaultDateRange = settings.defaultDate
                    isMultipleChoice = settings.multipleChoice == 1
                })
            } catch (e: Exception) {
                logError(e)
            }
            // Runs after success and failure alike, so each start ends the service once its fetch
            // is done.
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
