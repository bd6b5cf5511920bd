/*
 * Backend stand-in: the current app version of each platform, and its install file.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class UpdateRoutes {

    static void register(Backend b) {
        for (JsonElement e : b.array("app_versions")) {
            JsonObject version = e.getAsJsonObject();
            String file = version.get("file").getAsString();
            // The install file served for each version is a text line with that version repeated
            // 512 times, not an installable package.
            b.files.put(file, ("telriro " + version.get("version").getAsString() + "\n").repeat(512)
                    .getBytes(StandardCharsets.UTF_8));
        }
        b.on("GET", "/api/api/app/version", r -> {
            for (JsonElement e : b.array("app_versions")) {
                JsonObject version = e.getAsJsonObject();
                if (!version.get("type").getAsString().equals(r.param("type"))) continue;
                JsonObject data = new JsonObject();
                for (String key : new String[]{"version", "is_force", "content", "upgrade_version"}) {
                    data.add(key, version.get(key));
                }
                data.addProperty("url", b.url() + version.get("file").getAsString());
                return Backend.ok(data);
            }
            throw new Backend.Failure(404, "没有该平台的版本");
        });
    }
}
