package sdk;

import android.util.Pair;

import api2.UserApi;
import app.services.ServiceLocator;
import app.user2.UserResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The comments SDK's profile cache: the users that comments and messages name, looked up once on
 * the users' site (UserApi.getUser) and kept by id. A user that can't be had is answered as null.
 */
public final class ProfileCache {
    public interface UserCallback {
        void onUser(UserResponse user);
    }

    public interface UsersCallback {
        void onUsers(List<UserResponse> users);
    }

    private final HashMap<UUID, UserResponse> users = new HashMap<>();

    /** The user [id] on the SDK's own site. */
    public void loadUser(UUID id, UserCallback callback) {
        load(id, AppContext2.domain, callback);
    }

    /** The users of [ids] (each with its site's domain), in that order, once all are had. */
    public void resolveHostNames(List<Pair<UUID, String>> ids, UsersCallback callback) {
        ArrayList<UserResponse> found = new ArrayList<>();
        next(ids, 0, found, callback);
    }

    private void next(List<Pair<UUID, String>> ids, int index, ArrayList<UserResponse> found, UsersCallback callback) {
        if (index == ids.size()) {
            callback.onUsers(found);
            return;
        }
        Pair<UUID, String> id = ids.get(index);
        load(id.first, id.second, user -> {
            found.add(user);
            next(ids, index + 1, found, callback);
        });
    }

    private void load(UUID id, String domain, UserCallback callback) {
        UserResponse cached = users.get(id);
        if (cached != null) {
            callback.onUser(cached);
            return;
        }
        ((UserApi) ServiceLocator.getInstance().create(UserApi.class)).getUser(domain, id.toString(), Boolean.FALSE)
                .enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        UserResponse user = response.body();
                        if (user != null) users.put(id, user);
                        callback.onUser(user);
                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        callback.onUser(null);
                    }
                });
    }
}
