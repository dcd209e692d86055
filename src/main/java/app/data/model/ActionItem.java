package app.data.model;

/**
 * One tool of the grid: what it opens, its image's drawable name and its title.
 */
public class ActionItem {
    public final String screenType;
    public final String image;
    public final String title;

    public ActionItem(String screenType, String image, String title) {
        this.screenType = screenType;
        this.image = image;
        this.title = title;
    }
}
