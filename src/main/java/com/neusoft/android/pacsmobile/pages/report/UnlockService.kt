/*
 * Releases the edit lock on one study's report. The serial number comes in as an intent extra and
 * goes to the repository's unlock call. On success or error the service stops its own start id, so
 * each start ends itself.
 */
package com.neusoft.android.pacsmobile.pages.report

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.extensions.logError
import io.reactivex.rxkotlin.subscribeBy
import pages.reportedit.ReportRepository

/** Unlocks the report of study "checkSerialNum" (the editor locked it) when the user leaves it. */
class UnlockService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no serial number there is nothing to unlock, so the start is stopped at once and is
        // not asked to restart.
        val checkSerialNum = intent?.getStringExtra("checkSerialNum") ?: return START_NOT_STICKY.also { stopSelf(startId) }
        ReportRepository().unlockReport(mapOf("checkserialnum" to checkSerialNum))
            .subscribeBy(onError = { logError(it); stopSelf(startId) }, onSuccess = { stopSelf(startId) })
        return START_NOT_STICKY
    }
}
