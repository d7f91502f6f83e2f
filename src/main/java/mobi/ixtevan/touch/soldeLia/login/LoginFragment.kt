/*
 * Entry screen of the card application flow. It lists card highlights from the session as
 * HTML-styled rows, and its toolbar back action finishes the whole activity. text1 starts
 * SigninActivity and text2 navigates to the sign-up destination. Each time the fragment resumes, a
 * complete currentScope sends the user on to the workspace destination.
 */
package mobi.ixtevan.touch.soldeLia.login

import adapter.ListAdapterBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.SigninActivity
import mobi.ixtevan.touch.data.TouchWebRequests
import app.binding.ListLoadingBinding
import app.binding.ItemInfoBinding
import app.ui.BaseFragment

class LoginFragment : BaseFragment<ListLoadingBinding>() {

    /**
     * SigninActivity is started on top of this activity, so returning from it resumes this
     * fragment and reruns the onResume check.
     */
    private fun openSignin(fragment: LoginFragment, view: View) {
        fragment.startActivity(
            Intent(fragment.requireContext(), SigninActivity::class.java)
        )
    }

    private fun navigateTo(fragment: LoginFragment, view: View) {
        fragment.findNavController().navigate(R.id.sign_up_fragment)
    }

    /**
     * A new adapter is built from the session's highlights on each call. Row positions index
     * straight into this captured list.
     */
    fun populateList() {
        val items = session.getCardHighlights()
        binding?.let { binding ->
            val recyclerView: RecyclerView = binding.recyclerView
            recyclerView.adapter = ListAdapterBuilder<String, ItemInfoBinding>({ layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean ->
                ItemInfoBinding.inflate(layoutInflater, parent, attach)
            }).apply {
                setItems(items)
                // Each highlight goes through parseAsHtml, so HTML markup in it is shown as styled
                // text rather than as tags.
                onBind { position ->
                    val resource = items[position]
                    text.setText(resource.parseAsHtml())
                }
            }.build()
            binding.loadingView.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(container, ListLoadingBinding::inflate) {
        }
    }

    /**
     * This also runs when the user comes back from SigninActivity, so a scope completed there
     * moves straight on to the workspace screen.
     */
    override fun onResume() {
        super.onResume()
        if (currentScope.isComplete) {
            findNavController().navigate(R.id.workspace_fragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            val title = getString(R.string.touch_visa_card_application)
            setUpToolBar(title, { requireActivity().finish() })

            binding.text1.setText(getString(R.string.signin))
            TouchWebRequests.openSoldeLiaStatus(this)
            // The loading view is shown here, and populateList hides it again once the list
            // adapter is set.
            binding.loadingView.isVisible = true

            binding.text1.setOnClickListener { openSignin(this, it) }
            binding.text2.setOnClickListener { navigateTo(this, it) }
            populateList()
        }
    }
}
