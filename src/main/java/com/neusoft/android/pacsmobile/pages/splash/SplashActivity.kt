/*
 * Entry screen with no layout of its own. It starts the version, features and app-config services,
 * but only when registration is not required. It then picks the first real screen and finishes at
 * once. Without an accepted agreement, it goes to the consent page, which does its own analytics
 * setup on agreement. Otherwise it starts analytics setup here and routes by registration, login
 * and role state.
 */
package com.neusoft.android.pacsmobile.pages.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.GlobalScope
import com.neusoft.android.pacsmobile.pages.appconfig.AppConfigService
import com.neusoft.android.pacsmobile.pages.features.FeaturesService
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.login.LoginActivity
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementPageActivity
import com.neusoft.android.pacsmobile.pages.version.VersionService
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals
import app.local.AppConfig
import app.local.UserResource

class SplashActivity : AppCompatActivity() {
    private val userResource: UserResource by lazy { UserResource.instance }
    private val appConfig: AppConfig by lazy { AppConfig.getInstance() }

    private fun startAppConfigService() {
        // While registration is still required, none of the three services is started.
        if (!appConfig.isRegistrationRequired()) {
            startService(AnkoInternals.createIntent(this, AppConfigService::class.java, arrayOf()))
        }
    }

    private fun startFeaturesService() {
        if (!appConfig.isRegistrationRequired()) {
            startService(AnkoInternals.createIntent(this, FeaturesService::class.java, arrayOf()))
        }
    }

    private fun startVersionService() {
        if (!appConfig.isRegistrationRequired()) {
            startService(AnkoInternals.createIntent(this, VersionService::class.java, arrayOf()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startVersionService()
        startFeaturesService()
        startAppConfigService()

        // Analytics setup runs only after acceptance. Here it covers later launches, and
        // AgreementPageActivity covers the launch where the user agrees.
        val intent: Intent = if (appConfig.isAgreementAccepted()) {
            GlobalScope.launch(Dispatchers.IO) {
                UMConfigure.init(this@SplashActivity, UMConfigure.DEVICE_TYPE_PHONE, null)
            }

            when {
                // The order is registration, then login, then role. A logged-in user without a
                // selected role falls through to RoleListActivity.
                appConfig.isRegistrationRequired() ->
                    AnkoInternals.createIntent(this, RegistrationCodeActivity::class.java, arrayOf())
                userResource.isLoginRequired() ->
                    AnkoInternals.createIntent(this, LoginActivity::class.java, arrayOf())
                userResource.isRoleSelected() ->
                    AnkoInternals.createIntent(this, HomePageActivity::class.java, arrayOf())
                else -> AnkoInternals.createIntent(this, RoleListActivity::class.java, arrayOf())
            }
        } else {
            AnkoInternals.createIntent(this, AgreementPageActivity::class.java, arrayOf())
        }

        startActivity(intent)
        // Finishing keeps the splash screen out of the back stack.
        finish()
    }
}
