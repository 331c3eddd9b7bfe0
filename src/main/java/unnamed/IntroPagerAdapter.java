/*
 * Gives ViewPager2 one page per entry of introPages. Each holder inflates item_intro_page once,
 * and each bind fills its image, title and description from the IntroPage at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;

import java.util.ArrayList;

/**
 * ViewPager2 adapter of the introduction pages.
 */
public final class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerAdapter.PageHolder> {
    /**
     * Public and mutable. Nothing here notifies the adapter, so after changing the list the caller
     * must.
     */
    public ArrayList<IntroPage> introPages = new ArrayList<>();

    /** Views of one page. */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView description;

        public PageHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind only sets values.
            image = itemView.findViewById(R.id.intro_image);
            title = itemView.findViewById(R.id.intro_title);
            description = itemView.findViewById(R.id.intro_description);
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the page itself; attaching here as
        // well would throw.
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // position lies within the last count reported by getItemCount, so shrinking the list
        // without notifying can throw IndexOutOfBoundsException.
        IntroPage page = introPages.get(position);
        holder.image.setImageResource(page.imageResId);
        holder.title.setText(page.title);
        holder.description.setText(page.description);
    }

    @Override
    public int getItemCount() {
        return introPages.size();
    }
}
