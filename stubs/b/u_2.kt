// Stand-in for AndroidX activity's OnBackPressedCallback under its shrunk name: the real class.
package b

typealias u_2 = androidx.activity.OnBackPressedCallback
