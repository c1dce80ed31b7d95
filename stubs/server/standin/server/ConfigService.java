package standin.server;

import app.proto.messages.AppConfigDataPB;
import app.proto.messages.AppConfigMeta;
import app.proto.messages.GetAppConfigRequest;
import app.proto.messages.GetAppConfigResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the config service, from the files in stubs/server/data: config.GetAppConfig answers from
 * config_sections.json ({"sections": {name: {"version": n, "content": "key=value lines"}}}), and
 * the web config files appconfig_&lt;language&gt;.json and appconfig_default.json are served as
 * they are.
 */
final class ConfigService {
    private final File dataDir;
    private final JSONObject sections;
    private final String flag;
    private final Map<Long, JSONObject> lastByUid = new ConcurrentHashMap<>();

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
        GetAppConfigResponse answer = response.setRet(0).setFlag(flag).build();
        if (request.uid != null) {
            JSONObject sent = new JSONObject(true);
            request.metas.forEach(meta -> sent.put(meta.secName, meta.version));
            JSONObject record = new JSONObject();
            record.put("sent", sent);
            record.put("prevFlag", request.prevFlag);
            record.put("flag", flag);
            record.put("datas", answer.datas.stream().map(data -> data.secName).toArray());
            record.put("unChanged", answer.unChanged);
            record.put("notFound", answer.notFound);
            lastByUid.put(request.uid, record);
        }
        return answer;
    }

    /** A signed-in user's last request and answer (for GET /stub/config-request?uid=..), or null. */
    JSONObject lastRequest(long uid) {
        return lastByUid.get(uid);
    }

    /** The captcha app ids the web config files name. */
    Set<String> captchaAppIds() throws IOException {
        Set<String> ids = new HashSet<>();
        for (File file : dataDir.listFiles((dir, name) -> name.startsWith("appconfig_"))) {
            ids.add(JSON.parseObject(read(file.getName())).getString("captcha_app_id"));
        }
        return ids;
    }

    /** The city of each line the web config lists, in order. */
    List<String> cities() throws IOException {
        List<String> cities = new ArrayList<>();
        JSONArray citys = JSON.parseObject(read("appconfig_default.json")).getJSONArray("citys");
        for (int i = 0; i < citys.size(); i++) {
            cities.add(citys.getJSONObject(i).getString("city"));
        }
        return cities;
    }

    /** A data file's text, or null when there is no such file. */
    String read(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }
}
