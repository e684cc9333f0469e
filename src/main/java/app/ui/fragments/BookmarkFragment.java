/*
 * Shows a scrollable list of phrases and plays a phrase's sound when its row is tapped.
 * onCreateView takes its list from loadWords, which a subclass may override to supply a different
 * source. It then builds a fast-scroll RecyclerView with a DictionaryAdapter and resolves the
 * tapped phrase's sound only at tap time.
 */
package app.ui.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.db.DataManager;
import app.entity.Word;
import app.ui.DictionaryAdapter;

import java.util.ArrayList;

public class BookmarkFragment extends Fragment {

    // The bookmarked phrases, read from the database each time the list is shown
    protected ArrayList<Word> loadWords() {
        // Each call opens a DataManager and closes it once the favorites are read, so the list is
        // a snapshot; bookmark changes show only when the view is created again.
        DataManager dataManager = new DataManager(getActivity()).createDatabase();
        ArrayList<Word> words = dataManager.getFavorites();
        dataManager.close();
        return words;
    }

    /**
     * Shows the phrases as the phrase screen does; a tap on a row plays its sound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so the click listener indexes the same list the adapter was given.
        final ArrayList<Word> words = loadWords();
        FastScrollRecyclerView recyclerView = new FastScrollRecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DictionaryAdapter(getActivity(), words,
                new DictionaryAdapter.DictionaryClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The sound name plus "_f" is looked up as a raw resource, so
                        // "good_morning" resolves to raw/good_morning_f; getIdentifier returns 0
                        // when no such resource exists.
                        int resId = getResources().getIdentifier(
                                words.get(position).getSoundName() + "_f", "raw", getActivity().getPackageName());
                        // A zero id skips create, and create may itself return null, so both cases
                        // end the tap without sound.
                        MediaPlayer mediaPlayer = resId == 0 ? null : MediaPlayer.create(getActivity(), resId);
                        if (mediaPlayer == null) return;
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Each tap makes its own player, which is released here once
                                // playback ends.
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                }));
        return recyclerView;
    }
}
