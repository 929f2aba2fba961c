// Stand-in for the view that receives content an input method commits, under its shrunk name: any real View.
package l

typealias v_2 = android.view.View
