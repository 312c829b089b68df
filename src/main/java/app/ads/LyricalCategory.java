package app.ads;

/** One song category of a language, from the lyrical server: one tab of the Lyrical screen. */
public class LyricalCategory {
    public int id;
    public String name;
    public String colorCode;

    public LyricalCategory(int id, String name, String icon, String colorCode) {
        this.id = id;
        this.name = name;
        this.colorCode = colorCode;
    }
}
