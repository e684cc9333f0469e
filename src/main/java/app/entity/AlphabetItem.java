package app.entity;

public class AlphabetItem {
    private final String text;
    private final String soundPath;

    public AlphabetItem(String text, String soundPath) {
        this.text = text;
        this.soundPath = soundPath;
    }

    public String getText() {
        return text;
    }

    // Path of the letter's sound in the assets
    public String getSoundPath() {
        return soundPath;
    }
}
