/*
 * Shows the PDF stored as card.pdf in the app's files directory as a list of pages, under a
 * toolbar whose back action pops the navigation stack. onViewCreated opens a PdfRenderer on that
 * file and hands it to PdfPageAdapter. The renderer field is shared by openRenderer, the adapter
 * and onDestroy.
 */
package mobi.ixtevan.touch.soldeLia.apply.steps.info

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO
import app.binding.LoadingListBinding
import pdf.PdfPageAdapter
import app.ui.BaseFragment

class PdfViewerFragment : BaseFragment<LoadingListBinding>() {

    /**
     * This stays null until openRenderer succeeds, and it stays null if opening fails, in which
     * case no adapter is attached.
     */
    private var renderer: PdfRenderer? = null

    /**
     * Any previous renderer is closed before a new one is opened. On IOException the error is
     * printed and renderer stays null.
     */
    private fun openRenderer(file: File?) {
        renderer?.close()
        renderer = null
        try {
            val descriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // The renderer takes ownership of the descriptor, so closing the renderer also closes
            // the file.
            renderer = PdfRenderer(descriptor)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The binding is captured when this is called. The coroutine runs in lifecycleScope, so it is
     * cancelled if the fragment is destroyed during the 1000 ms delay.
     */
    fun updateInfo(dto: SoldeLiaProfileDTO) {
        binding?.let { binding ->
            // Hide the loading view after a short delay.
            lifecycleScope.launch {
                delay(1000)
                binding.loadingView.isVisible = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(container, LoadingListBinding::inflate) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // PdfPageAdapter renders from this renderer, so it is kept open until it is replaced or the
        // fragment itself is destroyed.
        renderer?.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.touch_visa_card_application)
        setUpToolBar(title, { findNavController().popBackStack() })
        repository.openSoldeLiaStatus(this)

        openRenderer(File(requireActivity().filesDir, "card.pdf"))
        // The adapter is set only when openRenderer produced a renderer.
        binding?.let { binding ->
            renderer?.let { binding.recyclerView.adapter = PdfPageAdapter(it) }
        }
    }
}
