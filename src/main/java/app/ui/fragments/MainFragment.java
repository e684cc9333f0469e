/*
 * Builds the main screen's list of categories. onCreateView reads every category through a
 * DataManager that it opens and closes itself, then shows them in a fast-scroll RecyclerView
 * through a CategoryAdapter.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.db.DataManager;
import app.entity.Category;
import app.ui.CategoryAdapter;

import java.util.ArrayList;

public class MainFragment extends Fragment {

    /**
     * Reads the categories from the database itself, so the list shows whether or not
     * MainActivity's loader thread has finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DataManager dataManager = new DataManager(getActivity()).createDatabase();
        ArrayList<Category> categories = dataManager.getCategories();
        // The categories are already copied into the list, so the database is closed before any
        // view is built.
        dataManager.close();

        FastScrollRecyclerView recyclerView = new FastScrollRecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), categories));
        return recyclerView;
    }
}
