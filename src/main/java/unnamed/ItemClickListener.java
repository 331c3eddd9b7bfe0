package unnamed;

import android.view.View;

/** Tap on a row of the login library's server lists; data is the row's item. */
public interface ItemClickListener {
    <T> void onItemClick(View itemView, T data);
}
