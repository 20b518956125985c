/*
 * Helpers that turn maps into org.json objects or URL query strings, read a string field without
 * throwing, and re-indent JSON text. Only getJsonObjectFromMap calls back into itself, for maps
 * nested in lists, and no state is shared between the methods.
 */
package com.tornerex.u00660.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Scans one character at a time. An opening brace or bracket ends the line and deepens the
     * indent by four spaces, a closing one starts a new line one level shallower, and anything
     * else is copied. For {"a":[1]} this gives { then "a":[ at 4 spaces, 1 at 8, ] at 4 and } at
     * column 0.
     */
    public static String getPretty(String json) {
        StringBuffer sb = new StringBuffer();
        String temp = "";
        int level = 0;
        for (int i = 0; i < json.length(); i++) {
            temp = json.substring(i, i + 1);
            if (temp.equals("{") || temp.equals("[")) {
                sb.append(temp).append("\n");
                level++;
                for (int j = 0; j < level; j++) {
                    sb.append("    ");
                }
            } else if (temp.equals("}") || temp.equals("]")) {
                sb.append("\n");
                level--;
                for (int j = 0; j < level; j++) {
                    sb.append("    ");
                }
                sb.append(temp);
            } else if (temp.equals("\",")) {
                sb.append(temp);
                sb.append("\"\n");
                for (int j = 0; j < level; j++) {
                    sb.append("    ");
                }
            } else {
                sb.append(temp);
            }
        }
        return sb.toString();
    }

    /**
     * List elements go into a JSONArray by index, and a HashMap element is converted recursively.
     * Other elements and non-list values are stored as given, and with org.json putting a null
     * value removes the key.
     */
    public static JSONObject getJsonObjectFromMap(Map params) throws JSONException {
        Iterator iter = params.entrySet().iterator();
        JSONObject holder = new JSONObject();
        while (iter.hasNext()) {
            Map.Entry<String, Object> pairs = (Map.Entry<String, Object>) iter.next();
            Object value = pairs.getValue();
            if (value instanceof List) {
                JSONArray jArray = new JSONArray();
                List list = (List) value;
                for (int i = 0; i < list.size(); i++) {
                    Object o = list.get(i);
                    if (o instanceof HashMap) {
                        jArray.put(i, getJsonObjectFromMap((Map) o));
                    } else {
                        jArray.put(i, list.get(i));
                    }
                }
                holder.put(pairs.getKey(), jArray);
            } else {
                String key = pairs.getKey();
                holder.put(key, pairs.getValue());
            }
        }
        return holder;
    }

    /**
     * Yields ?k=v pairs joined by &, or an empty string for an empty map. Keys are not encoded,
     * and pair order follows the map's iteration order.
     */
    public static String getHttpMethodGetParamsFromMap(Map params) {
        String ret = "";
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            if( entry.getValue() instanceof List ) {
                List list = (List) entry.getValue();
                Iterator iter = list.iterator();
                while( iter.hasNext() ) {
                    // A list value repeats its key once per element, e.g. tag=[x, y] gives
                    // tag=x&tag=y.
                    ret += (ret.length() > 0 ? "&" : "");
                    ret += (String) entry.getKey() + "=";
                    ret += StringHandler.urlEncoding((String) iter.next());
                }
            } else {
                ret += (ret.length() > 0 ? "&" : "");
                ret += (String) entry.getKey() + "=";
                // Integers go in raw, and other values are UTF-8 URL-encoded, so a b becomes a+b.
                // A null value leaves just key= because the NullPointerException is caught.
                if( entry.getValue() instanceof Integer ) {
                    ret += entry.getValue();
                } else {
                    try {
                        ret += URLEncoder.encode( (String) entry.getValue(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if( ret.length() > 0 ) return String.format("?%s", ret);
        return ret;
    }


    /**
     * Returns the empty string when the key is absent or its value cannot be read as a string,
     * printing the JSONException instead of throwing it.
     */
    public static String getJsonString(final JSONObject json, final String key) {
        String tmp = "";
        try {
            tmp = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp;
    }
}
