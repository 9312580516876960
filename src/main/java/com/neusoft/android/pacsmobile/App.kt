package com.neusoft.android.pacsmobile

import android.app.Application
import android.content.Context
import app.local.UserResource
import app.rolesetting.roleSettingModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : Application() {

    val context: Context get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        stopKoin() // Robolectric makes a new App per test: Koin starts afresh with it
        startKoin { androidContext(this@App); modules(app.technician.TechnicianModuleKt.getTechnicianModule(), roleSettingModule, app.pacs.viewer.module) }
    }

    /** Forgets the signed-in user before the app exits. */
    fun clear() {
        UserResource.instance.clear()
    }

    companion object {
        lateinit var instance: App
            private set

        fun getContext(): Context = instance.applicationContext

        fun getAppContext(): Context = instance.applicationContext
    }
}
