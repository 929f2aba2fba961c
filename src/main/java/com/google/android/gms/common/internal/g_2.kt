package com.google.android.gms.common.internal

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of item_onboarding: f root, g desc, h header, i icon, j step, k title. */
class g_2(
    @JvmField val f: LinearLayout,
    @JvmField val g: TextView,
    @JvmField val h: FrameLayout,
    @JvmField val i: ImageView,
    @JvmField val j: TextView,
    @JvmField val k: TextView
)
