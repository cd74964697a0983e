/*
 * Stand-in for html-textview (org.sufficientlysecure.htmltextview), which no registry here serves:
 * only what BasicCard calls. HtmlFormatter hands the markup to androidx.core's HtmlCompat.
 */
package org.sufficientlysecure.htmltextview

class HtmlFormatterBuilder {

    var html: String? = null
        private set

    fun setHtml(html: String?) = apply {
        this.html = html
    }
}
