package com.neusoft.android.pacsmobile

import android.app.Application
import android.content.Context
import app.local.UserResource

class App : Application() {

    val context: Context get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        org.koin.core.context.stopKoin() // Robolectric makes a new App per test in one process
        org.koin.core.context.startKoin { modules(app.technician.TechnicianModuleKt.getTechnicianModule()) }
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
