/*
 * Shows the update described by the Version in the "version" extra; with no extra the activity
 * closes at once. The positive button hands versionUrl to whatever app handles ACTION_VIEW, then
 * closes; cancel only closes.
 */
package com.neusoft.android.pacsmobile.pages.version

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.base.BaseActivity
import com.neusoft.android.pacsmobile.R
import com.neusoft.android.pacsmobile.source.network.http.model.Version

/** Offers the update VersionService found (extra "version"): download it, or not now. */
class VersionDialogActivity : BaseActivity() {

    override val layoutId = R.layout.activity_version_dialog

    override fun initView() {
        val version = intent.getParcelableExtra<Version>("version") ?: return finish()
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.version_title, version.currentVersion)
        findViewById<TextView>(R.id.tv_message).text = version.message
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_positive).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.versionUrl)))
            finish()
        }
    }
}
