/*
 * Titled group of fanpage items. The list is kept as passed, so later changes to it show through
 * getItemsData.
 */
package nl.lansaro.fishapp.model;

import java.util.List;

public class FanpageData {

    private String title;
    private List<FanpageItemData> itemsData;

    public FanpageData(String title, List<FanpageItemData> itemsData) {
        this.title = title;
        this.itemsData = itemsData;
    }

    public String getTitle() {
        return title;
    }

    public List<FanpageItemData> getItemsData() {
        return itemsData;
    }
}
