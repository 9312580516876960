/*
 * Fetches the feature list in the background each time the service is started, saves it to
 * AppConfig, then stops itself; onBind returns null, so it cannot be bound.
 */
package com.neusoft.android.pacsmobile.pages.features

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.local.AppConfig
import app.extensions.logError
import app.repository.FeaturesRepository
import com.neusoft.android.pacsmobile.source.network.http.model.Features
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeaturesService : Service(), CoroutineScope by MainScope() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancelling the scope first stops a fetch still in flight, so it cannot save or call
        // stopSelf after the service is destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        launch {
            var features = Features()
            withContext(Dispatchers.IO) {
                try {
                    features = FeaturesRepository.instance.fetchFeatures()
                } catch (e: Exception) {
                    logError(e, "error")
                    // Returning here skips the save, so a failed fetch leaves the stored features
                    // unchanged, and stopSelf still runs afterward.
                    return@withContext
                }
                AppConfig.getInstance().saveFeatures(features.features)
            }
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
