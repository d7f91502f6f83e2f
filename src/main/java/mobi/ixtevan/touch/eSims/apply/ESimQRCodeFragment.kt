package mobi.ixtevan.touch.eSims.apply

import adapter.ListAdapterBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.BaseFragment
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.ESimProfile
import mobi.ixtevan.touch.data.dto.KeyPairDTO
import app.binding.ListFormBinding
import mobi.ixtevan.touch.databinding.ItemKeyPairBinding

/**
 * Shows the installed eSIM's activation code with its ICCID, PIN and PUK rows, as read from the
 * eSIM info request.
 */
class ESimQRCodeFragment : BaseFragment<ListFormBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(container, ListFormBinding::inflate) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolBar(getString(R.string.touch_esim), { findNavController().navigateUp() })
        // The reply comes back through ServerManager's ESimQRInfo handler into bindProfile.
        repository.openESimQrInfo(this)
    }

    fun bindProfile(profile: ESimProfile) {
        binding?.apply {
            loadingView.isVisible = false
            // A failed lookup shows the server's message instead of the rows.
            if (profile.status == "failure") {
                showAlert(profile.message.orEmpty())
                return
            }
            subtitleView.text = profile.activationCode
            recyclerView.adapter = ListAdapterBuilder<KeyPairDTO, ItemKeyPairBinding>(ItemKeyPairBinding::inflate).apply {
                setItems(profile.keyPairs.orEmpty())
                onBindItem { pair ->
                    keyText.text = pair.key
                    valueText.text = pair.value
                }
            }.build()
        }
    }
}
