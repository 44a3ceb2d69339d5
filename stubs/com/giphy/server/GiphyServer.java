package com.giphy.server;

import android.net.Uri;

import com.giphy.sdk.core.network.engine.DefaultNetworkSession;
import com.giphy.sdk.core.network.engine.NetworkSession;
import com.giphy.sdk.core.network.response.GenericResponse;
import com.giphy.sdk.core.threading.ApiTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Giphy service (a remote server, not reachable here), plugged into the served
 * Giphy client as its network session. A search (the client's {@code v1/gifs/search}) answers with
 * the GIF files of the folder that the setting {@link #DIR_SETTING} (a system property, e.g.
 * {@code -Dgiphy.server.dir=/path}) names whose names contain the keyword (case aside), the
 * trending GIFs ({@code v1/gifs/trending}) with all of them, in name order and paged by the
 * request's offset and limit: each is one GIF, its id the file's name without ".gif", its pictures
 * the file's address. Without the setting, or for another request, the request fails as an
 * unreachable server would.
 */
public class GiphyServer implements NetworkSession {

    public static final String DIR_SETTING = "giphy.server.dir";

    @Override
    public <T extends GenericResponse> ApiTask<T> queryStringConnection(Uri serverUrl, String path, String method,
            Class<T> responseClass, Map<String, String> queryStrings, Map<String, String> headers) {
        return new ApiTask<>(() -> DefaultNetworkSession.GSON_INSTANCE.fromJson(answer(path, queryStrings), responseClass));
    }

    private static JsonObject answer(String path, Map<String, String> query) throws IOException {
        String dir = System.getProperty(DIR_SETTING);
        if (dir == null || dir.isEmpty() || !path.endsWith("/search") && !path.endsWith("/trending")) {
            throw new IOException("Giphy server not reachable: " + path);
        }
        String keyword = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT) : "";
        List<File> found = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && name.endsWith(".gif") && name.contains(keyword)) {
                found.add(file);
            }
        }
        Collections.sort(found);
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : found.size();
        List<File> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        JsonArray data = new JsonArray();
        for (File file : page) {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", Uri.fromFile(file).toString());
            JsonObject images = new JsonObject();
            images.add("original", picture);
            images.add("fixed_width", picture);
            JsonObject media = new JsonObject();
            media.addProperty("type", "gif");
            media.addProperty("id", file.getName().substring(0, file.getName().length() - 4));
            media.addProperty("url", Uri.fromFile(file).toString());
            media.add("images", images);
            data.add(media);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }
}
