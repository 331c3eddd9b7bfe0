/*
 * The data is read synchronously in onCreate, sorted by name, and kept in libraries. The list rows
 * are built from that list in the same order, so a row position indexes straight into it. Each row
 * is the name, then the artifact version when present, then one line per licence name. A click
 * builds a dialog with one of three contents: the first licence's full text with its URL appended
 * when the text lacks it, or the names and URLs of all licences, or a fixed message when there are
 * none. A read or parse failure leaves only the libraries parsed before it.
 */
package com.velveza.aisecure.plus.setting;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.MutableState;
import androidx.core.view.ViewCompat;

import com.velveza.aisecure.plus.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mikepenz.aboutlibraries.entity.Library;
import com.mikepenz.aboutlibraries.entity.License;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ActionDispatcher;
import unnamed.SystemBarsPaddingListener;
import unnamed.TaskDispatcher;

/**
 * Open-source licences screen: lists the libraries the app is built with, read from the
 * aboutlibraries data shipped as res/raw/aboutlibraries.json. Each library object is parsed by
 * ActionDispatcher kind 2 against the licences table; picking a library lets ActionDispatcher
 * kind 22 select it when its first licence has text, and that licence is shown.
 */
public final class OpenSourceLicenseActivity extends AppCompatActivity {
    /** The library whose licence is shown; kind 22 sets it. */
    public final MutableState<Library> selectedLibrary = new SelectedLibrary();
    /**
     * Filled once in onCreate. Both the list rows and the click positions index into it, so it
     * must not be reordered or changed after the adapter is set.
     */
    public final List<Library> libraries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source_license);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.open_source_license_root), new SystemBarsPaddingListener(15, 1));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> new TaskDispatcher(16, this).invoke());
        libraries.addAll(loadLibraries());
        List<String> rows = new ArrayList<>();
        for (Library library : libraries) {
            // For example, a library named Foo with version 2.1 and licences A and B gives the row
            // "Foo 2.1", followed by "A" and "B" on their own lines.
            StringBuilder row = new StringBuilder(library.getName());
            // A null or empty version adds nothing, not even the separating space.
            if (library.getArtifactVersion() != null && !library.getArtifactVersion().isEmpty()) {
                row.append(' ').append(library.getArtifactVersion());
            }
            for (License license : library.getLicenses()) {
                row.append('\n').append(license.getName());
            }
            rows.add(row.toString());
        }
        ListView listView = findViewById(R.id.list_libraries);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The position equals the index in libraries, because the rows were built from that list
        // in order.
        listView.setOnItemClickListener((parent, view, position, id) -> showLicense(libraries.get(position)));
    }

    /** Parses the shipped data: the licences table first, then every library against it. */
    private List<Library> loadLibraries() {
        // Entries parsed before a read or JSON error stay in the result, since the exception is
        // caught outside the loop.
        List<Library> result = new ArrayList<>();
        // try-with-resources closes the raw stream even when reading or parsing throws.
        try (InputStream in = getResources().openRawResource(R.raw.aboutlibraries)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The raw resource is copied in 8 KiB chunks until read returns -1, then decoded as
            // UTF-8 in one piece.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject data = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            // An insertion-ordered map from licence key to License, handed to the library parser
            // so that each library can be resolved against it.
            LinkedHashMap<String, License> licenseCache = new LinkedHashMap<>();
            JSONObject licenses = data.optJSONObject("licenses");
            if (licenses != null) {
                Iterator<String> keys = licenses.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getJSONObject throws when a value is not an object, and that aborts the
                    // whole load, libraries included.
                    JSONObject license = licenses.getJSONObject(key);
                    licenseCache.put(key, new License(license.optString("name", key), license.optString("url"),
                            license.optString("year"), license.optString("spdxId", key), license.optString("content"), key));
                }
            }
            ActionDispatcher parser = new ActionDispatcher(2, licenseCache);
            JSONArray libs = data.optJSONArray("libraries");
            // A missing libraries array gives an empty list, because the null check is part of the
            // loop condition.
            for (int i = 0; libs != null && i < libs.length(); i++) {
                result.add((Library) parser.invoke(libs.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // The sort ignores case, so "apple" comes before "Banana". It runs even after a failure,
        // on the partial list.
        result.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return result;
    }

    private void showLicense(Library library) {
        // The OK button has no listener; it only closes the dialog.
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this).setPositiveButton(R.string.ok, null);
        // Kind 22 decides whether to select the library and sets selectedLibrary. Only a
        // Boolean.TRUE result takes the full-text branch; any other value, null included, goes to
        // the fallback.
        if (Boolean.TRUE.equals(new ActionDispatcher(22, selectedLibrary).invoke(library))) {
            // Only the first licence of the selected library is shown, taken from its iterator.
            License license = selectedLibrary.getValue().getLicenses().iterator().next();
            String text = license.getLicenseContent();
            // The URL is appended after a blank line only when it is non-empty and not already in
            // the text. For example, text T with url U becomes T, a blank line, then U.
            if (license.getUrl() != null && !license.getUrl().isEmpty() && !text.contains(license.getUrl())) {
                text = text + "\n\n" + license.getUrl();
            }
            dialog.setTitle(library.getName() + " - " + license.getName()).setMessage(text);
        } else {
            // No licence text: the licence names and links are shown instead.
            StringBuilder text = new StringBuilder();
            for (License license : library.getLicenses()) {
                // A null URL leaves an empty line under the name. trim later removes the trailing
                // newline.
                text.append(license.getName()).append('\n').append(license.getUrl() == null ? "" : license.getUrl()).append('\n');
            }
            // When the library has no licences the builder stays empty, and the no_license_text
            // string is shown instead.
            dialog.setTitle(library.getName()).setMessage(text.length() > 0 ? text.toString().trim() : getString(R.string.no_license_text));
        }
        dialog.show();
    }

    /** Plain holder for the selected library (the screen does not use Compose snapshots). */
    private static final class SelectedLibrary implements MutableState<Library> {
        /**
         * A plain field with no snapshot tracking, so writes notify no observer and the dialog
         * code reads it directly.
         */
        private Library value;

        @Override
        public Library getValue() {
            return value;
        }

        @Override
        public void setValue(Library library) {
            value = library;
        }

        @Override
        public Library component1() {
            return value;
        }

        @Override
        public Function1<Library, Unit> component2() {
            // The returned setter writes the same field as setValue.
            return library -> {
                value = library;
                return Unit.INSTANCE;
            };
        }
    }
}
