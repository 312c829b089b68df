package app.common.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The products the "PHOTO APP STUDIO" screen lists, each with its store id under "link". */
public class ProductCatalog {

    public static List<Map<String, String>> products = new ArrayList<>();
}
