/*
 * RecyclerView adapter that shows users or topics in one row layout, choosing its data source by
 * viewType. For types 2 and 3 it reads rows from items and binds either the item's topic data or
 * its source user; for type 1 it reads pendingItems, which the constructor starts empty. Each
 * row's child views are looked up once in onCreateViewHolder and filled by UserViewHolder.bind.
 */
package comments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed3.ContainerFragment;

import app.user2.UserResponse;

import comments2.Item;
import comments2.TypefaceProvider;

import java.util.ArrayList;

public final class UserListAdapter extends RecyclerView.Adapter {
    public Context context;
    public UserListListener listener;
    public ArrayList<Item> items;
    /**
     * Backing list for viewType 1; it is created empty here and nothing in this class adds to it.
     */
    public ArrayList<UserResponse> pendingItems;
    public int viewType;
    public TypefaceProvider theme;

    public UserListAdapter(Context context, ArrayList<Item> items, int viewType, ContainerFragment fragment, TypefaceProvider theme, UserListListener listener) {
        pendingItems = new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        this.items = items;
        this.theme = theme;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.compose.material.a_2.j(parent, R.layout.layout_author_item, parent, false);

        UserViewHolder holder = new UserViewHolder(view);
        holder.separator = view.findViewById(R.id.separator);
        holder.image = view.findViewById(R.id.avatar_small);
        holder.avatar = view.findViewById(R.id.author_avatar);
        holder.title = view.findViewById(R.id.name);
        holder.counter = view.findViewById(R.id.counter);
        holder.topicLabel = view.findViewById(R.id.topicLabel);
        holder.container = view.findViewById(R.id.layout);
        holder.followButton = view.findViewById(R.id.followButton);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // An item whose position field equals 2 is bound as a topic, taking the timestamp from its
        // data; any other item is bound as a user, with the timestamp taken from its author.
        if (viewType == 3 || viewType == 2) {
            Item item = items.get(position);
            if (item.position == 2) {
                long dateCreated = item.data.dateCreated;
                userViewHolder.bind(context, viewType, dateCreated, null, item.data, theme);
            } else {
                long dateCreated = item.author.dateCreated;
                userViewHolder.bind(context, viewType, dateCreated, item.source, null, theme);
            }
            // Only types 2 and 3 set the listener; a type 1 row keeps whatever listener its
            // recycled holder already had.
            userViewHolder.clickListener = listener;
        } else if (viewType == 1) {
            UserResponse item = pendingItems.get(position);
            userViewHolder.bind(context, viewType, 0, item, null, theme);
        }
    }

    @Override
    public int getItemCount() {
        if (viewType == 1)
            return pendingItems.size();
        else
            return items.size();
    }

    public UserListAdapter() {}
}
