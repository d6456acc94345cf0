/*
 * Draws one thin bar per list entry. bind sets the row's inner view to 1 px wide and item_size px
 * tall, centred vertically, with 1 px margins on both sides.
 */
package record

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import fenrano.blogspot.com.speakingalarm.R

class Adapter(private val arraylist: ArrayList<item_date>) : RecyclerView.Adapter<Adapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.record_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind replaces the view's layout params, so a recycled row takes on the new height.
        holder.bind(arraylist[position])
    }

    override fun getItemCount(): Int {
        return arraylist.size
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val view: View = itemView.findViewById(R.id.view)
        fun bind(item: item_date) {
            val params =
                LinearLayout.LayoutParams(1, item.item_size)
            params.gravity = Gravity.CENTER_VERTICAL
            params.marginEnd = 1
            params.marginStart = 1
            view.layoutParams = params
        }

    }
}
