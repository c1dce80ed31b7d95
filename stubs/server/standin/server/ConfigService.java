package standin.server;

import app.proto.messages.AppConfigDataPB;
import app.proto.messages.AppConfigMeta;
import app.proto.messages.GetAppConfigRequest;
import app.proto.messages.GetAppConfigResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * The config service, from the files in stubs/server/data: config.GetAppConfig answers from
 * config_sections.json ({"sections": {name: {"version": n, "content": "key=value lines"}}}), and
 * the web config files appconfig_&lt;language&gt;.json and appconfig_default.json are served as
 * they are.
 */
final class ConfigService {
    private final File dataDir;
    private final JSONObject sections;
    private final String flag;

    ConfigService(File dataDir) throws IOException {
        this.dataDir = dataDir;
        sections = JSON.parseObject(read("config_sections.json")).getJSONObject("sections");
        // The flag names this set of section versions, so it changes whenever one does.
        StringBuilder versions = new StringBuilder();
        for (String name : sections.keySet()) {
            versions.append(name).append(':').append(sections.getJSONObject(name).getIntValue("version")).append(';');
        }
        flag = "cfg-" + Integer.toHexString(versions.toString().hashCode());
    }

    /**
     * Each section asked for comes back in datas when its version is newer than the one sent, in
     * unChanged when it is not, and in notFound when the service has no such section.
     */
    GetAppConfigResponse getAppConfig(GetAppConfigRequest request) {
        GetAppConfigResponse.GetAppConfigResponseBuilder response = new GetAppConfigResponse.GetAppConfigResponseBuilder();
        for (AppConfigMeta meta : request.metas) {
            JSONObject section = sections.getJSONObject(meta.secName);
            if (section == null) {
                response.notFound.add(meta.secName);
            } else if (section.getIntValue("version") > meta.version) {
                response.datas.add(new AppConfigDataPB.AppConfigBuilder()
                        .setSecName(meta.secName)
                        .setVersion(section.getIntValue("version"))
                        .setContent(section.getString("content"))
                        .build());
            } else {
                response.unChanged.add(meta.secName);
            }
        }
        return response.setRet(0).setFlag(flag).build();
    }

    /** The captcha app ids the web config files name. */
    Set<String> captchaAppIds() throws IOException {
        Set<String> ids = new HashSet<>();
        for (File file : dataDir.listFiles((dir, name) -> name.startsWith("appconfig_"))) {
            ids.add(JSON.parseObject(read(file.getName())).getString("captcha_app_id"));
        }
        return ids;
    }

    /** A data file's text, or null when there is no such file. */
    String read(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }
}
