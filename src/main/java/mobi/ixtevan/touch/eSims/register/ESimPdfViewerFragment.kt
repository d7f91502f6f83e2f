/*
 * Opens esim.pdf from the app's files directory with a PdfRenderer when the view is created, gives
 * the renderer to a PdfPageAdapter on the recycler view, then hides the loading view. The renderer
 * is kept in a field so it can be closed when the fragment is destroyed.
 */
package mobi.ixtevan.touch.eSims.register

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.binding.LoadingListBinding
import app.ui.BaseFragment
import pdf.PdfPageAdapter
import java.io.File
import java.io.IOException
import mobi.ixtevan.touch.R

class ESimPdfViewerFragment : BaseFragment<LoadingListBinding>() {
    private var renderer: PdfRenderer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(
            container,
            LoadingListBinding::inflate,
        ) { }
    }

    /**
     * Any earlier renderer is closed first, so opening again does not leave one open; on
     * IOException the field stays null.
     */
    private fun openRenderer(file: File) {
        renderer?.close()
        renderer = null
        try {
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = try {
                PdfRenderer(fd)
            } catch (e: Exception) {
                // The descriptor is not yet owned by a renderer here, so it is closed before
                // rethrowing.
                fd.close()
                throw e
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        renderer?.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolBar(getString(R.string.touch_esim), { findNavController().navigateUp() })

        openRenderer(File(requireActivity().filesDir, "esim.pdf"))
        binding?.run {
            // If opening failed, no adapter is set, but the loading view is still hidden.
            renderer?.let { recyclerView.adapter = PdfPageAdapter(it) }
            loadingView.visibility = View.GONE
        }
    }

}
