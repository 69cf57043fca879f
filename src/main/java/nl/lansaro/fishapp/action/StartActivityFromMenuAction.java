/*
 * Generic menu-item listener that starts the given activity class from the context held since
 * construction; the type parameter only bounds which classes may be passed. It logs no analytics
 * event and returns true so the click counts as consumed.
 */
package nl.lansaro.fishapp.action;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

public class StartActivityFromMenuAction<T> implements MenuItem.OnMenuItemClickListener {

    private final Context context;
    private final Class<? extends T> activity;

    public StartActivityFromMenuAction(Context context, Class<? extends T> activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = new Intent(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return true;
    }
}
