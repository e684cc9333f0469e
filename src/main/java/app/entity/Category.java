/*
 * Immutable holder of a category's id, display name and thumbnail drawable name, all fixed at
 * construction.
 */
package app.entity;

public class Category {
    private final int id;
    private final String name;
    private final String imageName;

    public Category(int id, String name, String imageName) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // Name of the drawable shown as the category's thumbnail
    public String getImageName() {
        return imageName;
    }
}
