/*
 * Holds an integer code and a label, both fixed at construction.
 */
package app.model;

import androidx.annotation.RecentlyNonNull;

public class IdLabel {
    private final int code;
    private final String label;

    public IdLabel(int code, @RecentlyNonNull String label) {
        this.code = code;
        this.label = label;
    }
}
