/*
 * Holds a mutable list of ad items, each carrying a title and a tag array.
 */
package com.oh.app.ads.applovin;

import java.util.ArrayList;
import java.util.List;

public class AdList {
    public List<AdItem> adItems = new ArrayList<>();

    public class AdItem {
        public String title;
        public String[] tags;
    }
}
