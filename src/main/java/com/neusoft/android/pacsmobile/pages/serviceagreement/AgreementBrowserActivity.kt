/*
 * Shows a bundled HTML agreement in a WebView. The intent's type extra chooses the terms of use (0
 * or absent) or the privacy policy (any other value), and the device locale can add a script
 * suffix to the file name.
 */
package com.neusoft.android.pacsmobile.pages.serviceagreement

import android.os.Build
import android.webkit.WebView
import app.base.BaseActivity
import com.neusoft.android.pacsmobile.R
import java.util.Locale

class AgreementBrowserActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_agreement_browser

    override fun initView() {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }
        // Locales carrying a "hant" script tag load a page with the script suffix
        val lang = locale.toString().lowercase(Locale.ENGLISH).let { value ->
            if (value.contains("#") && value.contains("hant")) {
                "_${value.substring(value.indexOf("#") + 1)}"
            } else {
                ""
            }
        }
        val url = if (intent.getIntExtra(KEY_AGREEMENT_TYPE, 0) == 0) {
            "file:///android_asset/terms_of_use"
        } else {
            "file:///android_asset/privacy_policy"
        } + "$lang.html"
        findViewById<WebView>(R.id.wv_browser).loadUrl(url)
    }

    companion object {
        const val KEY_AGREEMENT_TYPE = "agreementType"
    }
}
