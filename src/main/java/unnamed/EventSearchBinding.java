/*
 * Looks up the filter screen's views once, when bind is called, and keeps them in fields, so the
 * activity can read the user's choices without repeated findViewById calls.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.R;

/**
 * Binding of the event filter screen (EventFilterActivity): camera picker, date field and the
 * event-type switches (alert, motion, LPR, custom).
 */
public final class EventSearchBinding {
    public final View root;
    /**
     * The views are stored as Object, so each user casts a field to the widget type in the layout.
     * An id missing from the layout leaves its field null.
     */
    public final Object cameraSpinner;
    public final Object dateText;
    public final Object alertSwitch;
    public final Object motionSwitch;
    public final Object lprSwitch;
    public final Object customSwitch;

    private EventSearchBinding(View root) {
        this.root = root;
        this.cameraSpinner = root.findViewById(R.id.camera_name_spinner);
        this.dateText = root.findViewById(R.id.date_selected);
        this.alertSwitch = root.findViewById(R.id.switch_alarm_triggered);
        this.motionSwitch = root.findViewById(R.id.switch_motion_detected);
        this.lprSwitch = root.findViewById(R.id.lpr_switch);
        this.customSwitch = root.findViewById(R.id.custom_switch);
    }

    public static EventSearchBinding bind(View root) {
        return new EventSearchBinding(root);
    }
}
