/*
 * Mutable holder for one phrase, filled field by field through its setters.
 */
package app.entity;

public class Word {
    private int id;
    private int categoryId;
    private String english;
    private String pinyin;
    private String russian;
    /**
     * Bookmark flag kept as an int rather than a boolean.
     */
    private int favorite;
    /**
     * Base name of the sound; BookmarkFragment appends "_f" to it and looks the result up as a raw
     * resource.
     */
    private String voice;
    private int status;

    /**
     * Getter names differ from the fields: getWordId reads id and getSoundName reads voice.
     */
    public int getWordId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRussian() {
        return russian;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    // Name of the phrase's sound, stored in the voice column
    public String getSoundName() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
