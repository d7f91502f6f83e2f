/*
 * Hosts the eSIM navigation graph under a shared header and reports the outcome of an eSIM
 * installation. onCreate binds the singletons for parsing, web requests and eSIM status, then
 * wires the header's back button to default back handling. Fragments may later call showHeader to
 * retitle the header and replace its handlers. Installation results arrive as a new intent
 * delivered to this activity.
 */
package mobi.ixtevan.touch.eSims

import android.content.Intent
import android.os.Bundle
import android.telephony.euicc.EuiccManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.Navigation

import databinding.ActivityESimsBinding

import touch.state.ESimStatusStore

import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchDataParser
import mobi.ixtevan.touch.data.TouchWebRequests

class ESimsActivity : AppCompatActivity() {

    private var binding: ActivityESimsBinding? = null

    lateinit var dataManager: TouchDataParser

    lateinit var repository: TouchWebRequests

    lateinit var eSimSession: ESimStatusStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataManager = TouchDataParser
        repository = TouchWebRequests
        eSimSession = ESimStatusStore
        binding = ActivityESimsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding?.root)
        binding?.layoutHeader?.back?.setOnClickListener(this::onActionClick)
    }

    /**
     * Leaving from the home or balance destination closes the activity. Any other destination pops
     * one entry off the back stack.
     */
    private fun onActionClick(view: View) {
        val destination = Navigation.findNavController(this, R.id.nav_host).currentDestination
        if (destination?.id == R.id.homeFragment || destination?.id == R.id.fragBalance) {
            finish()
        } else {
            Navigation.findNavController(this, R.id.nav_host).popBackStack()
        }
    }

    /**
     * This replaces the back listener set in onCreate, so a null headerClick makes back do
     * nothing. The info button is shown only when infoClick is given.
     */
    fun showHeader(
        title: String,
        headerClick: ((View) -> Unit)?,
        infoClick: ((View) -> Unit)?,
    ) {
        binding?.let {
            it.layoutHeader.title.text = title
            it.layoutHeader.back.setOnClickListener { view -> headerClick?.invoke(view) }
            it.layoutHeader.info.isVisible = infoClick != null
            it.layoutHeader.info.setOnClickListener { view -> infoClick?.invoke(view) }
        }
    }

    /**
     * Reads the detailed install result from the delivered intent. Success shows an activation
     * toast, a resolvable error stays silent, and any other code shows a failure toast.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("eSIMInstall", "on calling of newIntent...")
        val resultCode = intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 2)
        Log.d("eSIMResult", "Result code: $resultCode")

        when (resultCode) {
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                Toast.makeText(this, "Your eSIM is now active!", Toast.LENGTH_LONG).show()
            }
            EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                // A resolvable error shows no message
            }
            else -> {
                Toast.makeText(this, "Failed to install eSIM profile", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Lets the up action follow the navigation graph instead of finishing the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host).navigateUp()
    }

}
