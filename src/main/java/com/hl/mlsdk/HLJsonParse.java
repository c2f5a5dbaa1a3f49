/*
 * Builds the JSON request strings sent to the device: a get request listing command ids, and a set
 * request carrying each command's values. Both produce a root object with a "type" field and a
 * "data" array holding one object per command, each with "cmd" set to the command's numeric value.
 * The set builder picks which HLDeviceParam accessor to read from the command id, so each id must
 * be paired with a parameter holding the matching kind of value. JSON errors are printed and
 * skipped, and the string is still returned with whatever fields were written.
 */
package com.hl.mlsdk;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HLJsonParse {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private HLJsonParse(){}

    /**
     * Items follow list order; an empty list yields an empty "data" array, and a null list throws
     * when the loop starts.
     */
    public static String toGetJsonString(List<HLTypes.MLECmdId> param_key){
        JSONObject root_obj = new JSONObject();
        try {
            root_obj.put("type", HLTypes.MLECmdType.CMD_TYPE_GET);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray data_array = new JSONArray();
        for(HLTypes.MLECmdId param_item: param_key){
            JSONObject data_item = new JSONObject();
            try {
                data_item.put("cmd", param_item.getValue());
                // The append sits inside the try, so an item whose put fails is left out rather
                // than added without its "cmd".
                data_array.put(data_item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            root_obj.put("data", data_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root_obj.toString();
    }

    /**
     * Each map entry becomes one data item in the map's iteration order, so a map with no fixed
     * order gives no fixed item order; an empty map yields an empty "data" array.
     */
    public static String toSetJsonString(Map<HLTypes.MLECmdId, HLDeviceParam> param_items){
        JSONObject root_obj = new JSONObject();

        try {
            root_obj.put("type", HLTypes.MLECmdType.CMD_TYPE_SET);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray data_array = new JSONArray();

        // Raw iterator, so each entry is cast back to its typed form on the next line.
        Iterator param_it = param_items.entrySet().iterator();
        while(param_it.hasNext()){
            Map.Entry<HLTypes.MLECmdId, HLDeviceParam> param_entry = (Map.Entry<HLTypes.MLECmdId, HLDeviceParam>) param_it.next();
            JSONObject data_item = new JSONObject();
            HLDeviceParam param_item = param_entry.getValue();
            // The switch runs on the id looked up again from its numeric value, not on the map key
            // itself.
            HLTypes.MLECmdId param_type = HLTypes.MLECmdId.fromValue(param_entry.getKey().getValue());

            try {
                data_item.put("cmd", param_type.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each case reads a different HLDeviceParam accessor; ids not listed fall to default
            // and send only "cmd".
            switch (param_type){
                case CMD_CAMERA_HDR_LIST:
                case CMD_CAMERA_ISO:
                case CMD_CAMERA_AUTO_EXPOSURE:
                case CMD_CAMERA_ANTIFLICK:
                case CMD_CAMERA_FOCUS_MODE:
                case CMD_CAMERA_SHUTTLE:
                    // Both puts share one try, so if "cur" fails, "isAuto" is not written either.
                    try {
                        data_item.put("cur", param_item.GetIrregularList().cur);
                        data_item.put("isAuto", param_item.GetIrregularList().isAuto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_CAMERA_FOCAL_LEN:
                case CMD_CAMERA_SHARPNESS:
                case CMD_CAMERA_EV:
                case CMD_CAMERA_SATURATION:
                case CMD_CAMERA_WB:
                case CMD_CAMERA_CONTRAST:
                    try {
                        data_item.put("cur", param_item.GetSerialList().cur);
                        data_item.put("isAuto", param_item.GetSerialList().isAuto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_CAMERA_HDR:
                case CMD_CAMERA_FACE_AE:
                case CMD_CAMERA_DIGITAL_ZOOM:
                case CMD_CAMERA_REVERB:
                case CMD_CAMERA_AUTO_FOCUS_FACE:
                    try {
                        // Switch-style settings send a single "cur" index and no "isAuto".
                        data_item.put("cur", param_item.GetSimpleSwitchIndex());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_CAMERA_TONING:
                    try {
                        data_item.put("open", param_item.GetToning().open);
                        data_item.put("color", param_item.GetToning().color);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_CAMERA_FOCUS_AREA:
                    try {
                        data_item.put("cur", param_item.GetFocusArea().cur);
                        data_item.put("baseHeight", param_item.GetFocusArea().baseHeight);
                        data_item.put("baseWidth", param_item.GetFocusArea().baseWidth);
                        data_item.put("centerX", param_item.GetFocusArea().centerX);
                        data_item.put("centerY", param_item.GetFocusArea().centerY);
                        data_item.put("lock", param_item.GetFocusArea().lock);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_CAMERA_SCENE_MODULE:
                {
                    try {
                        // Same shared-try rule: a failure on "cur" also skips "enable".
                        data_item.put("cur", param_item.GetCamParamTemplateList().cur);
                        data_item.put("enable", param_item.GetCamParamTemplateList().enable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // supportList goes out as plain ints; the cast unboxes each element, so a null
                    // element throws.
                    JSONArray support_list_array = new JSONArray();
                    for(Integer support_item: param_item.GetCamParamTemplateList().supportList){
                        support_list_array.put((int)support_item);
                    }

                    try {
                        data_item.put("supportList", support_list_array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Each module becomes an object with its "name" plus one entry per supported
                    // id, keyed by the id as a string. For supportList [3, 7] a module gives
                    // {"name": ..., "3": param.get(3), "7": param.get(7)}. org.json removes a key
                    // whose value is null, so an id missing from a module's param map is simply
                    // absent from that object.
                    JSONArray module_list_array = new JSONArray();
                    for(int n = 0; n< param_item.GetCamParamTemplateList().moduleList.size(); n++){
                        JSONObject item = new JSONObject();
                        try {
                            item.put("name", param_item.GetCamParamTemplateList().moduleList.get(n).name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for(int m = 0; m< param_item.GetCamParamTemplateList().supportList.size(); m++){
                            int support_id = param_item.GetCamParamTemplateList().supportList.get(m);
                            String module_item = param_item.GetCamParamTemplateList().moduleList.get(n).param.get(support_id);
                            try {
                                item.put(String.valueOf(support_id), module_item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        module_list_array.put(item);
                    }

                    try {
                        data_item.put("moduleList", module_list_array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case CMD_CAMERA_MIC:
                    try {
                        data_item.put("cur", param_item.GetCameraMic().cur);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Deletion names the network by id and ssid; the connection case below also sends
                // "psk".
                case CMD_NET_DELETE:
                    try {
                        data_item.put("id", param_item.GetNetStateInfo().id);
                        data_item.put("ssid", param_item.GetNetStateInfo().ssid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_NET_CONNECTION:
                    try {
                        data_item.put("id", param_item.GetNetConnectInfo().id);
                        data_item.put("ssid", param_item.GetNetConnectInfo().ssid);
                        data_item.put("psk", param_item.GetNetConnectInfo().psk);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_SYSTEM_LOG_UPLOAD:
                    try {
                        // The upload result goes under "state" rather than "cur".
                        data_item.put("state", param_item.GetLogUpLoadResult());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CMD_SYSTEM_UPGRADE_TRIGGER:
                    try {
                        // This "type" lives inside the data item and is separate from the root
                        // "type" field.
                        data_item.put("type", param_item.GetUpgradeState().type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

            // Appended after the switch, so every entry yields a data item even when some of its
            // value fields failed.
            data_array.put(data_item);
        }

        try {
            // If this put fails, the returned string has no "data" key at all.
            root_obj.put("data", data_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root_obj.toString();
    }
}
