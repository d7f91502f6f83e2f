/*
 * Hosts the card navigation graph under a shared header. onCreate inflates the layout and wires
 * the header back button to onNavigationClick. Fragments can later call setHeader to change the
 * title and to replace the back and info handlers.
 */
package mobi.ixtevan.touch.soldeLia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.databinding.CardActivityBinding

class SoldeLiaActivity : AppCompatActivity() {

    lateinit var dataManager: TouchDataParser
    lateinit var userSession: TouchWebRequests
    private var binding: CardActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Both fields take the Kotlin objects themselves, so no new instances are created.
        dataManager = TouchDataParser
        userSession = TouchWebRequests
        binding = CardActivityBinding.inflate(
            LayoutInflater.from(this)
        )
        setContentView(binding?.root)
        // This back handler stays only until a setHeader call replaces it.
        binding?.layoutHeader?.back?.setOnClickListener { onNavigationClick(this, it) }
        setupViews()
    }

    // Closes the activity on the top-level destinations, otherwise goes one step back
    private fun onNavigationClick(activity: SoldeLiaActivity, view: View) {

        val controller = findNavController(R.id.navHost)

        // A null current destination matches none of the three IDs and falls through to
        // popBackStack.
        if (controller.currentDestination?.id == R.id.fundingSourcesFragment
            || controller.currentDestination?.id == R.id.cardActivationFragment
            || controller.currentDestination?.id == R.id.advancedSettingsFragment) {

            activity.finish()
        } else controller.popBackStack()
    }

    fun setupViews() {
    }

    fun setHeader(
        title: String,
        onBack: ((View) -> Unit)?,
        onInfo: ((View) -> Unit)?
    ) {
        // With no binding, the header is left unchanged.
        binding?.run {
            layoutHeader.title.text = title
            // A null onBack leaves a listener that does nothing, and it replaces the default back
            // behaviour.
            layoutHeader.back.setOnClickListener { onBack?.invoke(it) }
            layoutHeader.info.apply {
                // The info button is shown only when a handler is given.
                visibility = when (onInfo) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
                setOnClickListener { onInfo?.invoke(it) }
            }
        }
    }

    /**
     * The toolbar Up action is handled by the navHost controller's back stack.
     */
    override fun onSupportNavigateUp(): Boolean =
        findNavController(R.id.navHost).navigateUp()
}
