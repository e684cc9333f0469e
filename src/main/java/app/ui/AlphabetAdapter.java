/*
 * Shows a list of alphabet items in a RecyclerView, one inflated row per item. The adapter reads
 * from the list it was given without copying it, so that list's size is the row count, and later
 * changes to the list need a notify call before they show. Each bind puts the item's text in the
 * row's main view and forwards row clicks, by position, to the listener passed in.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.AlphabetItem;
import com.peldedex.learnspeakrussian.R;

import java.util.List;

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder> {

    private List<AlphabetItem> items;
    private AlphabetClickListener listener;
    private Context context;

    public AlphabetAdapter(Context context, List<AlphabetItem> mItems, AlphabetClickListener listener) {
        this.items = mItems;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AlphabetViewHolder holder, final int position) {
        holder.bind(position, listener);
    }

    @Override
    public AlphabetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_alphabet, parent, false);
        return new AlphabetViewHolder(itemView);
    }

    public class AlphabetViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        View itemView;

        public AlphabetViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitleView = (TextView) itemView.findViewById(R.id.tvMain);

            this.itemView = itemView;
        }

        public void bind(final int position, final AlphabetClickListener listener) {

            // The click listener captures the position passed to this bind, so the listener
            // receives that bound index.
            AlphabetItem item = items.get(position);
            subtitleView.setText(item.getText());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }


    /**
     * Receives clicks on list items.
     **/
    public interface AlphabetClickListener {
        /**
         * Receives the adapter position of the clicked row.
         */
        void onItemClick(int position);
    }
}
