/*
 * Deletes the app's external cache directory off the main thread each time the service is started,
 * then stops the service. The service is its own coroutine scope, backed by a main-thread scope,
 * so cancelling it in onDestroy abandons any deletion still pending.
 */
package com.neusoft.android.pacsmobile.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CleanCacheService : Service(), CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        launch {
            withContext(Dispatchers.IO) {
                // externalCacheDir is null when shared storage is unavailable, and then nothing is
                // deleted.
                externalCacheDir?.let {
                    it.deleteRecursively()
                }
            }
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
