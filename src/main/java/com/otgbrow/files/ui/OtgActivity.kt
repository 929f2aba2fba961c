/*
 * Reads the brand chosen earlier and wires the close, enable and open buttons to one listener by
 * position (codes 0, 1 and 2). It asks the system for a document tree through a result launcher.
 */
package com.otgbrow.files.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.files.OtgClickListener
import com.otgbrow.files.R
import com.unity3d.ads.adplayer.SwitchCallback

/** The picked brand's OTG screen: enable OTG, open the USB storage, close. */
class OtgActivity : AppCompatActivity() {
    class Binding(val statusView: View)

    lateinit var binding: Binding
    /**
     * Stays null when no brand has been saved.
     */
    var brand: String? = null

    /**
     * Registered as a field, so it exists before the activity is created, as the result API
     * requires; the callback gets null when the picker is cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    private val treeRequest = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(), SwitchCallback(this, 2) as ActivityResultCallback<Uri?>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brand = getSharedPreferences("app", MODE_PRIVATE).getString("brand", null)
        setContentView(R.layout.activity_otg)
        binding = Binding(findViewById(R.id.status)!!)
        listOf(R.id.close, R.id.enable, R.id.open).forEachIndexed { kind, id ->
            findViewById<View>(id)!!.setOnClickListener(OtgClickListener(this, kind))
        }
    }

    /** Asks the system picker for a document tree. */
    fun requestTreeAccess() = treeRequest.launch(null)
}
