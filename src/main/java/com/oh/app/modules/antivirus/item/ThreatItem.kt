package com.oh.app.modules.antivirus.item

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.example.libsecurity.OHAVLAppInfo
import com.oh.app.R
import com.oh.app.modules.antivirus.AntivirusDetailActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.File

/**
 * One threat of the detail page: the app or file, the engine's verdict, and buttons to uninstall
 * it (delete it, for an APK file that is not installed) or to ignore it.
 */
class ThreatItem(val info: OHAVLAppInfo, private val activity: AntivirusDetailActivity) :
    AbstractFlexibleItem<RecyclerView.ViewHolder>() {

    private fun isInstalled(): Boolean = try {
        info.pkgName.isNotEmpty() &&
            activity.packageManager.getApplicationInfo(info.pkgName, 0).sourceDir == info.path
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Whether the threat is still on the device. */
    fun exists(): Boolean = isInstalled() || AntivirusDetailActivity.fileExists(info.path)

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): RecyclerView.ViewHolder =
        AntivirusItemViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val holder = viewHolder as AntivirusItemViewHolder
        val installed = isInstalled()
        holder.titleView.text = info.appLabel.ifEmpty { File(info.path).name }
        holder.subTitleView.visibility = View.VISIBLE
        holder.subTitleView.text = listOf(info.virusName, info.virusDesc).filter { it.isNotEmpty() }.joinToString("\n")
        holder.checkMarkView.alpha = 0f
        try {
            holder.iconView.setImageDrawable(activity.packageManager.getApplicationIcon(info.pkgName))
        } catch (e: PackageManager.NameNotFoundException) {
            holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_virus)
        }
        holder.processButton.visibility = View.VISIBLE
        holder.processButton.setText(if (installed) R.string.antivirus_threat_uninstall else R.string.antivirus_threat_delete)
        holder.processButton.setOnClickListener {
            if (installed) {
                activity.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.pkgName)))
            } else if (File(info.path).delete()) {
                activity.removeThreat(this)
            }
        }
        holder.itemView.findViewById<Button>(R.id.ignore_button).apply {
            visibility = View.VISIBLE
            setOnClickListener { activity.ignore(this@ThreatItem) }
        }
    }

    override fun getLayoutRes(): Int = R.layout.item_antivirus_threat

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
