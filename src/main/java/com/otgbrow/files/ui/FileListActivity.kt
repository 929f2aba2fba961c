/*
 * Shows the entries of the folder whose tree uri arrives as the intent data, sorted and wrapped as
 * file items for the adapter. When consent allows, it also requests native ads for the list. The
 * held ads are destroyed along with the activity.
 */
package com.otgbrow.files.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.FileItem
import app.files.FileListAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.otgbrow.files.R
import com.unity3d.ads.adplayer.SwitchCallback
import com.unity3d.ads.adplayer.SwitchFunction1
import com.unity3d.ads.adplayer.SwitchFunction1Mapper
import core.ResultUtils

/** Lists one folder of the picked tree, with native ads among the rows. */
class FileListActivity : AppCompatActivity() {
    val adapter = FileListAdapter(this)
    val nativeAds: MutableList<NativeAd> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_list)
        // Both non-null assertions throw if the intent has no data or the uri gives no document.
        val dir = DocumentFile.fromTreeUri(this, intent.data!!)!!
        findViewById<TextView>(R.id.title)!!.text = SwitchFunction1Mapper(5).invoke(dir) as String
        val isFile = SwitchFunction1Mapper(6)
        val lowerName = SwitchFunction1Mapper(7)
        // Sorts by the first mapper's Boolean, false first, then by the second mapper's string,
        // with null before any text; a null name becomes an empty string in the item.
        adapter.items = dir.listFiles()
            .sortedWith(compareBy({ isFile(it) as Boolean }, { lowerName(it) as String? }))
            .map { FileItem(it, it.name.orEmpty(), it.isDirectory, it.length(), it.lastModified()) }
        adapter.buildRows()
        val list = findViewById<RecyclerView>(R.id.list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Ads are requested only when the consent status is 1 or 3; the call asks for up to three
        // native ads, each handed to the callback.
        if (ResultUtils.stateFor(this).isEnabled()) {
            AdLoader.Builder(this, AD_UNIT).forNativeAd(SwitchCallback(SwitchFunction1(this, 8), 0)).build()
                .loadAds(AdRequest.Builder().build(), 3)
        }
    }

    override fun onDestroy() {
        // Each held ad is destroyed before super, which releases its resources.
        nativeAds.forEach { it.destroy() }
        super.onDestroy()
    }

    companion object {
        const val AD_UNIT = "ca-app-pub-3940256099942544/2247696110"
    }
}
