/*
 * Builds the preferences screen: edge-to-edge drawing, a toolbar with an up button, then the
 * stored theme and key loaded into the controls, with listeners that write them back. Both values
 * live in the private "app_settings" file, but only the theme is stored on each change; the key is
 * written only when the save button is pressed.
 */
package com.jalleren.s;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.LibraryCallbackAdapter;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Preferences: the theme mode (light / dark / system, applied and stored at once through
 * MainActivity.applyThemeMode) and the user's own AI API key that TestActivity reads, both in
 * "app_settings".
 */
public class PerfencesActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before setContentView so the window is set up before the layout
        // is inflated.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfences);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_perfences), new LibraryCallbackAdapter(6));

        SharedPreferences prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
        String theme = prefs.getString("theme_mode", "system");
        RadioGroup themes = findViewById(R.id.rdog_theme);
        // Any stored value other than "light" or "dark", including the "system" default, checks
        // the system button.
        themes.check("light".equals(theme) ? R.id.rdo_theme_light : "dark".equals(theme) ? R.id.rdo_theme_dark : R.id.rdo_theme_system);
        // The listener is attached after check(), so restoring the saved choice doesn't call
        // applyThemeMode again.
        themes.setOnCheckedChangeListener((group, id) -> MainActivity.applyThemeMode(
                id == R.id.rdo_theme_light ? "light" : id == R.id.rdo_theme_dark ? "dark" : "system"));

        EditText key = findViewById(R.id.edt_api_key);
        key.setText(prefs.getString("openai_api_key", ""));
        findViewById(R.id.btn_save_key).setOnClickListener(v -> {
            // trim drops spaces around a pasted key; apply writes in the background, so the toast
            // can show before the disk write finishes.
            prefs.edit().putString("openai_api_key", key.getText().toString().trim()).apply();
            App.toast(this, getString(R.string.pref_key_saved));
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
