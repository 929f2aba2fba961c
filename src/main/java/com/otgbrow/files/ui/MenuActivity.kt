/*
 * Wires five menu buttons to one click listener by position. It shows two confirm dialogs: one for
 * rating, which leads to the store page, and one for exit, which replaces the back action.
 */
package com.otgbrow.files.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.files.MenuClickListener
import app.files.MenuDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.otgbrow.files.R
import links.LinkHelper

/** The main menu: phone selection, OTG check, privacy, rating and sharing. */
class MenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)
        // The index is the action code, so moving an id within this list changes what its button
        // does.
        listOf(R.id.phone, R.id.check, R.id.privacy, R.id.rate, R.id.share).forEachIndexed { action, id ->
            findViewById<View>(id)!!.setOnClickListener(MenuClickListener(this, action))
        }
    }

    /** Asks to rate the app. */
    fun performMenuAction() {
        // Confirming goes to the dialog listener with code 2; cancel has no listener and only
        // closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.rate_app)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_app, MenuDialogClickListener(this, 2))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Opens the app's store page. */
    fun onDialogConfirmed() {
        // The store address is built from this app's own package name, and LinkHelper keeps a
        // missing store app from crashing.
        LinkHelper.openUrl(this, "https://play.google.com/store/apps/details?id=$packageName")
    }

    /**
     * super is never called, so back never closes the screen by itself; only confirming, through
     * the listener with code 1, acts.
     */
    override fun onBackPressed() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.exit_title)
            .setMessage(R.string.exit_message)
            .setPositiveButton(android.R.string.ok, MenuDialogClickListener(this, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
