/*
 * Looks up version information for the installed app on start and, when that version is not the
 * newest, opens the update dialog before stopping the service. The lookup runs on the IO
 * dispatcher inside the service's main-thread scope, and the result returns to the main thread to
 * launch the dialog with the version data as an extra. Destroying the service cancels the scope,
 * so an unfinished lookup shows no dialog.
 */
package com.neusoft.android.pacsmobile.pages.version

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.extensions.getAppVersionName
import app.extensions.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.internals.AnkoInternals
import app.version.VersionRepository
import kotlin.coroutines.CoroutineContext

class VersionService : Service(), CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        launch {
            val result = withContext(Dispatchers.IO) {
                // Any exception is logged and turned into null, so a failed lookup skips the
                // dialog but still reaches stopSelf.
                try {
                    VersionRepository.getInstance()
                            .getVersionInfo(
                                    "com.neusoft.android.mpacs", getAppVersionName(context = this@VersionService)
                            )
                } catch (e: Exception) {
                    logError(e)
                    null
                }
            }
            // Offer the update dialog unless the installed version is already the newest
            if (result != null && result.data.state != "newest") {
                val intent = AnkoInternals.createIntent(
                        this@VersionService, VersionDialogActivity::class.java, arrayOf("version" to result.data)
                )
                // A service has no activity task of its own, so launching an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
