/*
 * Retrofit callback that turns the search reply into a Resource on the view model's filteredEvents
 * LiveData. Both paths post a value, so the observer always receives either the new list or error
 * 9305.
 */
package unnamed;

import com.velveza.aisecure.plus.event.notification.data.NotificationEventListContent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the event search: the found events replace items and are posted to
 * viewModel.filteredEvents; a failed request posts error 9305 (event list failed).
 */
public final class EventFilterCallback implements Callback<NotificationEventListContent> {
    public final EventFilterViewModel viewModel;
    public final ArrayList items;

    public EventFilterCallback(EventFilterViewModel viewModel, ArrayList items) {
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public void onResponse(Call<NotificationEventListContent> call, Response<NotificationEventListContent> response) {
        NotificationEventListContent content = response.body();
        // An HTTP error, a missing body and a body without a list are all reported the same way,
        // with the HTTP status message as the text.
        if (!response.isSuccessful() || content == null || content.getList() == null) {
            viewModel.filteredEvents.postValue(Resource.error(9305, response.message()));
            return;
        }
        // items belongs to the caller and is replaced in place. A copy is posted, so later changes
        // to items do not alter the value that observers already hold.
        items.clear();
        items.addAll(content.getList());
        viewModel.filteredEvents.postValue(Resource.success((List) new ArrayList<>(items)));
    }

    @Override
    public void onFailure(Call<NotificationEventListContent> call, Throwable t) {
        // A network or conversion failure carries the throwable's message, which may be null;
        // ErrorDialogs then shows only the code.
        viewModel.filteredEvents.postValue(Resource.error(9305, t.getMessage()));
    }
}
