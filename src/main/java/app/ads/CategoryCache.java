package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists the catalog screens load: the Boo home categories (strip and list), the themes of
 * the category open in the theme list, and the Mbit trending items.
 */
public class CategoryCache {

    /** The Boo home categories: the strip and the list below it. */
    public static List<Category> categories, bottomCategories;

    /** The themes of the category open in the theme list. */
    public static List<TrendingItem> themeItems = new ArrayList<>();

    /** Sub-lists the theme list empties on each load; nothing fills them. */
    public static List<Object> hotItems, newItems, popularItems, featuredItems;
    public static List<Object> cachedItems = new ArrayList<>();

    /** The Mbit trending items. */
    public static List<TrendingItem> trendingItems = new ArrayList<>();

    /** Sub-lists the Mbit home empties on each load; nothing fills them. */
    public static List<Object> firstList, secondList, thirdList, fourthList, fifthList;
}
