/*
 * Opens the open-source licence screen in a fresh process and checks its list length and second
 * entry. It then picks that entry, reads the licence in the dialog that opens, and closes the
 * screen through the toolbar's navigation button.
 */
package com.velveza.aisecure.plus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J25: the licences list comes from res/raw/aboutlibraries.json; picking one shows its licence. */
@RunWith(RobolectricTestRunner.class)
public class OpenSourceLicenseTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    @Test
    public void pickedLibraryShowsItsLicence() {
        OpenSourceLicenseActivity screen = (OpenSourceLicenseActivity) AppStart.open(
                new Intent(RuntimeEnvironment.getApplication(), OpenSourceLicenseActivity.class), null, -1).controller.get();
        ListView list = screen.findViewById(R.id.list_libraries);
        // The expected count of 20 has to follow the entries in the raw JSON file.
        assertEquals(20, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString(), list.getAdapter().getItem(1).toString().startsWith("AndroidX AppCompat"));
        // A null view at position 1 still runs the list's item click listener, as a tap on the
        // second row would.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("AndroidX AppCompat", screen.selectedLibrary.getValue().getName());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("Apache License"));
        // Dismissed first, so the toolbar click reaches the activity.
        dialog.dismiss();
        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
        // The navigation icon is an ImageButton child of the toolbar with no id to find it by, so
        // every ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        // isFinishing is true once finish has been called, even before the activity is destroyed.
        assertTrue(screen.isFinishing());
    }
}
