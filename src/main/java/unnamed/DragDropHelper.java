/*
 * Turns a finished drag event into a content insertion. Each handler asks the activity for
 * drag-and-drop permissions, wraps the event's clip data with the drag-and-drop source and hands
 * it to ViewCompat2.performReceiveContent, then reports the drop as handled. The text variant
 * first places the caret at the drop point, inside a batch edit. On API 31 and later the content
 * wrapper is a DataHolder; below that it is a LegacyContentInfoBuilder whose fields are set by
 * hand.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

public abstract class DragDropHelper {

    public static boolean handleTextViewDrop(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);

        // The character offset under the drop coordinates; the selection is collapsed there before
        // the content is received.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            final ClipData clipData = dragEvent.getClipData();
            ContentInfoBuilder builder;
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new DataHolder(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
            } else {
                LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
                builder = legacyBuilder;
                legacyBuilder.clip = clipData;
                legacyBuilder.source = ContentInfoCompat.SOURCE_DRAG_AND_DROP;
            }
            ViewCompat2.performReceiveContent(textView, builder.build());
            return true;
        } finally {
            textView.endBatchEdit();
        }
    }

    public static boolean handleViewDrop(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        final ClipData clipData = dragEvent.getClipData();
        ContentInfoBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new DataHolder(clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = ContentInfoCompat.SOURCE_DRAG_AND_DROP;
        }
        ViewCompat2.performReceiveContent(view, builder.build());
        return true;
    }
}
