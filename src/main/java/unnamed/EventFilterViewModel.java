/*
 * Holds the filter screens' LiveData, so results survive configuration changes. Neither LiveData
 * field has an initializer, so each must be assigned before anything observes or posts to it.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the event filter screens: the camera names offered for filtering, and the events found
 * by the search (eventItems holds the last result).
 */
public final class EventFilterViewModel extends ViewModel {
    public MutableLiveData<Resource<List<String>>> cameraNames;
    public MutableLiveData<Resource<List<NotificationEventData>>> filteredEvents;
    public final ArrayList<NotificationEventData> eventItems = new ArrayList<>();
}
