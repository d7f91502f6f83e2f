/*
 * Shows a PdfRenderer's pages in a RecyclerView, one ImageView row per page. Each bind opens the
 * page at the row's position, renders it into a new bitmap of the page's own size, and closes the
 * page in a finally block. Because of that order, the renderer that all rows share has no page
 * left open between binds.
 */
package pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One row per page of the document, each page drawn at its own size into a white bitmap.
 */
class PdfPageAdapter(private val renderer: PdfRenderer) : RecyclerView.Adapter<PdfPageAdapter.PageHolder>() {

    override fun getItemCount(): Int = renderer.pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With full width and wrap-content height, adjustViewBounds lets the row's height
            // follow the page bitmap's aspect ratio.
            adjustViewBounds = true
        }
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = renderer.openPage(position)
        try {
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            // render draws over the bitmap's existing pixels, so a white fill keeps unpainted
            // areas from staying transparent.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            holder.image.setImageBitmap(bitmap)
        } finally {
            // The renderer opens one page at a time.
            page.close()
        }
    }

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
