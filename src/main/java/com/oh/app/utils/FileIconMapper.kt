/*
 * Picks a drawable resource for a file extension, given without a dot. Several extensions share
 * one icon, such as source code files sharing the html icon and many audio formats sharing one
 * audio icon.
 */
package com.oh.app.utils

import androidx.annotation.DrawableRes
import com.oh.app.common.R

object FileIconMapper {

    @DrawableRes
    fun getFileIconRes(fileExternalName: String): Int {
        // Matching is case-insensitive, so "PDF" and "pdf" map alike; an empty name gets the
        // generic file icon, and any unlisted extension gets the unknown icon.
        return when (fileExternalName.toLowerCase()) {
            "pdf" -> R.drawable.svg_file_icon_pdf
            "doc", "docx" -> R.drawable.svg_file_icon_doc
            "txt" -> R.drawable.svg_file_icon_txt
            "ppt", "pptx" -> R.drawable.svg_file_icon_ppt
            "csv" -> R.drawable.svg_file_icon_csv
            "xlsx", "xls" -> R.drawable.svg_file_icon_xls
            "epub" -> R.drawable.svg_file_icon_epub
            "mobi" -> R.drawable.svg_file_icon_mobi
            "zip" -> R.drawable.svg_file_icon_zip
            "number" -> R.drawable.svg_file_icon_number
            "pages" -> R.drawable.svg_file_icon_pages
            "keynote" -> R.drawable.svg_file_icon_keynote
            "rtf" -> R.drawable.svg_file_icon_rtf
            "hlp" -> R.drawable.svg_file_icon_hlp

            "html", "c", "java", "py", "xml", "cpp" -> R.drawable.svg_file_icon_html

            "m3u", "mp3", "wma", "ape", "wav", "wave", "flac",
            "ogg", "aac", "ac3", "cda", "caf", "m4r", "mka", "m4a", "mid" -> R.drawable.svg_file_icon_audio

            "" -> R.drawable.svg_file_icon_file
            else -> R.drawable.svg_file_icon_unknow
        }
    }

}
