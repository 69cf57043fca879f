/*
 * Drawer menu entry with no setters. NavigationDrawerAdapter puts the title on the row label, uses
 * icon as an image resource id and sets listener as the row's click handler.
 */
package nl.lansaro.fishapp.model;

import android.view.View.OnClickListener;

public class DrawerMenuData {

    private String title;
    private int icon;
    private OnClickListener listener;

    public DrawerMenuData(String title, int icon, OnClickListener listener) {
        this.title = title;
        this.icon = icon;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public OnClickListener getListener() {
        return listener;
    }
}
