/*
 * Stand-in for html-textview (org.sufficientlysecure.htmltextview), which no registry here serves:
 * only what BasicCard calls. The markup goes to androidx.core's HtmlCompat, which does the work.
 */
package org.sufficientlysecure.htmltextview

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlFormatter {

    fun formatHtml(builder: HtmlFormatterBuilder): Spanned {
        return HtmlCompat.fromHtml(builder.html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
