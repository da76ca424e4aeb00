/*
 * Gives every screen the same setup and menu handling. Subclasses answer the abstract hooks, and
 * setupActivity() calls them in a fixed order. Options menus have their icons tinted on creation,
 * and item selection goes to ActivityNav before the framework.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen. Each screen calls setupActivity() after super.onCreate, which applies the
 * theme, sets the content layout and title, and shows the up arrow where the screen has one.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Applies the app's style of the given name, when there is one.
     */
    static class ThemeHelper {

        final boolean apply(Activity activity, String name) {
            // getIdentifier returns 0 when no style has that name, the only case that leaves the
            // theme untouched.
            int styleId = activity.getResources().getIdentifier(name, "style", activity.getPackageName());
            if (styleId == 0) {
                return false;
            }
            activity.setTheme(styleId);
            return true;
        }
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    /**
     * Returns true when the screen applied a theme of its own; otherwise getThemeId() is used.
     */
    protected abstract boolean applyTheme();

    protected abstract void setContentLayout();

    public abstract String[] getActivityClasses();

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean hasNavigationUp() {
        return !isHomeActivity();
    }

    protected int getThemeId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected final void setupActivity() {
        // The theme comes first because setTheme affects only views inflated after it; moving it
        // below setContentLayout would leave the layout in the previous theme.
        if (!applyTheme()) {
            setTheme(getThemeId());
        }
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() is null when the theme has no action bar, and then the up arrow is
        // skipped.
        if (actionBar != null && hasNavigationUp()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar is dark, so the icons are tinted white.
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuIcon(menu.getItem(i), Color.WHITE);
        }
        // The tint runs before super, over the items already in the menu at this point.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActivityNav gets the item first; the framework's default handling runs only when it
        // returns false.
        return ActivityNav.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
