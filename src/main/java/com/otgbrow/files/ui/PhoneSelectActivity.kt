/*
 * Loads the brand names from resources and shows them in a list, using the onboarding adapter with
 * kind 1.
 */
package com.otgbrow.files.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.OnboardingBrandAdapter
import com.otgbrow.files.R

/** Lists the phone brands to pick from. */
class PhoneSelectActivity : AppCompatActivity() {
    lateinit var brands: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the list and its adapter are created.
        brands = resources.getStringArray(R.array.brands)
        setContentView(R.layout.activity_phone_select)
        val list = findViewById<RecyclerView>(R.id.list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = OnboardingBrandAdapter(this, 1)
    }
}
