/*
 * Sets HTML-rendered text on a TextView, using the flags-taking fromHtml from API 24 on. A null
 * string shows as empty, and a null view is skipped.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.util

import android.os.Build
import android.text.Html
import android.widget.TextView

object UtilsApp {
    fun setTextHtml(textView : TextView?, htmlString : String?){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView?.text = Html.fromHtml(htmlString.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
            } else {
                textView?.text = Html.fromHtml(htmlString.orEmpty())
            }
        } catch (e: Exception) {
            // On a parse error the view's text stays unchanged.
            e.printStackTrace()
        }
    }
}
