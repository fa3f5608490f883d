/*
 * Renders one album as a FlexibleAdapter row showing the album name, the entry count and a
 * centre-cropped Glide thumbnail of the first entry. Each bind attaches a click listener that
 * stores the whole list in ItemListActivity through its static setter and then starts that
 * activity. The activity gets the album name as its title and a show type taken from the first
 * entry. Equality is by identity, so two items with equal contents are still distinct to the
 * adapter.
 */
package com.oh.app.modules.storageclean.item.myalbum

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.itemList.ItemListActivity

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PhotoAlbumItem(
    private val name: String,
    folderPath: String,
    val imageInfoList: ArrayList<FileEntity>
) : AbstractFlexibleItem<PhotoAlbumItem.AlbumViewHolder>() {

    /**
     * Identity-based hash, consistent with the identity equals below.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun getLayoutRes(): Int {
        return R.layout.photo_clean_album_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): AlbumViewHolder {
        return AlbumViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: AlbumViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder.albumNameLabel.text = name
        holder.pictureNumLabel.text = imageInfoList.size.toString()
        // The first entry supplies the cover, so the list must hold at least one entry.
        val path = imageInfoList[0].path
        Glide.with(holder.imageView).load(path).centerCrop().into(holder.imageView)
        holder.itemView.setOnClickListener { openAlbum(holder, it) }
    }

    private fun openAlbum(holder: AlbumViewHolder, view: View) {
        // The list goes through a static setter rather than the Intent, so it must be stored
        // before startActivity.
        ItemListActivity.setItemEntities(imageInfoList)

        holder.itemView.context.startActivity(Intent(holder.itemView.context, ItemListActivity::class.java).apply {
            putExtra("EXTRA_TITLE", name)
            // An entry of type 2 selects show type 1, and any other type selects 0.
            putExtra("EXTRA_SHOW_TYPE", if (imageInfoList[0].type == 2) 1 else 0)
        })
    }

    class AlbumViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {
        val albumNameLabel: TextView = view.findViewById(R.id.album_name_label)
        val pictureNumLabel: TextView = view.findViewById(R.id.picture_num_label)
        val imageView: ImageView = view.findViewById(R.id.image_view)
    }
}
