// Stand-in for the Mibefen SDK's dashboard section adapter (obfuscated package p.haeg.w): one text
// row per item.
package p.haeg.w

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

data class SectionItem(val title: String, val value: String)

class SectionAdapter : RecyclerView.Adapter<SectionAdapter.Row>() {
    private var items: List<SectionItem> = emptyList()

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<SectionItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = "${items[position].title}: ${items[position].value}"
    }
}
