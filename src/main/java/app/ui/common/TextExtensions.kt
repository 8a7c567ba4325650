/*
 * Small Kotlin helpers for text and views. toSpanned parses HTML in legacy mode, and wrapInBold
 * produces markup for it. Three spellings return a LayoutInflater for a Context. addOnTextChanged
 * and onTextChanged attach a TextWatcher that runs a lambda on every edit.
 */
package app.ui.common

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.text.HtmlCompat

object TextExtensions {

    fun String.toSpanned(): Spanned =
            HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)


    fun Context.getInflater(): LayoutInflater = LayoutInflater.from(this)

    fun Context.inflater(): LayoutInflater = getInflater()

    /**
     * Plain-argument form for callers that name the object, as in TextExtensions.getInflater(context).
     */
    @JvmName("inflaterOf")
    fun getInflater(context: Context): LayoutInflater = context.getInflater()



    /**
     * Each call adds another watcher and none is removed here, so calling this twice runs the
     * lambda twice per edit.
     */
    fun EditText.addOnTextChanged(onTextChanged: () -> Unit) =
            addTextChangedListener(TextChangedListener(onTextChanged))

    fun EditText.onTextChanged(onTextChanged: () -> Unit) = addOnTextChanged(onTextChanged)


    /**
     * Produces markup meant for toSpanned, which renders the text in bold.
     */
    fun String.wrapInBold() = "<font><b>$this</b></font>"


    class TextChangedListener(private val onChanged: () -> Unit) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Runs during each edit, before afterTextChanged; the lambda receives no text or
         * positions.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChanged.invoke()
        }

    }
}
