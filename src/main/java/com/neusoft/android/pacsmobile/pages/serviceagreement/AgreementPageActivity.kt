/*
 * Consent screen shown before the agreement is accepted. Tapping either marked range of the
 * agreement text opens AgreementBrowserActivity with the matching type. Disagreeing only closes
 * this screen. Agreeing stores the acceptance, starts analytics setup in the background, and opens
 * the next screen by the same precedence SplashActivity uses, then finishes.
 */
package com.neusoft.android.pacsmobile.pages.serviceagreement

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.GlobalScope
import app.base.BaseActivity
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.pages.home.HomePageActivity
import com.neusoft.android.pacsmobile.pages.login.LoginActivity
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals
import app.local.AppConfig
import app.local.UserResource

class AgreementPageActivity : BaseActivity() {
    private val userResource: UserResource by lazy { UserResource.instance }

    override val layoutId: Int
        get() = R.layout.activity_agreement_page

    private fun onDisagree(view: View) {
        finish()
    }

    private fun onAgree(appConfig: AppConfig, view: View) {
        // Stored before routing so that SplashActivity's isAgreementAccepted check sends later
        // launches past this page.
        appConfig.acceptAgreement()
        // GlobalScope is not tied to this activity, so the SDK setup keeps running after the
        // finish() below.
        GlobalScope.launch(Dispatchers.IO) {
            UMConfigure.init(this@AgreementPageActivity, UMConfigure.DEVICE_TYPE_PHONE, null)
        }

        when {
            // The first true check wins. For example, if both registration and login are required,
            // RegistrationCodeActivity opens.
            appConfig.isRegistrationRequired() ->
                startActivity(AnkoInternals.createIntent(this, RegistrationCodeActivity::class.java, arrayOf()))
            userResource.isLoginRequired() ->
                startActivity(AnkoInternals.createIntent(this, LoginActivity::class.java, arrayOf()))
            userResource.isRoleSelected() ->
                startActivity(AnkoInternals.createIntent(this, HomePageActivity::class.java, arrayOf()))
            else ->
                startActivity(AnkoInternals.createIntent(this, RoleListActivity::class.java, arrayOf()))
        }

        // Removes the consent page so Back from the next screen does not return here.
        finish()
    }

    private fun setupAgreementText() {
        val agreementText = findViewById<AppCompatTextView>(R.id.tv_agreement)

        val spannableString = SpannableStringBuilder(getString(R.string.service_agreement))
        // Offsets are character positions in the service_agreement string, with the end index
        // excluded, so the ranges are 13..18 and 20..25. Every translation must put its link words
        // at these positions. A string shorter than 26 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(ClickAction { startTermsOfUseActivity() }, 13, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ClickAction { startPrivacyPolicyActivity() }, 20, 26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        agreementText.text = spannableString
        // Stops the TextView from painting a highlight behind a span while it is tapped.
        agreementText.highlightColor = Color.TRANSPARENT
        // Without a LinkMovementMethod, touches are not sent to the ClickableSpan and the links do
        // nothing.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun startTermsOfUseActivity() {
        // Type 0 selects the terms of use page in AgreementBrowserActivity.
        val intent = AnkoInternals.createIntent(this, AgreementBrowserActivity::class.java, arrayOf(AgreementBrowserActivity.KEY_AGREEMENT_TYPE to 0))
        startActivity(intent)
    }

    private fun startPrivacyPolicyActivity() {
        val intent = AnkoInternals.createIntent(this, AgreementBrowserActivity::class.java, arrayOf(AgreementBrowserActivity.KEY_AGREEMENT_TYPE to 1))
        startActivity(intent)
    }

    override fun initView() {
        setupAgreementText()

        // Fetched once and captured by the agree listener below.
        val appConfig = AppConfig.getInstance()

        findViewById<Button>(R.id.btn_disagree).setOnClickListener { view -> onDisagree(view) }
        findViewById<Button>(R.id.btn_agree).setOnClickListener { view -> onAgree(appConfig, view) }
    }

    /**
     * Adapts a lambda to ClickableSpan. The span keeps that class's default link color and
     * underline.
     */
    private class ClickAction(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }
    }
}
