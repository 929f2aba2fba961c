/*
 * One adapter serves two lists chosen by kind: kind 0 shows onboarding pages from
 * OnboardingActivity, and any other kind shows phone brands from PhoneSelectActivity. The host is
 * cast to the matching activity in every callback, so a mismatched host and kind throws
 * ClassCastException. The view type is ignored, and kind alone picks the layout, holder type and
 * binding in both creation and binding, so these must stay in step.
 */
package app.files

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemOnboardingBinding
import brands.ItemBrandBinding
import com.google.android.material.card.MaterialCardView
import com.otgbrow.files.R
import com.otgbrow.files.ui.OnboardingActivity
import com.otgbrow.files.ui.PhoneSelectActivity
import util.ResultUtils

class OnboardingBrandAdapter(val host: AppCompatActivity, val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The item count comes from the same list that onBindViewHolder indexes for this kind.
     */
    override fun getItemCount() = when (kind) {
        0 -> (host as OnboardingActivity).pages.size
        else -> (host as PhoneSelectActivity).brands.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false)
                // missingId follows the lookup order desc, header, icon, step, title, so the
                // exception names the first view the layout lacks.
                var missingId = R.id.desc
                val desc = ResultUtils.findChildViewById(view, R.id.desc) as TextView?
                if (desc != null) {
                    missingId = R.id.header
                    val header = ResultUtils.findChildViewById(view, R.id.header) as FrameLayout?
                    if (header != null) {
                        missingId = R.id.icon
                        val icon = ResultUtils.findChildViewById(view, R.id.icon) as ImageView?
                        if (icon != null) {
                            missingId = R.id.step
                            val step = ResultUtils.findChildViewById(view, R.id.step) as TextView?
                            if (step != null) {
                                missingId = R.id.title
                                val title = ResultUtils.findChildViewById(view, R.id.title) as TextView?
                                if (title != null) {
                                    val binding = ItemOnboardingBinding(
                                        view as LinearLayout, desc, header, icon, step, title
                                    )
                                    return LinearViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the required view lookups returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_brand, parent, false)
                // Brand rows need letter and name, and the same missingId pattern reports
                // whichever is absent first.
                var missingId = R.id.letter
                val letter = ResultUtils.findChildViewById(view, R.id.letter) as TextView?
                if (letter != null) {
                    missingId = R.id.name
                    val name = ResultUtils.findChildViewById(view, R.id.name) as TextView?
                    if (name != null) {
                        val binding = ItemBrandBinding(view as MaterialCardView, letter, name)
                        return CardViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // The cast must match the holder created for kind 0, a LinearViewHolder.
                val pageHolder = holder as LinearViewHolder
                val pages = (host as OnboardingActivity).pages
                val page = pages[position]
                val binding = pageHolder.binding
                binding.header.setBackgroundResource(page.headerBackground)
                val icon = binding.icon
                icon.setImageResource(page.icon)
                // One page color tints both the icon and the step counter.
                val color = page.color
                icon.imageTintList = ColorStateList.valueOf(color)
                val step = binding.step
                // The counter is one-based and zero-padded: position 0 of 4 pages shows "01 / 04",
                // and position 9 of 12 shows "10 / 12".
                step.text = String.format("%02d / %02d", position + 1, pages.size)
                step.setTextColor(color)
                binding.title.setText(page.title)
                binding.desc.setText(page.description)
            }
            else -> {
                val brandHolder = holder as CardViewHolder
                val activity = host as PhoneSelectActivity
                val brand = activity.brands[position]
                val binding = brandHolder.binding
                binding.name.text = brand
                val letter = binding.letter
                // The badge is the brand's first character, and an empty brand makes first() throw
                // NoSuchElementException.
                letter.text = brand.first().toString()
                // Each card's listener is created with this row's brand string.
                binding.root.setOnClickListener(ItemClickListener(1, activity, brand))
            }
        }
    }
}
