package app.ui.fragments;

import app.entity.Word;
import app.util.AppUtils;

import java.util.ArrayList;

// Every phrase, as MainActivity's loader read them
public class ReloadingBookmarkFragment extends BookmarkFragment {

    @Override
    protected ArrayList<Word> loadWords() {
        return AppUtils.allWords;
    }
}
