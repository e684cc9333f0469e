/*
 * Shows words in a fast-scroll RecyclerView with search filtering, match highlighting, a favorite
 * toggle and copy to clipboard. The constructor keeps the caller's list as the shown items and
 * copies it into array as the full set. filter clears and refills the shown list from that copy,
 * so the caller's list changes too. Each bind writes the English and Russian text, highlights the
 * current query in the English text, and wires buttons that write the favorite flag through
 * DataManager or copy the Russian text. Row clicks go to the listener with the bound position.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnspeakrussian.R;

import app.db.DataManager;
import app.entity.Word;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.DictionaryViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter, FastScrollRecyclerView.MeasurableAdapter {
    /**
     * Full set of words captured at construction; filter rebuilds items from it each time, so
     * words added to items later are lost on the next filter.
     */
    ArrayList<Word> array;
    private List<Word> items;
    private DictionaryClickListener clickListener;
    /**
     * Lower-cased text of the last filter call, empty until then; bind uses it for highlighting.
     */
    private String query = "";
    private Context mContext;
    private DataManager dataManager;

    public DictionaryAdapter(Context context, List<Word> mItems, DictionaryClickListener listener) {
        this.items = mItems;
        this.clickListener = listener;
        this.mContext = context;
        array = new ArrayList<Word>();
        array.addAll(items);
        dataManager = new DataManager(context);
    }

    // Filters the shown items by the given text
    public void filter(String charText) {
        // Matching ignores case because the query and the word text are both lower-cased with the
        // default locale; for example, "PRI" keeps a word whose text contains "pri".
        charText = charText.toLowerCase(Locale.getDefault());
        query = charText;
        items.clear();
        // An empty query restores every word from array.
        if (charText.length() == 0) {
            items.addAll(array);
        } else {
            for (Word w : array) {
                // Words for which AppUtils.getWordText returns null are skipped, not compared.
                if (charText.length() != 0 && AppUtils.getWordText(mContext, w) != null && AppUtils.getWordText(mContext, w).toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(w);
                }
            }
        }
        // notifyDataSetChanged rebinds all rows, which also refreshes the highlight for the new
        // query.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DictionaryViewHolder holder, final int position) {
        holder.bind(position, clickListener);
    }

    @Override
    public DictionaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail, parent, false);
        return new DictionaryViewHolder(itemView);
    }

    // Section label shown by the fast scroller
    @Override
    public String getSectionName(int position) {
        // The section label is the first character of the word text as AppUtils returns it, not
        // lower-cased.
        return String.valueOf(AppUtils.getWordText(mContext, items.get(position)).charAt(0));
    }

    // Item height used by the fast scroller
    @Override
    public int getViewTypeHeight(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.item_dict_height);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DictionaryViewHolder extends RecyclerView.ViewHolder {

        TextView englishView;
        TextView russianView;
        ImageView btFavorite;
        ImageView btSound;
        ImageView btCopy;
        View mItemView;

        public DictionaryViewHolder(View itemView) {
            super(itemView);
            englishView = (TextView) itemView.findViewById(R.id.englishText);
            russianView = (TextView) itemView.findViewById(R.id.koreanText);
            btCopy = (ImageView) itemView.findViewById(R.id.imgCopyText);
            btSound = (ImageView) itemView.findViewById(R.id.imgSound);
            btFavorite = (ImageView) itemView.findViewById(R.id.btFavorite);

            mItemView = itemView;
        }

        public void bind(final int position, final DictionaryClickListener listener) {
            final Word word = items.get(position);
            englishView.setText(word.getEnglish());
            russianView.setText(word.getRussian());
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            // The tag marks the favorite state: "yes" when set, empty otherwise
            if (word.getFavorite() == 1) {
                btFavorite.setImageResource(R.drawable.ic_action_favorite_active);
                btFavorite.setTag("yes");
            } else {
                btFavorite.setImageResource(R.drawable.ic_action_favorite);
                btFavorite.setTag("");
            }
            btFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag, not word.getFavorite(), decides the toggle, so repeated taps flip
                    // between set and unset.
                    String tag = btFavorite.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        // set favorite
                        dataManager.setFavorite(word.getWordId(), 1);
                        btFavorite.setImageResource(R.drawable.ic_action_favorite_active);
                        btFavorite.setTag("yes");
                    } else {
                        // Writes 0 to clear the flag in the database for this word id.
                        dataManager.setFavorite(word.getWordId(), 0);
                        btFavorite.setImageResource(R.drawable.ic_action_favorite);
                        btFavorite.setTag("");
                    }
                }
            });
            btCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is empty; only the Russian text is placed on the clipboard.
                    ClipData clip = ClipData.newPlainText("", word.getRussian());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, word.getRussian() + " was copied to clip board", Toast.LENGTH_SHORT).show();
                }
            });
            String strText = AppUtils.getWordText(mContext, word).toLowerCase(Locale.getDefault());
            // contains guards indexOf, so startPos is never -1; for example, query "pri" in
            // "privet" gives startPos 0 and endPos 3, which colours characters 0 to 2.
            if (strText.contains(query)) {
                int startPos = strText.indexOf(query);
                int endPos = startPos + query.length();

                // A new Spannable is built from the text just set, so each bind starts from plain
                // text with no earlier highlight.
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(englishView.getText());
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#E91E63")), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                englishView.setText(spanText);
            }
        }
    }


    /**
     * Receives clicks on list items.
     **/
    public interface DictionaryClickListener {
        /**
         * Receives the adapter position of the clicked row.
         */
        void onItemClick(int position);
    }
}
