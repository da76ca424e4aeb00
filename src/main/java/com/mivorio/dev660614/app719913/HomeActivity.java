/*
 * Builds the home screen's section buttons from a string array of activity class names relative to
 * the package. After setupActivity() inflates the layout, each name becomes a component whose
 * manifest label is the button text. A click starts the component through ActivityLauncher, so the
 * interstitial helper decides when the start happens. The hooks below fix the setup: no up arrow,
 * the title from app_name and a theme lookup by the name "none".
 */
package com.mivorio.dev660614.app719913;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher and home screen: one button for each of the app's other sections.
 */
public class HomeActivity extends DashboardActivity {
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        LinearLayout sections = findViewById(R.id.sections);
        String[] classes = getActivityClasses();
        for (int i = 0; i < classes.length; i++) {
            // The entry at selectedIndex gets no button.
            if (i == selectedIndex) {
                continue;
            }
            final ComponentName component = new ComponentName(this, getPackageName() + "." + classes[i]);
            Button button = new Button(this);
            try {
                // Only a component the package manager can resolve gets a button; an unresolvable
                // name is skipped rather than left as a button that cannot start anything.
                button.setText(getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.start(HomeActivity.this, new Intent().setComponent(component));
                }
            });
            sections.addView(button);
        }
    }

    @Override
    protected boolean hidesActionBar() {
        return false;
    }

    @Override
    protected boolean showsContentAd() {
        return false;
    }

    @Override
    protected boolean isHomeActivity() {
        return true;
    }

    @Override
    protected String getActivityType() {
        return "Home";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean applyTheme() {
        // Falls back to getThemeId() when the app has no style named "none", because apply() then
        // returns false.
        return themeHelper.apply(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
