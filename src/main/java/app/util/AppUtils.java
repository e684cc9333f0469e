package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;

import app.entity.AlphabetItem;
import app.entity.Category;
import app.entity.Word;

public class AppUtils {
    // Filled by MainActivity's loader thread; categories are indexed by id
    public static ArrayList<Category> categories = new ArrayList<Category>();
    public static ArrayList<AlphabetItem> alphabetItems = new ArrayList<AlphabetItem>();
    public static ArrayList<Word> allWords = new ArrayList<Word>();

    /**
     * The string array of that name holds the letters; letter N sounds from the asset
     * name/NN.wav.
     */
    public static ArrayList<AlphabetItem> loadItems(Context context, String name) {
        ArrayList<AlphabetItem> items = new ArrayList<AlphabetItem>();
        String[] letters = context.getResources().getStringArray(
                context.getResources().getIdentifier(name, "array", context.getPackageName()));
        for (int i = 0; i < letters.length; i++) {
            items.add(new AlphabetItem(letters[i], String.format(Locale.ROOT, "%s/%02d.wav", name, i + 1)));
        }
        return items;
    }

    public static String getCategoryName(Context context, Category category) {
        return category.getName();
    }

    public static String getCategoryTitle(Context context, Category category) {
        return getCategoryName(context, category);
    }

    // The text that search matches and highlights: the English shown on the row
    public static String getWordText(Context context, Word word) {
        return word.getEnglish();
    }

    // Opens the app's page in the store
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void sendFeedback(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }
}
