/*
 * Turns server lists into display-ready ServerLine values, either from raw address strings or from
 * JSON objects with name, city and region. Both factories skip empty entries and infer a region
 * code by substring matching when none is given. They derive latency and the free flag from String
 * hashes, so the same input gives the same values. Getters turn latency and the free flag into
 * display labels.
 */
package app.route;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable: all fields are final and set once by the private constructor, so instances come only
 * from the two factories.
 */
public final class ServerLine {
    private final String lineId;
    private final String name;
    private final String hostPort;
    private final String city;
    private final String region;
    private final int latencyMs;
    private final boolean free;

    private ServerLine(String lineId, String name, String hostPort, String city, String region, int latencyMs, boolean free) {
        this.lineId = lineId;
        this.name = name;
        this.hostPort = hostPort;
        this.city = city;
        this.region = region;
        this.latencyMs = latencyMs;
        this.free = free;
    }

    /**
     * Returns an empty list for null or all-empty input. Otherwise it returns one line per
     * non-empty address, in input order.
     */
    public static List<ServerLine> fromAddresses(List<String> servers) {
        ArrayList<ServerLine> result = new ArrayList<>();
        if (servers == null) {
            return result;
        }
        ArrayList<String> cleaned = new ArrayList<>();
        for (String addr : servers) {
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            cleaned.add(addr);
        }
        if (cleaned.isEmpty()) {
            return result;
        }
        // The index i counts only the kept addresses. It drives the name suffix, latency and free
        // flag, so skipped empties do not shift the numbering.
        for (int i = 0; i < cleaned.size(); i++) {
            String addr = cleaned.get(i);
            String region = regionOf(addr);
            String name = buildDisplayName(addr, region, i);
            int latency = latencyFor(addr, region, i);
            // "Free" marking is derived from the address hash, only for Hong Kong lines
            boolean free = "hk".equals(region) && (Math.abs(addr.hashCode() + i) % 3 == 0);
            // The id is the hex of the hash of address, name and index, so a repeated address at
            // another position gets a different id.
            String id = Integer.toHexString((addr + name + i).hashCode());
            result.add(new ServerLine(id, name, addr, "", region, latency, free));
        }
        return result;
    }

    /**
     * Null entries and entries missing a name or city are skipped, but i still counts them. Later
     * lines' latency and free flag therefore depend on their raw position.
     */
    public static List<ServerLine> fromJsonArray(JSONArray servers) {
        ArrayList<ServerLine> result = new ArrayList<>();
        if (servers == null) {
            return result;
        }
        for (int i = 0; i < servers.size(); i++) {
            JSONObject object = servers.getJSONObject(i);
            if (object == null) {
                continue;
            }
            String name = object.getString("name");
            String city = object.getString("city");
            String region = object.getString("region");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(city)) {
                continue;
            }
            // A region given in the JSON is kept as is, even one other than hk, us or cn. Such a
            // region reaches the fallback range in latencyFor.
            if (TextUtils.isEmpty(region)) {
                region = regionOf(city);
            }
            // City and name are joined by "|", so city "x" and name "y" give "x|y". Duplicate
            // city-name pairs share an id.
            String lineId = city + "|" + name;
            int latency = latencyFor(city, region, i);
            boolean free = "hk".equals(region) && (Math.abs(city.hashCode() + i) % 3 == 0);
            result.add(new ServerLine(lineId, name, "", city, region, latency, free));
        }
        return result;
    }

    /**
     * The case-insensitive substring checks run in the order hk, us, cn, so text matching several
     * lists takes the first match. Unmatched text also gets "cn".
     */
    private static String regionOf(String addr) {
        String lower = addr.toLowerCase();
        if (lower.contains("hongkong")
                || lower.contains("hong_kong")
                || lower.contains("hk")
                || lower.contains("203.0.113.1")
                || lower.contains("203.0.113.2")) {
            return "hk";
        }
        if (lower.contains("usa")
                || lower.contains("us-")
                || lower.contains(".us")
                || lower.contains("america")) {
            return "us";
        }
        if (lower.contains("hangzhou")
                || lower.contains("beijing")
                || lower.contains("guangzhou")
                || lower.contains("shanghai")
                || lower.contains("chengdu")
                || lower.contains("chongqing")
                || lower.contains("cn-")
                || lower.contains(".cn")
                || lower.contains("203.0.113.3")
                || lower.contains("203.0.113.4")
                || lower.contains("203.0.113.5")
                || lower.contains("203.0.113.6")
                || lower.contains("203.0.113.7")) {
            return "cn";
        }
        return "cn";
    }

    /**
     * Picks a base label by similar substring checks and appends nodeLabel(index). The us label
     * needs region "us" and also "usa" or "america" in the text.
     */
    private static String buildDisplayName(String addr, String region, int index) {
        String lower = addr.toLowerCase();
        String line;
        if (lower.contains("hongkong")
                || lower.contains("hong_kong")
                || lower.contains("203.0.113.1")
                || lower.contains("203.0.113.2")) {
            line = "中国香港回国加速";
        } else if (lower.contains("hangzhou")
                || lower.contains("203.0.113.3")
                || lower.contains("203.0.113.4")) {
            line = "中国杭州加速";
        } else if (lower.contains("beijing")
                || lower.contains("203.0.113.5")) {
            line = "中国北京加速";
        } else if (lower.contains("guangzhou")
                || lower.contains("203.0.113.6")
                || lower.contains("203.0.113.7")) {
            line = "中国广州加速";
        } else if (lower.contains("shanghai")) {
            // These three branches return at once, so their names carry no numeric suffix.
            return "中国上海加速";
        } else if (lower.contains("chengdu")) {
            return "中国成都加速";
        } else if (lower.contains("chongqing")) {
            return "中国重庆加速";
        } else if ("us".equals(region)
                && (lower.contains("usa") || lower.contains("america"))) {
            line = "美国专线回国加速";
        } else {
            line = "中国加速线路";
        }
        String suffix = nodeLabel(index);
        return line + suffix;
    }

    /**
     * Cycles 1 to 4: index 0 gives "1" and index 5 gives 5 % 4 + 1 = "2".
     */
    private static String nodeLabel(int index) {
        int num = index % 4 + 1;
        return String.valueOf(num);
    }

    // Pseudo latency derived from the address hash, not measured
    private static int latencyFor(String addr, String region, int index) {
        // For example, base 1234 gives cn 1234 % 30 + 30 = 34, hk 1234 % 40 + 60 = 94 and us 1234
        // % 30 + 150 = 154. For a non-negative base the ranges are cn 30–59, hk 60–99, us 150–179
        // and other 80–139.
        int base = Math.abs((addr + index).hashCode());
        if ("cn".equals(region)) {
            return base % 30 + 30;
        }
        if ("hk".equals(region)) {
            return base % 40 + 60;
        }
        if ("us".equals(region)) {
            return base % 30 + 150;
        }
        return base % 60 + 80;
    }

    public String getLineId() {
        return lineId;
    }

    public String getName() {
        return name;
    }

    public String getHostPort() {
        return hostPort;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getLatencyText() {
        return latencyMs + " ms";
    }

    public int getLatencyMs() {
        return latencyMs;
    }

    public String getTypeLabel() {
        return free ? "\u514d\u8d39\u7ebf\u8def" : "\u4e13\u7ebf\u52a0\u901f";
    }

    /**
     * Below 50 gives the first label, 50–99 the second, and 100 or more the third. For example, 34
     * ms gets the first and 94 ms the second.
     */
    public String getLevelLabel() {
        if (latencyMs < 50) {
            return "\u4f18\u79c0";
        }
        if (latencyMs < 100) {
            return "\u826f\u597d";
        }
        return "\u4e00\u822c";
    }
}
