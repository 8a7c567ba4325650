/*
 * Contract for the feedback form's presenter: attach, submit, stop.
 */
package app.ui.feedback

interface FeedbackPresenter {
    fun submit(
        name: String,
        phone: String,
        email: String,
        message: String
    )

    fun attachView(view: FeedbackView)

    fun onStop()
}
