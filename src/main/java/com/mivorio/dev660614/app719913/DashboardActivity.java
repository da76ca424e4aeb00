/*
 * Serves as the base activity for dashboard screens, where subclasses decide whether the action
 * bar is hidden and whether a content ad is shown. onCreate either hides the action bar or records
 * this activity's position among getActivityClasses in selectedIndex, then sets up the optional
 * banner and notifies AdManager. The options menu inflates the dashboard menu and adds a share
 * item. Item selection sends share to ShareHelper, and other items go first to ActivityNav and
 * then to the superclass.
 */
package com.mivorio.dev660614.app719913;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity
        extends MivorioActivity {
    /**
     * A value of -1 means no match has been found; the lookup in onCreate only runs while it is
     * still -1.
     */
    int selectedIndex = -1;

    private ImageView imageView;

    protected abstract boolean hidesActionBar();

    protected abstract boolean showsContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the action bar is hidden, selectedIndex is not looked up and keeps its current
        // value.
        if (this.hidesActionBar()) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.selectedIndex == -1) {
            // Finds this class's position in getActivityClasses by comparing the package name plus
            // "." plus each entry with the full class name. It stays -1 when nothing matches.
            String[] activities = this.getActivityClasses();
            String className = this.getClass().getName();
            String prefix = this.getPackageName() + ".";
            int selectedIndex = -1;
            int current = 0;
            for (String activity : activities) {
                if (className.equals(prefix + activity)) {
                    selectedIndex = current;
                    break;
                }
                current += 1;
            }
            this.selectedIndex = selectedIndex;
        }
        // AdManager.onActivityCreated runs whether or not a content ad is placed.
        if (this.showsContentAd()) {
            // The ad container is looked up after super.onCreate, so it is found only in a content
            // view set by then.
            AdManager.setupBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        }
        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(
            final Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation, and its ID R.id.share is the one
        // onOptionsItemSelected checks.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the image and background drawables so the view no longer references them once the
        // activity is destroyed.
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView.setBackgroundDrawable(null);
            this.imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item) {
        // Becomes true if the share action ran, ActivityNav handled the item, or the superclass
        // did, in that order of priority.
        boolean consumed = false;
        switch (item.getItemId()) {
            case R.id.share: {
                this.startActivity(ShareHelper.createShareIntent(this));
                consumed = true;
                break;
            }
            default: {
                if (ActivityNav.handleOptionsItem(this, item)) {
                    consumed = true;
                } else if (super.onOptionsItemSelected(item)) {
                    consumed = true;
                }
                break;
            }
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
